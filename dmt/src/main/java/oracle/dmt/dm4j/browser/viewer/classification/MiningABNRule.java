package oracle.dmt.dm4j.browser.viewer.classification;

import oracle.dmt.dm4j.browser.viewer.clustering.MiningClusteringRule;
import oracle.dmt.jdm.rule.OraABNRule;

/**
 * An ABN rule as the rule sort sees it (rule id, confidence, support, rule length).
 */
public class MiningABNRule extends MiningClusteringRule
{
  public MiningABNRule(OraABNRule rule)
  {
    super(rule);
  }
}
