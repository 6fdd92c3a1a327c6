/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): base of the build settings: the mining function, the algorithm settings and, for supervised functions, the target.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.base;

import java.util.HashMap;
import java.util.Map;

import javax.datamining.MiningFunction;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.base.BuildSettings;

import standin.mining.Enums;

public abstract class OraBuildSettings extends OraMiningObject implements BuildSettings
{
  private final String m_function;
  private AlgorithmSettings m_algorithmSettings;
  private String m_targetAttributeName;
  private String m_costMatrixName;
  private int m_desiredExecutionTime;
  private final HashMap<String, Map> m_priors = new HashMap<String, Map>();

  protected OraBuildSettings(MiningFunction function)
  {
    m_function = Enums.ref(function);
  }

  public MiningFunction getMiningFunction()
  {
    return Enums.get(m_function);
  }

  public AlgorithmSettings getAlgorithmSettings()
  {
    return m_algorithmSettings;
  }

  public void setAlgorithmSettings(AlgorithmSettings settings)
  {
    m_algorithmSettings = settings;
  }

  public int getDesiredExecutionTimeInMinutes()
  {
    return m_desiredExecutionTime;
  }

  public void setDesiredExecutionTimeInMinutes(int minutes)
  {
    m_desiredExecutionTime = minutes;
  }

  public String getTargetAttributeName()
  {
    return m_targetAttributeName;
  }

  public void setTargetAttributeName(String name)
  {
    m_targetAttributeName = name;
  }

  public String getCostMatrixName()
  {
    return m_costMatrixName;
  }

  public void setCostMatrixName(String name)
  {
    m_costMatrixName = name;
  }

  // Prior probability of each target value, or null when none were given.
  public Map getPriorProbabilitiesMap(String attributeName)
  {
    return m_priors.get(attributeName);
  }

  public void setPriorProbabilitiesMap(String attributeName, Map priors)
  {
    m_priors.put(attributeName, new HashMap(priors));
  }
}
