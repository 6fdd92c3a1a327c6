/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the kinds of adaptive Bayes network model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.abn;

import javax.datamining.Enum;
import javax.datamining.JDMException;

public class OraABNModelType extends Enum
{
  public static final OraABNModelType multiFeature = new OraABNModelType("multiFeature");
  public static final OraABNModelType naiveBayes = new OraABNModelType("naiveBayes");
  public static final OraABNModelType singleFeature = new OraABNModelType("singleFeature");

  protected OraABNModelType(String name)
  {
    super(name);
  }

  public static OraABNModelType valueOf(String name) throws JDMException
  {
    return (OraABNModelType) valueOf(OraABNModelType.class, name);
  }
}
