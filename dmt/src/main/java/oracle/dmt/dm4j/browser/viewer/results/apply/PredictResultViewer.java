/*
 * Shows a predict result in two tabs. The output tab reads the output table's column names first.
 * With none it shows a message; otherwise it builds a table, a fetch-size field and a Refresh
 * button, and loads the first MAXNUMROW rows through a worker. Refresh reloads through the same
 * load method with the typed size. The task tab lays out the task's name, times, target, and input
 * and output tables from the result object.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.worker.LoadPredictOutputWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.jdm.jdmresult.OraMiningPredictResult;

/**
 * Viewer of a predict result: the first rows of the predict output table (Predict Output tab)
 * and the task that made it (Task tab).
 */
public class PredictResultViewer extends GriddedPanel
{
  /**
   * Rows loaded when the panel opens, and the fetch-size field's starting value.
   */
  static final int MAXNUMROW = 100;

  OraMiningPredictResult m_predict;
  /**
   * Stays null, like m_table, when the output table has no columns; load is then never called.
   */
  String[]               m_columns;
  DefaultDm4jSpreadTable m_table;
  /**
   * Starts at MAXNUMROW and is read only when Refresh is pressed.
   */
  NumberTextField        m_fetchSize = new NumberTextField(new Integer(MAXNUMROW), 5);

  public PredictResultViewer(LeafNodeData dataNode) throws Exception
  {
    super();
    m_predict = (OraMiningPredictResult)dataNode.getOdmObject();
    JTabbedPane tabs = new JTabbedPane();
    String outputTab = DM4JResourceUtilities.getUIString("RESULT_PREDICT_OUTPUT_TAB");
    String taskTab = DM4JResourceUtilities.getUIString("RESULT_TASK_TAB");
    // The output tab is built first, and building it already runs the first load, so a load
    // failure throws out of this constructor.
    tabs.addTab(outputTab, null, createOutputPanel(), outputTab);
    tabs.addTab(taskTab, null, createTaskPanel(), taskTab);
    addFilledComponent(tabs, TOPLABELITEMINSETS, 0, 0, 2, 2, GridBagConstraints.BOTH);
    setMinimumSize(BrowserFrame.m_prefRightPaneSize);
  }

  public String getHelpId()
  {
    return "PREDICT_RESULT";
  }

