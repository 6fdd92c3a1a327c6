/*
 * Holds univariate statistics for one attribute, built either from a category set or from numeric
 * intervals, together with per-value probabilities. getValues picks which of the two to return
 * from the attribute type and the unbinned flag. The frequency and probability getters delegate to
 * the superclass, while the discrete, numerical and continuous statistics getters always return
 * null.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import javax.datamining.JDMException;
import javax.datamining.data.AttributeType;
import javax.datamining.data.CategoryProperty;
import javax.datamining.data.CategorySet;
import javax.datamining.data.SignatureAttribute;
import javax.datamining.statistics.ContinuousStatistics;
import javax.datamining.statistics.DiscreteStatistics;
import javax.datamining.statistics.NumericalStatistics;

import oracle.dmt.jdm.data.OraInterval;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.statistics.OraUnivariateStatistics;

public class ODMrOraUnivariateStatistics extends OraUnivariateStatistics
{
  private SignatureAttribute m_signatureAttribute;
  private String m_attributeName;
  private OraInterval [] m_ranges = null;
  private CategorySet m_categorySet = null;
  private long [] m_frequencies = null;
  private double [] m_probabilities;
  private boolean m_bUnbinned = false;

  /**
   * Category form: m_ranges stays null, so getValues answers from the category set for categorical
   * or unbinned attributes.
   */
  public ODMrOraUnivariateStatistics(OraConnection con, String attributeName,
   					SignatureAttribute sa, CategorySet dcs,
   					double [] probabilities, boolean bUnbinned) throws JDMException
  {
    super(con, attributeName, sa, dcs, probabilities);
    m_attributeName = attributeName;
    m_signatureAttribute = sa;
    m_categorySet = dcs;
    m_probabilities = probabilities;
    m_bUnbinned = bUnbinned;
  }

  /**
   * Interval form: m_categorySet stays null, so getValues needs a numerical attribute and the
   * unbinned flag false to return these ranges.
   */
  public ODMrOraUnivariateStatistics(OraConnection con, String attributeName,
   					SignatureAttribute sa, OraInterval [] ncs,
   					double [] probabilities, boolean bUnbinned) throws JDMException
  {
    super(con, attributeName, sa, ncs, probabilities);
    m_attributeName = attributeName;
    m_signatureAttribute = sa;
    m_ranges = ncs;
    m_probabilities = probabilities;
    m_bUnbinned = bUnbinned;
  }

  public Object[] getValues()
  {
    AttributeType type = m_signatureAttribute.getAttributeType();
    // The unbinned flag makes even a numerical attribute return its category values; a type that
    // is neither categorical nor numerical returns null.
    if (type.equals(AttributeType.categorical) || (true == m_bUnbinned))
      return m_categorySet.getValues();
    else if (type.equals(AttributeType.numerical))
    	return m_ranges;
    
    return null;
    
  }

  public String getName()
  {
    return super.getName();
  }

  public long getFrequency(int valueId) throws JDMException
  {
    return super.getFrequency(valueId);
  }

  public long [] getFrequencies()
  {
    return super.getFrequencies();
  }

  public double [] getProbabilities()
  {
    return super.getProbabilities();
  }

  public long getFrequency(CategoryProperty property)
  {
    return super.getFrequency(property);
  }

  public DiscreteStatistics getDiscreteStatistics()
  {
    return null;
  }

  public NumericalStatistics getNumericalStatistics()
  {
    return null;
  }

  public ContinuousStatistics getContinuousStatistics()
  {
    return null;
  }
}
