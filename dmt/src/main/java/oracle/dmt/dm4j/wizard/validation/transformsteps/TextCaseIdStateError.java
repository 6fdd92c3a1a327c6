/*
 * Defines a single validation error kind, SEQUENCE_ATTR_EMPTY, as the only instance of this class.
 * The private constructor stops any others being made, and toString returns the instance's label.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

public class TextCaseIdStateError  extends StateErrorType {
  private final String name;

  public static final TextCaseIdStateError SEQUENCE_ATTR_EMPTY =
      new TextCaseIdStateError("SEQUENCE_ATTR_EMPTY");

  /**
   * Private so that SEQUENCE_ATTR_EMPTY remains the only value of this type.
   */
  private TextCaseIdStateError(String name) {
    super();
    this.name = name;
  }
  
  @Override
  public String toString() {
    return this.name;
  }

}
