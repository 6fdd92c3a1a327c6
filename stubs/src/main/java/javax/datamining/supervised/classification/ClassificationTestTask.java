/*
 * Stand-in for the standard data-mining API (javax.datamining): a task that tests a classification model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import javax.datamining.supervised.TestTask;

public interface ClassificationTestTask extends TestTask
{
  boolean computeMetric(ClassificationTestMetricOption option);

  String getCostMatrixName();

  int getNumberOfLiftQuantiles();

  Object getPositiveTargetValue();
}
