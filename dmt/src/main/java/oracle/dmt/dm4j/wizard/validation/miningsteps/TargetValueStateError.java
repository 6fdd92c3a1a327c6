/*
 * Defines the fixed set of validation error kinds for target-value weights and priors. The five
 * public static instances are built when the class loads, and the private constructor keeps them
 * the only values of the type. toString returns each one's label; for example,
 * PRIORS_NOT_EQUAL_100 prints "PRIORS_NOT_EQUAL_100".
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

public class TargetValueStateError  extends StateErrorType {
  /**
   * The label is set once and returned by toString.
   */
  private final String name;

  public static final TargetValueStateError WEIGHT_EMPTY =
      new TargetValueStateError("WEIGHT_EMPTY");

  public static final TargetValueStateError WEIGHT_INVALID =
      new TargetValueStateError("WEIGHT_INVALID");
  
  public static final TargetValueStateError TARGET_VALUE_NOT_IN_DATA =
          new TargetValueStateError("TARGET_VALUE_NOT_IN_DATA");
  
  public static final TargetValueStateError PRIORS_NOT_EQUAL_100 =
          new TargetValueStateError("PRIORS_NOT_EQUAL_100");
  
  public static final TargetValueStateError PRIORS_HAS_ZERO_ENTRY =
          new TargetValueStateError("PRIORS_HAS_ZERO_ENTRY");

  /**
   * Private so that the constants above are the full set.
   */
  private TargetValueStateError(String name) {
    super();
    this.name = name;
  }

  @Override
  public String toString() {
    return this.name;
  }
}
