/*
 * Drives the normalize transformation step of an activity. launchOptionsDialog counts the cases in
 * the input table, shows the normalize options dialog and saves the activity if the user accepts.
 * launchWizard runs the normalize wizard over the prior step's output and records the result on
 * this step. Both methods find their input through findPreviousTransformStepOutput, open their own
 * database connection and close it in a finally block. The options object made in the constructor
 * is handed to the BrowserContext and dialog, so edits made there land in this step's options.
 * reset drops any normalization table recorded on the step before calling the parent reset.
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
import oracle.dmt.dm4j.browser.viewer.activity.NormalizeDialog;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.transforms.NormalizeWizard;

/**
 * NormalizeStep is a transformation step that talks to the layers underneath it and
 * gets information to perform the work of the normalization.
 */
public class NormalizeStep extends AbstractTransformationStep
{

    /**
     * Table produced by the normalization; null until set, and set back to null by reset once it
     * has been dropped.
     */
    protected Table _normalizationTable; // the scaled data table

    /*************************************************************************
    *  Create a normalize step
    *************************************************************************/
    public NormalizeStep () {
        
        _title = BrowserUtils.getActivityBundleInstance().getString("NORMALIZE_STEP_TITLE");
        
        
        _normalizationTable = null;

        // This instance is later cast to NormalizeStepOptions in launchOptionsDialog, so it must
        // stay of that type.
        setStepOptions(new NormalizeStepOptions());
    }

    /*************************************************************************
     *  Set the scaled Data table
     *  @param table
     *************************************************************************/
    public void setNormalizationTable (Table table) { 
    	_normalizationTable = table; 
    }

    
    /*************************************************************************
     *  Get the scaled Data Table
     *  @return Table
     *************************************************************************/
    public Table getNormalizationTable() { 
    	return _normalizationTable;
    }

