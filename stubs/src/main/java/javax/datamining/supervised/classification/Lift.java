/*
 * Stand-in for the standard data-mining API (javax.datamining): the lift result of a classification test.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

public interface Lift
{
  // The quantile numbers start at 1.
  Double getCumulativeLift(int quantile);

  long getCumulativePositiveCases(int quantile);

  int getNumberOfQuantiles();

  long getTotalPositiveCases();
}
