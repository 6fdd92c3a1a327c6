package oracle.dmt.dm4j;

import java.math.BigDecimal;

import java.text.NumberFormat;

/**
 * Number formats of the program in the user's locale.
 */
public class DM4JNumericFormat {
  /**
   * Up to three decimals, with grouping.
   */
  public static NumberFormat getInstance() {
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(3);
    return nf;
  }

  /**
   * With fixedDecimals the number always shows that many decimals, else at most that many.
   */
  public static NumberFormat getInstance(boolean fixedDecimals, int decimals) {
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(decimals);
    nf.setMinimumFractionDigits(fixedDecimals ? decimals : 0);
    return nf;
  }

  /**
   * As getInstance(boolean, int), with at most integerDigits digits before the decimal point.
   */
  public static NumberFormat getInstance(boolean fixedDecimals, int integerDigits, int decimals) {
    NumberFormat nf = getInstance(fixedDecimals, decimals);
    nf.setMaximumIntegerDigits(integerDigits);
    return nf;
  }

  public static String format(long number) {
    return getInstance().format(number);
  }

  public static String format(double number) {
    return getInstance().format(number);
  }

  /**
   * The number without grouping, with the decimals of getInstance(fixedDecimals, decimals).
   */
  public static String format(double number, boolean fixedDecimals, int decimals) {
    NumberFormat nf = getInstance(fixedDecimals, decimals);
    nf.setGroupingUsed(false);
    return nf.format(number);
  }

  /**
   * The number as a SQL literal: decimal point, no grouping, no exponent.
   */
  public static String SQLFormat(double number) {
    return BigDecimal.valueOf(number).toPlainString();
  }
}
