/*
 * Runs a residual-plot wizard for a regression model inside an activity and records the result on
 * this step. launchWizard takes the model name and input data descriptor from a test activity, or
 * from the activity's model step output plus a text-test, split or transform step. It then ensures
 * an output data descriptor exists, runs SQL built from the input descriptor, checks that the
 * model exists and runs the wizard for SVM regression activities. When the wizard finishes, the
 * output name, type, input descriptor, optional cost matrix and validations are saved and the
 * activity is stored. Whenever the step ends up incomplete, the finally block drops the output
 * descriptor, and it always closes the statement and connection. reset removes a stored residual
 * plot result before delegating to the superclass.
 */
package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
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
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.minings.RegressionModelResidualPlotWizard;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelResidualPlotState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.resource.OraConnection;

public class ResidualPlotStep extends AbstractMiningStep
{
    public ResidualPlotStep()
    {
        super();
        // The title comes from the activity resource bundle, and the options object installed here
        // is what launchWizard later hands to the BrowserContext.
        _title = BrowserUtils.getActivityBundleInstance().getString("RESIDUAL_PLOT_STEP_TITLE");
        setStepOptions(new ResidualPlotStepOptions());
    }

    /**
     * This step has no options dialog, so a warning box with ACTIVITY_NO_OPTION_AVAILABLE is shown
     * instead.
     */
    public void launchOptionsDialog(AbstractActivity activity) {
        /* Step options not available */
        String message = BrowserUtils.getActivityBundleInstance().
           getString("ACTIVITY_NO_OPTION_AVAILABLE");
        JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), message,
                             DM4JVersion.getFullBrowserName(),
                             JOptionPane.DEFAULT_OPTION,
                             JOptionPane.WARNING_MESSAGE, null, null, null);
    }

    /**
    * Launches the residual plot wizard for the given activity.
    */
    public boolean launchWizard(AbstractActivity activity, boolean reviewOnly) {
        // Returns true only when the wizard finishes without an exception; every early exit and
        // every failure returns false.
        BrowserFrame mainFrame = BrowserFrame.getMainFrame();
        ResourceBundle bundle = BrowserUtils.getActivityBundleInstance();

        String miningName = null;
        boolean success = false;
        ComplexDataStructure dataDesc = null;

        // A test activity carries its model name directly and takes its input from the output of
        // the transform step before this one.
        if (activity instanceof AbstractTestActivity) {
            AbstractTestActivity testActivity =
               (AbstractTestActivity) activity;
            miningName = testActivity.getModelName();
            dataDesc = activity.findPreviousTransformStepOutput(this);
            dataDesc.getCaseSchema();
            dataDesc.getCaseTable();
        } else {
            // Otherwise the model name is read from the model step output under the key "MODEL"; a
            // null table means the model step has not run, so the user is told and no wizard
            // opens.
            Hashtable appliedTables = activity.findModelStepOutput();
            if (null == appliedTables) {
                /* Activity model step has not been completed */
                JOptionPane.showMessageDialog(mainFrame,
                              bundle.getString("NOT_BUILT"),
                              DM4JVersion.getFullBrowserName(),
                              JOptionPane.ERROR_MESSAGE);
                return false;
            }

            miningName = (String) appliedTables.get("MODEL");


            AbstractStep prevTransformStep = activity.findPreviousTransformStep(this);
            // A preceding TextTestStep supplies its own output as input; otherwise the split
            // step's test output is used.
            if (prevTransformStep instanceof TextTestStep) {
                dataDesc = prevTransformStep.getOutputDataDescriptor();
            } else {
                dataDesc = activity.findSplitTestOutput(this);
            }
            // With no test data the user is asked whether to go on; only NO_OPTION returns false,
            // so closing the dialog (CLOSED_OPTION, -1) also falls through to the previous
            // transform step's output.
            if (null == dataDesc) {
                /* Look for a transform step */
                int result = JOptionPane.showConfirmDialog(mainFrame,
                           bundle.getString("NO_SPLIT_PROCEED"),
                           DM4JVersion.getFullBrowserName(),
                           JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.NO_OPTION) {
                    return false;
                }
                dataDesc = activity.findPreviousTransformStepOutput(this);
                dataDesc.getCaseSchema();
                dataDesc.getCaseTable();
            } else {
                dataDesc.getCaseSchema();
                dataDesc.getCaseTable();
            }

        }
        OraConnection oraConnection = null;
        WizardState state = null;
        Connection conn = null;
        Statement stmt = null;
        try {
            /* Create browser context and set related attributes */
            BrowserContext browserContext =
                  new BrowserContext(LaunchPoint.ACTIVITY_GUIDE,
                                     activity, dataDesc, miningName);
            browserContext.setStepOptions(getStepOptions());
            // Outside review mode the step's validations are reset and then passed in; in review
            // mode the wizard gets an empty vector and the step's stored validations stay as they
            // were.
            if (! reviewOnly)
            {
                resetValidations();
                browserContext.setValidations(getValidations());
            }
            else
            {
                Vector validations = new Vector();
                browserContext.setValidations(validations);
            }

            /* Get an OraConnection for the logic layer code to use */
            oraConnection = (OraConnection)
                     DM4JConnectionManager.getConnection();
            conn = oraConnection.getDatabaseConnection();

            /* Create output table names */
            if(this.getOutputDataDescriptor() == null) {
                String tmpTable =
                    ValidationUtil.createUniqueTableName("DM4J$T", conn, "");
                this.setOutputDataDescriptor(
                     new ComplexDataStructure(tmpTable, tmpTable,
                                      DM4JConnectionManager.getUser(), null));
            }

            // The SQL is built from the input descriptor for the current user and the output
            // descriptor's name, and it runs before the model check. If that check fails, the
            // finally block drops the output descriptor unless the step is already complete.
            String queryString =
                           dataDesc.getSQLComplexQueryViewDefinition(
                                    DM4JConnectionManager.getUser(),
                                    this.getOutputDataDescriptor().getName());

            stmt = conn.createStatement();
            stmt.executeQuery(queryString);

            // Returning here still runs the finally block, which closes the statement and the
            // connection.
            if (! BrowserUtils.modelExists(oraConnection.getDatabaseConnection(),
                                           miningName))
            {
                JOptionPane.showMessageDialog(mainFrame,
                              bundle.getString("CANNOT_PROCEED_NOMODEL"),
                              DM4JVersion.getFullBrowserName(),
                              JOptionPane.ERROR_MESSAGE);
                return false;
            }

            // Only SVM regression build and test activities get a wizard; its outcome is read back
            // from the state on the following line.
            if (activity instanceof SVMRegressionActivity ||
                activity instanceof SVMRegressionTestActivity)
            {
                state = new RegressionModelResidualPlotState(browserContext, oraConnection, false);
                new RegressionModelResidualPlotWizard((RegressionModelResidualPlotState) state, false, reviewOnly);
            }
            success = state.isWizardFinished();

            /* If the user cancels the wizard, then "success" will be false */
            if (success) {
                setIsComplete(true);

                /* Set the outputMiningName */
                AppliedOutputTableState appliedOutputTableState =
                 (AppliedOutputTableState) state.getStep(StepType.OUTPUT_DATA_STEP);
                // The selected output table name is passed through trimDoubleQuotes and then
                // wrapped in double quotes, so the stored name carries exactly the quotes added
                // here.
                String modelName = DM4JStringUtils.trimDoubleQuotes(appliedOutputTableState.getSelectedTableName());
                setOutputMiningName("\"" + modelName + "\"");

                /* Set the outputMiningType - RESIDUAL_PLOT_RESULT */
                setOutputMiningType(getLeafNodeModelType(activity));

                /* Set the input data descriptor */
                setInputDataDescriptor(dataDesc);

                /* Get the name of the cost matrix */
                FinishState finishState = (FinishState)
                   state.getStep(StepType.FINISH_STEP);
                String costMatrixName =
                   DM4JStringUtils.trimDoubleQuotes(finishState.getCostMatrixName());
                // A cost matrix is recorded only when the finish step names one; it is stored as a
                // quoted table owned by the current user.
                if (costMatrixName != null) {
                    setOutputCostMatrix(new Table(DM4JConnectionManager.getUser(),
                                                  "\"" + costMatrixName + "\""));
                }

                /* Get the validations */
                if (! reviewOnly) {
                    Vector vect = state.getValidations();
                    setValidations(vect);
                } else {
                    resetValidations();
                }

                /* Store the activity */
                activity.store();
            } else { /* Wizard was cancelled */
                // On cancel outside review mode, the wizard's validations are still saved and the
                // activity is stored; in review mode nothing is stored.
                if (!reviewOnly) {
                    Vector vect = state.getValidations();
                    setValidations(vect);
                    activity.store();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (success) setIsComplete(false);
            success = false;
            JOptionPane.showMessageDialog(mainFrame,
                          (e.getMessage() != null) ? e.getMessage() : e.toString(),
                          DM4JVersion.getFullBrowserName(),
                          JOptionPane.ERROR_MESSAGE);
        } finally {
            // Each cleanup runs in its own try, so a failed drop still lets the statement and
            // connection close. Because the flag is checked after any revert in the catch block,
            // an exception after setIsComplete(true) also removes the output descriptor.
            try {
                if (! getIsComplete()) {
                    /* Remove output data table and view */
                    if(getOutputDataDescriptor() != null) {
                        // The drop goes through DM4JConnectionManager.getDbConnection rather than
                        // the local conn; clearing the descriptor afterwards makes the next launch
                        // create a fresh name.
                        getOutputDataDescriptor().
                            drop(DM4JConnectionManager.getDbConnection());
                        setOutputDataDescriptor(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (oraConnection != null) {
                    oraConnection.close();
                }
            } catch (Exception innere) {
                innere.printStackTrace();
            }
        }
        return success;
    }


    /**
     * Returns the fixed type "RESIDUAL_PLOT_RESULT" regardless of the activity passed in.
     */
    private String getLeafNodeModelType(AbstractActivity activity)
    {
        return "RESIDUAL_PLOT_RESULT";
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().
                            getString(
                            "RESIDUAL_PLOT_STEP_INSTRUCTIONS");
    }

    /**
     * When an output mining name is set, the stored result is removed through a new data mining
     * connection and the name is cleared. The inner finally closes that connection, and the outer
     * catch swallows every exception so that super.reset() always runs.
     */
    public void reset() {
        javax.datamining.resource.Connection dmConn = null;
        try {
            try {
                if (this.getOutputMiningName() != null) {
                    dmConn = DM4JConnectionManager.getConnection();
                    LeafNodeData.removeResidualPlotResult(dmConn,
                                                  getOutputMiningName(),
                                                  true, true);
                    setOutputMiningName(null);
                }
            } finally {
                try {
                    if (dmConn != null) {
                        dmConn.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.reset();
    }
}
