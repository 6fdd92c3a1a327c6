/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the details of a decision tree model: its nodes.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.modeldetail.tree;

import javax.datamining.modeldetail.tree.TreeModelDetail;

import standin.mining.ModelData;
import standin.mining.ModelNodes;

public class OraTreeModelDetail implements TreeModelDetail
{
  private final ModelData m_model;

  public OraTreeModelDetail(ModelData model)
  {
    m_model = model;
  }

  public OraTreeNode getRootNode()
  {
    ModelNodes nodes = (ModelNodes)m_model.content;
    return new OraTreeNode(m_model, nodes.root, nodes.cases, null);
  }
}
