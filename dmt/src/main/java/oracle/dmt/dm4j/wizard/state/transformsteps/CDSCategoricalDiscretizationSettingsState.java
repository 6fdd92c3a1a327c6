/*
 * Builds a discretization view over a complex data structure for the categorical binning step.
 * Both validate methods read the view name from the name step and the categoric model from the
 * data usage step. They then run a CDSDiscretizeViewDefinition under a progress bar on a fresh
 * database connection. On success they keep the output structure and the view text from " AS
 * SELECT " onward, which the inherited getViewDefinition hands out only while the step stays
 * VALIDATED.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSDiscretizeViewDefinition;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class  CDSCategoricalDiscretizationSettingsState extends CategoricalDiscretizationSettingsState 
{

	/**
	 * Set only by a successful build; a failed or cancelled run leaves the previous value in
	 * place.
	 */
	private ComplexDataStructure m_outputCDS;

	public CDSCategoricalDiscretizationSettingsState(WizardState parentWizardState, String key, StepType id) {
		super(parentWizardState, key, id);
	}

	/**
	 * Interactive variant whose progress dialog shows a localized title and description. An
	 * exception from the build takes precedence over a user cancel. Both leave the step DIRTY and
	 * return false, and only the exception also aborts the wizard through doAbortCancel.
	 */
	public boolean postValidate(Vector vErrors) throws Exception {
		boolean results = true;
		DiscretizationViewNameState nameViewState = (DiscretizationViewNameState)getparentWizardState().getStep(StepType.NAME_STEP);
		DiscretizationDataUsageState dataState = (DiscretizationDataUsageState)getparentWizardState().getStep(StepType.DATA_USAGE_STEP);
		m_model = dataState.getCategoricModel(); 
		Connection oConn = null;
		try {
			oConn =  DM4JConnectionManager.getDbConnection();

			// User and view name are quoted separately, so user DMUSER and view MY_VIEW give
			// "DMUSER"."MY_VIEW".
			String viewName = new StringBuffer("\"").append(DM4JConnectionManager.getUser()).append("\".\"").append(nameViewState.getViewName()).append("\"").toString();
			CDSDiscretizeViewDefinition oViewDef = new CDSDiscretizeViewDefinition(oConn, m_model, viewName);
			ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(), ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_DIALOG_TITLE"),oViewDef, true);    	  				    
			oViewDef.setProgressBar(progressBar);
			//show the progress dialog..		
			progressBar.start(ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_DIALOG_TITLE"), ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_DIALOG_DESC"));

			//check for exceptions
			if(oViewDef.getException() != null) {
				setState(StepStateType.DIRTY);
				results = false;
				getparentWizardState().doAbortCancel(oViewDef.getException());
			}
			else if(progressBar.hasUserCancelled()){
				setState(StepStateType.DIRTY);
				results = false;
			}
			else {
				setState(StepStateType.VALIDATED);
				m_outputCDS = (ComplexDataStructure) oViewDef.getView();
				String viewDef = m_outputCDS.getSQLCaseQuery().toString();
				// Keeps the text from " AS SELECT " on, so CREATE VIEW "DMUSER"."MY_VIEW" AS
				// SELECT a FROM t becomes " AS SELECT a FROM t".
				int index = viewDef.indexOf(" AS SELECT ");
				m_viewDefinition = new StringBuffer(viewDef.substring(index));
			}

		}finally {
			// The connection is closed whatever the outcome, and errors from closing are dropped.
			try{
				oConn.close();
			}catch (Exception ignore) {}
		}
		return results;
	}

	/**
	 * Same build as postValidate, but with an empty dialog title and description and true as the
	 * fifth progress bar argument, the value CaseCountDataState passes when getDisplayUI() is
	 * false. It calls waitUntilDone before reading the outcome.
	 */
	public boolean autoRunpostValidate(Vector vErrors) throws Exception {
		boolean results = true;
		DiscretizationViewNameState nameViewState = (DiscretizationViewNameState)getparentWizardState().getStep(StepType.NAME_STEP);
		DiscretizationDataUsageState dataState = (DiscretizationDataUsageState)getparentWizardState().getStep(StepType.DATA_USAGE_STEP);
		m_model = dataState.getCategoricModel();
		Connection oConn = null;
		try {
			oConn = DM4JConnectionManager.getDbConnection();

			String viewName = new StringBuffer("\"").append(DM4JConnectionManager.getUser()).append("\".\"").append(nameViewState.getViewName()).append("\"").toString();
			CDSDiscretizeViewDefinition oViewDef = new CDSDiscretizeViewDefinition(oConn, m_model, viewName);
			ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(), "", oViewDef, true , true );    	  				    
			oViewDef.setProgressBar(progressBar);
			//show the progress dialog..		
			progressBar.start("", "");			
			progressBar.waitUntilDone();
			//check for exceptions
			if(oViewDef.getException() != null) {
				setState(StepStateType.DIRTY);
				results = false;
				getparentWizardState().doAbortCancel(oViewDef.getException());
			}
			else if(progressBar.hasUserCancelled()){
				setState(StepStateType.DIRTY);
				results = false;
			}
			else {
				setState(StepStateType.VALIDATED);
				m_outputCDS = (ComplexDataStructure) oViewDef.getView();
				String viewDef = m_outputCDS.getSQLCaseQuery().toString();
				int index = viewDef.indexOf(" AS SELECT ");
				m_viewDefinition = new StringBuffer(viewDef.substring(index));
			}

		}finally {
			try{
				oConn.close();
			}catch (Exception ignore) {}
		}
		return results;
	}

	/**
	 * Reads from the model that the last validate call took from the data usage step.
	 */
	public ComplexDataStructure getInputCDS() {
		return m_model.getInputCDS();
	}
	public ComplexDataStructure getOutputCDS() {
		return m_outputCDS;
	}

}
