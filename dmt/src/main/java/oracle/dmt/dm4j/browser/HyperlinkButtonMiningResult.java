package oracle.dmt.dm4j.browser;

import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;

/**
 * A link to a mining object: it carries the navigator node of the model or result it opens.
 */
public class HyperlinkButtonMiningResult extends HyperlinkButton {
  private LeafNodeData m_leafNodeData;

  public LeafNodeData getLeafNodeData() {
    return m_leafNodeData;
  }

  public void setLeafNodeData(LeafNodeData leafNodeData) {
    m_leafNodeData = leafNodeData;
  }
}
