package oracle.dmt.dm4j.browser.tree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.browser.BrowserFrame;

/**
 * Selection model of the navigator. While the main frame is busy (not UI_IDLE, as while
 * objects are deleted or the tree is refreshed) new selections are ignored, so no viewer load
 * starts in between; paths can still be removed from the selection.
 */
public class NavigatorSelectionModel extends DefaultTreeSelectionModel
{
  private BrowserFrame m_mainFrame = null;

  public void setMainFrame(BrowserFrame mainFrame)
  {
    m_mainFrame = mainFrame;
  }

  private boolean isIdle()
  {
    return m_mainFrame == null || m_mainFrame.checkUIState(BrowserFrame.UI_IDLE);
  }

  public void setSelectionPaths(TreePath[] paths)
  {
    if (isIdle())
      super.setSelectionPaths(paths);
  }

  public void addSelectionPaths(TreePath[] paths)
  {
    if (isIdle())
      super.addSelectionPaths(paths);
  }
}
