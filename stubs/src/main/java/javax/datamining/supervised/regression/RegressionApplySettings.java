/*
 * Stand-in for the standard data-mining API (javax.datamining): apply settings of a regression model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.regression;

import javax.datamining.task.apply.ApplySettings;

public interface RegressionApplySettings extends ApplySettings
{
  void map(RegressionApplyContent content, String destinationAttributeName);
}
