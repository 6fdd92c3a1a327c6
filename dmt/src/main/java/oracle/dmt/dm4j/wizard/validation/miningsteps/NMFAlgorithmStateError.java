/*
 * Defines eight fixed error values for non-negative matrix factorization settings. There is an
 * EMPTY and an INVALID constant for each of number of features, minimum convergence tolerance,
 * maximum number of iterations and random seed. The private constructor keeps these the only
 * instances, and toString hands back the stored key unchanged.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of non-negative matrix factorization settings errors; toString gives the key of the message in
 * StateBundle.
 */
public class NMFAlgorithmStateError extends StateErrorType {

  private final String name;

  public static final NMFAlgorithmStateError ALGO_NMF_NUM_FEATURES_EMPTY =
      new NMFAlgorithmStateError("ALGO_NMF_NUM_FEATURES_EMPTY");

  public static final NMFAlgorithmStateError ALGO_NMF_NUM_FEATURES_INVALID =
      new NMFAlgorithmStateError("ALGO_NMF_NUM_FEATURES_INVALID");

  public static final NMFAlgorithmStateError ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_EMPTY =
      new NMFAlgorithmStateError("ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_EMPTY");

  public static final NMFAlgorithmStateError ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_INVALID =
      new NMFAlgorithmStateError("ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_INVALID");

  public static final NMFAlgorithmStateError ALGO_NMF_MAXIMUM_NUM_ITERATIONS_EMPTY =
      new NMFAlgorithmStateError("ALGO_NMF_MAXIMUM_NUM_ITERATIONS_EMPTY");

  public static final NMFAlgorithmStateError ALGO_NMF_MAXIMUM_NUM_ITERATIONS_INVALID =
      new NMFAlgorithmStateError("ALGO_NMF_MAXIMUM_NUM_ITERATIONS_INVALID");

  /**
   * Random seed gets the same EMPTY and INVALID split as the other three settings.
   */
  public static final NMFAlgorithmStateError ALGO_NMF_RANDOM_SEED_EMPTY =
      new NMFAlgorithmStateError("ALGO_NMF_RANDOM_SEED_EMPTY");

  public static final NMFAlgorithmStateError ALGO_NMF_RANDOM_SEED_INVALID =
      new NMFAlgorithmStateError("ALGO_NMF_RANDOM_SEED_INVALID");

  /**
   * Stores the key; since only this class can call it, adding an error means adding a static field
   * here.
   */
  private NMFAlgorithmStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
