package oracle.dmt.dm4j;

import java.math.BigDecimal;

import java.text.NumberFormat;

import java.util.Locale;

/**
 * Number formats of the program, in the user's locale unless said.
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
   * At most that many decimals; localized in the user's locale, else with a decimal point
   * whatever the locale (the "non-EU" format).
   */
  public static NumberFormat getInstance(boolean localized, int decimals) {
    NumberFormat nf = localized ? NumberFormat.getNumberInstance() : NumberFormat.getNumberInstance(Locale.US);
    nf.setMaximumFractionDigits(decimals);
    return nf;
  }

  /**
   * As getInstance(boolean, int), with at most integerDigits digits before the decimal point.
   */
  public static NumberFormat getInstance(boolean localized, int integerDigits, int decimals) {
    NumberFormat nf = getInstance(localized, decimals);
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
   * The number without grouping, with the decimals of getInstance(localized, decimals).
   */
  public static String format(double number, boolean localized, int decimals) {
    NumberFormat nf = getInstance(localized, decimals);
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
