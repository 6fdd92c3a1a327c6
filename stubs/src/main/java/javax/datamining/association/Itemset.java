/*
 * Stand-in for the standard data-mining API (javax.datamining): the items of one side of an association rule.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.association;

public interface Itemset
{
  Object[] getItems();
}
