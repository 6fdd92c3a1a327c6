/*
 * Stand-in for the standard data-mining API (javax.datamining): a task that tests a model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised;

import javax.datamining.base.Task;

public interface TestTask extends Task
{
  String getModelName();

  String getTestDataName();

  String getTestMetricsName();
}
