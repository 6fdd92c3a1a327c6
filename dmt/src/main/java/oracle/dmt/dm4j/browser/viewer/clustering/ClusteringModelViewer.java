/*
 * Shows a clustering model in four tabs (clusters, rules, results and build task), each starting
 * as a loading placeholder that showTab replaces, once, with a panel built on a background thread.
 * The Clusters tab fills asynchronously: loadClusters starts a LoadClustersWorker, which reads the
 * model through getClusteringModel and isLeavesOnly and finally calls clustersLoaded with the
 * table model. Only after that can showDetail map a selected row back to a cluster. The Rules tab
 * loads and sorts through its RulesTable, and shows the selected rule in full below it.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Iterator;

import javax.datamining.JDMException;
import javax.datamining.association.RuleProperty;
import javax.datamining.clustering.Cluster;
import javax.datamining.resource.Connection;
import javax.datamining.rule.Rule;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.painter.FormatPainter;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.BrowseResultsListPanel;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.viewer.ModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.build.BuildTaskPanel;
import oracle.dmt.dm4j.browser.viewer.sort.SortDialog;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.jdm.clustering.OraClusteringModel;

/**
 * Viewer for k-means and O-Cluster models: the cluster tree (Detail opens a cluster's centroid
 * and histograms), the cluster rules, the model's results and its build task.
 */
public class ClusteringModelViewer extends ModelViewer
{
  /**
   * Tab indexes follow the order of tabKeys in loadViewer; showTab uses them to pick the panel to
   * build, and TASK_TAB is reached by its final else branch.
   */
  static final int CLUSTERS_TAB = 0;
  static final int RULES_TAB    = 1;
  static final int RESULT_TAB   = 2;
  static final int TASK_TAB     = 3;

  /**
   * Wraps the JDM model; every panel and worker reads the model's clusters and rules through this.
   */
  ODMrOraClusteringModel m_model;
  // Set in loadViewer, which runs in the super constructor, before field initializers would.
  GriddedPanel[]         m_panels;
  /**
   * Marks tabs whose panel is being built, so a repeated showTab does not start a second thread;
   * after success the m_panels entry does the guarding instead.
   */
  boolean[]              m_building;
  /**
   * Read by LoadClustersWorker through isLeavesOnly to decide whether the table lists leaf
   * clusters only.
   */
  JCheckBox              m_leavesOnly;
  /**
   * Passed to LoadClustersWorker, which writes the model's leaf cluster count into it when loading
   * finishes.
   */
  JLabel                 m_leafCount;
  JLabel                 m_levels;
  /**
   * Null until ClustersPanel is constructed; clustersLoaded and showDetail both assume it exists.
   */
  DefaultDm4jSpreadTable m_clustersTable;
  /**
   * Null until the first cluster load finishes, which makes showDetail warn instead of reading
   * rows.
   */
  ClustersTableModel     m_clustersModel;

  public ClusteringModelViewer(LeafNodeData leafNodeData, Connection conn, int defaultTab)
    throws Exception
  {
    super(leafNodeData, conn, defaultTab);
    setMinimumSize(BrowserFrame.m_prefRightPaneSize);
  }

  protected void loadViewer(LeafNodeData leafNodeData, int defaultTab) throws Exception
  {
    // The rule and cluster lists of the viewers' clustering model class.
    m_model = new ODMrOraClusteringModel(m_conn, (OraClusteringModel)leafNodeData.getOdmObject());
    // One slot per tab, indexed by the tab constants.
    m_panels = new GriddedPanel[4];
    m_building = new boolean[4];
    m_leavesOnly = new JCheckBox();
    m_leafCount = new JLabel();
    m_levels = new JLabel();
    // Tabs are added in this order so that each tab's index equals its constant.
    String[] tabKeys = { "COMMON_CLUSTERS", "COMMON_RULES", "COMMON_RESULTS", "RESULT_TASK_TAB" };
    for (int i = 0; i < tabKeys.length; i++)
    {
      String name = DM4JResourceUtilities.getUIString(tabKeys[i]);
      // Each placeholder stays until showTab swaps in the built panel with setComponentAt.
      addTab(name, null, new LoadingStatusPanel(), name);
    }
    // Starts building the default tab's panel right away.
    showTab(defaultTab);
    setSelectedIndex(defaultTab);
  }