  GriddedPanel createOutputPanel() throws Exception
  {
    GriddedPanel panel = new GriddedPanel();
    panel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("PREDICT_RESULT_SCORE_OUTPUT_TABLE")),
                       TOPLABELITEMINSETS, 0, 0);
    // The JDBC connection serves only the column lookup and is closed before any rows load.
    java.sql.Connection conn = DM4JConnectionManager.getDbConnection();
    Vector columns;
    try
    {
      columns = DatabaseMetadata.getColumnNames(conn, m_predict.getSchemaName(),
                                                m_predict.getPredictOutputTableName());
    }
    finally
    {
      conn.close();
    }
    // No column names came back: only a message and a filler label that takes the spare space are
    // added, and the method returns before m_table exists.
    if (columns.isEmpty())
    {
      panel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("PREDICT_RESULT_NO_OUTPUT_TABLE")),
                         TOPVALUEITEMINSETS, 0, 1);
      panel.addFilledComponent(new JLabel(), TOPLABELITEMINSETS, 1, 0, 2, 2, GridBagConstraints.BOTH);
      return panel;
    }
    m_columns = (String[])columns.toArray(new String[columns.size()]);
    m_table = new DefaultDm4jSpreadTable(m_predict);
    m_table.setColumnNames(m_columns);
    new Dm4jSpreadTableExcelAdapter(m_table);

    JLabel fetchLabel = new JLabel(DM4JResourceUtilities.getUIString("COMMON_FETCH_SIZE"));
    fetchLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_FETCH_SIZE"));
    fetchLabel.setLabelFor(m_fetchSize);
    m_fetchSize.setSigned(false);
    JButton refresh = new JButton(DM4JResourceUtilities.getUIString("APPLY_RESULT_REFRESH"));
    refresh.setMnemonic(DM4JResourceUtilities.getUIMnemonic("APPLY_RESULT_REFRESH"));
    refresh.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          // An empty field gives a null number, mapped here to 0; any load failure is printed and
          // shown in an error dialog rather than escaping the event handler.
          Number rows = m_fetchSize.getNumber();
          load((rows == null) ? 0 : rows.intValue());
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          JOptionPane.showMessageDialog(PredictResultViewer.this, String.valueOf(ex.getLocalizedMessage()),
                                        DM4JResourceUtilities.getUIString("APPLY_RESULT_REFRESH"),
                                        JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    bar.add(fetchLabel);
    bar.add(m_fetchSize);
    bar.add(refresh);
    JPanel grid = new JPanel(new BorderLayout());
    grid.add(bar, BorderLayout.NORTH);
    grid.add(new JScrollPane(m_table), BorderLayout.CENTER);
    panel.addFilledComponent(grid, MIDLABELITEMINSETS, 1, 0, 2, 2, GridBagConstraints.BOTH);
    load(MAXNUMROW);
    return panel;
  }

  /**
   * Shows at most rows rows (all if 0) of the predict output.
   */
  void load(int rows) throws Exception
  {
    // Each call makes a new worker for the given row count and the stored columns; the model it
    // returns replaces the table's model while the column model is kept.
    LoadPredictOutputWorker worker = (LoadPredictOutputWorker)WorkerThreadManager.getInstance()
      .getLoadPredictOutputWorker(m_predict, rows, m_columns, null, true);
    worker.start();
    SortableTwoDModel model = (SortableTwoDModel)worker.get();
    // The exception carries the result's name and is shown by the Refresh listener, or leaves the
    // constructor on the first load.
    if (model == null)
      throw new Exception("Cannot load the predict output of " + m_predict.getName());
    m_table.setModels(model, m_table.getColModel(), null);
    m_table.setVerticalSeparatorsVisible(true);
  }

  GriddedPanel createTaskPanel()
  {
    GriddedPanel panel = new GriddedPanel();
    DateFormat date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
    DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
    Timestamp start = m_predict.getStartingTimestamp();
    Timestamp end = m_predict.getCompletionTimestamp();
    // Each pair is a resource key and its value text; start and end are split into a short date
    // and a short time in the default locale, and a missing timestamp leaves a null label text.
    String[][] rows = {
      { "COMMON_NAME", m_predict.getTaskName() },
      { "COMMON_START_DATE", (start == null) ? null : date.format(start) },
      { "COMMON_START_TIME", (start == null) ? null : time.format(start) },
      { "COMMON_END_DATE", (end == null) ? null : date.format(end) },
      { "COMMON_END_TIME", (end == null) ? null : time.format(end) },
      { "COMMON_TARGET", m_predict.getTargetAttributeName() },
      { "COMMON_INPUT_DATA", null },
      { "COMMON_SCHEMA", m_predict.getSchemaName() },
      { "COMMON_TABLE_OR_VIEW", m_predict.getInputTableName() },
      { "COMMON_OUTPUT_DATA", null },
      { "COMMON_SCHEMA", m_predict.getSchemaName() },
      { "COMMON_TABLE_OR_VIEW", m_predict.getPredictOutputTableName() } };
    int row = 0;
    for (int i = 0; i < rows.length; i++)
    {
      // Keys ending in _DATA are headings with no value cell; schema and table keys are indented
      // beneath them. Example: COMMON_OUTPUT_DATA gets top insets and no value label, and the next
      // two rows are indented.
      boolean heading = rows[i][0].endsWith("_DATA");
      boolean indented = rows[i][0].equals("COMMON_SCHEMA") || rows[i][0].equals("COMMON_TABLE_OR_VIEW");
      panel.addComponent(new JLabel(DM4JResourceUtilities.getUIString(rows[i][0])),
                         heading ? TOPLABELITEMINSETS : indented ? MIDINDENTEDLABELITEMINSETS : MIDLABELITEMINSETS,
                         row, 1);
      if (!heading)
        panel.addComponent(new JLabel(rows[i][1]), MIDVALUEITEMINSETS, row, 2);
      row++;
    }
    // A filler label below the last row absorbs the remaining space so the rows stay at the top.
    panel.addFilledComponent(new JLabel(" "), TOPLABELITEMINSETS, row, 1, 4, 2, GridBagConstraints.BOTH);
    return panel;
  }
}
