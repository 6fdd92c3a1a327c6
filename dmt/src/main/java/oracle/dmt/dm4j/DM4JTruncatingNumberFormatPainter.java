package oracle.dmt.dm4j;

import java.math.RoundingMode;

import java.text.NumberFormat;

import oracle.bali.ewt.painter.FormatPainter;

/**
 * Paints numbers of a grid column with the given format, cutting off the decimals the format
 * does not show instead of rounding them. Other values are painted as text.
 */
public class DM4JTruncatingNumberFormatPainter extends FormatPainter {
  public DM4JTruncatingNumberFormatPainter(NumberFormat format) {
    super(truncating(format));
  }

  private static NumberFormat truncating(NumberFormat format) {
    NumberFormat nf = (NumberFormat)format.clone();
    nf.setRoundingMode(RoundingMode.DOWN);
    return nf;
  }
}
