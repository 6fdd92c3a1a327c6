/*
 * Holds the settings of the categorical discretization step: the requested bin count, the
 * user-edited bin boundaries and the SQL text of the view that postValidate builds. A changed bin
 * count, new boundaries, setBinned(false) or invalidate drop a VALIDATED step back to DIRTY.
 * getViewDefinition discards the stored view text whenever the step is not VALIDATED, so that text
 * is returned only while VALIDATED. The CDS subclass reuses m_model and m_viewDefinition and
 * overrides postValidate and the CDS accessors to build views over complex data structures.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CategoricDiscretizeDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DiscretizeViewDefinition;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.DiscretizeSettingsStateError;
import oracle.dmt.odm.binning.CategoricBin;

public class CategoricalDiscretizationSettingsState extends WizardStepState {

    /**
     * View text from " AS SELECT " onward, set by a successful postValidate. getViewDefinition
     * clears it once the step is no longer VALIDATED.
     */
    protected StringBuffer m_viewDefinition = null;
    /**
     * The valid range is 1 to 125, checked by validateBinNumberValue. It starts at 0, so a fresh
     * or reloaded step fails that check until a count is set.
     */
    private int m_currentNumberOfBins=0;
    private Vector m_vectorBins=new Vector();
    /**
     * Defaults to true; only its accessors touch it here.
     */
    private boolean m_bRecalulate = true;
    /**
     * Categoric model taken from the data usage step by postValidate; it is null until then.
     */
    protected CategoricDiscretizeDataSource m_model;
	

    public CategoricalDiscretizationSettingsState(WizardState parentWizardState, String key, StepType id) {
        super(parentWizardState, key, id);
    }

    /**
     * Only the error list decides the outcome: VALIDATED when it holds no errors, DIRTY otherwise.
     */
    public void validate(Vector vErrors) throws Exception {
        if(ValidationUtil.validationsContainsErrors(vErrors) == false) {
            setState(StepStateType.VALIDATED);
        }
        else
        {
            setState(StepStateType.DIRTY);
        }
    }

    /**
     * Both refresh and load reset only the bin count; bin boundaries and the view text are kept.
     */
    public void refresh() throws Exception {
        loadDefaults();
    }

    public void load() {
        loadDefaults();
    }

    protected void loadDefaults() {
        m_currentNumberOfBins = 0;
    }


    public DataState getDataState() {
        return (DataState)getparentWizardState().getStep(StepType.DATA_STEP);
    }

    /**
     * States other than VALIDATED are left as they are.
     */
    public void invalidate() {
        if(getState() == StepStateType.VALIDATED) {
            setState(StepStateType.DIRTY);
        }
    }

    public void validateState() {
      setState(StepStateType.VALIDATED);
    }
	
	public boolean postValidate(Vector vErrors) throws Exception {
		DiscretizationViewNameState nameViewState = (DiscretizationViewNameState)getparentWizardState().getStep(StepType.NAME_STEP);
		DiscretizationDataUsageState dataState = (DiscretizationDataUsageState)getparentWizardState().getStep(StepType.DATA_USAGE_STEP);
		m_model = dataState.getCategoricModel(); 
		
		
		boolean results = true;
		Connection oConn = null;
		try {
			oConn =  DM4JConnectionManager.getDbConnection();
			
			// Uses the plain DiscretizeViewDefinition, whose getView yields a StringBuffer.
			// Quoting turns user DMUSER and view MY_VIEW into "DMUSER"."MY_VIEW".
			DiscretizeViewDefinition oViewDef = new DiscretizeViewDefinition(oConn, m_model, 
					new StringBuffer("\"").append(DM4JConnectionManager.getUser()).append("\".\"").append(nameViewState.getViewName()).append("\"").toString());
			ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(), ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_DIALOG_TITLE"),oViewDef, true);    	  				    
			oViewDef.setProgressBar(progressBar);
			//show the progress dialog..		
			progressBar.start(ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_DIALOG_TITLE"), ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_DIALOG_DESC"));

			//check for exceptions
			if(oViewDef.getException() != null) {
				// An exception from the build wins over a user cancel. Both leave the step DIRTY
				// and return false, and only the exception aborts the wizard.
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
				StringBuffer viewDef = (StringBuffer) oViewDef.getView();
				int index = viewDef.indexOf(" AS SELECT ");
				m_viewDefinition = new StringBuffer(viewDef.substring(index));
			}

		}finally {
			// The connection is closed whatever the outcome, ignoring close errors.
			try{
				oConn.close();
			}catch (Exception ignore) {}
		}
		return results;
	}//postValidate(Vector vErrors) throws Exception

	public StringBuffer getViewDefinition() {
        // The buffer is emptied before it is dropped, so a caller still holding an earlier
        // returned reference also sees it become empty.
        if(m_viewDefinition != null && getState() != StepStateType.VALIDATED) {
        	m_viewDefinition.setLength(0);
            m_viewDefinition = null;
        }
        return m_viewDefinition;
    }

	public void validateBinNumberValue(Vector vErrors) throws Exception {
        //check the bin number range
        try {
            
            // For example, 0 and 126 each add the invalid-bin-number error, while 1 and 125 pass.
            if(m_currentNumberOfBins < 1)
            {
                vErrors.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_CATEGORICAL_BIN_NUMBER));
            }
            
            if(m_currentNumberOfBins > 125)
            {
                vErrors.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_CATEGORICAL_BIN_NUMBER));
            }
        }catch (Exception e) {
            vErrors.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_CATEGORICAL_BIN_NUMBER));
        }

    }

    
    public void validateValues(Vector vErrors) throws Exception {
        validateBinNumberValue(vErrors);
    }


    public void setBinned(boolean value) {
        // Setting binned to true changes nothing.
        if(!value) { //if set to unbinned..revert back to dirty
            if(getState() == StepStateType.VALIDATED) {
                setState(StepStateType.DIRTY);
            }
        }
    }


    public void setCurrentNumberOfBins(int currentNumberOfBins) {
        // Setting the same count again keeps a VALIDATED step as it is.
        if(currentNumberOfBins != m_currentNumberOfBins) {
            if(getState() == StepStateType.VALIDATED)  {
                setState(StepStateType.DIRTY);
            }
            m_currentNumberOfBins=currentNumberOfBins;
        }
    }


    public int getCurrentNumberOfBins() {
        return m_currentNumberOfBins;
    }


    public void setCurrentBinBoundaries(CategoricBinBoundaryTableModel binBoundaryModel)
    {
        // Any boundary update dirties a VALIDATED step, even when the rows are unchanged.
        if(getState() == StepStateType.VALIDATED)  {
            setState(StepStateType.DIRTY);
        }
        
        m_vectorBins.clear();
        
        int rowSize=binBoundaryModel.getRowCount();
        
        for(int i=0; i < rowSize ; i++)
        {
            CategoricBinBoundary cbb= binBoundaryModel.getFieldEntry(i);
            
            // Each bin gets its own category string and a new Vector of the row's values, so later
            // additions or removals in the row's list do not change the stored bins.
            Vector categories=new Vector();
            categories.addAll(cbb.getBinVectorValues());
            CategoricBin cb=new CategoricBin(new String(cbb.getBinCategory()), categories);
            m_vectorBins.add(cb);
        }
    }


    public boolean isValid() {
        return (getState() == StepStateType.VALIDATED);
    }


    public void setRecalculate(boolean bRecalulate) {
        m_bRecalulate = bRecalulate;
    }


    public boolean isRecalculate() {
        return m_bRecalulate;
    }

   
    /**
     * Returns the live list, so any change the caller makes alters this step's bins.
     */
    public Vector getCurrentBinBoundaries()
    {
        return m_vectorBins;
    }
    
    /**
     * No complex data structure exists at this level; the CDS subclasses override both accessors.
     */
    public ComplexDataStructure getInputCDS() {
        return null;
    }
    public ComplexDataStructure getOutputCDS() {
        return null;
    }
}
