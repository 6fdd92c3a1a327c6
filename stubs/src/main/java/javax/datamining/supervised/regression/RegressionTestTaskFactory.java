/*
 * Stand-in for the standard data-mining API (javax.datamining): makes regression test tasks.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.regression;

public interface RegressionTestTaskFactory
{
  RegressionTestTask create(String testDataName, String modelName, String testMetricsName);
}
