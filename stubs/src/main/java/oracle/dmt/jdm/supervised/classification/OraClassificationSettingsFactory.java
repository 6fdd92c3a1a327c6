/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of classification build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

public class OraClassificationSettingsFactory
{
  public OraClassificationSettings create()
  {
    return new OraClassificationSettings();
  }
}
