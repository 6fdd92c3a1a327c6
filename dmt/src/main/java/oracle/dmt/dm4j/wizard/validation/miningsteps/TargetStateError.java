package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of target errors; toString gives the key of the message in
 * StateBundle.
 */
public class TargetStateError extends StateErrorType {

  private final String name;

  public static final TargetStateError TARGET_EMPTY =
      new TargetStateError("TARGET_EMPTY");

  private TargetStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
