/*
 * Stand-in for the standard data-mining API (javax.datamining): a task that applies a model to a table.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.task.apply;

public interface DataSetApplyTask extends ApplyTask
{
}
