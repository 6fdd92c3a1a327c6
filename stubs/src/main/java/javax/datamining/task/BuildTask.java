/*
 * Stand-in for the standard data-mining API (javax.datamining): a task that builds a model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.task;

import javax.datamining.base.Task;

public interface BuildTask extends Task
{
  String getModelName();
}
