/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the kinds of normalization a model's build transformation applies.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.transform.normalize;

import javax.datamining.Enum;

public class OraNormalizeType extends Enum
{
  public static final OraNormalizeType minMax = new OraNormalizeType("minMax");
  public static final OraNormalizeType zScore = new OraNormalizeType("zScore");

  protected OraNormalizeType(String name)
  {
    super(name);
  }
}
