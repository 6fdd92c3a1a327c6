/*
 * Stand-in for the standard data-mining API (javax.datamining): makes regression apply settings.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.regression;

public interface RegressionApplySettingsFactory
{
  RegressionApplySettings create();
}
