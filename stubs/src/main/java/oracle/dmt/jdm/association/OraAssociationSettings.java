/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): association rules build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.association;

import javax.datamining.MiningFunction;
import javax.datamining.association.AssociationSettings;

import oracle.dmt.jdm.base.OraBuildSettings;

public class OraAssociationSettings extends OraBuildSettings implements AssociationSettings
{
  private double m_minSupport = 0.1;
  private double m_minConfidence = 0.1;
  private int m_maxRuleLength = 3;

  public OraAssociationSettings()
  {
    super(MiningFunction.association);
  }

  // The share of the cases that must hold all items of a rule.
  public double getMinSupport()
  {
    return m_minSupport;
  }

  public void setMinSupport(double support)
  {
    m_minSupport = support;
  }

  public double getMinConfidence()
  {
    return m_minConfidence;
  }

  public void setMinConfidence(double confidence)
  {
    m_minConfidence = confidence;
  }

  // The most items of a rule, antecedent and consequent together.
  public int getMaxRuleLength()
  {
    return m_maxRuleLength;
  }

  public void setMaxRuleLength(int length)
  {
    m_maxRuleLength = length;
  }
}
