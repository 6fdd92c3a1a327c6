/*
 * Defines a fixed set of error values for adaptive Bayes network settings, each carrying the text
 * that toString returns. The private constructor is called only by the static fields, so these
 * nine constants are the only instances, and callers can compare against them by reference. The
 * fields are built once, in declaration order, when the class is initialized.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of adaptive Bayes network settings errors; toString gives the key of the message in
 * StateBundle.
 */
public class AdaptiveBayesNetworkAlgorithmStateError extends StateErrorType {

  /**
   * Set once in the constructor and final, so a constant's toString result cannot change
   * afterwards.
   */
  private final String name;

  /**
   * Run time has only an INVALID constant, while each setting below has an EMPTY and INVALID pair.
   */
  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_RUN_TIME_INVALID =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_RUN_TIME_INVALID");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_NETWORK_FEATURE_DEPTH_EMPTY =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_NETWORK_FEATURE_DEPTH_EMPTY");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_NETWORK_FEATURE_DEPTH_INVALID =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_NETWORK_FEATURE_DEPTH_INVALID");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_EMPTY =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_EMPTY");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_INVALID =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_INVALID");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_EMPTY =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_EMPTY");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_INVALID =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_INVALID");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_PRUNED_NETWORK_FEATURES_EMPTY =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_PRUNED_NETWORK_FEATURES_EMPTY");

  public static final AdaptiveBayesNetworkAlgorithmStateError ALGO_ABN_PRUNED_NETWORK_FEATURES_INVALID =
      new AdaptiveBayesNetworkAlgorithmStateError("ALGO_ABN_PRUNED_NETWORK_FEATURES_INVALID");

  /**
   * Private, so no code outside this class can add values to the set; the string passed in becomes
   * the toString result verbatim, and every call here passes the constant's own identifier.
   */
  private AdaptiveBayesNetworkAlgorithmStateError(String name) {
    this.name = name;
  }

  /**
   * Returns the stored key unchanged, with no formatting or lookup.
   */
  public String toString() {
    return name;
  }
}
