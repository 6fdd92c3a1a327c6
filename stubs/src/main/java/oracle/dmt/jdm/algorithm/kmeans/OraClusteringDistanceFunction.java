/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the vendor's additional k-means distance function.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.kmeans;

import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;

public class OraClusteringDistanceFunction extends ClusteringDistanceFunction
{
  public static final OraClusteringDistanceFunction cosine = new OraClusteringDistanceFunction("cosine");

  protected OraClusteringDistanceFunction(String name)
  {
    super(name);
  }
}
