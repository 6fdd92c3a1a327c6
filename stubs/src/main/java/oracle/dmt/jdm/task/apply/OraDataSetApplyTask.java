/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the task that applies a model to a data set, writing an output table.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task.apply;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.datamining.JDMException;
import javax.datamining.task.apply.ApplySettings;
import javax.datamining.task.apply.DataSetApplyTask;

import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.task.OraTask;

import standin.mining.Scoring;
import standin.mining.Store;

public class OraDataSetApplyTask extends OraTask implements DataSetApplyTask
{
  private final String m_applyDataName;
  private final String m_modelName;
  private final String m_applySettingsName;
  private final String m_outputName;

  public OraDataSetApplyTask(String applyDataName, String modelName, String applySettingsName, String outputName)
  {
    m_applyDataName = applyDataName;
    m_modelName = Store.normalize(modelName);
    m_applySettingsName = applySettingsName;
    m_outputName = Store.normalize(outputName);
  }

  public OraPhysicalDataSet getApplyData() throws JDMException
  {
    return OraPhysicalDataSet.retrieve(getConnection(), m_applyDataName);
  }

  public String getModelName()
  {
    return m_modelName;
  }

  // The output table.
  public String getApplyOutputDestination()
  {
    return m_outputName;
  }

  // The saved apply settings, or null (the apply then writes the default columns). function is
  // the mining function of the model.
  public ApplySettings getApplySettings(Object function)
  {
    if (m_applySettingsName == null || getConnection() == null)
      return null;
    try
    {
      return (ApplySettings)Store.find(getConnection().getDatabaseConnection(), m_applySettingsName, "applySettings");
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getProgramName()
  {
    return "SQL_APPLY_PROGRAM";
  }

  public Map<String, String> getJobArguments()
  {
    Map<String, String> arguments = new LinkedHashMap<String, String>();
    arguments.put("MODEL_NAME", m_modelName);
    arguments.put("DATA_TABLE_NAME", OraPhysicalDataSet.tableOf(getConnection(), m_applyDataName));
    arguments.put("RESULT_TABLE_NAME", m_outputName);
    return arguments;
  }

  public void run(OraConnection connection) throws Exception
  {
    OraPhysicalDataSet data = getApplyData();
    if (data == null)
      throw new Exception("ORA-40113: apply data " + m_applyDataName + " does not exist");
    Scoring.apply(connection.getDatabaseConnection(), m_modelName, data, getApplySettings(null), m_outputName);
  }
}
