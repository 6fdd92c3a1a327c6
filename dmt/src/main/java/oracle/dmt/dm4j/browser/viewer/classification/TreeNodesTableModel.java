package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.HashMap;

import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.dmt.dm4j.browser.viewer.results.apply.RuleDisplayPanel;
import oracle.dmt.jdm.modeldetail.tree.OraTreeNode;

/**
 * The nodes of a decision tree as a tree of rows: node id, predicted value, cases, confidence,
 * support and, with the rule summary, the node's split condition.
 */
public class TreeNodesTableModel extends HArrayTwoDModel
{
  private HashMap m_nodes = new HashMap();

  public TreeNodesTableModel(boolean includeRuleSummary)
  {
    super(includeRuleSummary ? 6 : 5, 0);
  }

  public void load(OraTreeNode root)
  {
    addRootRows(0, 1);
    addNode(root, 0);
  }

  /**
   * The node shown in the row.
   */
  public OraTreeNode getNode(int row)
  {
    return (OraTreeNode)m_nodes.get(((HDataObject)getData(0, row)).getData());
  }

  /**
   * Fills the row with the node and adds its subtree below it.
   */
  private void addNode(OraTreeNode node, int row)
  {
    Integer id = new Integer(node.getIdentifier());
    m_nodes.put(id, node);
    setExpandedData(0, row, id);
    setExpandedData(1, row, node.getPrediction());
    setExpandedData(2, row, new Long(node.getCaseCount()));
    setExpandedData(3, row, new Double(node.getConfidence()));
    setExpandedData(4, row, new Double(node.getSupport()));
    if (getColumnCount() > 5 && node.getSplitPredicate() != null)
      setExpandedData(5, row, RuleDisplayPanel.getPredicateText(node.getSplitPredicate()));
    expandExpandedRow(row);
    OraTreeNode[] children = node.getChildren();
    int childRow = row;
    for (int i = 0; i < children.length; i++)
    {
      if (i == 0)
      {
        addChildrenRows(row, 1);
        childRow = row + 1;
      }
      else
        childRow = addSiblingRows(childRow, 1);
      addNode(children[i], childRow);
    }
  }
}
