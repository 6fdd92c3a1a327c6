/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the one-step predict task: it learns the target from the rows that have one and predicts it for every row.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Scoring;
import standin.mining.Store;

public class OraPredictTask extends OraTask
{
  private final String m_inputData;
  private final String m_caseIdName;
  private final String m_targetAttributeName;
  private final String m_outputData;

  public OraPredictTask(String inputData, String caseIdName, String targetAttributeName, String outputData)
  {
    m_inputData = Store.normalize(inputData);
    m_caseIdName = Store.normalize(caseIdName);
    m_targetAttributeName = Store.normalize(targetAttributeName);
    m_outputData = Store.normalize(outputData);
  }

  public String getInputData()
  {
    return m_inputData;
  }

  public String getTargetAttributeName()
  {
    return m_targetAttributeName;
  }

  public String getOutputData()
  {
    return m_outputData;
  }

  public String getProgramName()
  {
    return "PREDICT_PROGRAM";
  }

  public Map<String, String> getJobArguments()
  {
    Map<String, String> arguments = new LinkedHashMap<String, String>();
    arguments.put("DATA_TABLE_NAME", m_inputData);
    arguments.put("RESULT_TABLE_NAME", m_outputData);
    arguments.put("TARGET_COLUMN_NAME", m_targetAttributeName);
    return arguments;
  }

  public void run(OraConnection connection) throws Exception
  {
    Scoring.predict(connection.getDatabaseConnection(), m_inputData, m_caseIdName, m_targetAttributeName, m_outputData);
  }
}
