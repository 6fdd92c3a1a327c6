/*
 * Holds one association rule read from a model. The id, support and confidence come with the
 * constructor, while the antecedent and consequent itemsets are attached afterwards through their
 * setters. RulesTableModel casts rules to this class to read the id.
 */
package oracle.dmt.dm4j.browser.viewer.association;

import javax.datamining.association.AssociationRule;
import javax.datamining.association.Itemset;

import oracle.dmt.jdm.resource.OraConnection;

/**
 * A rule of an association model as ODMrOraAssociationModel reads it: IF antecedent THEN
 * consequent, with its support and confidence (fractions).
 */
public class ODMrOraAssociationRule implements AssociationRule
{
  private OraConnection  m_connection;
  private int            m_ruleId;
  private double         m_support;
  private double         m_confidence;
  private ODMrOraItemset m_antecedent;
  private ODMrOraItemset m_consequent;

  /**
   * The itemsets stay null until setAntecedent and setConsequent run. RulesTableModel.load
   * dereferences both, so a rule needs them before it is shown.
   */
  public ODMrOraAssociationRule(OraConnection connection, int ruleId, double support,
                                double confidence)
  {
    m_connection = connection;
    m_ruleId = ruleId;
    m_support = support;
    m_confidence = confidence;
  }

  public int getRuleId()
  {
    return m_ruleId;
  }

  public Itemset getAntecedent()
  {
    return m_antecedent;
  }

  public void setAntecedent(ODMrOraItemset antecedent)
  {
    m_antecedent = antecedent;
  }

  public Itemset getConsequent()
  {
    return m_consequent;
  }

  public void setConsequent(ODMrOraItemset consequent)
  {
    m_consequent = consequent;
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
