/*
 * Stand-in for the standard data-mining API (javax.datamining): apply output of clustering.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.clustering;

import javax.datamining.Enum;

public class ClusteringApplyContent extends Enum
{
  public static final ClusteringApplyContent clusterIdentifier = new ClusteringApplyContent("clusterIdentifier");
  public static final ClusteringApplyContent probability = new ClusteringApplyContent("probability");

  protected ClusteringApplyContent(String name)
  {
    super(name);
  }
}
