/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the factory of decision tree settings.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.tree;

public class OraTreeSettingsFactory
{
  public OraTreeSettings create()
  {
    return new OraTreeSettings();
  }
}
