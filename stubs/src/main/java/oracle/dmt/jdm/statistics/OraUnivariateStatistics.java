/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the histogram of an attribute: its values (categories or ranges) and their frequencies.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.statistics;

import javax.datamining.JDMException;
import javax.datamining.data.CategorySet;
import javax.datamining.data.SignatureAttribute;
import javax.datamining.statistics.UnivariateStatistics;

import oracle.dmt.jdm.data.OraInterval;
import oracle.dmt.jdm.resource.OraConnection;

public class OraUnivariateStatistics implements UnivariateStatistics
{
  private final String m_name;
  private final Object[] m_values;
  private final double[] m_frequencies;

  // frequencies[i]: the number of cases with the i-th category.
  public OraUnivariateStatistics(OraConnection connection, String attributeName, SignatureAttribute attribute,
                                 CategorySet categories, double[] frequencies)
  {
    m_name = attributeName;
    m_values = categories.getValues();
    m_frequencies = frequencies;
  }

  // frequencies[i]: the number of cases in the i-th range.
  public OraUnivariateStatistics(OraConnection connection, String attributeName, SignatureAttribute attribute,
                                 OraInterval[] ranges, double[] frequencies)
  {
    m_name = attributeName;
    m_values = ranges;
    m_frequencies = frequencies;
  }

  public String getName()
  {
    return m_name;
  }

  public Object[] getValues()
  {
    return m_values;
  }

  public double[] getProbabilities()
  {
    return m_frequencies;
  }

  public long[] getFrequencies()
  {
    long[] frequencies = new long[m_frequencies.length];
    for (int i = 0; i < frequencies.length; i++)
      frequencies[i] = Math.round(m_frequencies[i]);
    return frequencies;
  }

  public long getFrequency(int valueIndex) throws JDMException
  {
    if (valueIndex < 0 || valueIndex >= m_frequencies.length)
      throw new JDMException("JDM-1005: no value " + valueIndex + " of attribute " + m_name);
    return Math.round(m_frequencies[valueIndex]);
  }

  // All values of the histogram are valid ones: the frequency of all cases counted.
  public long getFrequency(javax.datamining.data.CategoryProperty property)
  {
    long total = 0;
    for (long f : getFrequencies())
      total += f;
    return total;
  }
}
