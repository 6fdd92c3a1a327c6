/*
 * Stand-in for the standard data-mining API (javax.datamining): settings of one mining algorithm.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.base;

import javax.datamining.MiningAlgorithm;

public interface AlgorithmSettings
{
  MiningAlgorithm getMiningAlgorithm();
}
