/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of clustering apply settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.clustering;

public class OraClusteringApplySettingsFactory
{
  public OraClusteringApplySettings create()
  {
    return new OraClusteringApplySettings();
  }
}
