/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): classification build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

import javax.datamining.MiningFunction;
import javax.datamining.supervised.classification.ClassificationSettings;

import oracle.dmt.jdm.base.OraBuildSettings;

public class OraClassificationSettings extends OraBuildSettings implements ClassificationSettings
{
  public OraClassificationSettings()
  {
    super(MiningFunction.classification);
  }
}
