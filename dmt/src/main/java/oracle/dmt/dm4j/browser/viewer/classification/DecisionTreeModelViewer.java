/*
 * Shows a decision tree model in four tabs that start as loading placeholders and are filled
 * lazily. showTab builds a tab's panel once on a new thread, stores it in m_panels and swaps it
 * into the tab on the event thread, or shows the exception text there if building fails. The Tree
 * tab loads the nodes into an expandable grid and shows the selected node's detail below it in a
 * split pane.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.datamining.resource.Connection;
import javax.datamining.supervised.SupervisedModel;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.painter.FormatPainter;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.BrowseResultsListPanel;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.viewer.ModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.build.BuildTaskPanel;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.jdm.modeldetail.tree.OraTreeModelDetail;

/**
 * Viewer for decision tree models: the tree of nodes with the detail of the selected node, the
 * model's results, its settings and its build task.
 */
public class DecisionTreeModelViewer extends ModelViewer
{
  /**
   * Tab indexes; they match the order of the keys in loadViewer, which adds the tabs.
   */
  static final int TREE_TAB    = 0;
  static final int RESULT_TAB  = 1;
  static final int SETTING_TAB = 2;
  static final int TASK_TAB    = 3;

  // Set in loadViewer, which runs in the super constructor, before field initializers would.
  GriddedPanel[] m_panels;

  public DecisionTreeModelViewer(LeafNodeData leafNodeData, Connection conn, int defaultTab)
    throws Exception
  {
    super(leafNodeData, conn, defaultTab);
    setMinimumSize(BrowserFrame.m_prefRightPaneSize);
  }

  protected void loadViewer(LeafNodeData leafNodeData, int defaultTab) throws Exception
  {
    // Every tab starts as a LoadingStatusPanel. Only the default tab's real panel is built here;
    // the others are built when showTab is called for them.
    m_panels = new GriddedPanel[4];
    String[] tabKeys = { "TREE_NODES_TAB", "COMMON_RESULTS", "COMMON_SETTINGS", "RESULT_TASK_TAB" };
    for (int i = 0; i < tabKeys.length; i++)
    {
      String name = DM4JResourceUtilities.getUIString(tabKeys[i]);
      addTab(name, null, new LoadingStatusPanel(), name);
    }
    showTab(defaultTab);
    setSelectedIndex(defaultTab);
  }

  /**
   * Builds the tab's panel once, on a thread of its own, and swaps it in on the event thread.
   */
  protected void showTab(final int tabIndex)
  {
    // Once a tab's panel is built it is kept, so later calls for that tab do nothing.
    if (m_panels[tabIndex] != null)
      return;
    Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          ClassificationModel model = (ClassificationModel)m_node.getOdmObject();
          final GriddedPanel panel;
          // Any index other than the tree, results and settings tabs gets the build task panel.
          if (tabIndex == TREE_TAB)
            panel = new TreePanel(model);
          else if (tabIndex == RESULT_TAB)
            panel = new BrowseResultsListPanel(m_node);
          else if (tabIndex == SETTING_TAB)
            panel = new ClassificationSettingsPanel((SupervisedModel)model, m_node);
          else
            panel = new BuildTaskPanel(model.getName());
          // The panel is stored before the swap is queued, so a later showTab for this tab returns
          // at once.
          m_panels[tabIndex] = panel;
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              setComponentAt(tabIndex, panel);
            }
          });
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // A failed build shows the exception text in the tab instead of the loading panel.
          // m_panels stays null for that tab, so a later showTab tries again.
          final String message = e.toString();
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              setComponentAt(tabIndex, new JLabel(message));
            }
          });
        }
      }
    });
    thread.start();
  }

  /**
   * The Tree tab: the nodes (expandable) above the detail of the selected one.
   */
  static class TreePanel extends GriddedPanel
  {
    DefaultDm4jSpreadTable m_table;
    TreeNodesTableModel    m_tableModel;
    TreeNodeDetailPane     m_detail;

    /**
     * Loads the nodes (on the calling thread, a tab loader's).
     */
    TreePanel(ClassificationModel model) throws Exception
    {
      super();
      LoadTreeNodesWorker worker = (LoadTreeNodesWorker)WorkerThreadManager.getInstance()
        .getLoadTreeNodesWorker(((OraTreeModelDetail)model.getModelDetail()).getRootNode(), model, true);
      // get waits for the worker's result, so this constructor blocks its thread until the node
      // model is loaded. It runs on a tab loader thread, not the event thread.
      worker.start();
      m_tableModel = (TreeNodesTableModel)worker.get();
      m_table = new DefaultDm4jSpreadTable(model);
      m_table.setColumnNames(new String[] {
          DM4JResourceUtilities.getUIString("TREE_HEADER_NODE_ID"),
          DM4JResourceUtilities.getUIString("TREE_HEADER_PREDICTED_VALUE"),
          DM4JResourceUtilities.getUIString("TREE_HEADER_CASES"),
          DM4JResourceUtilities.getUIString("TREE_HEADER_CONFIDENCE"),
          DM4JResourceUtilities.getUIString("TREE_HEADER_SUPPORT"),
          DM4JResourceUtilities.getUIString("TREE_HEADER_PREDICATE") });
      m_table.setModels(m_tableModel, m_table.getColModel(), null);
      m_table.setVerticalSeparatorsVisible(true);
      HCellHandler treeCell = new HCellHandler(new FormatPainter(null));
      // Column 0 shares one handler for painting and input so the node hierarchy can be expanded.
      // Columns 3 and 4, confidence and support, get a fixed numeric format.
      m_table.getGrid().setColumnPainter(0, treeCell);
      m_table.getGrid().setColumnCellInputHandler(0, treeCell);
      m_table.getGrid().setColumnPainter(3, new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 4)));
      m_table.getGrid().setColumnPainter(4, new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 4)));
      new Dm4jSpreadTableExcelAdapter(m_table);

      m_detail = new TreeNodeDetailPane(model);
      // Selection changes drive the detail pane: a single selected row shows that node, and a
      // selection with no single row (row below 0) leaves the detail as it was.
      GeneralGridSelectionManager selection = new GeneralGridSelectionManager(0, 1, 0);
      m_table.getGrid().setGridSelectionManager(selection);
      selection.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          int row = ((TwoDSelection)e.getNewValue()).getSingleRow();
          if (row >= 0)
            m_detail.showNode(m_tableModel.getNode(row));
        }
      });
      // The detail pane starts on the first row's node, before anything is selected.
      m_detail.showNode(m_tableModel.getNode(0));

      JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_table), m_detail);
      // The table takes 60% of any extra height and the detail pane the rest.
      split.setResizeWeight(0.6);
      // Relative widths that add up to 100, with the predicate column widest.
      m_table.setColumnWidths(new int[] { 12, 12, 10, 12, 12, 42 }, true);
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("TREE_NODES")), TOPLABELITEMINSETS, 0, 0);
      addFilledComponent(split, MIDLABELITEMINSETS, 1, 0, 2, 2, GridBagConstraints.BOTH);
    }

    public String getHelpId()
    {
      return "DT_MODEL";
    }
  }
}
