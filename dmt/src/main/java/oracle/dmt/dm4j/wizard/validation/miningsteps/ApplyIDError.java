package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of apply supplemental attribute errors; toString gives the key of the message in
 * StateBundle.
 */
public class ApplyIDError extends StateErrorType {

  private final String name;

  public static final ApplyIDError APPLY_ID_NO_SELECTED_ID_ATTRIBUTES =
      new ApplyIDError("APPLY_ID_NO_SELECTED_ID_ATTRIBUTES");

  public static final ApplyIDError APPLY_ID_MAXIMUM_SELECTED_ID_ATTRIBUTES =
      new ApplyIDError("APPLY_ID_MAXIMUM_SELECTED_ID_ATTRIBUTES");

  private ApplyIDError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
