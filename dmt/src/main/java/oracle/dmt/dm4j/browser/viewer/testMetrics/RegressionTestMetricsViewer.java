package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.datamining.JDMException;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.regression.RegressionTestMetrics;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButtonDataSource;
import oracle.dmt.dm4j.browser.HyperlinkButtonMiningResult;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.viewer.activity.MiningResultViewerFrame;
import oracle.dmt.dm4j.browser.viewer.activity.OutputDataViewerFrame;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

//NOTES
//
//  o  the viewer displays the regression test details and the task
//     details panels.
//
public class RegressionTestMetricsViewer extends JTabbedPane
{

    // the following fields store tests metrics details
    protected RegressionTestMetrics m_testMetrics;

    // the following fields store tabbed pane data handling panels
    protected RegressionTestDetailsPanel m_testPanel = null;
    protected RegressionTestTaskPanel m_taskPanel = null;

    // node data
    protected LeafNodeData m_nd = null;

    // fields for each of the tabbed panes in this tabbed pane
    protected int m_tabIndex[];
    /**
     * These values are tab positions as well as the tab kinds stored in m_tabIndex. Changing
     * either value also changes where loadViewer places the tab.
     */
    static int TEST_TAB = 0;
    static int TASK_TAB = 1;

    // variables for saving data
    protected String m_testMetricsName = null;
    protected String m_taskName = null;
    protected Timestamp m_startingTimestamp;
    protected Timestamp m_completionTimestamp;
    /**
     * The creator info starts as an empty string, while the other saved values start as null.
     */
    protected String m_creatorInfo = "";
    protected String m_inputTableName;
    protected String m_inputSchemaNamea;
    protected String m_testOutputResultName;
 
    // SQL string used to retrieve values from views
    private static final String SQL_MINING_TEST =
        "SELECT * FROM  DM4J$RESULTS_STATE_V WHERE TYPE='TEST' AND UPPER(NAME) = ?";
    private static final String CREATION_DATE = "CREATION_DATE";
    private static final String TASK = "TASK_NAME";

    // getter and setters
    public RegressionTestMetrics getRegressionTestMetrics() { return m_testMetrics; }
    public String getTaskName() { return m_taskName; }
    protected void setCreatorInfo(String creatorInfo) throws JDMException { m_creatorInfo = creatorInfo; }
    public String getCreatorInfo() { return m_creatorInfo; }
    /**
     * The creation date is stored in m_startingTimestamp. getCreationDate reads back from that
     * field and returns a new Date built from its milliseconds.
     */
    protected void setCreationDate(Date date) throws JDMException { m_startingTimestamp = new Timestamp (date.getTime()); }
    public Date getCreationDate() { return m_startingTimestamp == null ? null : new Date(m_startingTimestamp.getTime()); }
    protected void setCompletionTimestamp(Date date) { m_completionTimestamp = new Timestamp (date.getTime()); }
    public Timestamp getCompletionTimestamp() { return m_completionTimestamp; }
    protected void setInputTableName(String inputTableName) { m_inputTableName = inputTableName; }
    public String getInputTableName() { return m_inputTableName; }
    protected void setInputSchemaName(String inputSchemaName) { m_inputSchemaNamea = inputSchemaName; }
    public String getSchemaName() { return m_inputSchemaNamea; }
    protected void setTestOutputResultName(String testOutputResultName) { m_testOutputResultName = testOutputResultName; }
    public String getTestOutputResultName() { return m_testOutputResultName; }

