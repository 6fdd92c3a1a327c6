/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of feature extraction apply settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.featureextraction;

public class OraFeatureExtractionApplySettingsFactory
{
  public OraFeatureExtractionApplySettings create()
  {
    return new OraFeatureExtractionApplySettings();
  }
}
