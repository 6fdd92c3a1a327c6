/*
 * Defines four fixed error values for naive Bayes settings, an EMPTY and an INVALID one for each
 * of the singleton and pairwise thresholds. Instances come only from these static fields, and
 * toString returns the key each was built with.
 */
package oracle.dmt.dm4j.wizard.validation.miningsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of naive Bayes settings errors; toString gives the key of the message in
 * StateBundle.
 */
public class NaiveBayesAlgorithmStateError extends StateErrorType {

  private final String name;

  public static final NaiveBayesAlgorithmStateError ALGO_NB_SINGLETON_THRESHOLD_EMPTY =
      new NaiveBayesAlgorithmStateError("ALGO_NB_SINGLETON_THRESHOLD_EMPTY");

  public static final NaiveBayesAlgorithmStateError ALGO_NB_SINGLETON_THRESHOLD_INVALID =
      new NaiveBayesAlgorithmStateError("ALGO_NB_SINGLETON_THRESHOLD_INVALID");

  public static final NaiveBayesAlgorithmStateError ALGO_NB_PAIRWISE_THRESHOLD_EMPTY =
      new NaiveBayesAlgorithmStateError("ALGO_NB_PAIRWISE_THRESHOLD_EMPTY");

  public static final NaiveBayesAlgorithmStateError ALGO_NB_PAIRWISE_THRESHOLD_INVALID =
      new NaiveBayesAlgorithmStateError("ALGO_NB_PAIRWISE_THRESHOLD_INVALID");

  /**
   * Private, so the four constants above are the only values of this type.
   */
  private NaiveBayesAlgorithmStateError(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