  public ODMrOraClusteringModel getClusteringModel()
  {
    return m_model;
  }

  public boolean isLeavesOnly()
  {
    return m_leavesOnly.isSelected();
  }

  /**
   * Builds the tab's panel once, on a thread of its own, and swaps it in on the event thread.
   */
  protected void showTab(final int tabIndex)
  {
    // A tab that is already built, or still building, is left alone.
    if (m_panels[tabIndex] != null || m_building[tabIndex])
      return;
    // Set on the calling thread before the thread starts, so a second call arriving meanwhile
    // returns early.
    m_building[tabIndex] = true;
    Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          final GriddedPanel panel;
          // The panel constructors run off the event thread; ClustersPanel starts the cluster load
          // and RulesPanel the rule load from inside their constructors.
          if (tabIndex == CLUSTERS_TAB)
            panel = new ClustersPanel();
          else if (tabIndex == RULES_TAB)
            panel = new RulesPanel();
          else if (tabIndex == RESULT_TAB)
            panel = new BrowseResultsListPanel(m_node);
          else
            panel = new BuildTaskPanel(m_model.getName());
          // The panel is stored and installed on the event thread, so the Swing tab component
          // changes there.
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              m_panels[tabIndex] = panel;
              setComponentAt(tabIndex, panel);
            }
          });
        }
        catch (final Exception e)
        {
          e.printStackTrace();
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              // Clearing the flag lets a later showTab retry; the placeholder stays in the tab
              // until then.
              m_building[tabIndex] = false;
              JOptionPane.showMessageDialog(ClusteringModelViewer.this, e.toString());
            }
          });
        }
      }
    });
    thread.start();
  }

  /**
   * Called by LoadClustersWorker on the event thread.
   */
  void clustersLoaded(ClustersTableModel tableModel)
  {
    // Kept so showDetail can read the cluster id from a selected row.
    m_clustersModel = tableModel;
    m_clustersTable.setVerticalSeparatorsVisible(true);
    m_clustersTable.setModels(tableModel, m_clustersTable.getColModel(), null);
    HCellHandler treeCell = new HCellHandler(new FormatPainter(null));
    // Column 0 gets an HCellHandler as painter and input handler, which draws the cluster id
    // column as the expandable tree.
    m_clustersTable.getGrid().setColumnPainter(0, treeCell);
    m_clustersTable.getGrid().setColumnCellInputHandler(0, treeCell);
    m_clustersTable.getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 0));
    try
    {
      // Relative widths for the three columns; if setting them fails, the error is only printed
      // and the table is still shown.
      m_clustersTable.setColumnWidths(new int[] { 20, 20, 60 }, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Levels is the highest level among all the model's clusters, not just the rows listed; levels
    // 0, 1 and 2 give 2, and a model with no clusters gives 0.
    int levels = 0;
    for (Iterator it = m_model.getClusters().iterator(); it.hasNext(); )
      levels = Math.max(levels, ((ODMrCluster)it.next()).getJDmCluster().getLevel());
    m_levels.setText(String.valueOf(levels));
  }

  void loadClusters()
  {
    // Passing 0 rows means no limit, and false lists the clusters by ascending cluster id; each
    // call starts a new worker, so toggling leaves-only reloads the whole table.
    LoadClustersWorker worker = (LoadClustersWorker)WorkerThreadManager.getInstance()
      .getLoadClustersWorker(this, m_leafCount, 0, false);
    worker.start();
  }

  /**
   * Shows the centroid and histograms of the selected cluster in a window of their own.
   */
  void showDetail()
  {
    // With no table model yet, the row is forced to -1, so the selection warning appears instead.
    int row = (m_clustersModel == null) ? -1 : m_clustersTable.getSelection().getSingleRow();
    if (row < 0)
    {
      JOptionPane.showMessageDialog(this, DM4JResourceUtilities.getUIString("CLUST_DETAIL_WARN_SELECTION"));
      return;
    }
    Cluster cluster;
    try
    {
      // The row's cluster id: rows move when the tree is expanded or collapsed.
      cluster = m_model.getCluster(((Integer)((HDataObject)m_clustersModel.getData(0, row)).getData()).intValue());
    }
    catch (JDMException e)
    {
      // A failed lookup is only printed, and no window opens.
      e.printStackTrace();
      return;
    }
    JFrame frame = new JFrame(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_DETAILS_TITLE"));
    // Each Detail press opens a new window, which is disposed of when closed without affecting the
    // viewer.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    // Only the top half is set here; the centroid panel gets the split pane and frame along with
    // the model and cluster.
    splitPane.setTopComponent(new CentroidAttributesPanel(m_model, cluster, splitPane, frame));
    frame.getContentPane().add(splitPane);
    frame.setSize(new Dimension(600, 600));
    frame.setLocationRelativeTo(this);
    frame.setVisible(true);
  }

  /**
   * The Clusters tab.
   */
  class ClustersPanel extends GriddedPanel
  {
    ClustersPanel()
    {
      super();
      // Created here rather than in loadViewer, so the table exists only once the Clusters tab has
      // been built.
      m_clustersTable = new DefaultDm4jSpreadTable(m_model);
      m_clustersTable.setColumnNames(new String[] {
          DM4JResourceUtilities.getUIString("CLUST_CLUSTER_ID_HEADER"),
          DM4JResourceUtilities.getUIString("CLUST_CLUSTER_CASES"),
          DM4JResourceUtilities.getUIString("CLUST_CLUSTER_SPLIT_RULE") });
      // Rows 0 and 1 of the grid hold the leaf count and level count labels beside their values.
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("CLUST_LEAF_COUNT")),
                   TOPLABELITEMINSETS, 0, 0);
      addComponent(m_leafCount, TOPVALUEITEMINSETS, 0, 1);
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("CLUST_LEVELS_COUNT")),
                   MIDLABELITEMINSETS, 1, 0);
      addComponent(m_levels, MIDVALUEITEMINSETS, 1, 1);

      JLabel clustersLabel = new JLabel(DM4JResourceUtilities.getUIString("CLUST_CLUSTERS"));
      clustersLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("CLUST_CLUSTERS"));
      clustersLabel.setLabelFor(m_clustersTable);
      m_leavesOnly.setText(DM4JResourceUtilities.getUIString("CLUST_LEAVES_ONLY"));
      m_leavesOnly.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLUST_LEAVES_ONLY"));
      m_leavesOnly.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          loadClusters();
        }
      });
      JButton detail = new JButton(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_DETAILS"));
      detail.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLUST_CLUSTER_DETAILS"));
      detail.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showDetail();
        }
      });
      JPanel bar = new JPanel(new BorderLayout());
      bar.add(clustersLabel, BorderLayout.WEST);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(m_leavesOnly);
      buttons.add(detail);
      bar.add(buttons, BorderLayout.EAST);
      // Row 2 holds the label and buttons; the table in row 3 spans both columns and fills the
      // remaining space.
      addFilledComponent(bar, TOPLABELITEMINSETS, 2, 0, 2, 1, GridBagConstraints.HORIZONTAL);
      addFilledComponent(new JScrollPane(m_clustersTable), MIDLABELITEMINSETS, 3, 0, 2, 2,
                         GridBagConstraints.BOTH);
      new Dm4jSpreadTableExcelAdapter(m_clustersTable);
      // Runs last, after m_clustersTable exists, because clustersLoaded writes into that table.
      loadClusters();
    }

    public String getHelpId()
    {
      return m_node.getNodeType();
    }
  }

  /**
   * The Rules tab: the rule of each cluster (or of the leaf clusters), sortable, and the selected
   * rule in full.
   */
  class RulesPanel extends GriddedPanel
  {
    /**
     * The field initializers run after super() but before the constructor body, so the table is
     * built with the model and shows its loading status before the widgets around it are laid out.
     */
    RulesTable m_rulesTable = new RulesTable(m_model);
    JCheckBox  m_leafRules = new JCheckBox();
    JTextArea  m_ruleDetail = new JTextArea();

    RulesPanel() throws Exception
    {
      super();
      m_leafRules.setText(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_RULES_LEAFONLY"));
      m_leafRules.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLUST_CLUSTER_RULES_LEAFONLY"));
      // Toggling leaf rules reloads the rules from the model instead of filtering the rows already
      // shown.
      m_leafRules.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          load();
        }
      });
      JButton sort = new JButton(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_RULES_SORT"));
      sort.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLUST_CLUSTER_RULES_SORT"));
      sort.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          sort();
        }
      });
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_RULES_CRITERIA")),
                   TOPLABELITEMINSETS, 0, 0);
      addComponent(m_leafRules, MIDINDENTEDLABELITEMINSETS, 1, 0);
      addAnchoredComponent(sort, MIDLABELITEMINSETS, 1, 1, GridBagConstraints.EAST);
      addFilledComponent(new JScrollPane(m_rulesTable), MIDLABELITEMINSETS, 2, 0, 2, 3,
                         GridBagConstraints.BOTH);
      m_ruleDetail.setEditable(false);
      m_ruleDetail.setLineWrap(true);
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_RULE_DETAIL")),
                   TOPLABELITEMINSETS, 5, 0);
      addFilledComponent(new JScrollPane(m_ruleDetail), MIDLABELITEMINSETS, 6, 0, 2, 2,
                         GridBagConstraints.BOTH);
      // Each change of selection in the rules grid shows the newly selected row's rule in the
      // detail area.
      GeneralGridSelectionManager selection = new GeneralGridSelectionManager(0, 1, 0);
      m_rulesTable.getGrid().setGridSelectionManager(selection);
      selection.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          showRule(((TwoDSelection)e.getNewValue()).getSingleRow());
        }
      });
      new Dm4jSpreadTableExcelAdapter(m_rulesTable);
      // The first load shows all rules, because the check box starts unselected.
      load();
    }

    public String getHelpId()
    {
      return m_node.getNodeType();
    }

    void load()
    {
      try
      {
        // Clears the old rule text and shows loading status before the worker starts; the rows
        // arrive later through the table's rulesLoaded.
        m_ruleDetail.setText(null);
        m_rulesTable.displayLoadingStatus();
        m_rulesTable.load(m_leafRules.isSelected(), false, 0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    void sort()
    {
      try
      {
        SortDialog dialog = new SortDialog(BrowserFrame.getMainFrame(), SortDialog.CLUSTER,
          DM4JResourceUtilities.getUIString("CLUST_CLUSTER_RULES_SORT"),
          m_rulesTable.getSortCriteria(), m_rulesTable.getSortOrder());
        // A cancelled dialog, or rules not yet loaded, leaves the table unchanged; otherwise the
        // model rebuilds its rows in the new order and the table is repainted.
        if (!dialog.isCancelled() && m_rulesTable.getRulesTableModel() != null)
        {
          RuleProperty[] criteria = dialog.getSortCriteria();
          m_rulesTable.getRulesTableModel().sort(criteria, dialog.getSortCriteriaOrder());
          m_rulesTable.repaint();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    /**
     * "IF <conditions> THEN <cluster>" for the rule in the row.
     */
    void showRule(int row)
    {
      // Ignores an empty selection and selections made before the rules have loaded.
      if (row < 0 || m_rulesTable.getRulesTableModel() == null)
        return;
      try
      {
        Rule rule = m_rulesTable.getMiningRule(row);
        // The detail reads the IF text, the antecedent, the THEN text and the consequent, one per
        // line, with the predicates formatted from indent level 0.
        m_ruleDetail.setText(DM4JResourceUtilities.getUIString("COMMON_RULES_IF") + "\n" +
                             BrowserUtils.getPredicateString(rule.getAntecedent(), 0) + "\n" +
                             DM4JResourceUtilities.getUIString("COMMON_RULES_THEN") + "\n" +
                             BrowserUtils.getPredicateString(rule.getConsequent(), 0));
      }
      catch (Exception e)
      {
        // On failure the exception message replaces the rule text.
        m_ruleDetail.setText(e.getMessage());
      }
    }
  }
}
