/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of association rules build settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.association;

public class OraAssociationSettingsFactory
{
  public OraAssociationSettings create()
  {
    return new OraAssociationSettings();
  }
}
