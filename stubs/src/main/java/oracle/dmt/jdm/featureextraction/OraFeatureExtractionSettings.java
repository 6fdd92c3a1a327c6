/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): feature extraction build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.featureextraction;

import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.base.OraBuildSettings;

public class OraFeatureExtractionSettings extends OraBuildSettings
{
  private int m_numberOfFeatures = 5;

  public OraFeatureExtractionSettings()
  {
    super(OraMiningFunction.featureExtraction);
  }

  public int getNumberOfFeatures()
  {
    return m_numberOfFeatures;
  }

  public void setNumberOfFeatures(Integer numberOfFeatures)
  {
    m_numberOfFeatures = numberOfFeatures.intValue();
  }
}
