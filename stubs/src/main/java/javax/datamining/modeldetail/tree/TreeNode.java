/*
 * Stand-in for the standard data-mining API (javax.datamining): one node of a decision tree.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.modeldetail.tree;

public interface TreeNode
{
  // The case count of each target value, in the order of the target category set.
  long[] getTargetCounts();
}
