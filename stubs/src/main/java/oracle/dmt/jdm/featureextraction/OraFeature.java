/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a feature of a feature extraction model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.featureextraction;

public class OraFeature
{
  private final int m_featureIdentifier;

  OraFeature(int featureIdentifier)
  {
    m_featureIdentifier = featureIdentifier;
  }

  public int getFeatureIdentifier()
  {
    return m_featureIdentifier;
  }
}
