package oracle.dmt.dm4j.browser.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.tree.node.NodeData;

/**
 * Draws a navigator node with its name and its type's icon; the placeholder child of a folder
 * that is not loaded yet reads "Loading...".
 */
public class NavigatorCellRenderer extends DefaultTreeCellRenderer
{
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                boolean expanded, boolean leaf, int row,
                                                boolean hasFocus)
  {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
    if (userObject instanceof NodeData)
    {
      NodeData data = (NodeData) userObject;
      Icon icon = expanded ? data.getExpandedIcon() : data.getIcon();
      if (icon != null)
        setIcon(icon);
      else if (data instanceof FolderNodeData) // an empty folder still looks like a folder
        setIcon(expanded ? getOpenIcon() : getClosedIcon());
      setToolTipText(data.getName());
    }
    else
    {
      setText(DM4JResourceUtilities.getUIString("COMMON_LOADING"));
      setIcon(null);
      setToolTipText(null);
    }
    return this;
  }
}
