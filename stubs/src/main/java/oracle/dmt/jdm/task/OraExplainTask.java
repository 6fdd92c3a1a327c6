/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the one-step explain task: it ranks the columns of a table by how much they tell about one column.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Scoring;
import standin.mining.Store;

public class OraExplainTask extends OraTask
{
  private final String m_inputData;
  private final String m_explainAttributeName;
  private final String m_outputData;

  public OraExplainTask(String inputData, String explainAttributeName, String outputData)
  {
    m_inputData = Store.normalize(inputData);
    m_explainAttributeName = Store.normalize(explainAttributeName);
    m_outputData = Store.normalize(outputData);
  }

  public String getInputData()
  {
    return m_inputData;
  }

  public String getExplainAttributeName()
  {
    return m_explainAttributeName;
  }

  public String getOutputData()
  {
    return m_outputData;
  }

  public String getProgramName()
  {
    return "EXPLAIN_PROGRAM";
  }

  public Map<String, String> getJobArguments()
  {
    Map<String, String> arguments = new LinkedHashMap<String, String>();
    arguments.put("DATA_TABLE_NAME", m_inputData);
    arguments.put("RESULT_TABLE_NAME", m_outputData);
    arguments.put("EXPLAIN_COLUMN_NAME", m_explainAttributeName);
    return arguments;
  }

  public void run(OraConnection connection) throws Exception
  {
    Scoring.explain(connection.getDatabaseConnection(), m_inputData, m_explainAttributeName, m_outputData);
  }
}
