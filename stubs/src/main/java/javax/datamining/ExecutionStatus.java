/*
 * Stand-in for the standard data-mining API (javax.datamining): one status of a task execution.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining;

import java.util.Date;

public interface ExecutionStatus
{
  String getDescription();

  ExecutionState getState();

  Date getTimestamp();
}
