package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.transforms.TextState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.transforms.TextWizard;

/**
 * Activity workflow node representing Text tranformation of the test data.
 * This node creates a table which contains the text transformed data. This
 * table is the output data description of this node. 
 *
 */
public class TextTestStep extends TextStep {
    /**
     * Creates a text transformation step.
     */
    public TextTestStep() {
        // Set the step title
        _title = BrowserUtils.getActivityBundleInstance().
            getString("TEXT_TEST_STEP_TITLE");
	// Same options type as TextStep, so the shared wizard and reset() logic apply unchanged.
	setStepOptions(new TextStepOptions());
    }

    /**
     * Implementation of the abstract method. Launches the 
     * text wizard. 
     *
     * @param activity handle to the containing activity
     * @return true for finish, false for cancel
     */
    public boolean launchWizard(AbstractActivity activity, 
                                boolean discardValidations) {
        java.sql.Connection jdbc_conn = null;
        boolean wizard_finished = false;
        TextState wizard_state = null;
        // Unlike TextStep, the input is the split's test output and not the previous transform
        // step's output. TestMetricStep then reads this step's output as its input.
        ComplexDataStructure input_data_descriptor =
            activity.findSplitTestOutput(this);

        // Invoke the wizard
        try {
            // Create the browser context which will be used to provide information
            // to the input data source and output data source specification wizard
            // steps
            BrowserContext context = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE,
                                                        activity,
                                                        input_data_descriptor,
                                                        null);
            context.setStepOptions(this.getStepOptions());

            // Set the validations; an empty vector is used when the
            // validations are discarded
            if (!discardValidations) {
                resetValidations();
                context.setValidations(this.getValidations());
            } else {
                context.setValidations(new Vector());
            }

            // This method owns the connection and closes it in the finally block.
            jdbc_conn = DM4JConnectionManager.getDbConnection();
            wizard_state = new TextState(context, jdbc_conn);
            new TextWizard(wizard_state, discardValidations);

            // Use the view name of the name step as output if there is none yet
            if (this.getOutputDataDescriptor() == null) {
                TableNameState name_step =
                    (TableNameState) (wizard_state).getStep(StepType.NAME_STEP);
                this.setOutputDataDescriptor
                    (new ComplexDataStructure(name_step.getViewName(), 
                                              name_step.getViewName(), DM4JConnectionManager.getUser(), null));
            }

            // Get the wizard finished state and save the step name if the wizard
            // has finished successfully
            wizard_finished = wizard_state.isWizardFinished();
            // Only a finished wizard marks the step complete and records the test input.
            if (wizard_finished) {
                this.setIsComplete(true);
	
                // Set the input data descriptor
                this.setInputDataDescriptor(input_data_descriptor);

                if (!discardValidations) {
                    this.setValidations(wizard_state.getValidations());
                }
                else {
                    this.resetValidations();
                }
	
                // Save the activity
                activity.store();

            }  else {
                // On cancel, validations are stored unless they are discarded.
                if (!discardValidations) {
                    this.setValidations(wizard_state.getValidations());
                    activity.store();
                }
            }
        } catch (Exception e) {
            // Errors are printed and shown to the user, and the wizard is reported as not
            // finished; a step this launch marked complete is marked incomplete again.
            e.printStackTrace();
            if (wizard_finished) this.setIsComplete(false);
            wizard_finished = false;
            JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),
                                          e.toString(),
                                          DM4JVersion.getFullBrowserName(),
                                          JOptionPane.ERROR_MESSAGE);
        }
        finally {
            try {
                if (jdbc_conn != null) {
                    jdbc_conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wizard_finished;
    }
	
    /** 
     * Get a description of the step that will appear in the activity node
     *
     * @return a String description of the step
     */
    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance(). 
            getString("TEXT_TEST_STEP_INSTRUCTIONS");
    }

    /**
     * Drops the persistent name given to the object by this step.
     */
    public void reset() { 
        // Drops the same tables and output as TextStep and clears the same fields.
        super.reset();
    }
}
