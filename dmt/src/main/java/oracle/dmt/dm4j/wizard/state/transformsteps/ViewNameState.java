/*
 * Holds the name and comment of the view a text transformation will create, fills both with
 * defaults and validates them before the wizard may continue. load and refresh both call
 * loadDefaults. It takes the source table and schema from the launch context or from the wizard's
 * data step, truncates the table name to 28 characters, passes it to
 * ValidationUtil.createUniqueTableName and quotes the result if needed. It also fills the comment
 * from a resource template. validate runs the name checks, the comment length check and the
 * unquoted-name rule, each later stage only while no error exists, then marks the step VALIDATED
 * or DIRTY. The setters move a validated step back to DIRTY only when the value actually changes.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.NameStateError;

/**
 * This state is used by the Text Transformation Mining steps which need Name information from the 
 * user. It holds and validates the name and comment of the view to be created.
 * 
 */
public class ViewNameState extends WizardStepState
{
    public ViewNameState(WizardState parent, String statename, StepType steptype)
    {
        super(parent, statename, steptype);
    }

    /**
     *
     * @param parmVector the collected validations
     */
    @Override
    public void validate(Vector parmVector) throws Exception
    {
        // Every name check runs and may add its own error; the later stages are skipped once
        // parmVector holds any error, including errors already present when it was passed in.
        validateViewName(parmVector);
        if(!ValidationUtil.validationsContainsErrors(parmVector))
        {
        	validateViewComment(parmVector);
        }
        if(!ValidationUtil.validationsContainsErrors(parmVector))
        {
       		// Runs last, so the object-name rule is reported only when the name and comment checks
       		// found nothing wrong.
       		validateQuotedName(parmVector);
        }
        
       if(!ValidationUtil.validationsContainsErrors(parmVector))
        {
        	// The step becomes VALIDATED only when the vector holds no errors at all.
        	setState(StepStateType.VALIDATED);	
        }
        else
        {
        	setState(StepStateType.DIRTY);
        }        
    }

    @Override
    public void refresh() throws Exception
    {
        // Refresh discards any edited name and comment and regenerates the defaults, exactly as
        // load does.
        loadDefaults();
    }

    @Override
    public void load() throws Exception
    {
        loadDefaults();
    }

    /**
     * 
     * @param parmVector
     * @throws Exception
     */
    private void validateViewComment(Vector parmVector) throws Exception
    {
        //Check if the view comment is valid string length
        if(!ValidationUtil.checkStringLength(m_viewComment.toString(), 4000))
        {
            // The template is filled with the comment's field label and the limit as text, "4000".
            String templateMessage = ResourceUtilities.getstateExceptionMessage("FIELD_LENGTH_EXCEEDED");
            String[] strArray = new String[]{ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT"), Integer.toString(4000)};                   
            parmVector.add(new StateValidation(NameStateError.VIEW_NAME_COMMENT_EXCEEDS_MAXIMUM_LENGTH, templateMessage, strArray));
        }
    }
    
    /**
     * @param parmVector
     * @throws Exception
     */
    private void validateViewName(Vector parmVector) throws Exception
    {
        //Check if view name is non-empty
        if(m_viewName.length() == 0)
        {
            // An empty name still falls through to the remaining checks, so several name errors
            // can be reported together.
            String templateMessage = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] strArray = new String[]{ResourceUtilities.getstateExceptionMessage("VIEW_NAME")};
            parmVector.add(new StateValidation(NameStateError.VIEW_NAME_EMPTY, templateMessage, strArray));
        }
		
        //Check if the view name is valid string length
        if(!ValidationUtil.checkStringLength(m_viewName.toString(), 30))
        {
            // This limit counts Java characters; the next check passes the name and the wizard's
            // connection to ValidationUtil, so its size test goes through the database.
            String templateMessage = ResourceUtilities.getstateExceptionMessage("MAXIMUM_LENGTH_EXCEEDED");
            String[] strArray = new String[]{ResourceUtilities.getstateExceptionMessage("VIEW_NAME"), Integer.toString(30)};                   
            parmVector.add(new StateValidation(NameStateError.VIEW_NAME_EXCEEDS_MAXIMUM_LENGTH, templateMessage, strArray));
        }
		
	    // Surrounding quotes are still part of m_viewName here, so these checks see the name
	    // exactly as stored.
	    if (ValidationUtil.isGreater32BytesInDB(m_viewName.toString(), getparentWizardState().getConnection()))
	    {
            String templateMessage = ResourceUtilities.getstateExceptionMessage("GREATER_THAN_30BYTES");
            String[] strArray = new String[]{ResourceUtilities.getstateExceptionMessage("VIEW_NAME")};                   
            parmVector.add(new StateValidation(NameStateError.VIEW_NAME_GREATER_30BYTES, templateMessage, strArray));
	   	}
		 
			 
        if(ValidationUtil.isEqualToROWID(m_viewName.toString()))
        {
            String templateMessage = ResourceUtilities.getstateExceptionMessage("EQUALS_ROWID");
            String[] strArray = new String[]{ResourceUtilities.getstateExceptionMessage("VIEW_NAME")};                   
            parmVector.add(new StateValidation(NameStateError.VIEW_NAME_EQUALS_ROWID, templateMessage, strArray));
        }

		 //Validate uniqueness of the view name

        String username = DM4JConnectionManager.getUser().toUpperCase();
        // Uniqueness is tested through the wizard's connection using the stored name, including
        // any quotes.
        String viewName = m_viewName.toString();

	if(!ValidationUtil.isTableNameUnique(viewName, getparentWizardState().getConnection()))
	{
	    // This error is built from its code alone, with no message template or arguments, unlike
	    // the ones above.
	    parmVector.add(new StateValidation(NameStateError.VIEW_NAME_DUPLICATE));
	}
    }
	

	
    private void validateQuotedName(Vector parmVector) throws Exception
    {
		//Check if the dbobject object names requirement if not enclosed in quotes
		boolean isEnclosedByDoubleQuotes = DM4JStringUtils.isDoubleQuotedString(m_viewName.toString());
		
		// For a quoted name toStr holds it without the quotes, but only unquoted names are tested,
		// so a quoted name always passes this rule.
		String toStr = m_viewName.toString();
		if(isEnclosedByDoubleQuotes)
		{
			toStr = DM4JStringUtils.trimDoubleQuotes(toStr);
	    }
		
		if(!isEnclosedByDoubleQuotes && !ValidationUtil.isValidNonQuotedDBObjectName(toStr))
		{
			parmVector.add(new StateValidation(NameStateError.DATAMINING_NAME_INVALID_DB_OBJECT_NAME));
		}

    }

	
	
