/*
 * Shows an SVM regression model in lazily built tabs, one per kind: coefficients, results and
 * build task, with coefficients only when the kernel is linear. loadViewer, called from the
 * ModelViewer constructor, maps shown tab positions to kinds in m_tabIndex and adds placeholders.
 * showTab builds a tab's panel on a new thread, records it in m_panels by kind and swaps it in at
 * its position on the event thread. CoefficientsPanel reads the normalization tables, takes the
 * coefficients from a LoadSVMRegCoefficientWorker and lays out the bias above a sortable table.
 */
package oracle.dmt.dm4j.browser.viewer.regression;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.text.Collator;
import java.util.HashMap;
import java.util.Hashtable;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.regression.RegressionModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JConnectionManager;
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
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;
import oracle.dmt.jdm.algorithm.svm.OraSVMSettings;

/**
 * Viewer for SVM regression models: the coefficients (linear kernel only), the model's results
 * and its build task.
 */
public class RegressionModelViewer extends ModelViewer
{
  /**
   * Tab kinds, used as indexes into m_panels and tabKeys; they are not tab positions when the
   * coefficients tab is left out.
   */
  static final int CONTENT_TAB = 0;
  static final int RESULT_TAB  = 1;
  static final int TASK_TAB    = 2;

  /**
   * Maps each tab position to its kind; for a non-linear kernel this is {RESULT_TAB, TASK_TAB}, so
   * position 0 shows the results.
   */
  int[]          m_tabIndex;
  // Set in loadViewer, which runs in the super constructor, before field initializers would.
  GriddedPanel[] m_panels;

  public RegressionModelViewer(LeafNodeData leafNodeData, Connection conn, int defaultTab)
    throws Exception
  {
    super(leafNodeData, conn, defaultTab);
    setMinimumSize(BrowserFrame.m_prefRightPaneSize);
  }

  protected void loadViewer(LeafNodeData leafNodeData, int defaultTab) throws Exception
  {
    RegressionModel model = (RegressionModel)leafNodeData.getOdmObject();
    boolean linear = KernelFunction.kLinear.equals(
      ((OraSVMSettings)model.getBuildSettings().getAlgorithmSettings()).getKernelFunction());
    // Linear models get three tabs and others two; m_panels stays sized 3 so it can be indexed by
    // kind either way.
    m_tabIndex = linear ? new int[] { CONTENT_TAB, RESULT_TAB, TASK_TAB } : new int[] { RESULT_TAB, TASK_TAB };
    m_panels = new GriddedPanel[3];
    String[] tabKeys = { "COMMON_COEFFICIENTS", "COMMON_RESULTS", "RESULT_TASK_TAB" };
    for (int i = 0; i < m_tabIndex.length; i++)
    {
      String name = DM4JResourceUtilities.getUIString(tabKeys[m_tabIndex[i]]);
      addTab(name, null, new LoadingStatusPanel(), name);
    }
    // defaultTab is a tab position, which showTab turns into a kind through m_tabIndex.
    showTab(defaultTab);
    setSelectedIndex(defaultTab);
  }

  /**
   * Builds the tab's panel once, on a thread of its own, and swaps it in on the event thread.
   */
  protected void showTab(final int tabIndex)
  {
    final int kind = m_tabIndex[tabIndex];
    // Panels are cached by kind: once a panel is recorded, later showTab calls for that tab return
    // here.
    if (m_panels[kind] != null)
      return;
    Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          final GriddedPanel panel;
          if (kind == CONTENT_TAB)
            panel = new CoefficientsPanel((RegressionModel)m_node.getOdmObject());
          else if (kind == RESULT_TAB)
            panel = new BrowseResultsListPanel(m_node);
          else
            panel = new BuildTaskPanel(m_node.getName());
          // Recorded before the swap is queued, so a repeat call returns early even while the swap
          // is pending; a failure below leaves the slot null for a retry.
          m_panels[kind] = panel;
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              // tabIndex, not kind, is the position in the tabbed pane.
              setComponentAt(tabIndex, panel);
            }
          });
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // Prefers the localized message and falls back to toString when there is none.
          final String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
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
   * The Coefficients tab: the bias and the coefficient of each attribute (value).
   */
  static class CoefficientsPanel extends GriddedPanel
  {
    DefaultDm4jSpreadTable m_table;

    /**
     * Loads the coefficients (on the calling thread, a tab loader's).
     */
    CoefficientsPanel(RegressionModel model) throws Exception
    {
      super();
      // Stays empty unless the model's transparency tables include XNORM; in that case
      // SVMRegCoefficientTableModel denormalizes the coefficients with that table.
      HashMap info = new HashMap();
      java.sql.Connection conn = DM4JConnectionManager.getDbConnection();
      try
      {
        Hashtable tables = DMEMetadata.getInstance().getTransparencyTables(conn, null, model.getName());
        if (tables != null && tables.get("XNORM") != null)
          info.put("MENU_DATA_XFORM_NORMALIZE", tables);
      }
      finally
      {
        // Closed even when the metadata lookup throws.
        conn.close();
      }
      LoadSVMRegCoefficientWorker worker = (LoadSVMRegCoefficientWorker)WorkerThreadManager
        .getInstance().getLoadSVMRegCoefficientWorker(model, info);
      worker.start();
      // The result is used right away as the table's model and as the source of the bias.
      SVMRegCoefficientTableModel tableModel = (SVMRegCoefficientTableModel)worker.get();

      m_table = new DefaultDm4jSpreadTable(model);
      m_table.setColumnNames(new String[] {
          DM4JResourceUtilities.getUIString("CLASS_SVM_ATTRIBUTE_NAME"),
          DM4JResourceUtilities.getUIString("CLASS_SVM_ATTRIBUTE_VALUE"),
          DM4JResourceUtilities.getUIString("CLASS_SVM_COEFFICIENT") });
      m_table.setModels(tableModel, m_table.getColModel(), null);
      m_table.setVerticalSeparatorsVisible(true);
      m_table.getColumnHeader().setItemInputHandler(new SortInputHandler(tableModel));
      // Names and values sort by the locale's collator and coefficients numerically; header clicks
      // sort through SortInputHandler.
      tableModel.setColumnComparator(0, new StringComparator(Collator.getInstance()));
      tableModel.setColumnComparator(1, new StringComparator(Collator.getInstance()));
      tableModel.setColumnComparator(2, NumberComparator.getComparator());
      m_table.getGrid().setColumnPainter(2, new DM4JTruncatingNumberFormatPainter(
        DM4JNumericFormat.getInstance(false, 10, 10)));
      new Dm4jSpreadTableExcelAdapter(m_table);

      addComponent(new JLabel(DM4JResourceUtilities.getUIString("REGRE_BIAS")), TOPLABELITEMINSETS, 0, 0);
      // Left blank when no row with AID 1 came back, which leaves getBias() null.
      addComponent(new JLabel(tableModel.getBias() == null ? ""
                              : DM4JNumericFormat.format(tableModel.getBias().doubleValue(), false, 10)),
                   TOPVALUEITEMINSETS, 0, 1);
      // Placed in row 1, spanning both columns of the bias row and filled both ways.
      addFilledComponent(new JScrollPane(m_table), MIDLABELITEMINSETS, 1, 0, 2, 1,
                         GridBagConstraints.BOTH);
    }

    public String getHelpId()
    {
      return "SVM_REGRESSION_MODEL";
    }
  }
}
