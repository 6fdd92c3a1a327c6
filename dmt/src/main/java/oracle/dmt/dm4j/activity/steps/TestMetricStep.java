package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AbstractTestActivity;
import oracle.dmt.dm4j.activity.SVMRegressionActivity;
import oracle.dmt.dm4j.activity.SVMRegressionTestActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.activity.ClassificationTestMetricDialog;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.minings.ClassificationModelLiftWizard;
import oracle.dmt.dm4j.wizard.minings.RegressionModelTestWizard;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelLiftState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelTestState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelLiftNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestNameState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Activity workflow node representing test metric computation
 * and viewer. 
 *
 */
public class TestMetricStep extends AbstractMiningStep  {

    /**
     * Both threshold fields are null when no threshold has been chosen. reset() drops the table
     * named here from the current user's schema and then clears both fields.
     */
    private Double _thresholdValue = null;
    private String _thresholdCostMatrix = null;

    /**
     * Creates a test metric step.
     */
    public TestMetricStep() {
        // Set the step title
        _title = BrowserUtils.getActivityBundleInstance().
            getString("TEST_METRIC_STEP_TITLE");
        _thresholdValue = null;
        _thresholdCostMatrix = null;
    }

    /**
     * Returns the threshold value when choosing a threshold
     * in the lift wizard.
     *
     * @return the threshold value when choosing a threshold.
     */
    public Double getThresholdValue() {
        return _thresholdValue;
    }

    /**
     * Set the threshold value when choosing a threshold
     * in the lift wizard.
     *
     * @param val the threshold value
     */
    public void setThresholdValue(Double val) {
        _thresholdValue = val;
    }

    /**
     * Set the threshold cost function when choosing a threshold
     * in the lift wizard.
     *
     * @param t the name of the table
     */
    public void setThresholdCostMatrix(String t) {
        // reset() drops the table with this name from the current user's schema, so only name a
        // table this step may delete.
        _thresholdCostMatrix = t;
    }

    /**
     * Returns the threshold cost function when choosing a threshold
     * in the lift wizard.
     *
     * @return the name of the table holding the cost function.
     */
    public String getThresholdCostMatrix() {
        return _thresholdCostMatrix;
    }        

    /**
     * Implementation of the abstract method. Launches a 
     * ClassificationTestMetricDialog. 
     *
     * @param activity handle to the containing activity
     */
    public void launchOptionsDialog(AbstractActivity activity) {
        // Failures from building the dialog and failures from the save thread both end up here, so
        // at most one error dialog is shown.
        Exception thread_exception = null;
        try {
            ClassificationTestMetricDialog dialog = null;
            // Regression activities have no test metric options. Only a warning is shown, and
            // nothing is stored.
            if ((activity instanceof SVMRegressionActivity) ||
                (activity instanceof SVMRegressionTestActivity)) {
                String message = BrowserUtils.getActivityBundleInstance(). 
                    getString("ACTIVITY_NO_OPTION_AVAILABLE");
                JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(),
                                         message,
                                         DM4JVersion.getFullBrowserName(),
                                         JOptionPane.DEFAULT_OPTION,
                                         JOptionPane.WARNING_MESSAGE,
                                         null,
                                         null,
                                         null);
            } else {
                // For non-regression activities the step options must be
                // ClassificationTestMetricStepOptions. A failed cast is caught below and shown as
                // an error dialog.
                dialog = new ClassificationTestMetricDialog
                    (new DM4JDialog(BrowserFrame.getMainFrame()),
                     (ClassificationTestMetricStepOptions) (getStepOptions()), 
                     getIsComplete());
                // The activity is stored only when the dialog was not cancelled.
                if (!dialog.isCancelled()) {
                    // This local class captures the parameter activity, so activity must stay
                    // effectively final in this method.
                    class SaveOptionThread extends LongRunningProcess {
                        public void run() {
                            try {
                                activity.store();
                            } catch (Exception th) {
                                // A store() failure is kept on the thread and read back after the
                                // progress bar starts. The finally block marks the bar done on
                                // both success and failure.
                                this.setException(th);
                            } finally {
                                getProgressBar().setDoneStatus();
                            }
                        }
                    };
                    SaveOptionThread thread =
                        new SaveOptionThread();

                    // Launch progress bar
                    ProgressBar progress_bar =
                        new ProgressBar(BrowserFrame.getMainFrame(),
                                        DM4JResourceUtilities.
                                            getActivityUIString("ACTIVITY_OPTION_TITLE"),
                                        thread, true);
                    // Set the progress bar before start(), because run() calls getProgressBar() in
                    // its finally block.
                    thread.setProgressBar(progress_bar);
                    progress_bar.start(DM4JResourceUtilities.
                               getActivityUIString("ACTIVITY_SAVING"), "");

                    // A failure raised by store() is reported through the same error dialog as the
                    // failures caught below.
                    if (thread.getException() != null) {
                        thread_exception = thread.getException(); 
                    }
                    
                }
            }
            
        } catch (Exception e) {
            thread_exception = e;
        }
        
