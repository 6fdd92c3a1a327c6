/*
 * Stand-in for the standard data-mining API (javax.datamining): a mining model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.base;

import javax.datamining.MiningAlgorithm;
import javax.datamining.MiningObject;
import javax.datamining.data.ModelSignature;

public interface Model extends MiningObject
{
  BuildSettings getBuildSettings();

  MiningAlgorithm getMiningAlgorithm();

  ModelSignature getSignature();
}
