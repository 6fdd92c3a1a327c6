package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.state.transforms.TextState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.transforms.TextWizard;

/**
 * Activity workflow node representing Text transformation. 
 * This node creates a table which contains the text
 * transormed data set. This table is the output data description
 * of this node. 
 *
 */
public class TextStep extends AbstractMiningStep  {

    /**
     * reset() drops each non-null table using the table's own schema and name. A field stays set
     * if its drop throws.
     */
    protected Table _createAsTable = null;
    protected Table _caseInputTable = null;
    protected Table _caseOutputTable = null;
    protected Table _featureTable = null;
	
    /**
     * Creates a text transformation step.
     */
    public TextStep() {
        // Set the step title
        _title = BrowserUtils.getActivityBundleInstance().
            getString("TEXT_STEP_TITLE");
        // TextTestStep sets the same options type.
        setStepOptions(new TextStepOptions());
    }

    public void setCreateAsTable(Table createAsTable){
    	_createAsTable = createAsTable;
    }

    public Table getCreateAsTable(){
        return _createAsTable;
    }

    public void setCaseInputTable(Table caseInputTable){
	    _caseInputTable = caseInputTable;
    }

    public Table getCaseInputTable() {
        return _caseInputTable;
    }

    public void setCaseOutputTable(Table caseOutputTable){
	    _caseOutputTable = caseOutputTable;
    }

    public Table getCaseOutputTable() {
        return _caseOutputTable;
    }

    public void setFeatureTable(Table featureTable){
	    _featureTable = featureTable;
    }

    public Table getFeatureTable() {
        return _featureTable;
    }

    /**
     * Implementation of the abstract method. Shows a message that
     * no options are available for this step. 
     *
     * @param activity handle to the containing activity
     */
    public void launchOptionsDialog(AbstractActivity activity) {
        // Create a message dialog and display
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
        BrowserFrame.getMainFrame();
        BrowserUtils.getActivityBundleInstance();

        java.sql.Connection jdbc_conn = null;
        boolean wizard_finished = false;
        TextState wizard_state = null;

        // Get the data description for the output of the previous 
        // Transform step.
        ComplexDataStructure input_data_descriptor =
            activity.findPreviousTransformStepOutput(this);
        input_data_descriptor.getCaseSchema();
        input_data_descriptor.getCaseTable();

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

            // This method owns the connection and closes it in the finally block, whatever the
            // wizard outcome.
            jdbc_conn = DM4JConnectionManager.getDbConnection();
            wizard_state = new TextState(context, jdbc_conn);
            new TextWizard(wizard_state, discardValidations);

            // Use the view name of the name step as output if there is none yet
            if (this.getOutputDataDescriptor() == null) {
                TableNameState name_step =
                    (TableNameState) (wizard_state).getStep(StepType.NAME_STEP);
                this.setOutputDataDescriptor
                    (new ComplexDataStructure(name_step.getViewName(), 
                                              name_step.getViewName(),
                                              DM4JConnectionManager.getUser(), 
                                              null));
            }

            // Get the wizard finished state and save the step name if the wizard
            // has finished successfully
            wizard_finished = wizard_state.isWizardFinished();

            // Only a finished wizard marks the step complete and records its input.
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
                // On cancel, the completion flag is left as it was. Validations are stored unless
                // they are discarded.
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
        } finally {
            // Release the connection
            try {
                if (jdbc_conn != null) {
                    jdbc_conn.close();
                }
            } catch (Exception sex) {
                sex.printStackTrace();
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
            getString("TEXT_STEP_INSTRUCTIONS");
    }

    /**
     * Drops the persistent name given to the object by this step.
     */
    public void reset() { 

        java.sql.Connection jdbc_conn = null;  
        // Each table is dropped in its own try, so one failure does not stop the others. Each
        // field is cleared only when its drop did not throw.
        try {
            // Drop the tables created by this step
            jdbc_conn = DM4JConnectionManager.getDbConnection();
            try {
                if (getCreateAsTable() != null) {
                    DatabaseMetadata.dropTable(jdbc_conn, 
                                               getCreateAsTable().getSchema(),
                                               getCreateAsTable().getName());
                }
                this.setCreateAsTable(null);
	    }
            catch (Exception  ex){ 
                ex.printStackTrace();	
            }		
            try {
                if (getCaseInputTable() != null){
                   DatabaseMetadata.dropTable(jdbc_conn, 
                                              getCaseInputTable().getSchema(), 
                                              getCaseInputTable().getName());
	        }
                this.setCaseInputTable(null);
            }
            catch (Exception  ex) {  
                ex.printStackTrace();	
	    }

            try {
                if (getCaseOutputTable() != null){
                    DatabaseMetadata.dropTable(jdbc_conn, 
                                               getCaseOutputTable().getSchema(),
                                               getCaseOutputTable().getName());
                }
                this.setCaseOutputTable(null);
	    }
            catch (Exception  ex) {  
                ex.printStackTrace();	
	    }

            try {
                if (getFeatureTable() != null) {
                    DatabaseMetadata.dropTable(jdbc_conn, 
                                               getFeatureTable().getSchema(),
                                               getFeatureTable().getName());
                }
                this.setFeatureTable(null);
            }
            catch (Exception  ex){ 	
                ex.printStackTrace();	
            }
            try {
                if (this.getOutputDataDescriptor() != null) {
                    // The output is dropped by its case table name in the current user's schema,
                    // not in the descriptor's own schema.
                    String output_table = this.getOutputDataDescriptor().getCaseTable();		    
                    DatabaseMetadata.dropTable(jdbc_conn, 
                                               DM4JConnectionManager.getUser(),
                                               output_table);
                }
                this.setOutputDataDescriptor(null);
		// The output mining name is cleared together with the descriptor.
		this.setOutputMiningName(null);
            }
            catch (Exception  ex){ 	
                ex.printStackTrace();
            }
        } catch (Exception sex) {
            // Reached only when getting the connection fails. super.reset() still runs afterwards.
            sex.printStackTrace();
        } finally {
            // Release the connection
            try {
                if (jdbc_conn != null) {
                    jdbc_conn.close();
                }
            } catch (Exception sex) {
                // do nothing
            }
        }
        // Base method handles the other cleanup - Parent's
        super.reset();
    }    
}
