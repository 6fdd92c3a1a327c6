/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a cluster of a clustering model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.clustering;

import java.util.TreeMap;

import javax.datamining.clustering.Cluster;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.SimplePredicate;

import oracle.dmt.jdm.rule.OraPredicate;
import oracle.dmt.jdm.rule.OraSimplePredicate;

import standin.mining.ClusterTree;

public class OraCluster implements Cluster
{
  private final ClusterTree m_tree;
  private final ClusterTree.Cluster m_cluster;

  OraCluster(ClusterTree tree, ClusterTree.Cluster cluster)
  {
    m_tree = tree;
    m_cluster = cluster;
  }

  public int getClusterId()
  {
    return m_cluster.id;
  }

  public long getCaseCount()
  {
    return m_cluster.count;
  }

  // 1 for the root cluster, 2 for its children ...
  public int getLevel()
  {
    return m_cluster.level;
  }

  public boolean isLeaf()
  {
    return m_cluster.children.isEmpty();
  }

  public Cluster[] getChildren()
  {
    Cluster[] children = new Cluster[m_cluster.children.size()];
    for (int i = 0; i < children.length; i++)
      children[i] = new OraCluster(m_tree, m_tree.get(m_cluster.children.get(i)));
    return children;
  }

  // Attribute name to mean (Double) or most frequent value (String).
  public TreeMap getCentroids()
  {
    return new TreeMap(m_cluster.centroid);
  }

  // The conditions that set the cluster's cases apart from its parent's (null for the root).
  public Predicate getSplitPredicate()
  {
    if (m_cluster.antecedent.isEmpty())
      return null;
    java.util.Map<String, java.util.List<Object>> values = new java.util.LinkedHashMap<String, java.util.List<Object>>();
    java.util.Map<String, String> operators = new java.util.HashMap<String, String>();
    for (ClusterTree.Condition c : m_cluster.antecedent)
    {
      String key = c.attribute + "\u0000" + c.operator;
      if (!values.containsKey(key))
        values.put(key, new java.util.ArrayList<Object>());
      values.get(key).add(c.numValue != null ? (Object)c.numValue : c.strValue);
      operators.put(key, c.operator);
    }
    SimplePredicate[] predicates = new SimplePredicate[values.size()];
    int i = 0;
    for (java.util.Map.Entry<String, java.util.List<Object>> e : values.entrySet())
    {
      String op = operators.get(e.getKey());
      predicates[i++] = new OraSimplePredicate(e.getKey().substring(0, e.getKey().indexOf('\u0000')),
        ">=".equals(op) ? javax.datamining.ComparisonOperator.greaterOrEqual
        : "<=".equals(op) ? javax.datamining.ComparisonOperator.lessOrEqual : javax.datamining.ComparisonOperator.isIn,
        e.getValue().toArray());
    }
    return new OraPredicate(predicates);
  }
}
