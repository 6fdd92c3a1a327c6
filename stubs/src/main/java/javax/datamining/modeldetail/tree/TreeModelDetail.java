/*
 * Stand-in for the standard data-mining API (javax.datamining): decision tree model detail.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.modeldetail.tree;

import javax.datamining.base.ModelDetail;

public interface TreeModelDetail extends ModelDetail
{
}
