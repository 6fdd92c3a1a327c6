/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the task that builds a model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.datamining.JDMException;
import javax.datamining.task.BuildTask;

import oracle.dmt.jdm.base.OraBuildSettings;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Builds;
import standin.mining.Store;

/**
 * Holds the names of the build data, settings and model for a scheduler job; run looks up the data
 * and settings by name, throws when either is missing, then passes both to Builds.build.
 */
public class OraBuildTask extends OraTask implements BuildTask
{
  private final String m_buildDataName;
  private final String m_buildSettingsName;
  private final String m_modelName;

  public OraBuildTask(String buildDataName, String buildSettingsName, String modelName)
  {
    m_buildDataName = buildDataName;
    m_buildSettingsName = buildSettingsName;
    m_modelName = Store.normalize(modelName);
  }

  public String getBuildDataName()
  {
    return m_buildDataName;
  }

  // The build data, or null when it is no longer saved.
  public OraPhysicalDataSet getBuildData() throws JDMException
  {
    return OraPhysicalDataSet.retrieve(getConnection(), m_buildDataName);
  }

  public String getBuildSettingsName()
  {
    return m_buildSettingsName;
  }

  public String getModelName()
  {
    return m_modelName;
  }

  public String getProgramName()
  {
    return "BUILD_PROGRAM";
  }

  public Map<String, String> getJobArguments()
  {
    Map<String, String> arguments = new LinkedHashMap<String, String>();
    arguments.put("MODEL_NAME", m_modelName);
    arguments.put("DATA_TABLE_NAME", OraPhysicalDataSet.tableOf(getConnection(), m_buildDataName));
    arguments.put("SETTINGS_NAME", Store.normalize(m_buildSettingsName));
    return arguments;
  }

  public void run(OraConnection connection) throws Exception
  {
    OraPhysicalDataSet data = getBuildData();
    if (data == null)
      throw new Exception("ORA-40113: build data " + m_buildDataName + " does not exist");
    OraBuildSettings settings = (OraBuildSettings)Store.find(connection.getDatabaseConnection(),
                                                             m_buildSettingsName, "buildSettings");
    if (settings == null)
      throw new Exception("ORA-40113: build settings " + m_buildSettingsName + " do not exist");
    Builds.build(connection.getDatabaseConnection(), getName(), m_modelName, data, settings);
  }
}
