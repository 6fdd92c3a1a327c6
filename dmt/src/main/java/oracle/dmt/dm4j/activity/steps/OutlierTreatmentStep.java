/*
 * Drives the outlier treatment step of an activity. launchOptionsDialog counts the cases in the
 * input table, shows the outlier options dialog and saves the activity behind a progress bar.
 * launchWizard runs the outlier wizard over the prior transform step's output and records its
 * output, validations and completion on the step. The save task reports back through two static
 * fields, which launchOptionsDialog sets before the task starts and reads after it ends. Each
 * method opens its own database connection and closes it in a finally block.
 */
package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.viewer.activity.OutlierDialog;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.state.transforms.OutlierDiscretizeState;
import oracle.dmt.dm4j.wizard.transforms.OutlierWizard;

/**
 * OutlierTreatmentStep is the transformation step that talks to the GUI components on the one side and
 * to the layers underneath it on the other, to perform the work of the outlier treatment.
 */
public class OutlierTreatmentStep extends AbstractTransformationStep
{

    // Error and progress dialog shared with the activity store task.
    static Exception s_exception;
    /**
     * Both this field and s_exception are static and shared by every instance. The anonymous store
     * task calls setDoneStatus on this bar, so the field must be assigned before that task runs.
     */
    static ProgressBar s_progressDlg;
    public OutlierTreatmentStep ()
    {

        _title = BrowserUtils.getActivityBundleInstance().getString("OUTLIER_STEP_TITLE");

        // This instance is cast back to OutlierTreatmentStepOptions in init and in
        // launchOptionsDialog.
        setStepOptions(new OutlierTreatmentStepOptions());
    }

    /**
     * Sets the options' defaults for the activity's type.
     */
    public void init(AbstractActivity activity) {    	
    	((OutlierTreatmentStepOptions)getStepOptions()).init(
            activity.getType());
    }
    
