/*
 * Defines three fixed error values for test metrics options: two for the lift quantile setting and
 * one for when no option is selected. The private constructor keeps these the only instances.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of test metrics option errors; toString gives the key of the message in
 * StateBundle.
 */
public class TestMetricsOptionsStateError extends StateErrorType {

  private final String name;

  public static final TestMetricsOptionsStateError TM_NUM_LIFT_QUANTILE_EMPTY =
      new TestMetricsOptionsStateError("TM_NUM_LIFT_QUANTILE_EMPTY");

  public static final TestMetricsOptionsStateError TM_NUM_LIFT_QUANTILE_INVALID =
      new TestMetricsOptionsStateError("TM_NUM_LIFT_QUANTILE_INVALID");

  public static final TestMetricsOptionsStateError TM_NUM_NO_OPTION_SELECTED =
      new TestMetricsOptionsStateError("TM_NUM_NO_OPTION_SELECTED");

  /**
   * Stores the key that toString returns unchanged.
   */
  private TestMetricsOptionsStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
