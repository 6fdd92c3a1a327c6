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
import oracle.dmt.dm4j.browser.viewer.activity.MissingValuesDialog;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.transforms.MissingValuesWizard;

/**
 * The step options are always a MissingValuesStepOptions, set in the constructor;
 * launchOptionsDialog casts to that type.
 */
public class MissingValuesStep extends AbstractTransformationStep {

    /*=============================================================
     * Public class definition and members
     *===========================================================*/	

	/**
	 * Constructor
	 */
	public MissingValuesStep() {
		this._title = 
			BrowserUtils.getActivityBundleInstance().getString("MISSING_VALUES_STEP_TITLE");

		// Configure step option settings
		this.setStepOptions(new MissingValuesStepOptions());
	}

	/**
	 * Launch Missing Value options dialog
	 * @param currentActivity Current Activity
	 */
	public void launchOptionsDialog(final AbstractActivity currentActivity) {
		try {

			// Run by the saving progress dialog. A store failure is kept in s_exception for the
			// caller, and setDoneStatus runs in every case so waitUntilDone can return.
			final Runnable _saveActivity = new Runnable() {public void run() {
				try {
					// Store activity
					currentActivity.store();
				} catch (Exception e) {
					s_exception = e;
				} finally {
					s_progressDlg.setDoneStatus();
				}
			}};
			
			BrowserFrame.getMainFrame();
			BrowserUtils.getActivityBundleInstance();
			Connection conn = null;

			// Find the input data from the previous transformation step
			ComplexDataStructure cds = currentActivity.findPreviousTransformStepOutput(this);
			
			// Extract information from the complex data structure
			String dataSchema = cds.getCaseSchema();
			String dataTable  = cds.getCaseTable();
			try {
				
				BrowserContext context = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE,currentActivity,cds,null);
				context.setStepOptions(this.getStepOptions());
				
				conn = DM4JConnectionManager.getDbConnection();
				MissingValuesStepOptions options = (MissingValuesStepOptions)this.getStepOptions();
				
				// Create the COUNT datasource
				CaseCountDataSource caseCountDS = new CaseCountDataSource(conn, dataSchema, dataTable);
				
				// Create the progressbar and update the options object with the count from the data source
				ProgressBar caseCntBar = 
					new ProgressBar(BrowserFrame.getMainFrame(), "", caseCountDS , true, true);
				// The case count must be known before the dialog opens, because it is written into
				// the options the dialog edits.
				caseCountDS.setProgressBar(caseCntBar);
				caseCntBar.start("","");
				caseCntBar.waitUntilDone();
				
				// Check for errors
				Exception dEx = caseCountDS.getException();
				// A count failure is rethrown so the dialog is not shown; the catch below shows it.
				if( dEx != null ) {
					throw dEx;
				}

				options.setCaseCount(caseCountDS.getCaseCount());

				// Set activity type on options object
				options.setActivityType(currentActivity.getType());
  
				MissingValuesDialog dlg = new MissingValuesDialog(
						new DM4JDialog(BrowserFrame.getMainFrame()), 
						options, 
						this.getIsComplete());

				// Save activity if options dialog was not cancelled
				if (!dlg.isCancelled()) {
					s_exception = null;
					// Create progress dialog for saving activity
					s_progressDlg = new ProgressBar(
							BrowserFrame.getMainFrame(),
							DM4JResourceUtilities.getActivityUIString("ACTIVITY_OPTION_TITLE"), 
							_saveActivity, 
							true);
		
					// s_progressDlg must be assigned before start, because the save runnable
					// reaches it through the static field to signal completion.
					s_progressDlg.start(
							DM4JResourceUtilities.getActivityUIString("ACTIVITY_SAVING"),
							"");
		
					// Wait for thread to exit
					s_progressDlg.waitUntilDone();
		
					if( s_exception != null ) {
						String msg;
						msg = s_exception.getLocalizedMessage();
						
						// Display error message to user
						JOptionPane.showOptionDialog(
								BrowserFrame.getMainFrame(),
								msg,
								DM4JVersion.getFullBrowserName(),
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE,
								null,
								null,
								null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), e.getLocalizedMessage(),
						DM4JVersion.getFullBrowserName(), JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE, null, null, null);
			} finally {
				try {
					// The connection is closed whether counting, the dialog or the save succeeded
					// or failed.
					if (conn != null)conn.close();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**   
	 * Launches the Missing Value transform wizard to allow the insertion,
	 * update and validation of Missing Value transformation steps within an
	 * Activity.
	 * @param currentActivity Current Activity
	 * @param newTransform indicates whether customer is editing a 
	 * transformation step that has already been included in an activity or
	 * inserting a new transformation step
	 * @return boolean true if the wizard was finished
	 */
	public boolean launchWizard(final AbstractActivity currentActivity, final boolean newTransform) {
		// Get data from browser infrastructure
		BrowserFrame.getMainFrame();
		BrowserContext context = null;
		BrowserUtils.getActivityBundleInstance();
		ComplexDataStructure cds = null;
		Connection conn = null;
		boolean completed = false;

		// Find the input data from the previous transformation step
		cds = currentActivity.findPreviousTransformStepOutput(this);

		try {
			// Initialize wizard context
			context = new BrowserContext(
					LaunchPoint.ACTIVITY_GUIDE,
					currentActivity,
					cds,
					null);
			
			// Pass step options to browser context
			context.setStepOptions(this.getStepOptions());
			
			// Configure context validation based on edit/insert mode:
			// an existing step starts from its cleared validations,
			// a new step gets an empty collection.
			if(newTransform == false) {

				// Make sure the step validations are clean
				this.resetValidations();

				// Set validations in context
				context.setValidations(this.getValidations());

			} else {
				context.setValidations(new Vector());
			}
			
			// Get a database connection
			conn = DM4JConnectionManager.getDbConnection();
			
			// Get the state that will drive the wizard
			MissingValuesState state = new MissingValuesState( context, conn);
			// The outcome is read back from state after this constructor returns, not from the
			// wizard object.
			new MissingValuesWizard(
					state,
					newTransform);

			// Check to see if wizard was completed
			if (state.isWizardFinished() == true) {
				
				// Set completed flag
				completed = true;
				
				// Mark the Transformation as being complete
				this.setIsComplete(completed);
				
				// Store output data descriptor
				this.setOutputDataDescriptor(state.getOutputDataDescriptor());

				// Store the input data descriptor
				//  Note: This is required for figuring out the input to the next step for the validation step.
				this.setInputDataDescriptor(cds);
						
				// Keep validations only when editing an existing step
				if( newTransform == false )
				{
					// Store wizard validations
					this.setValidations(state.getValidations());				
				}
				else
				{
					// A newly inserted step keeps no wizard validations once finished.
					this.resetValidations();
				}
				
				// Save activity
				currentActivity.store();

			} else {
				// Store outstanding validations
				if( newTransform == false )
				{
					// Store wizard validations
					this.setValidations(state.getValidations());
					
					// Store activity
					currentActivity.store();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Close database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// True only when the wizard finished. An unfinished new step stores nothing and the
		// activity is not saved.
		return completed;
	}

	/**
	 * Returns the step instructions.
	 */
	public String getDescription() {
		return BrowserUtils.getActivityBundleInstance().getString("MISSING_VALUES_STEP_INSTRUCTIONS");
	}

	/*=====================================================
	 * Private data 
	 *===================================================*/
	static Exception s_exception;
	/**
	 * Static, so every instance shares this dialog and the exception above.
	 */
	static ProgressBar s_progressDlg;
}
