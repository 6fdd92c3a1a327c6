/*
 * Shows a view's lineage as a lazily loaded tree, with the selected view's query text beside it.
 * Expanding or selecting a node starts a background worker, which calls back dependentViewsLoaded
 * or viewDetailLoaded; those fill the node and refresh the tree or the text area. Expand-all marks
 * nodes so that each callback carries the expansion on into the children it has just loaded.
 * Failures are shown as text in the area on the right.
 */
package oracle.dmt.dm4j.lineage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * The lineage of a view: on the left the tree of the tables and views it reads, down to the
 * tables, on the right the query text of the view selected in it.
 */
public class LineageViewerSplitPanel extends JSplitPane
{
  private final LineageTreeNode m_root;
  private final DefaultTreeModel m_model;
  final JTree m_tree;
  final JTextArea m_taViewText = new JTextArea();
  private final JButton m_btnExpandAll = new JButton();
  private final JButton m_btnShow = new JButton();
  private final JButton m_btnGenerate = new JButton();

  public LineageViewerSplitPanel(String schemaName, String viewName)
  {
    super(JSplitPane.HORIZONTAL_SPLIT);
    m_root = new LineageTreeNode(this, schemaName, viewName, LineageTreeNode.VIEW);
    // With asksAllowsChildren true, a view counts as expandable before any child is loaded,
    // because LineageTreeNode allows children only for views. This lets its expansion fire the
    // loading listener, while tables show as leaves.
    m_model = new DefaultTreeModel(m_root, true);
    m_tree = new JTree(m_model);
    m_tree.addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand(TreeExpansionEvent e)
      {
        LineageTreeNode node = (LineageTreeNode)e.getPath().getLastPathComponent();
        // The load runs in the background, so the node opens empty first; dependentViewsLoaded
        // reopens it once the children arrive.
        if (!node.isDependentsLoaded())
          loadDependents(node);
      }

      public void treeWillCollapse(TreeExpansionEvent e)
      {
      }
    });
    m_tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        showDetail(getSelectedNode());
      }
    });

    initButton(m_btnExpandAll, "COMMON_EXPAND_ALL", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        expandAll(m_root);
      }
    });
    m_btnExpandAll.setToolTipText(DM4JResourceUtilities.getUIString("LINEAGE_EXPAND_ALL_DEP_VIEWS"));
    initButton(m_btnShow, "LINEAGE_SHOW_IN_BROWSER", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        LineageTreeNode node = getSelectedNode();
        BrowserFrame.getMainFrame().findSchemaObject(node.getSchemaName(), node.getObjectName(),
                                                     node.getObjectType());
      }
    });
    initButton(m_btnGenerate, "LINEAGE_GENERATE_SQL", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        generateSQL(e);
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttons.add(m_btnExpandAll);
    buttons.add(m_btnShow);
    buttons.add(m_btnGenerate);
    JPanel left = new JPanel(new BorderLayout());
    left.add(new JScrollPane(m_tree), BorderLayout.CENTER);
    left.add(buttons, BorderLayout.SOUTH);

    JLabel lblViewText = new JLabel(DM4JResourceUtilities.getUIString("LINEAGE_VIEW_DEF"));
    lblViewText.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("LINEAGE_VIEW_DEF"));
    lblViewText.setLabelFor(m_taViewText);
    m_taViewText.setEditable(false);
    m_taViewText.setLineWrap(true);
    m_taViewText.setWrapStyleWord(true);
    JPanel right = new JPanel(new BorderLayout());
    right.add(lblViewText, BorderLayout.NORTH);
    right.add(new JScrollPane(m_taViewText), BorderLayout.CENTER);

    setLeftComponent(left);
    setRightComponent(right);
    setResizeWeight(0.4);

    // The root is loaded at once and, being the root, is expanded by dependentViewsLoaded even
    // though nobody opened it.
    loadDependents(m_root);
    // Selecting the root fires the selection listener, so its query text starts loading straight
    // away.
    m_tree.setSelectionPath(new TreePath(m_root));
  }

  private void initButton(JButton button, String key, ActionListener listener)
  {
    button.setText(DM4JResourceUtilities.getUIString(key));
    button.setMnemonic(DM4JResourceUtilities.getUIMnemonic(key));
    button.addActionListener(listener);
  }

  /**
   * @return The node selected in the tree, else the lineage's view
   */
  LineageTreeNode getSelectedNode()
  {
    TreePath path = m_tree.getSelectionPath();
    return (path == null) ? m_root : (LineageTreeNode)path.getLastPathComponent();
  }

  void loadDependents(LineageTreeNode node)
  {
    WorkerThreadManager.getInstance().getLoadDependentViewsWorker(node).start();
  }

  /**
   * Called by LoadDependentViewsWorker with the dependencies it read (or its exception).
   */
  void dependentViewsLoaded(LineageTreeNode node, Object dependents)
  {
    // On failure the node stays not loaded, so opening it again starts a new load.
    if (dependents instanceof Exception)
    {
      m_taViewText.setText(((Exception)dependents).getLocalizedMessage());
      return;
    }
    TreePath path = new TreePath(node.getPath());
    // This is decided before the children are replaced: the node is reopened if it is the root, is
    // under expand-all, or was opened by the user while it was loading.
    boolean expand = node == m_root || node.isExpandAll() || m_tree.isExpanded(path);
    node.setDependents((List)dependents);
    // The tree is told the whole child list changed, since setDependents removes and re-adds every
    // child.
    m_model.nodeStructureChanged(node);
    if (expand)
      m_tree.expandPath(path);
    if (node.isExpandAll())
      expandAll(node);
  }

  /**
   * Expands the node and every view below it, loading the dependencies not yet read.
   */
  void expandAll(LineageTreeNode node)
  {
    // The flag is set before the load starts so that dependentViewsLoaded sees it and calls back
    // here once the children exist. For an unloaded root, this call starts the load and returns.
    // The callback then expands the root and calls expandAll again, which recurses into each child
    // view, and each of those starts its own load.
    node.setExpandAll(true);
    if (!node.isDependentsLoaded())
    {
      loadDependents(node);
      return;
    }
    m_tree.expandPath(new TreePath(node.getPath()));
    for (int i = 0; i < node.getChildCount(); i++)
    {
      LineageTreeNode child = (LineageTreeNode)node.getChildAt(i);
      // Tables cannot have dependents, so only views are followed.
      if (child.isView())
        expandAll(child);
    }
  }

  /**
   * Shows the query text of the view; a table has none.
   */
  void showDetail(LineageTreeNode node)
  {
    // Only a view can be generated as SQL, so the button follows the node's kind.
    m_btnGenerate.setEnabled(node.isView());
    if (!node.isView())
    {
      m_taViewText.setText("");
    }
    else if (node.isDetailLoaded())
    {
      String text = node.getViewText();
      // A loaded view whose text came back null shows the no-definition message.
      m_taViewText.setText((text == null)
                           ? DM4JResourceUtilities.getUIString("LINEAGE_ERROR_NODEF") : text);
      // Moves the caret to the start so a long text is shown from its top.
      m_taViewText.setCaretPosition(0);
    }
    else
    {
      m_taViewText.setText(DM4JResourceUtilities.getUIString("LINEAGE_DISCOVERING"));
      // The text is shown when the worker calls viewDetailLoaded; until then the discovering
      // message stands.
      WorkerThreadManager.getInstance().getLoadViewDetailWorker(node).start();
    }
  }

  /**
   * Called by LoadViewDetailWorker with the text it read (or its exception).
   */
  void viewDetailLoaded(LineageTreeNode node, Object viewText)
  {
    if (viewText instanceof Exception)
    {
      // The node is not marked loaded, so selecting it again retries the read.
      m_taViewText.setText(DM4JResourceUtilities.getUIString("LINEAGE_ERROR_NODEF") + "\n" +
                           ((Exception)viewText).getLocalizedMessage());
      return;
    }
    node.setViewText((String)viewText);
    // The text is shown only if the user still has this node selected; otherwise it waits in the
    // node for the next selection.
    if (getSelectedNode() == node)
      showDetail(node);
  }

  /**
   * Writes the script that creates the selected view and the views it reads.
   */
  void generateSQL(ActionEvent e)
  {
    LineageTreeNode node = getSelectedNode();
    try
    {
      // The node is wrapped as a browser leaf of type VIEW, the only kind the button is enabled
      // for.
      LeafNodeData view = new LeafNodeData(node.getObjectName(), LineageTreeNode.VIEW,
                                           node.getSchemaName());
      BrowserFrame.getMainFrame().dataGenSQL_ActionPerformed(
        e, new BrowserContext(view, LaunchPoint.MENU));
    }
    catch (Exception ex)
    {
      m_taViewText.setText(ex.getLocalizedMessage());
    }
  }
}
