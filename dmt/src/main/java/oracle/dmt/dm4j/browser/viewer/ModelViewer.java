package oracle.dmt.dm4j.browser.viewer;

import javax.datamining.resource.Connection;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;

/**
 * Base of the tabbed model viewers. The subclass adds its tabs in loadViewer, each holding a
 * LoadingStatusPanel, and builds the real panel of a tab in showTab: first for the default tab,
 * later whenever the user selects another tab.
 */
public abstract class ModelViewer extends JTabbedPane
{
  /**
   * The model's tree node; getOdmObject() gives the model.
   */
  protected LeafNodeData m_node;
  /**
   * The mining connection the model was retrieved with.
   */
  protected Connection m_conn;

  public ModelViewer(LeafNodeData leafNodeData, Connection conn, int defaultTab) throws Exception
  {
    super();
    m_node = leafNodeData;
    m_conn = conn;
    loadViewer(leafNodeData, defaultTab);
    // Added after the default tab is shown, so that tab is not loaded twice.
    addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        if (getSelectedIndex() >= 0)
          showTab(getSelectedIndex());
      }
    });
  }

  public LeafNodeData getNode()
  {
    return m_node;
  }

  /**
   * Adds the tabs and shows the default one.
   */
  protected abstract void loadViewer(LeafNodeData leafNodeData, int defaultTab) throws Exception;

  /**
   * Puts the real panel into the tab at the given position.
   */
  protected abstract void showTab(int tabIndex);
}
