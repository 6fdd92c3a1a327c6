/*
 * Stand-in for the standard data-mining API (javax.datamining): the handle of a started task.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining;

import java.util.Date;

public interface ExecutionHandle
{
  // Null while the task has not ended.
  Integer getDurationInSeconds();

  ExecutionStatus getLatestStatus();

  Date getStartTime();

  // Waits at most timeoutInSeconds for the task to end and returns the status then.
  ExecutionStatus waitForCompletion(int timeoutInSeconds);
}
