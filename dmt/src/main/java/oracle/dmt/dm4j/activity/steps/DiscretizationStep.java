/*
 * Runs the discretization transform as one step of an activity, working on the output of the
 * previous transform step. launchWizard runs the discretize wizard, then records completion, data
 * descriptors and validations and stores the activity. launchOptionsDialog counts the input cases
 * under a progress bar, hands the count to the options dialog, then stores the activity on a
 * background process. reset drops the two discretization tables before the base reset. Each method
 * opens its own database connection and closes it in a finally block.
 */
package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.viewer.activity.DiscretizeDialog;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.state.transforms.DiscretizeState;
import oracle.dmt.dm4j.wizard.transforms.DiscretizeWizard;

/**
 * Discretization step
 */
public class DiscretizationStep extends AbstractTransformationStep {
    /**
     * References to the tables holding categorical and numeric discretization data; null until
     * set, and cleared by reset once dropped.
     */
    protected Table _discretizationCatTable;
    protected Table _discretizationNumTable;


    public DiscretizationStep() {
        _title = BrowserUtils.getActivityBundleInstance()
                             .getString("DISCRETIZATION_STEP_TITLE");
        _discretizationCatTable = null;
        _discretizationNumTable = null;
        // Each step starts with its own options object, which the dialog and wizard read through
        // getStepOptions.
        setStepOptions(new DiscretizationStepOptions());
    }

    public void setDiscretizationNumTable(Table discretizationNumTable) {
        _discretizationNumTable = discretizationNumTable;
    }

    public Table getDiscretizationNumTable() {
        return _discretizationNumTable;
    }

    public void setDiscretizationCatTable(Table discretizationCatTable) {
        _discretizationCatTable = discretizationCatTable;
    }

    public Table getDiscretizationCatTable() {
        return _discretizationCatTable;
    }

