/*
 * Shows one classification test-metrics object as tabs. The constructor reads the metrics table
 * into m_metrics and the recorded test task's details into fields. It then adds only the tabs the
 * data supports: lift and ROC appear only when the metrics name their tables. Each tab starts as a
 * loading placeholder; showTab builds its panel once on a background thread and swaps it in on the
 * event thread. The panels read this viewer's getters, and the Test Metrics panel reads m_metrics
 * and the confusion matrix of the node's object.
 */
package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import javax.datamining.ExecutionHandle;
import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.TestTask;
import javax.datamining.supervised.classification.ClassificationTestMetrics;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.supervised.OraTestTask;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestMetrics;

/**
 * Viewer of classification test metrics: accuracy and confusion matrix, lift and ROC (when the
 * test computed them), the test settings and the test task. The metrics table (METRIC_NAME,
 * METRIC_VARCHAR_VALUE, METRIC_NUM_VALUE) names the lift and ROC tables and the positive target
 * value; the repository gives the task.
 */
public class ClassificationTestMetricsViewer extends JTabbedPane
{
  /**
   * Tab kinds; they index tabNames and m_panels, not tab positions.
   */
  static final int METRICS_TAB  = 0;
  static final int LIFT_TAB     = 1;
  static final int ROC_TAB      = 2;
  static final int SETTINGS_TAB = 3;
  static final int TASK_TAB     = 4;

  protected LeafNodeData m_nd;
  /**
   * Maps a visible tab position to its kind constant.
   */
  protected int[]        m_tabIndex;
  /**
   * Built panels by kind; a non-null entry stops showTab from building that kind again.
   */
  GriddedPanel[]         m_panels = new GriddedPanel[5];
  /**
   * Metric name to its text or number.
   */
  HashMap                m_metrics = new HashMap();

  protected String    m_taskName;
  protected Timestamp m_startingTimestamp;
  protected Timestamp m_completionTimestamp;
  protected String    m_inputTableName;
  protected String    m_inputSchemaName;
  protected String    m_testOutputResultName;

