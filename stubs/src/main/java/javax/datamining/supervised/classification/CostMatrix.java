/*
 * Stand-in for the standard data-mining API (javax.datamining): a cost matrix of a classification.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import javax.datamining.MiningObject;
import javax.datamining.data.CategoryMatrix;

public interface CostMatrix extends CategoryMatrix, MiningObject
{
}
