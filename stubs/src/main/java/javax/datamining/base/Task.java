/*
 * Stand-in for the standard data-mining API (javax.datamining): a mining task.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.base;

import javax.datamining.ExecutionHandle;
import javax.datamining.MiningObject;

public interface Task extends MiningObject
{
  // Null while the task has not been started.
  ExecutionHandle getExecutionHandle();
}