    /**
     * Counts the cases in the input table, shows the outlier dialog with that count, and stores
     * the activity if the user accepts. Inner failures are printed and shown. Anything reaching the
     * outer catch is printed, and the connection is closed in all cases.
     */
    public void launchOptionsDialog(AbstractActivity activity) {
        // The outer catch only prints. It covers anything thrown before the inner try, such as an
        // exception while reading the prior step's output.
        try {
        
        final AbstractActivity factivity = activity;
        // Built up front but run only after the user accepts. A store failure goes into
        // s_exception instead of propagating, and the bar is marked done in finally so the wait
        // below ends.
        Runnable activityStoreTask = new Runnable() {
            public void run()
            {
                try
                {
                    factivity.store();
                }
                catch (Exception e)
                {
                    s_exception = e;
                }
                finally
                {
                    s_progressDlg.setDoneStatus();
                }
            }
        };
        Connection dbconn = null;
        BrowserContext bc = null;
        
        ComplexDataStructure inputCDS = activity
                .findPreviousTransformStepOutput(this);
        String schema = inputCDS.getCaseSchema();
        String table = inputCDS.getCaseTable();
        
        try
        {       
            bc = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity, inputCDS, null);
            bc.setStepOptions(getStepOptions());    
            
            dbconn = DM4JConnectionManager.getDbConnection();            
            OutlierTreatmentStepOptions stepOptions = (OutlierTreatmentStepOptions)getStepOptions();
            
            // This dialog will be fed the number of cases in table
            CaseCountDataSource task = new CaseCountDataSource(dbconn, schema, table);
            ProgressBar monitorCntPb = new ProgressBar(BrowserFrame.getMainFrame(), "", task, true, true);
            task.setProgressBar(monitorCntPb);
            monitorCntPb.start("", "");
            // Waits so that the count and any failure are available before the dialog opens.
            monitorCntPb.waitUntilDone();
            // A count failure skips the dialog and is shown by the catch below.
            if (task.getException() != null)
                throw task.getException();    
            
            stepOptions.setCaseCount(task.getCaseCount());
            stepOptions.setActivityType(activity.getType());
            
            OutlierDialog opt = new OutlierDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    stepOptions, getIsComplete());
            
            if (!opt.isCancelled())
            {
                // Store the activity with step options.
                s_exception = null;
                // s_exception was cleared just above, so that only a failure from this save is
                // reported.
                s_progressDlg = new ProgressBar(BrowserFrame.getMainFrame(), DM4JResourceUtilities
                        .getActivityUIString("ACTIVITY_OPTION_TITLE"), activityStoreTask, true);
                
                s_progressDlg.start(DM4JResourceUtilities.getActivityUIString("ACTIVITY_SAVING"), "");
                // Blocks until the store task marks the bar done, so s_exception holds its final
                // value when it is read.
                s_progressDlg.waitUntilDone();

                if (s_exception != null)
                {
                    String msg = s_exception.getLocalizedMessage();
                    String title = DM4JVersion.getFullBrowserName();
                    JOptionPane.showOptionDialog(
                        BrowserFrame.getMainFrame(), 
                        msg, 
                        title,
                        JOptionPane.DEFAULT_OPTION, 
                        JOptionPane.ERROR_MESSAGE, 
                        null, null, null);
                }    
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();                
            JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), e.getLocalizedMessage(),
                DM4JVersion.getFullBrowserName(), JOptionPane.DEFAULT_OPTION, 
                JOptionPane.ERROR_MESSAGE, null, null, null);
        }
        finally
        {
            try
            {
                if(dbconn != null)
                    dbconn.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        } catch(Exception e) {
        	e.printStackTrace();
        }

    }        
    
    /**
     * Runs the outlier wizard and returns true only when the user finishes it. With reset false,
     * validations are recalculated for the wizard and those it leaves are copied back, and the
     * activity is stored even on cancel. With reset true the wizard starts from an empty list and
     * the step's validations are cleared on success. Exceptions are printed and give false.
     */
    public boolean launchWizard(AbstractActivity activity, boolean reset) {
    	Connection dbconn = null;
		BrowserContext bc = null;
		
		boolean success = false;
		
		ComplexDataStructure inputCDS = activity.findPreviousTransformStepOutput(this);
		inputCDS.getCaseSchema();
		inputCDS.getCaseTable();
		
		try
		{		 
			bc = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity, inputCDS, null);
            bc.setStepOptions(getStepOptions());
            if (!reset) {
                resetValidations();
                bc.setValidations(getValidations());
            } else
                bc.setValidations(new Vector());
			dbconn = DM4JConnectionManager.getDbConnection();
            
			// Wizard will be fed the base data connection.
			OutlierDiscretizeState os = new OutlierDiscretizeState(bc, dbconn);
			OutlierWizard ow = new OutlierWizard(os, reset);			
			// The result is read from the state object as soon as the wizard constructor returns.
			success = os.isWizardFinished();
			
			if (success) {
				setIsComplete(true);			
				// The state's output descriptor and the input found above are recorded on the
				// step.
				setOutputDataDescriptor(os.getOutputDataDescriptor());
				setInputDataDescriptor(inputCDS);				
				
				if (!reset) {
					// copy validations into step.
					setValidations(os.getValidations());
				} else
					resetValidations();
				
				// Save activity step in persistent store.
				activity.store();
			}
			else if (!reset) {
				// copy validations into step in case some still remain.
				setValidations(os.getValidations());
				// Save activity step in persistent store.
				activity.store();
			}
										
		} catch( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				if( dbconn != null )
					dbconn.close();
			
			} catch( Exception e ) {
				e.printStackTrace();
			}			
		}
		
		return success;    	
    }
    
    public String getDescription()
    {
        return BrowserUtils.getActivityBundleInstance().getString("OUTLIER_STEP_INSTRUCTIONS");
    }
}
