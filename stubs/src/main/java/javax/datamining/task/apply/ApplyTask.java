/*
 * Stand-in for the standard data-mining API (javax.datamining): a task that applies a model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.task.apply;

import javax.datamining.base.Task;

public interface ApplyTask extends Task
{
  String getModelName();
}
