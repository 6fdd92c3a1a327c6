/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of attribute importance build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.attributeimportance;

public class OraAttributeImportanceSettingsFactory
{
  public OraAttributeImportanceSettings create()
  {
    return new OraAttributeImportanceSettings();
  }
}
