/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): clustering build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.clustering;

import javax.datamining.MiningFunction;
import javax.datamining.clustering.ClusteringSettings;

import oracle.dmt.jdm.base.OraBuildSettings;

public class OraClusteringSettings extends OraBuildSettings implements ClusteringSettings
{
  private int m_maxNumberOfClusters = 10;

  public OraClusteringSettings()
  {
    super(MiningFunction.clustering);
  }

  public int getMaxNumberOfClusters()
  {
    return m_maxNumberOfClusters;
  }

  public void setMaxNumberOfClusters(int maxNumberOfClusters)
  {
    m_maxNumberOfClusters = maxNumberOfClusters;
  }
}
