/*
 * Stand-in for the standard data-mining API (javax.datamining): results of a regression test.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.regression;

public interface RegressionTestMetrics
{
  Double getMeanAbsoluteError();

  Double getMeanActualValue();

  Double getMeanPredictedValue();

  String getModelName();

  Double getRMSError();
}
