/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the vendor's additional mining functions.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm;

import javax.datamining.MiningFunction;

public class OraMiningFunction extends MiningFunction
{
  public static final OraMiningFunction attributeImportance = new OraMiningFunction("attributeImportance");
  public static final OraMiningFunction featureExtraction = new OraMiningFunction("featureExtraction");

  protected OraMiningFunction(String name)
  {
    super(name);
  }
}
