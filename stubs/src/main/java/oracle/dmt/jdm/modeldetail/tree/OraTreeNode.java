/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a node of a decision tree model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.modeldetail.tree;

import java.util.ArrayList;
import java.util.List;

import javax.datamining.modeldetail.tree.TreeNode;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;

import oracle.dmt.jdm.rule.OraPredicate;
import oracle.dmt.jdm.rule.OraRule;

import standin.mining.ModelData;
import standin.mining.ModelNodes;

public class OraTreeNode implements TreeNode
{
  private final ModelData m_model;
  private final ModelNodes.Node m_node;
  private final double m_buildCases;
  // The conditions from the root down to this node.
  private final List<ModelNodes.Condition> m_path = new ArrayList<ModelNodes.Condition>();

  OraTreeNode(ModelData model, ModelNodes.Node node, double buildCases, OraTreeNode parent)
  {
    m_model = model;
    m_node = node;
    m_buildCases = buildCases;
    if (parent != null)
      m_path.addAll(parent.m_path);
    m_path.addAll(node.conditions);
  }

  // Empty for a leaf.
  public OraTreeNode[] getChildren()
  {
    OraTreeNode[] children = new OraTreeNode[m_node.children.size()];
    for (int i = 0; i < children.length; i++)
      children[i] = new OraTreeNode(m_model, m_node.children.get(i), m_buildCases, this);
    return children;
  }

  public int getIdentifier()
  {
    return m_node.id;
  }

  // The root's is 0.
  public int getLevel()
  {
    return m_node.level;
  }

  public long getCaseCount()
  {
    return Math.round(m_node.total());
  }

  // The target value most frequent in the node.
  public Object getPrediction()
  {
    return m_model.targetValues.get(m_node.prediction());
  }

  // The share of the node's cases that have the predicted value.
  public double getConfidence()
  {
    double total = m_node.total();
    return total > 0 ? m_node.counts[m_node.prediction()] / total : 0;
  }

  // The share of all build cases in the node.
  public double getSupport()
  {
    return m_buildCases > 0 ? m_node.total() / m_buildCases : 0;
  }

  public long[] getTargetCounts()
  {
    long[] counts = new long[m_node.counts.length];
    for (int i = 0; i < counts.length; i++)
      counts[i] = Math.round(m_node.counts[i]);
    return counts;
  }

  // The condition of the branch from the parent (one SimplePredicate); null at the root.
  public Predicate getSplitPredicate()
  {
    return m_node.conditions.isEmpty() ? null : OraPredicate.of(m_node.conditions).getPredicates()[0];
  }

  // IF the conditions from the root THEN target = prediction.
  public Rule getRule()
  {
    return new OraRule(m_node.id, OraPredicate.of(m_path), OraPredicate.of(m_model.target, getPrediction()),
                       getConfidence(), getSupport());
  }
}
