/*
 * Stand-in for the standard data-mining API (javax.datamining): makes build tasks.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.task;

public interface BuildTaskFactory
{
  BuildTask create(String buildDataName, String buildSettingsName, String modelName);
}
