package oracle.dmt.dm4j.activity.wizard.validation;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the page that joins related tables to the case table. The name is the StateBundle
 * key of the message.
 */
public class RelatedSourceStateError extends StateErrorType {

  private final String name;

  public static final RelatedSourceStateError RELATED_TABLES_NOT_DEFINED =
      new RelatedSourceStateError("RELATED_TABLES_NOT_DEFINED");

  private RelatedSourceStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
