/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): feature extraction apply settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.featureextraction;

import java.util.List;

import oracle.dmt.jdm.base.OraApplySettings;

public class OraFeatureExtractionApplySettings extends OraApplySettings
{
  // content: an OraFeatureExtractionApplyContent; featureId: the feature (1, 2 ...).
  public void mapByFeature(Object content, int featureId, String destinationAttributeName)
  {
    map((OraFeatureExtractionApplyContent)content, new Integer(featureId), destinationAttributeName);
  }

  public void mapByRank(Object content, String[] destinationAttributeNames, boolean fromTop)
  {
    super.mapByRank((OraFeatureExtractionApplyContent)content, destinationAttributeNames, fromTop);
  }

  public int[] getMappedFeatureIdentifiers()
  {
    List<Object> keys = getMappedKeys();
    int[] ids = new int[keys.size()];
    for (int i = 0; i < ids.length; i++)
      ids[i] = ((Number)keys.get(i)).intValue();
    return ids;
  }
}
