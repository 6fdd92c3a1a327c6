/*
 * Stand-in for the standard data-mining API (javax.datamining): settings of a model build.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.base;

import javax.datamining.MiningObject;

public interface BuildSettings extends MiningObject
{
  AlgorithmSettings getAlgorithmSettings();

  int getDesiredExecutionTimeInMinutes();
}
