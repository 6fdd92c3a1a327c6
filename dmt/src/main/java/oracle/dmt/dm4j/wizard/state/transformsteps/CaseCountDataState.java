/*
 * Counts the cases in the wizard's input data and keeps the count in this step. postValidate
 * chooses a counting source from where the wizard was launched and from the chosen case format. It
 * runs that source under a progress bar on a fresh connection and stores the count only when the
 * run neither failed nor was cancelled.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSCaseCountDataSource;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class CaseCountDataState extends MultiRecordCaseData {
	/**
	 * Starts at 0 and keeps its last value when a count fails or is cancelled.
	 */
	private int m_caseCount;

	public CaseCountDataState(WizardState parent, String colName, StepType stepType) {
		super(parent, colName, stepType);
	}


	public int getCaseCount() {
		return m_caseCount;
	}

	/**
	 * For example, a count of 1500 gives "1500".
	 */
	public String getCaseCountString() {
		return Integer.toString(m_caseCount);
	}

	public void setCaseCount(int caseCount) {
		m_caseCount = caseCount;
	}

	/**
	 * On success only the count is stored and the step state is left as it was. On an exception or
	 * a cancel the step turns DIRTY and false is returned, and only the exception also aborts the
	 * wizard.
	 */
	public boolean postValidate(Vector vErrors) throws Exception {
		Connection oConn = null;
		boolean results = true;
		try {
			oConn = DM4JConnectionManager.getDbConnection();

			CaseCountDataSource caseSource = null;
			BrowserContext oContext = getparentWizardState().getBrowserContext();
			// From the activity guide, the count comes from the context's input data descriptor.
			// Otherwise it comes from the selected schema and table, adding the sequence ID
			// mapping when the data is in multiple-record case format.
			if(oContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {
				oContext.getActivity();
				ComplexDataStructure inputCDS = oContext.getInputDataDescriptor();
				caseSource = new CDSCaseCountDataSource(oConn, inputCDS);
			}
			else
			{
				if(isMultipleRecordCaseFormat()) {
					caseSource = new CaseCountDataSource(oConn, getSelectedSchemaName(), getSelectedTableName(), getSequenceIDMapping());
				}
				else {
					caseSource = new CaseCountDataSource(oConn, getSelectedSchemaName(), getSelectedTableName());
				}
			}

			//show the progress dialog..
			ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(), ResourceUtilities.getUILabel("COUNTING_CASES_DIALOG_TITLE"), caseSource, true, !getparentWizardState().getDisplayUI());
			caseSource.setProgressBar(progressBar);
			progressBar.start(ResourceUtilities.getUILabel("COUNTING_CASES_DIALOG_TITLE"), "");
			// Waits for the count to finish before its exception and cancel flag are checked.
			progressBar.waitUntilDone();

			//check for exceptions
			if(caseSource.getException() != null) {
				setState(StepStateType.DIRTY);
				results = false;
				getparentWizardState().doAbortCancel(caseSource.getException());
			}
			else if(progressBar.hasUserCancelled()){
				setState(StepStateType.DIRTY);
				results = false;
			}
			else {
				setCaseCount(caseSource.getCaseCount());
			}
		}
		finally {
			// Closing is skipped when no connection was obtained, and close errors are only
			// printed.
			if(oConn != null) {
				try{
					oConn.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return results;
	}//postValidate(Vector vErrors)
}