	/**
     * 
     * GETTER/SETTER METHODS
     * 
     */
    public String getViewName()
    {
        // Returns the name as stored, keeping any surrounding double quotes.
        return m_viewName.toString();
    }

    public String getViewComment() 
    {
        return m_viewComment.toString();
    }
    
    public void setViewComment(String strData) 
    {
        // Null and unchanged values are ignored; the comparison uses the untrimmed input, so " x"
        // differs from a stored "x", is stored trimmed, and resets a VALIDATED step to DIRTY.
        if(strData !=null && !strData.equals(m_viewComment.toString()))
        {
            if(getState() == StepStateType.VALIDATED)
                setState(StepStateType.DIRTY);
            m_viewComment.setLength(0);            
            m_viewComment.append(strData.trim());
            
        }
    }    
    
    public void setViewName(String strData)
    {
		if(strData !=null)
		{
		    //all unquoted names are capitalized
		    if(!DM4JStringUtils.isDoubleQuotedString(strData))
		    {
    			// Unquoted input is upper-cased before the comparison, so entering "sales" while
    			// "SALES" is stored changes nothing and keeps the current state.
    			strData = strData.toUpperCase();
		    }		    
		    if(!strData.equals(m_viewName.toString()))
		    {
		        // Only a VALIDATED step is moved to DIRTY; a step in any other state keeps it.
		        if(getState() == StepStateType.VALIDATED)
                    setState(StepStateType.DIRTY);
		        m_viewName.setLength(0);              
                m_viewName.append(strData);
	        }
		}
    }
    
	/**
     * 
     * PRIVATE METHODS
     *
     * loadDefaults initializes the state to the values passed in on the BrowserContext or
     * the defaults for this step.
     */
    private void loadDefaults() throws Exception
    {
        BrowserContext browserContext = getparentWizardState().getBrowserContext();
	    String table = null;
	    String schema = null;
        
        // If a Transformation is being created from the Activity Guide then the information
        // we need to create the view name has to come from the BrowserContext
        if(browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
        {
            browserContext.getActivity();
            // From the Activity Guide, the table and schema come from the case table and case
            // schema of the context's input data descriptor.
            ComplexDataStructure cds = browserContext.getInputDataDescriptor();
            table = cds.getCaseTable();
            schema = cds.getCaseSchema();
        }
        else
	    {
            // Get information from DataState or it's successor(s)
            DataState ds = (DataState)getparentWizardState().getStep(StepType.DATA_STEP);
		    table = ds.getSelectedTableName();
		    schema = ds.getSelectedSchemaName();
	    }
        
        Connection con = this.getparentWizardState().getConnection();
        // table must be non-null here, since new StringBuffer(null) throws NullPointerException.
        StringBuffer tmpName = new StringBuffer(table);
        //Build the unique name of the view from the table name
        if(tmpName.length() > 28)
        {
            // Names longer than 28 characters keep only their first 28; a 35-character table name
            // becomes 28 characters, two under the 30-character limit enforced in
            // validateViewName.
            tmpName.setLength(28);
        }

        String username = DM4JConnectionManager.getUser().toUpperCase();        

        String viewName = ValidationUtil.createUniqueTableName(tmpName.toString(), con, "");
        
        // Clearing first discards the previous name, even one the user had edited.
        m_viewName.setLength(0);
        // A result that fails the unquoted object-name rule is wrapped in double quotes, so the
        // default always passes validateQuotedName.
        if(ValidationUtil.isValidNonQuotedDBObjectName(viewName))
        {
            m_viewName.append(viewName);
        }
        else
        {
            m_viewName.append(DM4JStringUtils.addDoubleQuotes(viewName));
        }
	    
        
	    
	    // The comment's first placeholder is the activity title when launched from the Activity
	    // Guide, and otherwise the wizard dialog's title.
	    String laucnPnt = null;
	    if(browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
        {
		    laucnPnt = browserContext.getActivity().getTitle(); 
        
        }
	    else
		{
	     	laucnPnt = this.getparentWizardState().getDM4JWizardDialog().getWizardTitle();
		}
	    // The template arguments are the launch title, then the schema, then the table, in that
	    // order.
	    String modelCommentValue = ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT_TEMPLATE", new String[] {laucnPnt, schema, table});
	    m_viewComment.setLength(0);
	    m_viewComment.append(modelCommentValue);	     
    }

    //attributes
    private StringBuffer m_viewName = new StringBuffer(0);
    /**
     * Both fields are updated in place with setLength(0) followed by append and are never
     * reassigned; they start empty, so validating before load sees an empty name.
     */
    private StringBuffer m_viewComment = new StringBuffer(0);

}
