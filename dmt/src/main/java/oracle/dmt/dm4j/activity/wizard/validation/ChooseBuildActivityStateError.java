package oracle.dmt.dm4j.activity.wizard.validation;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Errors of the page that chooses the build activity or model an apply or test activity starts
 * from. The name is the StateBundle key of the message.
 */
public class ChooseBuildActivityStateError extends StateErrorType {

  private final String name;

  public static final ChooseBuildActivityStateError SOURCE_SELECTION_EMPTY =
      new ChooseBuildActivityStateError("SOURCE_SELECTION_EMPTY");

  public static final ChooseBuildActivityStateError SOURCE_NO_MODEL_EXISTS =
      new ChooseBuildActivityStateError("SOURCE_NO_MODEL_EXISTS");

  private ChooseBuildActivityStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
