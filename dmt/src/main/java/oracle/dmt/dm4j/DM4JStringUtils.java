package oracle.dmt.dm4j;

/**
 * Helpers for database object names, which are double-quoted when they must keep their case or
 * hold special characters.
 */
public class DM4JStringUtils {
  private static final String QUOTE = "\"";

  public static boolean isDoubleQuotedString(String name) {
    return name != null && name.length() >= 2 && name.startsWith(QUOTE) && name.endsWith(QUOTE);
  }

  /**
   * The name enclosed in double quotes; a name that is quoted already is returned as it is.
   */
  public static String addDoubleQuotes(String name) {
    if (name == null || isDoubleQuotedString(name)) {
      return name;
    }
    return QUOTE + name + QUOTE;
  }

  /**
   * The name without its enclosing double quotes; other names are returned as they are.
   */
  public static String trimDoubleQuotes(String name) {
    if (!isDoubleQuotedString(name)) {
      return name;
    }
    return name.substring(1, name.length() - 1);
  }

  /**
   * The name ready to be put between double quotes: enclosing quotes removed and quotes inside it
   * doubled.
   */
  public static String processQuotedName(String name) {
    if (name == null) {
      return null;
    }
    return trimDoubleQuotes(name).replace(QUOTE, QUOTE + QUOTE);
  }
}
