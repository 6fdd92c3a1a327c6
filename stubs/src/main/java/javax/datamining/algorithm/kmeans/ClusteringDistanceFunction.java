/*
 * Stand-in for the standard data-mining API (javax.datamining): distance functions of k-means.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.algorithm.kmeans;

import javax.datamining.Enum;
import javax.datamining.JDMException;

public class ClusteringDistanceFunction extends Enum
{
  public static final ClusteringDistanceFunction euclidean = new ClusteringDistanceFunction("euclidean");

  protected ClusteringDistanceFunction(String name)
  {
    super(name);
  }

  public static ClusteringDistanceFunction valueOf(String name) throws JDMException
  {
    return (ClusteringDistanceFunction) valueOf(ClusteringDistanceFunction.class, name);
  }
}
