/*
 * Stand-in for the standard data-mining API (javax.datamining): one association rule.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.association;

public interface AssociationRule
{
  Itemset getAntecedent();

  Itemset getConsequent();

  double getConfidence();

  double getSupport();
}
