/*
 * Opens a window with a TableViewer for the table or view named by a HyperlinkButtonDataSource.
 * The constructor builds the tree leaf, title, icon and viewer directly. It then queues the
 * positioning and setVisible on the AWT event thread, so the frame appears only after construction
 * has finished.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.HyperlinkButtonDataSource;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.table.TableViewer;

/**
 * Window with the table viewer (structure and data) of the table or view a data link names.
 * Callers build it on a background thread; it is shown on the event thread.
 */
public class OutputDataViewerFrame extends JFrame
{
  private TableViewer m_viewer;

  public OutputDataViewerFrame(HyperlinkButtonDataSource source) throws Exception
  {
    // The source's view flag picks the node type string, VIEW or TABLE, along with the schema.
    LeafNodeData leaf = new LeafNodeData(source.getTableName(), source.isView() ? "VIEW" : "TABLE",
                                         source.getSchemaName());
    setTitle(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_VIEWER_TITLE") + " " +
             source.getSchemaName() + "." + source.getTableName());
    ImageIcon icon = (ImageIcon) IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/client.gif");
    // A null icon is tolerated; the frame then keeps its default image.
    if (icon != null)
      setIconImage(icon.getImage());
    // Closing disposes only this frame.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    m_viewer = new TableViewer(leaf);
    getContentPane().add(m_viewer, BorderLayout.CENTER);
    setSize(new Dimension(600, 450));
    // Deferred to the event thread, after the viewer is added and the size set, so the frame is
    // shown fully built.
    EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          setLocationRelativeTo(BrowserFrame.getMainFrame());
          setVisible(true);
        }
      });
  }

  /**
   * Not null once the constructor returns, because the constructor either assigns it or throws.
   */
  public TableViewer getViewer()
  {
    return m_viewer;
  }
}
