/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): how k-means picks the cluster to split next.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.kmeans;

import javax.datamining.Enum;
import javax.datamining.JDMException;

public class OraSplitCriterion extends Enum
{
  public static final OraSplitCriterion clusterSize = new OraSplitCriterion("clusterSize");
  public static final OraSplitCriterion clusterVariance = new OraSplitCriterion("clusterVariance");

  protected OraSplitCriterion(String name)
  {
    super(name);
  }

  public static OraSplitCriterion valueOf(String name) throws JDMException
  {
    return (OraSplitCriterion) valueOf(OraSplitCriterion.class, name);
  }
}