  // constructor
  public RegressionTestMetricsViewer(LeafNodeData nd)
  {
    // Failures in loadViewer are only printed, so the viewer can come up with fewer tabs than
    // expected.
    try
    {
      // save node data
      m_nd = nd;

      // load the viewer, starting with the test tab
      loadViewer(nd, TEST_TAB);

      // minimum size
      setMinimumSize(BrowserFrame.m_prefRightPaneSize);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //NOTES
  //  o  loads the input component
  protected void loadViewer(LeafNodeData nd, int tab)
    throws Exception
  {
    // loop index
    int i = 0;

    // allocate the tab index array
    m_tabIndex = new int[2];

    // add empty tabs to make sure they appear in the expected order
    addTab(DM4JResourceUtilities.getUIString("RESULT_TEST_METRICS_TAB"),
           null,
           new LoadingStatusPanel(),
           DM4JResourceUtilities.getUIString("RESULT_TEST_METRICS_TAB"));
    // m_tabIndex maps a pane position to a tab kind, and LoadTab dispatches on it. This entry must
    // be written in the same order as the addTab calls.
    m_tabIndex[i++] = TEST_TAB;

    // Each tab starts with a LoadingStatusPanel that LoadTab later swaps out through
    // setComponentAt.
    addTab(DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"),
           null,
           new LoadingStatusPanel(),
           DM4JResourceUtilities.getUIString("RESULT_TASK_TAB"));
    m_tabIndex[i++] = TASK_TAB;

    // show the tab associated with the top level pane
    showTab(tab);
    // The change listener is added only after this selection, so the initial tab is loaded once,
    // by the showTab call above, and not again by a change event.
    setSelectedIndex(tab);

    // add change listener to track the selected tab so we can load the right panel
    addChangeListener(new tabChangeListener());
  }

  // shows the tab
  protected void showTab(int tab)
  {
    // Every tab selection starts a new loader thread. Panels are cached in m_testPanel and
    // m_taskPanel, so selecting a tab again reuses the existing panel instead of rebuilding it.
    Thread thread = new Thread(new LoadTab(m_nd, tab));
    thread.setPriority(Thread.NORM_PRIORITY);
    thread.start();
  }

  // gets the help id of this viewer
  public String getHelpId()
  {
    return "REGRESS_TESTMETRICS";
  }

  //NOTES
  //  o  change listener that displays the proper tabbed pane when the
  //     user selects a new tab
  //
  class tabChangeListener implements ChangeListener
  {
    // constructor
    public tabChangeListener()
    {
      super();
    }

    // state changed
    public void stateChanged(ChangeEvent e)
    {
      // retrieve the tabbed pane
      JTabbedPane tab = (JTabbedPane)e.getSource();

      // show correct tab
      showTab(tab.getSelectedIndex());
    }
  }

  //NOTES
  //  o  runnable that loads a tab
  //  o  this is done in a thread separate from the rendering thread
  //
  class LoadTab implements Runnable
  {
    // fields
    int tabIndex;
    /**
     * This field is written on the loader thread and read by the runnable queued with invokeLater.
     */
    GriddedPanel panel;
    LeafNodeData nd;
    /**
     * The exception is stored here and shown in the tab.
     */
    Exception exception = null;

    // constructor
    public LoadTab(LeafNodeData nd, int tabIndex)
    {
      this.tabIndex = tabIndex;
      this.nd = nd;
    }

    // run method
    public void run()
    {
      // Any exception from building a panel skips the invokeLater below; the tab then shows the
      // error instead of its LoadingStatusPanel placeholder.
      try
      {
        // initially null
        panel = null;

        // determine if the desired panel exists
        //
        // no panel exists for the selected data
        // selected tab is the top level tab
        synchronized (RegressionTestMetricsViewer.this)
        {
        if (m_tabIndex[tabIndex] == TEST_TAB)
        {
          // if no table data panel exists
          if (m_testPanel == null)
          {
            // create the table data panel
            m_testPanel = new RegressionTestDetailsPanel(RegressionTestMetricsViewer.this, nd);
          }

          // table data panel exists
          // set panel to be displayed
          panel = m_testPanel;
        }
        else if  (m_tabIndex[tabIndex] == TASK_TAB)
        {
          // if no table data panel exists
          if (m_taskPanel == null)
          {
            // the task panel reads values loaded by the test panel
            if (m_testPanel == null)
            {
              m_testPanel = new RegressionTestDetailsPanel(RegressionTestMetricsViewer.this, nd);
            }
            // create the table data panel
            m_taskPanel = new RegressionTestTaskPanel(RegressionTestMetricsViewer.this);
          }

          // table data panel exists
          // set panel to be displayed
          panel = m_taskPanel;
        }
        }

        // replace current panel with generated panel
        //
        // on UI thread
        EventQueue.invokeLater(new Runnable()
        {
          // Swing components are only touched on the event dispatch thread. Panel construction
          // happens on the loader thread, but swapping the panel into the tab happens here.
          public void run()
          {
            // set component at requested index
            RegressionTestMetricsViewer.this.
              setComponentAt(tabIndex, panel);
          }
        });
      }

      catch (final Exception e)
      {
        exception = e;
        e.printStackTrace();
        EventQueue.invokeLater(new Runnable()
        {
          public void run()
          {
            setComponentAt(tabIndex, new JLabel(e.toString()));
          }
        });
      }
    }
  }


  //NOTES
  //  o  regression test metrics details panel
  //
  static class RegressionTestDetailsPanel extends GriddedPanel
  {
    // tree node
    LeafNodeData nd;

    // dialog labels
    protected JLabel m_meanAbsoluteError;
    protected JLabel m_meanActualValue;
    protected JLabel m_meanPredictedValue;
    protected JLabel m_RMSError;
    protected JLabel m_filler;
    /**
     * Because this panel is a static nested class, it reaches the viewer's fields only through
     * this reference.
     */
    private final RegressionTestMetricsViewer viewer;

    // constructor
    public RegressionTestDetailsPanel(
                                   RegressionTestMetricsViewer viewer,
                                   LeafNodeData nd)
    {
      super();
      this.viewer = viewer;

      // labels for contents
      m_meanAbsoluteError = new JLabel();
      m_meanActualValue = new JLabel();
      m_meanPredictedValue = new JLabel();
      m_RMSError = new JLabel();
      // Rows start at 1. Each label goes on dialogRow in column 1 and its value in column 2, and
      // dialogRow++ on the value moves the next pair down one row.
      m_filler = new JLabel();

      // node data
      this.nd = nd;
      
      // dialog row
      int dialogRow = 1;

      // mean absolute error label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("REGRESS_TESTMETRICS_MAE")),
        GriddedPanel.TOPLABELITEMINSETS,
        dialogRow, 
        1);

      // mean absolute error
      this.addComponent(m_meanAbsoluteError, 
                        GriddedPanel.TOPVALUEITEMINSETS,
                        dialogRow++, 2);
        
      // mean actual value label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("REGRESS_TESTMETRICS_MAV")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow, 
        1);

      // mean actual value
      this.addComponent(m_meanActualValue, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);
        
      // mean predicted value label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("REGRESS_TESTMETRICS_MPV")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow, 
        1);

      // mean predicted value
      this.addComponent(m_meanPredictedValue, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);
        
      // RMS error  label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("REGRESS_TESTMETRICS_RMSE")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow, 
        1);

