/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a rule with its
 * sides, confidence and support given (a decision tree node's rule).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.rule;

import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;

public class OraRule implements Rule
{
  private final int m_ruleId;
  private final Predicate m_antecedent;
  private final Predicate m_consequent;
  private final double m_confidence;
  private final double m_support;

  public OraRule(int ruleId, Predicate antecedent, Predicate consequent, double confidence, double support)
  {
    m_ruleId = ruleId;
    m_antecedent = antecedent;
    m_consequent = consequent;
    m_confidence = confidence;
    m_support = support;
  }

  public int getRuleIdentifier()
  {
    return m_ruleId;
  }

  public Predicate getAntecedent()
  {
    return m_antecedent;
  }

  public Predicate getConsequent()
  {
    return m_consequent;
  }

  public double getConfidence()
  {
    return m_confidence;
  }

  public double getSupport()
  {
    return m_support;
  }
}