    /**
     * Asks for the case count, shows the options dialog, and on acceptance stores the activity in
     * a background task behind a progress bar. Failures inside the inner try are printed and shown
     * in an error dialog, and the connection is closed whatever happens; the outer catch only
     * prints.
     */
    public void launchOptionsDialog(AbstractActivity activity) {
        
    	try {
    		// Final copy so that the local SaveOptionThread class can reach the activity.
    		final AbstractActivity factivity = activity;
			Connection dbconn = null;
			BrowserContext bc = null;
			
			// The input of this step is the prior transform step's output; its case schema and
			// table name the table to count.
			ComplexDataStructure inputCDS = activity
					.findPreviousTransformStepOutput(this);
			String schema = inputCDS.getCaseSchema();
			String table = inputCDS.getCaseTable();

			try {
				bc = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity, inputCDS, null);
				bc.setStepOptions(getStepOptions());

				dbconn = DM4JConnectionManager.getDbConnection();
				NormalizeStepOptions stepOptions = (NormalizeStepOptions) getStepOptions();

				// This dialog will be fed the number of cases in table
				CaseCountDataSource task = new CaseCountDataSource(dbconn,
						schema, table);
				ProgressBar monitorCntPb = new ProgressBar(BrowserFrame
						.getMainFrame(), "", task, true, true);
				task.setProgressBar(monitorCntPb);
				monitorCntPb.start("", "");
				// Blocks until the count finishes, so the count and any exception are ready to
				// read.
				monitorCntPb.waitUntilDone();
				if (task.getException() != null) {
					// Rethrown so that the catch below reports the count failure and the options
					// dialog is never opened.
					throw task.getException();
				}
				
	            stepOptions.setCaseCount(task.getCaseCount());
	            stepOptions.setActivityType(activity.getType());
				
				// The dialog edits stepOptions directly; the completion flag is passed along with
				// them.
				NormalizeDialog opt = new NormalizeDialog(
						new DM4JDialog(BrowserFrame.getMainFrame()),
                        stepOptions, getIsComplete());

				if (!opt.isCancelled()) {
					// Store the activity with step options.

					class SaveOptionThread extends LongRunningProcess
					{
						public void run()
						{
							try
							{
								factivity.store();
							}
							catch (Exception e)
							{
								setException(e);
							}
							finally
							{
								getProgressBar().setDoneStatus();
							}
						}
					}

					SaveOptionThread activityStoreTask = new SaveOptionThread();
					ProgressBar activityStorePb2 = new ProgressBar(BrowserFrame
							.getMainFrame(), DM4JResourceUtilities
							.getActivityUIString("ACTIVITY_OPTION_TITLE"),
							activityStoreTask, true);
					activityStoreTask.setProgressBar(activityStorePb2);

					activityStorePb2.start(DM4JResourceUtilities
							.getActivityUIString("ACTIVITY_SAVING"), "");

					// A save failure is shown in an error dialog titled with the browser's full
					// name.
					if (activityStoreTask.getException() != null) {
						Exception e = activityStoreTask.getException();
						String msg = e.getLocalizedMessage();
						String title = DM4JVersion.getFullBrowserName();
						JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), msg,
								title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
								null, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), e.getLocalizedMessage(),
						DM4JVersion.getFullBrowserName(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
						null, null);
			} finally {
				try {
					if (dbconn != null) {
						dbconn.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} 
        catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Runs the normalize wizard and returns true only when the user finishes it. With reset false,
     * validations are recalculated and handed to the wizard, and those it leaves are copied back;
     * with reset true the wizard gets an empty list and the step's validations are cleared on
     * success. The activity is stored after finishing, and also after cancelling when reset is
     * false. Exceptions are printed and leave the result false.
     */
    public boolean launchWizard(AbstractActivity activity, boolean reset) {
		Connection dbconn = null;
		BrowserContext bc = null;

		boolean success = false;

		ComplexDataStructure inputCDS = activity.findPreviousTransformStepOutput(this);
		inputCDS.getCaseSchema();
		inputCDS.getCaseTable();

		try {

			bc = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity, inputCDS, null);
			bc.setStepOptions(getStepOptions());
			if (!reset) {
				resetValidations();
				bc.setValidations(getValidations());
			}
			else
				bc.setValidations(new Vector());
			dbconn = DM4JConnectionManager.getDbConnection();

			// Wizard will be fed the base data connection.
			NormalizeState ns = new NormalizeState(bc, dbconn, true);
			// The finish flag is read from ns right after the wizard is constructed, so the result
			// comes from the state object, not the wizard.
			new NormalizeWizard(ns, reset);

			success = ns.isWizardFinished();

			if (success) {
				setIsComplete(true);			
				// The state's output descriptor and the input found above are recorded on the step
				// along with its completion.
				setOutputDataDescriptor(ns.getOutputDataDescriptor());
				setInputDataDescriptor(inputCDS);				
				
				if (!reset) {
					// copy validations into step.
					setValidations(ns.getValidations());
				} else
					resetValidations();
				
				// Save activity step in persistent store.
				activity.store();
			}
			else if (!reset) {
				// copy validations into step in case some still remain.
				setValidations(ns.getValidations());
				// Save activity step in persistent store.
				activity.store();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dbconn != null) {
					dbconn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return success;
	}


    public String getDescription()
    {
        return BrowserUtils.getActivityBundleInstance().getString("NORMALIZE_STEP_INSTRUCTIONS");
    }

	/*************************************************************************
	 *  Reset is where dropping of the normalization table occurs
	 *************************************************************************/
	public void reset()
	{
	    // Drop normalization table.
	    Connection dbconn = null;
	    // Drops the recorded normalization table, if any, then clears the reference. If dropTable
	    // throws, the clearing line is skipped and the reference stays set.
	    try {
			dbconn = DM4JConnectionManager.getDbConnection();
		
			try
			{
				if (getNormalizationTable() != null) {
					Table t = getNormalizationTable();
					DatabaseMetadata.dropTable(dbconn, t.getSchema(), t.getName());
				}	
				setNormalizationTable(null);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	    	try {
	    	// Errors while closing are ignored so that the parent reset still runs.
	    	if(dbconn != null )
	    		dbconn.close();
	    	} catch(Exception e) {
	    		
	    	}
	    }
	    // Runs even when getting a connection or dropping the table failed.
	    super.reset();
	}

}//end public class NormalizeStep
