/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a clustering model (k-means or O-Cluster).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.clustering;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.datamining.JDMException;
import javax.datamining.MiningFunction;
import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;

import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettings;
import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.rule.OraClusterRule;

import standin.mining.ClusterTree;

public class OraClusteringModel extends OraModel implements ClusteringModel
{
  public OraClusteringModel(OraConnection connection, String name) throws JDMException
  {
    super(connection, name, MiningFunction.clustering);
  }

  private ClusterTree tree()
  {
    return (ClusterTree)getModelData().content;
  }

  // Null when there is no such cluster.
  public Cluster getCluster(int clusterId) throws JDMException
  {
    ClusterTree.Cluster c = tree().get(clusterId);
    return c == null ? null : new OraCluster(tree(), c);
  }

  public Collection getClusters()
  {
    List<Cluster> clusters = new ArrayList<Cluster>();
    for (ClusterTree.Cluster c : tree().clusters)
      clusters.add(new OraCluster(tree(), c));
    return clusters;
  }

  public Collection getLeafClusters()
  {
    List<Cluster> leaves = new ArrayList<Cluster>();
    for (ClusterTree.Cluster c : tree().clusters)
      if (c.children.isEmpty())
        leaves.add(new OraCluster(tree(), c));
    return leaves;
  }

  // The rule of each cluster but the root.
  public Collection getRules() throws JDMException
  {
    int modelType = OraMiningAlgorithm.oCluster.equals(getMiningAlgorithm()) ? 1 : 0;
    ClusteringDistanceFunction distance = null;
    AlgorithmSettings settings = getBuildSettings().getAlgorithmSettings();
    if (settings instanceof OraKMeansSettings)
      distance = ((OraKMeansSettings)settings).getDistanceFunction();
    List<OraClusterRule> rules = new ArrayList<OraClusterRule>();
    for (ClusterTree.Cluster c : tree().clusters)
      if (c.parent > 0)
        rules.add(new OraClusterRule(getConnection(), getName(), modelType, c.id, c.id,
                                     c.count == 0 ? 0 : (double)c.ruleSupport / c.count, c.ruleConfidence,
                                     m_buildTransform, distance));
    return rules;
  }

  /**
   * A query of the model's details: fields is a SELECT ... FROM (SELECT * {0} text, whose {0}
   * becomes the details table function (parameters: model name, cluster id, attribute, centroid,
   * histogram and rules flags), then orderBy and the alias a.
   */
  public String getQuery(String fields, String orderBy)
  {
    String function = OraMiningAlgorithm.oCluster.equals(getMiningAlgorithm()) ? "oc" : "km";
    return MessageFormat.format(fields, new Object[] {"FROM TABLE(dbms_data_mining.get_model_details_" + function
      + "(?, ?, ?, ?, ?, ?)) " + (orderBy == null ? "" : orderBy) + ") a"});
  }
}
