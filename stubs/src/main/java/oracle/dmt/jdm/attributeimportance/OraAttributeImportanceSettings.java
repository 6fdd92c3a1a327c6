/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): attribute importance build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.attributeimportance;

import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.base.OraBuildSettings;

public class OraAttributeImportanceSettings extends OraBuildSettings
{
  public OraAttributeImportanceSettings()
  {
    super(OraMiningFunction.attributeImportance);
  }
}
