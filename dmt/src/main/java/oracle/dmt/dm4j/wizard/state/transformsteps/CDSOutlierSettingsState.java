/*
 * Builds an outlier-treatment view over a complex data structure for the outlier settings step.
 * Both validate methods take the view name from the name step and the numeric model from the data
 * usage step, then run a CDSOutlierViewDefinition under a progress bar. On success they keep the
 * output structure and the view text from " AS SELECT " onward. No database connection is opened
 * here; the view definition gets only the model and the quoted view name.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSOutlierViewDefinition;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class CDSOutlierSettingsState extends OutlierSettingsState {

	/**
	 * Set only by a successful build; a failed or cancelled run leaves the previous value.
	 */
	private ComplexDataStructure m_outputCDS;

	public CDSOutlierSettingsState(WizardState parentWizardState, String key, StepType id) {
		super(parentWizardState, key, id);
	}

	/**
	 * An exception from the build wins over a user cancel. Either one leaves the step DIRTY and
	 * returns false, and only the exception aborts the wizard through doAbortCancel.
	 */
	public boolean postValidate(Vector vErrors) throws Exception {
		boolean results = true;
		DiscretizationViewNameState nameViewState = (DiscretizationViewNameState)getparentWizardState().getStep(StepType.NAME_STEP);
		OutlierDataUsageState dataState = (OutlierDataUsageState)getparentWizardState().getStep(StepType.DATA_USAGE_STEP);
		m_model = dataState.getNumericModel(); 
		// Each part of the name is quoted, so user DMUSER and view OUT_V give "DMUSER"."OUT_V".
		CDSOutlierViewDefinition oViewDef = new CDSOutlierViewDefinition(m_model, 
				new StringBuffer("\"").append(DM4JConnectionManager.getUser()).append("\".\"").append(nameViewState.getViewName()).append("\"").toString());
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
			// For example, "CREATE VIEW v AS SELECT x FROM t" is cut to " AS SELECT x FROM t".
			int index = viewDef.indexOf(" AS SELECT ");
			m_viewDefinition = new StringBuffer(viewDef.substring(index));
		}
		return results;
	}

	/**
	 * Variant with an empty dialog title and description and true as the fifth progress bar
	 * argument. It calls waitUntilDone before the outcome is read, and it takes no error vector.
	 */
	public boolean autoRunPostValidate() throws Exception {
		boolean results = true;
		DiscretizationViewNameState nameViewState = (DiscretizationViewNameState)getparentWizardState().getStep(StepType.NAME_STEP);
		OutlierDataUsageState dataState = (OutlierDataUsageState)getparentWizardState().getStep(StepType.DATA_USAGE_STEP);
		m_model = dataState.getNumericModel();
		CDSOutlierViewDefinition oViewDef = new CDSOutlierViewDefinition(m_model,
				new StringBuffer("\"").append(DM4JConnectionManager.getUser()).append("\".\"").append(nameViewState.getViewName()).append("\"").toString());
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
		return results;
	}

	/**
	 * Delegates to the model assigned by the last validate call.
	 */
	public ComplexDataStructure getInputCDS() {
		return m_model.getInputCDS();
	}
	public ComplexDataStructure getOutputCDS() {
		return m_outputCDS;
	}

}
