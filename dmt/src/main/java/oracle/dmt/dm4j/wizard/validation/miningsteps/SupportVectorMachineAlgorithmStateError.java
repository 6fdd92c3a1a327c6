/*
 * Defines seven fixed error values for support vector machine settings, each returning its key
 * from toString. The private constructor limits the instances to these static fields, so callers
 * can compare a reported error to a constant by reference.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of support vector machine settings errors; toString gives the key of the message in
 * StateBundle.
 */
public class SupportVectorMachineAlgorithmStateError extends StateErrorType {

  private final String name;

  /**
   * Tolerance, STD, complexity factor, kernel cache size and epsilon have only an INVALID error;
   * OUTLINER alone has both EMPTY and INVALID.
   */
  public static final SupportVectorMachineAlgorithmStateError ALGO_SVM_TOLERANCE_INVALID =
      new SupportVectorMachineAlgorithmStateError("ALGO_SVM_TOLERANCE_INVALID");

  public static final SupportVectorMachineAlgorithmStateError ALGO_SVM_STD_INVALID =
      new SupportVectorMachineAlgorithmStateError("ALGO_SVM_STD_INVALID");

  public static final SupportVectorMachineAlgorithmStateError ALGO_SVM_COMPLEXITY_FACTOR_INVALID =
      new SupportVectorMachineAlgorithmStateError("ALGO_SVM_COMPLEXITY_FACTOR_INVALID");

  public static final SupportVectorMachineAlgorithmStateError ALGO_SVM_KERNEL_CACHE_SIZE_INVALID =
      new SupportVectorMachineAlgorithmStateError("ALGO_SVM_KERNEL_CACHE_SIZE_INVALID");

  public static final SupportVectorMachineAlgorithmStateError ALGO_SVM_EPSILON_INVALID =
      new SupportVectorMachineAlgorithmStateError("ALGO_SVM_EPSILON_INVALID");

  public static final SupportVectorMachineAlgorithmStateError ALGO_SVM_OUTLINER_EMPTY =
      new SupportVectorMachineAlgorithmStateError("ALGO_SVM_OUTLINER_EMPTY");

  public static final SupportVectorMachineAlgorithmStateError ALGO_SVM_OUTLINER_INVALID =
      new SupportVectorMachineAlgorithmStateError("ALGO_SVM_OUTLINER_INVALID");

  /**
   * Keeps the key exactly as passed, with no check for null or for duplicates across constants.
   */
  private SupportVectorMachineAlgorithmStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
