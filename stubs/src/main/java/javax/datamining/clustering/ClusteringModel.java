/*
 * Stand-in for the standard data-mining API (javax.datamining): a clustering model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.clustering;

import java.util.Collection;
import javax.datamining.JDMException;
import javax.datamining.base.Model;

public interface ClusteringModel extends Model
{
  Cluster getCluster(int clusterId) throws JDMException;

  Collection getLeafClusters();

  Collection getRules() throws JDMException;
}
