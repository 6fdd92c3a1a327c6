/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): clustering apply settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.clustering;

import java.util.List;

import javax.datamining.clustering.ClusteringApplyContent;
import javax.datamining.clustering.ClusteringApplySettings;

import oracle.dmt.jdm.base.OraApplySettings;

public class OraClusteringApplySettings extends OraApplySettings implements ClusteringApplySettings
{
  public void mapByRank(ClusteringApplyContent content, String[] destinationAttributeNames, boolean fromTop)
  {
    super.mapByRank(content, destinationAttributeNames, fromTop);
  }

  public void mapByClusterIdentifier(ClusteringApplyContent content, int clusterId, String destinationAttributeName)
  {
    map(content, new Integer(clusterId), destinationAttributeName);
  }

  public int[] getMappedClusterIdentifiers()
  {
    List<Object> keys = getMappedKeys();
    int[] ids = new int[keys.size()];
    for (int i = 0; i < ids.length; i++)
      ids[i] = ((Number)keys.get(i)).intValue();
    return ids;
  }
}
