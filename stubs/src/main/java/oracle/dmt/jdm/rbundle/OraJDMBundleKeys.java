/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): keys of the implementation's error messages.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.rbundle;

public class OraJDMBundleKeys
{
  public static final String JDM_GENERIC_ERROR = "JDM_GENERIC_ERROR";
  public static final String JDMR_RUNTIME_GENERIC_ERROR = "JDMR_RUNTIME_GENERIC_ERROR";
}
