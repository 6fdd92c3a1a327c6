/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of O-Cluster settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.ocluster;

public class OraOClusterSettingsFactory
{
  public OraOClusterSettings create()
  {
    return new OraOClusterSettings();
  }
}
