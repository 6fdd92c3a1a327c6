package oracle.dmt.dm4j.browser.viewer;

import java.awt.GridBagConstraints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.datamining.base.Model;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButtonMiningResult;
import oracle.dmt.dm4j.browser.tree.NavigatorTree;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.activity.MiningResultViewerFrame;

/**
 * The Results tab of a model viewer: the model's test, apply and residual plot results in a
 * results navigator. A double click on a result opens it in its own viewer window.
 */
public class BrowseResultsListPanel extends GriddedPanel
{
  NavigatorTree m_resultsTree;

  public BrowseResultsListPanel(LeafNodeData modelNode)
  {
    super();
    m_resultsTree = new NavigatorTree((Model)modelNode.getOdmObject());
    // The tree asks the main window whether folders may expand now.
    m_resultsTree.setMainFrame(BrowserFrame.getMainFrame());
    m_resultsTree.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
          openResult(m_resultsTree.getPathForLocation(e.getX(), e.getY()));
      }
    });
    JLabel label = new JLabel(DM4JResourceUtilities.getUIString("COMMON_RESULTS"));
    label.setLabelFor(m_resultsTree);
    addAnchoredComponent(label, TOPLABELITEMINSETS, 0, 0, GridBagConstraints.WEST);
    addFilledComponent(new JScrollPane(m_resultsTree), MIDLABELITEMINSETS, 1, 0, 1, 1,
                       GridBagConstraints.BOTH);
  }

  /**
   * Opens the viewer of the result at the path; folders only expand.
   */
  void openResult(TreePath path)
  {
    if (path == null)
      return;
    Object data = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
    if (data instanceof LeafNodeData)
    {
      HyperlinkButtonMiningResult button = new HyperlinkButtonMiningResult();
      button.setLeafNodeData((LeafNodeData)data);
      new MiningResultViewerFrame(button);
    }
  }
}
