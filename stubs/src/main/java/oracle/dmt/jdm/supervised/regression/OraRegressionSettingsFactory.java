/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of regression build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.regression;

public class OraRegressionSettingsFactory
{
  public OraRegressionSettings create()
  {
    return new OraRegressionSettings();
  }
}
