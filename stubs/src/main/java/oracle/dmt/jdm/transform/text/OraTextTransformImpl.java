/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the text transformation: the text columns of a table become, per case, the weights of their terms (a nested column each) in the output table; the terms go to one feature table per column, or are taken from given ones.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.text;

import java.io.Serializable;

import standin.mining.Text;

public class OraTextTransformImpl implements OraTextTransform, Serializable
{
  private final String m_input;
  private final String m_output;
  private final String m_caseId;
  private final String[] m_textColumns;
  private final String[] m_featureTables;
  private final boolean m_givenFeatureTables;

  /**
   * input and output are [schema.]table names; featureTables, when not null, hold the terms to use
   * (one table per text column), else the transformation makes them.
   */
  public OraTextTransformImpl(String input, String output, String caseId, String[] textColumns, String[] featureTables)
  {
    m_input = input;
    m_output = output;
    m_caseId = caseId;
    m_textColumns = textColumns == null ? new String[0] : textColumns.clone();
    m_givenFeatureTables = featureTables != null;
    m_featureTables = m_givenFeatureTables ? featureTables.clone() : Text.featureTables(output, m_textColumns.length);
  }

  public String getTransformInputData()
  {
    return m_input;
  }

  public String getTransformOutputData()
  {
    return m_output;
  }

  public String[] getFeatureTables()
  {
    return m_featureTables.clone();
  }

  public void run(java.sql.Connection connection) throws Exception
  {
    Text.transform(connection, m_input, m_output, m_caseId, m_textColumns, m_featureTables, m_givenFeatureTables);
  }
}
