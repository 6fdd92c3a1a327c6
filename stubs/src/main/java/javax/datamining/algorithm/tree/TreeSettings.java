/*
 * Stand-in for the standard data-mining API (javax.datamining): settings of the decision tree algorithm.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.algorithm.tree;

import javax.datamining.base.AlgorithmSettings;

public interface TreeSettings extends AlgorithmSettings
{
}
