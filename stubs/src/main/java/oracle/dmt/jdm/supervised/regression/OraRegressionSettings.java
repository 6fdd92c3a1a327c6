/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): regression build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.regression;

import javax.datamining.MiningFunction;

import oracle.dmt.jdm.base.OraBuildSettings;

public class OraRegressionSettings extends OraBuildSettings
{
  public OraRegressionSettings()
  {
    super(MiningFunction.regression);
  }
}