    /**
     * Errors from counting, the dialog or storing are shown in an error dialog; errors before the
     * connection is opened are only printed.
     */
    public void launchOptionsDialog(AbstractActivity activity) {
        try {
            // Final copy so the local SaveOptionThread class can store the activity.
            final AbstractActivity storedActivity = activity;
            // discretize dialog
            Connection connection = null;
            String schema = null;
            String tableName = null;
            ComplexDataStructure dataStructure =
                activity.findPreviousTransformStepOutput(this);
            schema = dataStructure.getCaseSchema();
            tableName = dataStructure.getCaseTable();
            try {
                BrowserContext context = null;
                context =
                        new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity,
                                           dataStructure, null);
                context.setStepOptions(this.getStepOptions());
                connection = DM4JConnectionManager.getDbConnection();
                DiscretizeDialog dlg = null;
                DiscretizationStepOptions stepOptions =
                    (DiscretizationStepOptions)getStepOptions();
                
                // In a data-source transaction the count is taken with the context's sequence ID.
                boolean useSequence = context.isDataSourceTransaction();
                String sequence = context.getSequenceID();
                CaseCountDataSource dataSource = null;
                if( useSequence )
                  dataSource =  new CaseCountDataSource( connection, schema, tableName, sequence );
                else
                  dataSource = new CaseCountDataSource( connection, schema, tableName );

                ProgressBar progressBar =
                    new ProgressBar(BrowserFrame.getMainFrame(), "",
                                    dataSource, true, true);
                dataSource.setProgressBar(progressBar);
                progressBar.start("","");
                // Waits for the count, then rethrows any exception the data source captured so the
                // error dialog shows it.
                progressBar.waitUntilDone();
                if (dataSource.getException() != null) {
                    throw dataSource.getException();
                }
                // Set before the dialog is built, since the dialog is given these options.
                stepOptions.setCaseCount(dataSource.getCaseCount());
                stepOptions.setActivityType(activity.getType());
                dlg =
                        new DiscretizeDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                             stepOptions,
                                             this.getIsComplete());
                // Only a confirmed dialog stores the activity; a cancelled one leaves the stored
                // activity as it was.
                if(!dlg.isCancelled() ){
                    class SaveOptionThread extends LongRunningProcess{
                        public void run(){
                            try{
                                storedActivity.store();
                            }catch(Exception e){
                                setException(e);
                            }
                            finally{
                                    // Marks the bar done in finally so the progress bar ends even
                                    // when store throws.
                                    getProgressBar().setDoneStatus();
                            }
                        }
                    };
                    SaveOptionThread saveOptionThread = new SaveOptionThread();
                    ProgressBar bar = new ProgressBar(BrowserFrame.getMainFrame(),DM4JResourceUtilities.getActivityUIString("ACTIVITY_OPTION_TITLE"), saveOptionThread,true);
                    saveOptionThread.setProgressBar(bar);
                    bar.start(DM4JResourceUtilities.getActivityUIString("ACTIVITY_SAVING"),"");
                    // Any failure captured by the save process is read once bar.start returns and
                    // shown as an error dialog.
                    if(saveOptionThread.getException() !=null){
                        String errorMsg = saveOptionThread.getException().getLocalizedMessage();   
                        JOptionPane.showOptionDialog( BrowserFrame.getMainFrame(), errorMsg,
                                                      DM4JVersion.getFullBrowserName(),
                                                      JOptionPane.DEFAULT_OPTION,
                                                      JOptionPane.ERROR_MESSAGE, null,
                                                      null,
                                                      null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showOptionDialog( BrowserFrame.getMainFrame(), e.getLocalizedMessage(),
                                              DM4JVersion.getFullBrowserName(),
                                              JOptionPane.DEFAULT_OPTION,
                                              JOptionPane.ERROR_MESSAGE, null,
                                              null,
                                              null);
            } finally {
                try {
                    // Closes the connection after success or failure; a close error is only
                    // printed.
                    if (connection != null) {
                        connection.close();
                        connection = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return;	
    }
        
    /**
     * newStep false means editing an existing step: its validations are reset and passed in, while
     * a new step gets an empty vector. Returns whether the wizard finished, and false after any
     * exception.
     */
    public boolean launchWizard(AbstractActivity activity, boolean newStep) {
        BrowserFrame.getMainFrame();
        BrowserUtils.getActivityBundleInstance();
        boolean wizardFinished = false;
        Connection connection = null;
        ComplexDataStructure dataStructure =
            activity.findPreviousTransformStepOutput(this);
        // discretize wizard
        try {
            
            BrowserContext context = null;
           
            context =
                    new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity,
                                       dataStructure, null);
            context.setStepOptions(this.getStepOptions());
                
            if (newStep == false) {
                resetValidations();
                context.setValidations(getValidations());
            }else{
                context.setValidations(new Vector());
            }
            
            connection = DM4JConnectionManager.getDbConnection();
            DiscretizeState discretizeState =
                new DiscretizeState(context, connection);
            // isWizardFinished is read right after DiscretizeWizard is constructed, so the wizard
            // is expected to have run by the time the constructor returns.
            new DiscretizeWizard(discretizeState, newStep);
            wizardFinished = discretizeState.isWizardFinished();
            // On finish the step is marked complete and gets the wizard's output descriptor and
            // the previous step's output as input; an edited step keeps the wizard's validations,
            // a new one clears them.
            if (wizardFinished) {
                this.setIsComplete(true);
                this.setOutputDataDescriptor(discretizeState.getOutputDataDescriptor());
                this.setInputDataDescriptor(dataStructure);
                if (newStep == false) {
                    this.setValidations(discretizeState.getValidations());
                       
                }else{
                    resetValidations();
                }
                
                activity.store();
            } else {
                // When the wizard is not finished, only an existing step saves its validations; a
                // new step stores nothing.
                if( newStep == false ) {
                    this.setValidations(discretizeState.getValidations());
                    activity.store();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return wizardFinished;
    }


    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance()
                           .getString("DISCRETIZATION_STEP_INSTRUCTIONS");
    }

    /**
     * Each table is dropped in its own try, so a failure on one does not stop the other. A
     * reference is cleared only when its drop succeeds. The base reset runs even if the connection
     * cannot be opened.
     */
    public void reset() {
        Connection connection = null;
        try {
            connection = DM4JConnectionManager.getDbConnection();
            try {
                if (getDiscretizationCatTable() != null) {
                    DatabaseMetadata.dropTable(connection,
                                               getDiscretizationCatTable().getSchema(),
                                               getDiscretizationCatTable().getName());
                }
                setDiscretizationCatTable(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (getDiscretizationNumTable() != null) {
                    DatabaseMetadata.dropTable(connection,
                                               getDiscretizationNumTable().getSchema(),
                                               getDiscretizationNumTable().getName());
                }
                setDiscretizationNumTable(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
            } catch (Exception ignore) {
            }
        }
        super.reset();
    }
}
