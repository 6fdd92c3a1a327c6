/*
 * Shows the rule of one decision tree node. The classification model behind an apply result is
 * retrieved, and the root node of its tree detail is searched recursively for the node id. The
 * node's rule then goes to the inherited panel; if no node matches or the node has no rule, the
 * not-available text stays.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dmt.jdm.modeldetail.tree.OraTreeModelDetail;
import oracle.dmt.jdm.modeldetail.tree.OraTreeNode;

/**
 * The rule of the decision tree node an apply output row ended in.
 */
public class NodeDisplayPanel extends RuleDisplayPanel
{
  public NodeDisplayPanel(RuleDisplayDialog dialog, OraMiningApplyResult applyResult, int nodeId)
    throws Exception
  {
    super();
    Connection conn = DM4JConnectionManager.getConnection();
    try
    {
      ClassificationModel model = (ClassificationModel)conn.retrieveObject(applyResult.getMiningModel(),
                                                                           NamedObject.model);
      OraTreeNode node = find(((OraTreeModelDetail)model.getModelDetail()).getRootNode(), nodeId);
      if (node != null && node.getRule() != null)
        setRule(DM4JResourceUtilities.getUIString("TREE_NODE_ID") + nodeId, node.getRule());
    }
    finally
    {
      conn.close();
    }
  }

  /**
   * The node with the id in the subtree, null if none.
   */
  static OraTreeNode find(OraTreeNode node, int nodeId)
  {
    // Depth-first search, parent before children. The first match ends the walk, so a repeated id
    // later in the tree is never reached; a childless node needs an empty children array, since
    // its length is read.
    if (node.getIdentifier() == nodeId)
      return node;
    OraTreeNode[] children = node.getChildren();
    for (int i = 0; i < children.length; i++)
    {
      OraTreeNode found = find(children[i], nodeId);
      if (found != null)
        return found;
    }
    return null;
  }
}