      // RMS error
      this.addComponent(m_RMSError, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);
        
      // filler
      this.addFilledComponent(
        m_filler,
        GriddedPanel.TOPLABELITEMINSETS,
        dialogRow,
        1,
        2,
        2,
        GridBagConstraints.BOTH);

      // runtime panel loading
      this.runTimePanelLoad();
    }

    //NOTES
    //  o  puts the components on the run time panel
    //
    public void runTimePanelLoad()
    {
      // retrieve test metrics
      viewer.m_testMetrics =  (RegressionTestMetrics) nd.getOdmObject();

      // test metrics name
      viewer.m_testMetricsName = nd.getName();

      // mean absolute error
      Double meanAbsoluteError = viewer.m_testMetrics.getMeanAbsoluteError();
      // The m_testMetrics and m_testMetricsName values set just above are what the task panel's
      // loadTaskInfo and model name link read, so this panel has to have loaded before the task
      // panel looks them up.
      m_meanAbsoluteError.setText(DM4JNumericFormat.format(meanAbsoluteError.doubleValue(),
                                                  false,
                                                  10));
      
      // mean actual value
      Double meanActualValue = viewer.m_testMetrics.getMeanActualValue();
      m_meanActualValue.setText(DM4JNumericFormat.format(meanActualValue.doubleValue(),
                                              false,
                                              10));
      
      // mean predicted value
      Double meanPredictedValue = viewer.m_testMetrics.getMeanPredictedValue();
      m_meanPredictedValue.setText(DM4JNumericFormat.format(meanPredictedValue.doubleValue(),
                                                  false,
                                                  10));
      
      // RMS Error
      Double rmsError = viewer.m_testMetrics.getRMSError();
      m_RMSError.setText(DM4JNumericFormat.format(rmsError.doubleValue(),
                                                  false,
                                                  10));
    }
  }

  //NOTES
  //  o  regression test task panel
  //
  static class RegressionTestTaskPanel extends GriddedPanel
  {
    // dialog labels
    protected JLabel m_name;
    protected JLabel m_target;
    protected JLabel m_type;
    protected HyperlinkButtonMiningResult m_modelNameBtn;
    protected JLabel m_inSchema;
    protected HyperlinkButtonDataSource m_inTable;
    protected JLabel m_startDate;
    protected JLabel m_startTime;
    protected JLabel m_endDate;
    protected JLabel m_endTime;
    protected JLabel m_outSchema;
    protected HyperlinkButtonDataSource m_outTable;

    protected JLabel m_filler;
    private final RegressionTestMetricsViewer viewer;

    // constructor
    public RegressionTestTaskPanel(
                                   RegressionTestMetricsViewer viewer)
    {
      super();
      this.viewer = viewer;

      // labels for contents
      m_name = new JLabel();
      m_target = new JLabel();
      m_type = new JLabel();
      m_modelNameBtn = new HyperlinkButtonMiningResult();
      m_inSchema = new JLabel();
      m_inTable = new HyperlinkButtonDataSource();
      m_startDate = new JLabel();
      m_startTime = new JLabel();
      m_endDate = new JLabel();
      m_endTime = new JLabel();
      m_outSchema = new JLabel();
      m_outTable = new HyperlinkButtonDataSource();

      m_filler = new JLabel();

      // dialog row
      int dialogRow = 1;

      // name label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_NAME")),
        GriddedPanel.TOPLABELITEMINSETS,
        dialogRow, 
        1);

      //task name
      this.addComponent(m_name, 
                        GriddedPanel.TOPVALUEITEMINSETS,
                        dialogRow++, 2);
        
      // type label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_TYPE")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow, 
        1);

      //task type
      m_type =  new JLabel(DM4JResourceUtilities.getUIString("TEST_RESULT_REGRESSION_MODEL_TEST"));
      // The task type is fixed text for a regression model test and replaces the JLabel created
      // earlier.
      this.addComponent(m_type, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);
        
      // start date label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_START_DATE")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow,
        1);

      //task start date
      this.addComponent(m_startDate, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // start time label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_START_TIME")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow,
        1);

      //task start time
      this.addComponent(m_startTime, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // end date label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_END_DATE")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow,
        1);

      //task completion date
      this.addComponent(m_endDate, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // end time label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_END_TIME")),
        GriddedPanel.MIDLABELITEMINSETS,
        dialogRow,
        1);

      //task completion time
      this.addComponent(m_endTime, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // model name label
      JLabel modelNameLabel = new JLabel(
        DM4JResourceUtilities.getUIString("TEST_RESULT_MODEL_NAME"));
      // The mnemonic on this label, together with setLabelFor below, moves focus to the model name
      // button.
      modelNameLabel.setDisplayedMnemonic(
        DM4JResourceUtilities.getUIMnemonic("TEST_RESULT_MODEL_NAME"));
      // This label is placed with WEST anchoring and no fill, so it keeps its natural size.
      this.addComponent(modelNameLabel,
                        GriddedPanel.TOPLABELITEMINSETS,
                        dialogRow,
                        1,
                        1,
                        1,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE);

      //task model name
      this.addComponent(m_modelNameBtn,
                        GriddedPanel.TOPVALUEITEMINSETS,
                        dialogRow++,
                        2,
                        1,
                        1,
                        GridBagConstraints.SOUTHWEST,
                        GridBagConstraints.NONE
                        );

      // associate the label's mnemonic with the model name button
      modelNameLabel.setLabelFor(m_modelNameBtn);

      // input data label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA")),
        GriddedPanel.TOPLABELITEMINSETS,
        dialogRow++, 
        1);

      // schema label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")),
        GriddedPanel.MIDINDENTEDLABELITEMINSETS,
        dialogRow, 
        1);

      //input schema
      this.addComponent(m_inSchema, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // table or view label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")),
        GriddedPanel.MIDINDENTEDLABELITEMINSETS,
        dialogRow, 
        1);

      //input table  or view
      this.addComponent(m_inTable, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // output data label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA")),
        GriddedPanel.TOPLABELITEMINSETS,
        dialogRow++, 
        1);

      // schema label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")),
        GriddedPanel.MIDINDENTEDLABELITEMINSETS,
        dialogRow, 
        1);

      //output schema
      this.addComponent(m_outSchema, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // table or view label
      this.addComponent(
        new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")),
        GriddedPanel.MIDINDENTEDLABELITEMINSETS,
        dialogRow, 
        1);

      //output table  or view
      this.addComponent(m_outTable, 
                        GriddedPanel.MIDVALUEITEMINSETS,
                        dialogRow++, 2);

      // filler
      this.addFilledComponent(
        new JLabel(" "),
        GriddedPanel.TOPLABELITEMINSETS,
        dialogRow,
        1,
        4,
        2,
        GridBagConstraints.BOTH);
        
      // runtime panel loading
      this.runTimePanelLoad();
    }

    //NOTES
    //  o  puts the components on the run time panel
    //
    public void runTimePanelLoad()
    {
      // All field loading shares this one try, so an exception leaves every field after the
      // failing step blank.
      try
      {
        // load task name field
        // the task name to lookup the input data table and the result field
        // starting timestamp, the completion timestamp are returned
        this.loadTaskInfo();

        // name
        String taskName = viewer.getTaskName();
        // loadTaskInfo leaves the task name null when the lookup fails, and a null text shows an
        // empty label.
        m_name.setText(taskName);

        // creation date
        Date cd = viewer.getCreationDate();
        Timestamp ct = viewer.getCompletionTimestamp();

        // start date
        DateFormat dateFormat =
          DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        String date = null;
        // The start date and time stay empty when the task reported no start time.
        if (cd != null)
        {
          date = dateFormat.format(cd);
        }
        m_startDate.setText(date);

        // start time
        DateFormat timeFormat =
          DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        String time = null;
        if (cd != null)
        {
          time = timeFormat.format(cd);
        }
        m_startTime.setText(time);

        // end date
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        // ct is set only when loadTaskInfo found both a start time and a duration for the task.
        date = null;
        if (ct != null)
        {
          date = dateFormat.format(ct);
        }
        m_endDate.setText(date);

        // end time
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        time = null;
        if (ct != null)
        {
          time = timeFormat.format(ct);
        }
        m_endTime.setText(time);

        //model name
        String modelmetrName = viewer.m_testMetrics.getModelName();
        m_modelNameBtn.setText(modelmetrName);
        // The model link is given a LeafNodeData with the node type "SVM_REGRESSION_MODEL".
        LeafNodeData nd = new LeafNodeData(modelmetrName, "SVM_REGRESSION_MODEL");
        m_modelNameBtn.setLeafNodeData(nd);
        m_modelNameBtn.addActionListener(new ActionListener()
        {
           public final void actionPerformed(ActionEvent parm1)
           {
             HyperlinkButtonMiningResult component = (HyperlinkButtonMiningResult)parm1.getSource();

             // Clicks on an inactive button are ignored.
             if (!component.isActive())
             {
               return;
             }
             try
             {
               new MiningResultViewerFrame(component);
             }
             catch (Exception e)
             {
               e.printStackTrace();
             }
           } 
        } 
        );
        
        //input schema
        String schemaName = viewer.getSchemaName();
        m_inSchema.setText(schemaName);

        //input table or view
        String inputTableName = viewer.getInputTableName();
        m_inTable.setText(inputTableName);
        // Quotes are trimmed only for the schema and table used in lookups. The displayed text
        // keeps the name exactly as stored.
        m_inTable.setSchemaName(DM4JStringUtils.trimDoubleQuotes(schemaName));
        m_inTable.setTableName(DM4JStringUtils.trimDoubleQuotes(inputTableName));
        m_inTable.setActive(true);
        m_inTable.addActionListener(new ActionListener() 
        {
          public void actionPerformed(ActionEvent e)
          {
            // The input table link uses the same table or view handler as the output table link.
            selectOutputData_actionPerformed(e);
          }
         } );
        
        
        //output schema
        String resultSchemaName = viewer.getSchemaName();
        m_outSchema.setText(resultSchemaName);
         
        // output table or view
        String testResultTableName = viewer.getTestOutputResultName();
        m_outTable.setText(testResultTableName);
        m_outTable.setSchemaName(DM4JStringUtils.trimDoubleQuotes(resultSchemaName));
        m_outTable.setTableName(DM4JStringUtils.trimDoubleQuotes(testResultTableName));
        m_outTable.setActive(true);

        /*
          Create a new OutputDataViewerFrame instance from the component 
          obtained from the event parameter
        */
        m_outTable.addActionListener(new ActionListener() 
        {
          public void actionPerformed(ActionEvent e)
          {
            selectOutputData_actionPerformed(e);
          }
         } );
        
      }

      catch (Exception e)
      {
        // print the stack trace
        e.printStackTrace();
      }
    }
    
    /*
     * load task info
     */
    public void loadTaskInfo() throws Exception
    {
      // Both connections are obtained here and always closed in the finally block, even when the
      // task lookup fails.
      Connection dmeConn = DM4JConnectionManager.getConnection();

      java.sql.Connection dbConn = DM4JConnectionManager.getDbConnection();
      String testMetrName = null;
      try
      {
        // The task is found by the mining object type "TEST" and the test metrics name set by the
        // details panel.
        testMetrName = DMEMetadata.getInstance().getTaskNameForMiningObject(dbConn, "TEST", viewer.m_testMetricsName);
        // check if the task name was returned
        if (testMetrName != null)
        {
          // save task name
          viewer.m_taskName = testMetrName;

          // retrieve the task
          javax.datamining.supervised.TestTask testTask = (javax.datamining.supervised.TestTask)dmeConn.retrieveObject(testMetrName,
                                                                                                                     javax.datamining.NamedObject.task);
          // check if task returned
          if (testTask != null)
          {
            // parse the test data name
            String testData = testTask.getTestDataName();
            // Test data names are split on "." and the tokens are taken in order: with exactly two
            // tokens the first goes to the schema and the second to the table, so "A.B" gives
            // schema A and table B. With one token, or three or more, the whole string is kept as
            // the table name, and an empty string gives an empty table name.
            StringTokenizer st = new StringTokenizer(testData, ".", false);
            String inputSchemaNamea = null;
            String inputTableNamea = null;
            // check if schema name provided
            if (st.countTokens() == 2)
            {
              inputSchemaNamea = st.nextToken();
              inputTableNamea = st.nextToken();
            }
            else
            {
              inputTableNamea = testData;
            }

            // determine if schema name provided
            if (inputSchemaNamea == null)
            {
              // When no second token was found, the schema falls back to the user name of the
              // database connection.
              inputSchemaNamea = dbConn.getMetaData().getUserName();
            }
            // provide the schema and table name to the parent viewer
            viewer.setInputSchemaName(inputSchemaNamea);
            viewer.setInputTableName(inputTableNamea);

            // retrieve the result name
            testData = testTask.getTestMetricsName();

            // provide the result table name to the parent viewer
            viewer.setTestOutputResultName(testData);

            // get the execution handle
            javax.datamining.ExecutionHandle handle = testTask.getExecutionHandle();

            // get the starting time
            Date startTime = handle.getStartTime();

            // check if starting time returned
            if (startTime != null)
            {
              // set creation time
              viewer.setCreationDate(startTime);

              // retrieve the completion timestamp
              // get the duration
              Integer completionTime = handle.getDurationInSeconds();
              // The completion time is derived as start plus the duration in milliseconds, so a
              // start time plus 90 seconds becomes 90,000 ms later. It is set only when both the
              // start time and the duration were returned.
              if (completionTime != null)
              {
                // get completion timestamp
                Date completionTimestamp = new Date(startTime.getTime() + (completionTime.intValue() * 1000));

                // set completion timestamp
                viewer.setCompletionTimestamp(completionTimestamp);
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        // the assumption here is the task could not be located in the repositories
        // therefore, the subsequent steps will have to be skipped but not abort the operation
      }
      finally
      {
        // The database connection is closed before the DME connection.
        if(dbConn != null) {
          dbConn.close();
        }   
        if(dmeConn != null) {
          dmeConn.close();
        }
      }   
    }   
    
    // select output data
    final void  selectOutputData_actionPerformed(java.awt.event.ActionEvent e)
    {
      try
      {       
        // The handler is only attached to HyperlinkButtonDataSource buttons, so this cast matches
        // every caller shown here.
        final HyperlinkButtonDataSource button = (HyperlinkButtonDataSource)e.getSource();
        Runnable runnable = new Runnable()
          {
            public void run()
            {
              java.sql.Connection con = null;
              try
              {
                con = DM4JConnectionManager.getDbConnection();
                // Table or view is decided against the database on every click. Anything isTable
                // does not report as a table is treated as a view.
                if (DatabaseMetadata.isTable(con, button.getSchemaName(), button.getTableName()))
                {
                  button.setIsView(false);
                }
                else
                {
                  button.setIsView(true);
                }
              
                // The OutputDataViewerFrame is built on this background thread.
                new OutputDataViewerFrame(button);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
              finally 
              {
                try {
                  // Closing gets its own try so a failure while closing is printed without
                  // replacing the earlier outcome.
                  con.close();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          };
        // The database query runs on a separate thread so the click does not block the event
        // dispatch thread.
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }  
}
