/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of adaptive Bayes network settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.abn;

public class OraABNSettingsFactory
{
  public OraABNSettings create()
  {
    return new OraABNSettings();
  }
}
