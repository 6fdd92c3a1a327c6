/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): classification apply settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

import javax.datamining.supervised.classification.ClassificationApplyContent;
import javax.datamining.supervised.classification.ClassificationApplySettings;

import oracle.dmt.jdm.base.OraApplySettings;

public class OraClassificationApplySettings extends OraApplySettings implements ClassificationApplySettings
{
  private String m_costMatrixName;

  public String getCostMatrixName()
  {
    return m_costMatrixName;
  }

  public void setCostMatrixName(String costMatrixName)
  {
    m_costMatrixName = costMatrixName;
  }

  public Object[] getMappedCategories()
  {
    return getMappedKeys().toArray();
  }

  public void mapByCategory(ClassificationApplyContent content, Object category, String destinationAttributeName)
  {
    map(content, category, destinationAttributeName);
  }

  public void mapByRank(ClassificationApplyContent content, String[] destinationAttributeNames, boolean fromTop)
  {
    super.mapByRank(content, destinationAttributeNames, fromTop);
  }
}
