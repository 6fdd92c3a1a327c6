/*
 * Stand-in for the standard data-mining API (javax.datamining): settings of the naive Bayes algorithm.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.algorithm.naivebayes;

import javax.datamining.base.AlgorithmSettings;

public interface NaiveBayesSettings extends AlgorithmSettings
{
  double getPairwiseThreshold();

  double getSingletonThreshold();
}
