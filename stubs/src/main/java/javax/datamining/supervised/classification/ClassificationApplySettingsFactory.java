/*
 * Stand-in for the standard data-mining API (javax.datamining): makes classification apply settings.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

public interface ClassificationApplySettingsFactory
{
  ClassificationApplySettings create();
}
