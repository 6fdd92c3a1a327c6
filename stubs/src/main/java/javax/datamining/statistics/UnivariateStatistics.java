/*
 * Stand-in for the standard data-mining API (javax.datamining): the value distribution of one attribute.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.statistics;

public interface UnivariateStatistics
{
  String getName();

  // Parallel to getValues().
  double[] getProbabilities();

  Object[] getValues();
}
