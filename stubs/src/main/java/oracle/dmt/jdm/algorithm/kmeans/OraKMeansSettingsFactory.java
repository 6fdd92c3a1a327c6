/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of k-means settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.kmeans;

public class OraKMeansSettingsFactory
{
  public OraKMeansSettings create()
  {
    return new OraKMeansSettings();
  }
}
