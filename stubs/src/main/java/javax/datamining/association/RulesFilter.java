/*
 * Stand-in for the standard data-mining API (javax.datamining): a selection of association rules.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.association;

import javax.datamining.SortOrder;

public interface RulesFilter
{
  // The items that the given side of a selected rule must (included true) or must not hold.
  Object[] getItems(RuleComponentOption option, boolean included);

  int getMaxNumberOfRules();

  Double getMaxValue(RuleProperty property);

  Double getMinValue(RuleProperty property);

  SortOrder getOrderingCondition(RuleProperty property);

  RuleProperty[] getOrderingConditions();
}