        // Display an error message if something occurred
        if (thread_exception != null) {
            String exception_str = thread_exception.getLocalizedMessage();
            JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(),
                                         exception_str,
                                         DM4JVersion.getFullBrowserName(),
                                         JOptionPane.DEFAULT_OPTION,
                                         JOptionPane.ERROR_MESSAGE,
                                         null,
                                         null,
                                         null);
        }
    }

    /**
     * Implementation of the abstract method. Launches the 
     * test wizard. 
     *
     * @param activity handle to the containing activity
     * @return true for finish, false for cancel
     */
    public boolean launchWizard(AbstractActivity activity, 
                                boolean discardValidations) {
        WizardState wizard_state;
        BrowserFrame browser_frame = BrowserFrame.getMainFrame();
        ResourceBundle ui_bundle = 
            BrowserUtils.getActivityBundleInstance();

        OraConnection conn = null;
        java.sql.Statement stmt = null;
        java.sql.Connection jdbc_conn = null;
        boolean wizard_finished = false;

        String model_name = null;
        ComplexDataStructure input_data_descriptor;

        // If we are an abstract test activity, get back "activity" output model, case table, 
        // and "activity" output transform
        if (activity instanceof AbstractTestActivity) {
            // Test activities take the model name from the activity and always read the previous
            // transform step's output. The built-model and split checks below are skipped.
            model_name = ((AbstractTestActivity) activity).getModelName();
            input_data_descriptor = activity.findPreviousTransformStepOutput(this);
            input_data_descriptor.getCaseSchema();
            input_data_descriptor.getCaseTable();
        } else {

            // Verify if an associated model exists
            Hashtable mining_results = 
                activity.findModelStepOutput();
            // Without a built model there is nothing to test, so the wizard is not launched.
            if(null == mining_results) {
                JOptionPane.showMessageDialog(browser_frame,
                                              ui_bundle.getString("NOT_BUILT"),
                                              DM4JVersion.getFullBrowserName(),
                                              JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // The model step output keeps the model name under the key "MODEL".
            model_name = (String) mining_results.get("MODEL");

            // Get the data description for the output of the transform step
            AbstractStep step = activity.findPreviousTransformStep(this);
            // When text is transformed on the test data, that step's output replaces the split's
            // test output as input.
            if(step instanceof TextTestStep) {
                input_data_descriptor = step.getOutputDataDescriptor();
            }
            else {
                input_data_descriptor = activity.findSplitTestOutput(this);
            }

            if (null == input_data_descriptor) {
                // Proceed with warning
                int option =
                    JOptionPane.showConfirmDialog(browser_frame,
                                                  ui_bundle.getString("NO_SPLIT_PROCEED"),
                                                  DM4JVersion.getFullBrowserName(),
                                                  JOptionPane.YES_NO_OPTION);
                // Only NO cancels. YES, and closing the dialog (CLOSED_OPTION), both go on with
                // the previous transform step's output.
                if (option == javax.swing.JOptionPane.NO_OPTION) {
                    return false;
                }  
                else {
                    input_data_descriptor = activity.findPreviousTransformStepOutput(this);
                    input_data_descriptor.getCaseSchema();
                    input_data_descriptor.getCaseTable();
                }
            }
            else {
                input_data_descriptor.getCaseSchema();
                input_data_descriptor.getCaseTable();
            }
        }

        // Any exception in this block goes to the catch below, which drops the output view and
        // shows an error message. If store() throws after the wizard finished, the step is marked
        // incomplete and this method returns false.
        try {
            // Create the browser context which will be used to provide information
            // to the input data source and output data source specification wizard
            // steps
            BrowserContext context = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE,
                                                        activity,
                                                        input_data_descriptor,
                                                        model_name);
            // The wizard reads and edits this step's options through the context.
            context.setStepOptions(this.getStepOptions());

            // Set the validations; an empty vector is used when the
            // validations are discarded
            if (!discardValidations) {
                // With validations kept, the step's list is reset before it is handed to the
                // wizard. After the wizard, it is replaced by the wizard's list.
                resetValidations();
                context.setValidations(this.getValidations());
            } else {
                context.setValidations(new Vector());
            }

            // Create a unique name for the output view if there is none yet
            conn = (OraConnection) DM4JConnectionManager.getConnection();
            jdbc_conn = conn.getDatabaseConnection();
            // The view name is made once and reused on later launches. It is unique against this
            // connection and starts with "DM4J$T". The same name fills both name arguments.
            if (this.getOutputDataDescriptor() == null) {
                String temp_view_name = 
                    ValidationUtil.createUniqueTableName("DM4J$T", jdbc_conn, "");
                this.setOutputDataDescriptor(new ComplexDataStructure(temp_view_name, 
                                                                      temp_view_name,
                                                                      DM4JConnectionManager.getUser(), 
                                                                      null));
            }
            // Create the output view using the output data descriptor name
            String sqlQuery = input_data_descriptor.getSQLComplexQueryViewDefinition(DM4JConnectionManager.getUser(), 
                                                                                     this.getOutputDataDescriptor().getName());

            // The view is defined from the input descriptor, under the output descriptor's name,
            // in the current user's schema. The statement is closed in the finally block.
            stmt = jdbc_conn.createStatement();
            stmt.executeQuery(sqlQuery);

            // Check if the selected model exists if it does not exist
            // then exit from the wizard
            if (!BrowserUtils.modelExists(conn.getDatabaseConnection(),
                                          model_name)) {
                // Returning here still runs the finally block. The view created above and the
                // output descriptor are kept for a later launch.
                String exception_str =
                    ui_bundle.getString("CANNOT_PROCEED_NOMODEL");
                JOptionPane.showMessageDialog(browser_frame,
                                              exception_str,
                                              DM4JVersion.getFullBrowserName(),
                                              JOptionPane.ERROR_MESSAGE);
                return false;
            }

            // Launch the lift wizard for classification, the test wizard for regression
            if (!(activity instanceof SVMRegressionActivity) &&
                !(activity instanceof SVMRegressionTestActivity)) {
                // The wizard state is read right after the wizard is constructed. The constructor
                // must therefore return only once the user has finished or cancelled.
                wizard_state = new ClassificationModelLiftState(context,
                                                                conn, 
                                                                false);
                new ClassificationModelLiftWizard((ClassificationModelLiftState) (wizard_state),
                                                  false, discardValidations);
            } else {
                wizard_state = new RegressionModelTestState(context,
                                                            conn, 
                                                            false);
                new RegressionModelTestWizard((RegressionModelTestState) (wizard_state),
                                              false, discardValidations);
            }

            // Get the wizard finished state and save the step name if the wizard
            // has finished successfully
            wizard_finished = wizard_state.isWizardFinished();
            if (wizard_finished) {
                this.setIsComplete(true);
                String test_metric_name = null; 
                if (!(activity instanceof SVMRegressionActivity) &&
                    !(activity instanceof SVMRegressionTestActivity)) {
                    // The name step type must match the wizard: ModelLiftNameState for the lift
                    // wizard, ModelTestNameState for the regression test wizard.
                    ModelLiftNameState name_state =
                        (ModelLiftNameState) (wizard_state.
                                              getStep(StepType.NAME_STEP));
                    test_metric_name = name_state.getTestMetricName();
                } else {
                    ModelTestNameState name_state =
                        (ModelTestNameState) (wizard_state.
                                              getStep(StepType.NAME_STEP));
                    test_metric_name = name_state.getModelTestName();
                }
                // Quotes are trimmed and one pair is added back, so the output mining name is
                // always stored wrapped in double quotes. For example, MY_TEST is stored as
                // "MY_TEST".
                String str = DM4JStringUtils.trimDoubleQuotes(test_metric_name);

                // Set the output transform name
                this.setOutputMiningName('"' + str + '"');

                // Set the output leaf node type 
                this.setOutputMiningType(this.getLeafNodeModelType(activity));
    
                // Set the input data descriptor
                this.setInputDataDescriptor(input_data_descriptor);

                // Retrieve the output data usage view and set it
                FinishState finishState = (FinishState) (wizard_state.getStep(StepType.FINISH_STEP));
                // The data usage view is stored without quotes and the cost matrix with quotes.
                // Each is skipped when its name is null.
                str = finishState.getDataUsageViewName();
                str = DM4JStringUtils.trimDoubleQuotes(str);
                if (str != null) {
                    this.setOutputDataUsageView(new Table(DM4JConnectionManager.getUser(),str));
                }

                // Retrieve the cost matrix table and set outut cost matrix. 
                str = finishState.getCostMatrixName();
                str = DM4JStringUtils.trimDoubleQuotes(str);
                if (str != null) {
                    this.setOutputCostMatrix(new Table(DM4JConnectionManager.getUser(),'"' + str + '"'));
                }
    
                // With validations discarded, the step's list is reset rather than taken from the
                // wizard.
                if (!discardValidations) {
                    this.setValidations(wizard_state.getValidations());
                }
                else {
                    this.resetValidations();
                }

                // Save the activity
                activity.store();    	
            }  else {
                // On cancel, the completion flag is left as it was. Validations are still saved,
                // and the activity stored, unless they are discarded.
                if (!discardValidations) {
                    this.setValidations(wizard_state.getValidations());
                    activity.store();
                }
            }
        } catch (Exception ex) {
            // Dropping the view and clearing the descriptor makes the next launch create a new
            // unique name. If the failure came before the connection was obtained, jdbc_conn is
            // null here. Drop errors are ignored so the finally block still runs.
            try {
                // Drop the output view in case an exception occurred at some point
                // in the wizard
                ComplexDataStructure data_def = this.getOutputDataDescriptor();
                if (data_def != null) {
                    data_def.drop(jdbc_conn);
                    this.setOutputDataDescriptor(null);
                }
            } catch (Exception dex) {
                // Ignore this exception and keep on going
            }
            if (wizard_finished) {
                this.setIsComplete(false);
                wizard_finished = false;
            }
            JOptionPane.showOptionDialog(browser_frame,
                                         ex.getLocalizedMessage(),
                                         DM4JVersion.getFullBrowserName(),
                                         JOptionPane.DEFAULT_OPTION,
                                         JOptionPane.ERROR_MESSAGE,
                                         null,
                                         null,
                                         null);
        } finally {
            // Release the connection and the statement
            try {
                // The statement is closed before the connection it came from.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception sex) {
                // do nothing
            }

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception sex) {
                // do nothing
            }

        }
        return wizard_finished;
    }

    /**
     * Returns the type of the leaf node created. A test activity 
     * always creates a leaf node of type "TEST_METRIC_RESULT".
     *
     * @param activity the activity which contains this step
     *
     * @return id of leaf node
     */
    private String getLeafNodeModelType(AbstractActivity activity) {
        // Every activity gets the same leaf node type from this step.
        return "TEST_METRIC_RESULT";
    }
	
    /** 
     * Get a description of the step that will appear in the activity node
     *
     * @return a String description of the step
     */
    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance(). 
            getString("TEST_METRIC_STEP_INSTRUCTIONS");
    }

    /**
     * Drops the persistent name given to the object by this step.
     */
    public void reset() {

        // Delete the threshold cost matrix if this exists. 
        OraConnection conn = null;
        try {
            // If no connection is obtained, conn stays null. Each cleanup below then fails inside
            // its own try, and super.reset() still runs.
            conn = (OraConnection) DM4JConnectionManager.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        } 

        try {
            // Both threshold fields are cleared only after the drop succeeds. A failed drop keeps
            // the name, so a later reset can try again.
            if (getThresholdCostMatrix() != null) {
                DatabaseMetadata.dropTable(conn.getDatabaseConnection(), DM4JConnectionManager.getUser(), getThresholdCostMatrix());
                this.setThresholdValue(null);
                this.setThresholdCostMatrix(null);
            }
        }
        catch (Exception e) {
                e.printStackTrace();
        }

        try {
            // The stored name is the quoted one set in launchWizard. It is cleared only when
            // removal succeeds.
            if(this.getOutputMiningName() != null) {
                LeafNodeData.removeTestResult(conn, this.getOutputMiningName(), true, false);
                this.setOutputMiningName(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release the connection
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Base method handles the other cleanup
        super.reset();
    }
}
