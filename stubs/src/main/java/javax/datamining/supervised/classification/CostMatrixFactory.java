/*
 * Stand-in for the standard data-mining API (javax.datamining): makes cost matrices.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import javax.datamining.data.CategorySet;

public interface CostMatrixFactory
{
  CostMatrix create(CategorySet categories);
}
