/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a rule of an adaptive Bayes network model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.rule;

import javax.datamining.rule.Predicate;

public class OraABNRule extends OraRule
{
  public OraABNRule(int ruleId, Predicate antecedent, Predicate consequent, double confidence, double support)
  {
    super(ruleId, antecedent, consequent, confidence, support);
  }
}
