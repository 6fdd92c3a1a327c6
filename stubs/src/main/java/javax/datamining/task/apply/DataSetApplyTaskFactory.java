/*
 * Stand-in for the standard data-mining API (javax.datamining): makes data set apply tasks.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.task.apply;

public interface DataSetApplyTaskFactory
{
  DataSetApplyTask create(String applyDataName, String modelName, String applySettingsName, String applyOutputDataName);
}