  /**
   * Throws when the metrics table cannot be read; a failure while reading the task is only logged.
   */
  public ClassificationTestMetricsViewer(LeafNodeData nd) throws Exception
  {
    m_nd = nd;
    // Must run before the tab count, which depends on the LIFT_TABLE and ROC_TABLE metrics.
    loadMetrics();
    loadTaskInfo();
    // Example: with a ROC table but no lift table, tabs is 4 and m_tabIndex becomes {0, 2, 3, 4},
    // so position 1 shows "ROC".
    int tabs = 3 + (getLiftName() != null ? 1 : 0) + (getROCName() != null ? 1 : 0);
    m_tabIndex = new int[tabs];
    int i = 0;
    m_tabIndex[i++] = METRICS_TAB;
    if (getLiftName() != null)
      m_tabIndex[i++] = LIFT_TAB;
    if (getROCName() != null)
      m_tabIndex[i++] = ROC_TAB;
    m_tabIndex[i++] = SETTINGS_TAB;
    m_tabIndex[i++] = TASK_TAB;
    String[] tabNames = {
      DM4JResourceUtilities.getUIString("RESULT_TEST_METRICS_TAB"),
      DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_LIFT_TAB"), "ROC",
      DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_SETTINGS_TAB"),
      DM4JResourceUtilities.getUIString("RESULT_TASK_TAB") };
    // Every tab starts with a LoadingStatusPanel that showTab replaces.
    for (i = 0; i < m_tabIndex.length; i++)
      addTab(tabNames[m_tabIndex[i]], null, new LoadingStatusPanel(), tabNames[m_tabIndex[i]]);
    showTab(0);
    addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        // The index is -1 when no tab is selected.
        if (getSelectedIndex() >= 0)
          showTab(getSelectedIndex());
      }
    });
    setMinimumSize(BrowserFrame.m_prefRightPaneSize);
  }

  public String getHelpId()
  {
    // The settings tab shares the confusion matrix help id with the metrics tab.
    int kind = m_tabIndex[getSelectedIndex()];
    return (kind == LIFT_TAB) ? "CLASS_TESTMETRICS_LIFT" : (kind == ROC_TAB) ? "CLASS_TESTMETRICS_ROC"
      : (kind == TASK_TAB) ? "CLASS_TESTMETRICS_TASK" : "CLASS_TESTMETRICS_CM";
  }

  public ClassificationTestMetrics getClassificationTestMetrics()
  {
    return (ClassificationTestMetrics)m_nd.getOdmObject();
  }

  /**
   * The name of the test metrics.
   */
  public String getName()
  {
    return m_nd.getName();
  }

  public String getLiftName()
  {
    return (String)m_metrics.get("LIFT_TABLE");
  }

  public String getROCName()
  {
    return (String)m_metrics.get("ROC_TABLE");
  }

  public String getTargetValue()
  {
    return (String)m_metrics.get("POSITIVE_TARGET_VALUE");
  }

  public String getTaskName()
  {
    return m_taskName;
  }

  public Date getCreationDate()
  {
    return m_startingTimestamp;
  }

  public Timestamp getCompletionTimestamp()
  {
    return m_completionTimestamp;
  }

  public String getInputTableName()
  {
    return m_inputTableName;
  }

  public String getSchemaName()
  {
    return m_inputSchemaName;
  }

  public String getTestOutputResultName()
  {
    return m_testOutputResultName;
  }

  /**
   * Reads the rows of the metrics table.
   */
  void loadMetrics() throws Exception
  {
    java.sql.Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      Statement st = conn.createStatement();
      ResultSet rs = st.executeQuery("SELECT METRIC_NAME, METRIC_VARCHAR_VALUE, METRIC_NUM_VALUE FROM " +
                                     DM4JStringUtils.addDoubleQuotes(getName()));
      while (rs.next())
      {
        String text = rs.getString(2);
        // A text value wins; otherwise the numeric value is stored as a BigDecimal, or null when
        // both are null. Names read as String (LIFT_TABLE, ROC_TABLE, POSITIVE_TARGET_VALUE) must
        // therefore come from the text column.
        m_metrics.put(rs.getString(1), (text != null) ? (Object)text : rs.getBigDecimal(3));
      }
      rs.close();
      st.close();
    }
    finally
    {
      conn.close();
    }
  }

  /**
   * The test task recorded for the metrics: its name, input data, times and output. A task that
   * is gone leaves them empty.
   */
  void loadTaskInfo() throws Exception
  {
    // A JDBC connection serves the repository lookup and a mining connection retrieves the task;
    // the finally block closes both on every path.
    java.sql.Connection dbConn = DM4JConnectionManager.getDbConnection();
    Connection dmeConn = DM4JConnectionManager.getConnection();
    try
    {
      m_taskName = DMEMetadata.getInstance().getTaskNameForMiningObject(dbConn, DMEMetadata.TEST_TYPE, getName());
      // With no recorded task, every task field stays null and the finally block still closes both
      // connections.
      if (m_taskName == null)
        return;
      TestTask task = (TestTask)dmeConn.retrieveObject(m_taskName, NamedObject.task);
      // the table of the test data set, in the user's schema unless it names one
      OraPhysicalDataSet data = ((OraTestTask)task).getTestData();
      m_inputTableName = data.getTableName();
      m_inputSchemaName = (data.getSchemaName() != null) ? data.getSchemaName() : dbConn.getMetaData().getUserName();
      m_testOutputResultName = task.getTestMetricsName();
      ExecutionHandle handle = task.getExecutionHandle();
      // Without a start time neither timestamp is set; without a duration only the start is set.
      if (handle.getStartTime() != null)
      {
        m_startingTimestamp = new Timestamp(handle.getStartTime().getTime());
        // Completion is start plus duration in milliseconds: a start of t ms with a duration of 90
        // s gives t + 90000 ms.
        if (handle.getDurationInSeconds() != null)
          m_completionTimestamp = new Timestamp(handle.getStartTime().getTime() +
                                                handle.getDurationInSeconds().intValue() * 1000L);
      }
    }
    catch (Exception e)
    {
      // The task may have been deleted: its fields stay empty.
      e.printStackTrace();
    }
    finally
    {
      dbConn.close();
      dmeConn.close();
    }
  }

  /**
   * Builds the panel of the tab once, on a thread of its own, and swaps it in on the event thread.
   */
  protected void showTab(final int tabIndex)
  {
    // tabIndex is a tab position; kind picks the panel class and the m_panels slot.
    final int kind = m_tabIndex[tabIndex];
    if (m_panels[kind] != null)
      return;
    // Each first visit to a tab gets its own thread, so the panel constructors do not run on the
    // event thread.
    Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          final GriddedPanel panel;
          if (kind == METRICS_TAB)
            panel = new MetricsPanel();
          else if (kind == LIFT_TAB)
            panel = new LiftPanel(ClassificationTestMetricsViewer.this);
          else if (kind == ROC_TAB)
            panel = new ROCPanel(ClassificationTestMetricsViewer.this);
          else if (kind == SETTINGS_TAB)
            panel = new SettingsPanel(ClassificationTestMetricsViewer.this);
          else
            panel = new TaskPanel(ClassificationTestMetricsViewer.this);
          // Recorded only after the constructor returns, so a failed build leaves the slot null
          // and selecting the tab again retries.
          m_panels[kind] = panel;
          // setComponentAt changes Swing components, so it runs on the event thread.
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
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
              // The tab then shows the exception text in place of its panel.
              setComponentAt(tabIndex, new JLabel(e.toString()));
            }
          });
        }
      }
    });
    thread.start();
  }

  /**
   * The Test Metrics tab: the accuracy and the confusion matrix (rows actual, columns predicted).
   */
  class MetricsPanel extends GriddedPanel
  {
    ConfusionMatrixTable m_table;

    MetricsPanel() throws Exception
    {
      super();
      // Accuracy is a fraction multiplied by 100 before formatting, so 0.8734 gives 87.34 followed
      // by %. When the metric is missing, the not-available text is shown instead.
      Number accuracy = (Number)m_metrics.get("ACCURACY");
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("TEST_RESULT_ACCURACY")),
                   TOPLABELITEMINSETS, 0, 0);
      addComponent(new JLabel((accuracy == null) ? DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE")
                              : DM4JNumericFormat.format(accuracy.doubleValue() * 100, false, 2) + "%"),
                   TOPVALUEITEMINSETS, 0, 1);
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_CONFUSION_MATRIX")),
                   TOPLABELITEMINSETS, 1, 0);
      addComponent(new JLabel(DM4JResourceUtilities.getUIString("TEST_RESULT_CONFUSION_MATRIX_NOTE")),
                   TOPVALUEITEMINSETS, 1, 1);
      // The confusion matrix comes from the node's mining object, not from the metrics table.
      m_table = new ConfusionMatrixTable(
        ((OraClassificationTestMetrics)getClassificationTestMetrics()).getConfusionMatrix());
      // In its scroll pane before load, which sizes the columns to the viewport.
      addFilledComponent(new JScrollPane(m_table), MIDLABELITEMINSETS, 2, 0, 2, 2,
                         GridBagConstraints.BOTH);
      m_table.load();
    }

    public String getHelpId()
    {
      return "CLASS_TESTMETRICS_CM";
    }
  }
}
