package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.datamining.ExecutionState;
import javax.datamining.ExecutionStatus;
import javax.datamining.NamedObject;
import javax.datamining.base.Task;
import javax.datamining.resource.Connection;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.activity.steps.AbstractMiningStep;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Error dialog panel for Activity steps.
 *
 * Shows either the error message recorded for the step in the UI, or the task state
 * and task execution status obtained from the server. If the step has warnings,
 * a button opens the warning panel.
 *
 */
public class ActivityStepErrorPanel extends GriddedPanel {

    AbstractStep            m_step;
    boolean                 m_failedInUI;

    private Task            m_task;
    private Task            m_taskObject = null;
    private ExecutionStatus m_taskStatus;
    private ExecutionState  m_taskState;

    JLabel                  lblStep = new JLabel();
    JLabel                  lblStepName = new JLabel();
    JLabel                  lblErrorTableHeader = new JLabel();
    JScrollPane             scrollPane = new JScrollPane();
    JTextArea               textArea = new JTextArea();
    JButton                 butWarnings = new JButton();
    
    JFrame                  m_frame;


    // Constructor.
    public ActivityStepErrorPanel(AbstractStep step) throws Exception {
        super();

        // Cache incoming args.
        m_step = step;
        
        // Get the frame for adding this dialog content to.
        m_frame = (JFrame) this.getParent();

        // Get the step's state and intialize UI accordingly.
        setState();

        // Initialize the panel and related.
        jbInit();

        // Initialize the run time display.
        runTimePanelLoad();
    }

    // Query the step for its state.
    private void setState() {
        
        // A step with recorded DataMiner errors counts as failed in the UI. Its stored message is
        // then shown, and the server is never queried.
        if (m_step.hasDataMinerErrors())
            m_failedInUI = true;
        else 
            m_failedInUI = false;        
    }

    // For the specified step, return its corresponding task string, or null if there is none.
    private String mapStepToTaskType(AbstractStep step) {
        
        // Step types other than these five map to null.
        String tasktype = null;
        
        if      (step instanceof BuildStep)
            tasktype = "BUILD";
        
        else if (step instanceof ApplyStep)
            tasktype = "APPLY";
        
        else if (step instanceof TestMetricStep)
            tasktype = "TEST";
        
        else if (step instanceof ResidualPlotStep)
            tasktype = "PLOT";
        
        else if (step instanceof TextStep)
            tasktype = "XTEXT";
        
        return tasktype;
    }

    // Query the server for task status.
    private boolean getServerError() throws Exception {
        
        boolean taskLoaded = false;

        Connection conn = null;
        try {

            conn = DM4JConnectionManager.getConnection();

            java.sql.Connection sqlconn = ((OraConnection) conn).getDatabaseConnection();            
            DMEMetadata dmemeta = DMEMetadata.getInstance();

            String tasktype = this.mapStepToTaskType(m_step);

            // Use the type of step to identify which mining object name type to use.
            String taskname = null;
            // Only mining steps and text steps look up a task name. For any other step, taskname
            // stays null and the method returns false without retrieving anything.
            if      (m_step instanceof AbstractMiningStep)
                taskname = dmemeta.getTaskNameForMiningObject(sqlconn, tasktype, ((AbstractMiningStep) m_step).getOutputMiningName());
            else if (m_step instanceof TextStep)
                taskname = dmemeta.getTaskNameForMiningObject(sqlconn, tasktype, ((TextStep) m_step).getOutputMiningName());

            // A null name leaves taskLoaded false, and m_task, m_taskStatus and m_taskState keep
            // whatever values they had before.
            if (null != taskname) { 
                taskLoaded = true;
                // If retrieval or the status lookup throws, the exception leaves this method and
                // the caller reports the load failure.
                m_task = (Task) conn.retrieveObject(taskname, NamedObject.task);
                m_taskStatus = m_task.getExecutionHandle().getLatestStatus();
                m_taskState = m_taskStatus.getState();
            }
        }
        finally {
            // The connection is closed on every path, including failures. A failure while closing
            // is swallowed so it cannot replace the method's result or its original exception.
            if (conn != null) try { conn.close(); } catch (Exception ignore) {}
        }
        
        return taskLoaded;
    }

