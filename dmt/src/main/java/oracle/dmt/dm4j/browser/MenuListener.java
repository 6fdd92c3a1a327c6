package oracle.dmt.dm4j.browser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.browser.tree.ContextMenuHelper;

/**
 * Shows the navigator context menu and keeps the Delete and Refresh items in step with the current
 * state.
 */
class MenuListener extends MouseAdapter {
  private final JMenuItem menuFileDelete;

  private final JMenuItem menuViewRefresh;

  private final BrowserFrame frame;

  MenuListener(BrowserFrame frame, JMenuItem menuFileDelete, JMenuItem menuViewRefresh) {
    this.frame = frame;
    this.menuFileDelete = menuFileDelete;
    this.menuViewRefresh = menuViewRefresh;
  }

  public void mousePressed(MouseEvent me) {
    // The popup trigger comes on press on some platforms and on release on others, so both
    // handlers check it.
    if (me.isPopupTrigger()) {
      doPopup(me);
    }

    // Regardless of whether a context menu was initiated, ensure
    // that we enable the "Delete" menu item properly as well as the
    // "Refresh" menu item.
    menuFileDelete.setEnabled(frame.isDeleteAllowed() &&
                            frame.checkUIState(BrowserFrame.UI_IDLE));
    menuViewRefresh.setEnabled(frame.isRefreshEnabled());
  }

  public void mouseReleased(MouseEvent me) {
    if (me.isPopupTrigger()) {
      doPopup(me);
    }
  }

  /**
   * Determine if the context menu must be shown, and if so, do it.
   */
  private void doPopup(MouseEvent me) {
    // get the coordinates of the mouse click
    int x = me.getX();
    int y = me.getY();

    // get the tree path at this point
    TreePath path = frame.m_navigatorTree.getPathForLocation(x, y);

    // bail if the user didn't actually click on an entry
    if (path == null) {
      return;
    }

    // a single selected node gets its own context menu; multiple
    // selections get a generic one

    JPopupMenu menu = null;

    // The count is read before the clicked path is selected. With one node selected, the selection
    // moves to the clicked node. With several selected, the selection is kept and a generic menu
    // is shown. With none selected, no menu appears.
    if (frame.m_navigatorTree.getSelectionCount() == 1) {
      DefaultMutableTreeNode node = frame.getTreeNode(path);

      // select the tree node
      frame.m_navigatorTree.setSelectionPath(path);

      // create the context menu for this entity
      // for now, we only do this for leaf nodes
      if (node.isLeaf()) {
        // Only leaf nodes get a context menu.
        menu = ContextMenuHelper.createContextMenu(node);
      }
    }

    else if (frame.m_navigatorTree.getSelectionCount() > 1) {
      menu = ContextMenuHelper.createContextMenu(null);
    }

    // bring up the context menu
    if (menu != null) {
      menu.show(frame.m_navigatorTree, x, y);
    }
  }
}
