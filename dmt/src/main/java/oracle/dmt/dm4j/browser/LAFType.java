package oracle.dmt.dm4j.browser;

/**
 * The look and feel stored in the user preferences: the platform's own or the Oracle one.
 */
public enum LAFType {
  NATIVE,
  ORACLE;

  /**
   * The type named by a preference value; an unknown or missing value gives ORACLE.
   */
  public static LAFType getInstance(Object name) {
    for (LAFType type : values()) {
      if (type.name().equalsIgnoreCase(String.valueOf(name))) {
        return type;
      }
    }
    return ORACLE;
  }
}
