/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the task that tests a supervised model on a data set, saving test metrics.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.datamining.JDMException;
import javax.datamining.supervised.TestTask;

import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.task.OraTask;

import standin.mining.Scoring;
import standin.mining.Store;

/**
 * Keeps the test data name and the Store-normalized model and metrics names, builds job arguments
 * from them, and on run loads the test data, throwing if it is absent, then calls Scoring.test.
 */
public abstract class OraTestTask extends OraTask implements TestTask
{
  private final String m_testDataName;
  private final String m_modelName;
  private final String m_testMetricsName;

  protected OraTestTask(String testDataName, String modelName, String testMetricsName)
  {
    m_testDataName = testDataName;
    m_modelName = Store.normalize(modelName);
    m_testMetricsName = Store.normalize(testMetricsName);
  }

  public OraPhysicalDataSet getTestData() throws JDMException
  {
    return OraPhysicalDataSet.retrieve(getConnection(), m_testDataName);
  }

  public String getTestDataName()
  {
    return m_testDataName;
  }

  public String getModelName()
  {
    return m_modelName;
  }

  public String getTestMetricsName()
  {
    return m_testMetricsName;
  }

  public String getProgramName()
  {
    return "TEST_PROGRAM";
  }

  public Map<String, String> getJobArguments()
  {
    Map<String, String> arguments = new LinkedHashMap<String, String>();
    arguments.put("MODEL_NAME", m_modelName);
    arguments.put("TEST_METRICS_NAME", m_testMetricsName);
    arguments.put("DATA_TABLE_NAME", OraPhysicalDataSet.tableOf(getConnection(), m_testDataName));
    return arguments;
  }

  public void run(OraConnection connection) throws Exception
  {
    OraPhysicalDataSet data = getTestData();
    if (data == null)
      throw new Exception("ORA-40113: test data " + m_testDataName + " does not exist");
    Scoring.test(connection.getDatabaseConnection(), this, data);
  }
}