    // Initialize the runtime panel.
    private void runTimePanelLoad() throws Exception {

        // This step failed in the UI and this is reflected in the error message/stack trace.
        if (m_failedInUI) {
            textArea.setText(m_step.getDataMinerErrorMessage() );            
            
            // Reset the scroll position to the top.
            EventQueue.invokeLater( new Runnable() {
                public void run() {
                    scrollPane.getViewport().setViewPosition(new Point(0,0));
                }} );
        }
        
        // This step did not fail in the UI. 
        // Get some error/execution state from the server, then display the error.
        else {

            // This placeholder stays until the background query replaces it with a result or a
            // load error.
            textArea.setText(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_LOADING"));
            
            // The server lookup runs on its own thread so that connecting and retrieving the task
            // do not hold up building the dialog.
            Runnable r = new Runnable()
            {
                public void run()
                {
                    try {                         

                        boolean taskLoaded = getServerError();

                        if (taskLoaded) {
                            // The result reads as "<state label>  <STATE>", a blank line, "<detail
                            // label>  ", a blank line, then the description indented by four
                            // spaces.
                            textArea.setText(new StringBuffer()
                                .append(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_TASK_STATE") )
                                .append("  ")
                                .append( m_taskState.name()).append("\n\n")
                                .append(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_TASK_DETAIL") )
                                .append("  ")
                                .append("\n\n")
                                .append("    ")
                                .append( m_taskStatus.getDescription() ).toString()
                                );
                        }
                        else {
                            // This step's task could not be loaded. Report this.
                            textArea.setText(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_TASK_LOAD_ERROR"));
                        }

                        // Reset the scroll position to the top.
                        EventQueue.invokeLater( new Runnable() {
                            public void run() {
                                scrollPane.getViewport().setViewPosition(new Point(0,0));
                            }} );

                    } catch (Exception e) {
                        // Failures are printed and the load error replaces the loading message.
                        e.printStackTrace();
                        textArea.setText(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_TASK_LOAD_ERROR"));
                    }
                }
            };

            Thread t = new Thread(r);
            t.setPriority(Thread.NORM_PRIORITY);
            t.start();

        }        
    }

    // Initialize the main panel.
    private void jbInit() throws Exception {
        
        // Current grid row.
        int row = 0;

        // Step in error: label
        lblStep.setText(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_STEP_LABEL")) ;
        lblStep.setLabelFor(lblStepName);
        addAnchoredComponent(lblStep, TOPLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NORTHWEST) ;

        // Step in error: value
        lblStepName.setText(m_step.getTitle());
        addAnchoredComponent(lblStepName, TOPVALUEITEMINSETS, row, 1, 1, 1, GridBagConstraints.NORTHWEST) ;        

        // Error text: label       
        ++row; 
        lblErrorTableHeader.setText(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_ERROR_LABEL")) ;
        lblErrorTableHeader.setLabelFor(textArea);
        addAnchoredComponent(lblErrorTableHeader, TOPLABELITEMINSETS, row, 0, 2, 1, GridBagConstraints.SOUTHWEST) ;

        // Error text: text area itself        
        ++row;
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // The text area becomes the viewport's view, so long messages scroll inside the fixed-size
        // dialog.
        scrollPane.getViewport().add(textArea, null);
        addComponent(scrollPane, MIDLABELITEMINSETS, row, 0, 3, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);

        // If this step is reporting any warnings, allow the user to navigate to the warning panel.
        if (m_step.hasDataMinerWarnings()) {

            // Two increments put the warnings button two rows below the text area's starting row.
            ++row;
            
            ++row;
            butWarnings.setText(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_WARNING_BUTTON_LABEL")) ;
            addAnchoredComponent(butWarnings, TOPLABELITEMINSETS, row, 0, 2, 1, GridBagConstraints.NORTHWEST) ;
            
            butWarnings.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent e)
                        {    try {

                                BrowserUtils.getBundleInstance();

                                ActivityStepWarningPanel apanel = new ActivityStepWarningPanel(m_step);

                                m_frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, ActivityStepErrorPanel.this);

                                DM4JSimpleDialog dialog = new DM4JSimpleDialog( m_frame,
                                                                                apanel,
                                                                                DM4JResourceUtilities.getActivityUIString("WARNING_DIALOG_TITLE"),
                                                                                null );

                                dialog.setCloseDialog(); 
                                dialog.setNoHelp();
                                // The warning dialog always opens at 550 by 400.
                                dialog.setSize(new Dimension(550, 400));
                                dialog.setVisible(true);

                                if (dialog.isOk()) {
                                }
                            } 

                            catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
        }
    }
}
