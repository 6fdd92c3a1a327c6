/*
 * Supplies column data to a wizard step for text transformations. It loads the selected table's
 * columns, limited to the text-capable Oracle types listed below, into an AllDBColumnsDataSource,
 * and builds a TextLDSDataSource for the same schema and table. Each load opens a connection,
 * hands the source to a ProgressBar, starts the bar, inspects the outcome and closes the
 * connection in a finally block. A load exception marks the step DIRTY and aborts the parent
 * wizard, while a user cancel only marks it DIRTY. getModel and getLDSDataSource build lazily and
 * cache in fields, whereas postValidate rebuilds the column source on every call.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.AllDBColumnsDataSource;
import oracle.dmt.dm4j.datasources.TextLDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * This state is used by the Text Transformation Steps which need data from the 
 * user. These steps all use the same underlying type of data. They use the
 * TextLDSDataSource to access information about the columns in a table.
 * 
 */
public class TextDataState extends DataState
{
    /**
     * Cached column source: null until getModel or postValidate builds it or
     * setAllDBColumnsDataSource sets it; postValidate overwrites it unconditionally, so it
     * reflects the schema and table selected at the last validation.
     */
    private AllDBColumnsDataSource m_ds = null;    
    /**
     * Built lazily by getLDSDataSource; stays null if constructing it throws, which
     * getInEligibleTextSequenceAttributes treats as having no attributes.
     */
    protected TextLDSDataSource m_ldsDataSource;

    /**
     * Type names passed to setAcceptableDataTypes so that only columns of these character, raw,
     * long, large-object and XML types are loaded.
     */
    String []  allowableTextDataTypes = new String[]
      {
        "VARCHAR2"
        ,"CHAR"
        ,"BFILE"
        ,"XMLTYPE"
        , "LONG"
        , "RAW"
        , "LONG RAW"
        , "BLOB"
        , "CLOB"
    };
    
    
    /**
     * Delegates to DataState; no column data is loaded until postValidate or one of the getters
     * runs.
     */
    public TextDataState(WizardState parent, String statename, StepType steptype)
    {
        super(parent, statename, steptype);
    }

    /**
     * Overrides postValidate to load the columns of the selected table that have
     * data types allowed for text data. 
     */
    public boolean postValidate(Vector validations) throws Exception
    {
        // Starts true and is cleared only on a load exception or a user cancel; any other
        // exception propagates out of the method instead of producing false.
        boolean boolResult = true;
        Connection dbConn = null;
        try
        {
            // The connection is opened per call and closed in the finally block, so the data
            // source must finish reading within this method.
            dbConn = DM4JConnectionManager.getDbConnection();
            m_ds = new AllDBColumnsDataSource(dbConn, getSelectedSchemaName(), getSelectedTableName());
            //set Allowable Data Types
            m_ds.setAcceptableDataTypes(allowableTextDataTypes, true);
                             
            // The bar receives the data source and is then started; the exception and cancel
            // checks below read results produced during start, so they must come after it.
            ProgressBar pb = new ProgressBar(BrowserFrame.getMainFrame(),
            ResourceUtilities.getUILabel("GETTING_ATTRS_DIALOG_TITLE"),m_ds,true);
            //Have to explicitly assign progress bar when asynchronous processing
            m_ds.setProgressBar(pb);
            pb.start(ResourceUtilities.getUILabel("GETTING_ATTRS_DIALOG_TITLE"),"");
            //process the model
            if(this.m_ds.getException() != null)
            {
                // DIRTY keeps the step from counting as validated, and the parent wizard is then
                // aborted with the load's exception.
                setState(StepStateType.DIRTY);
                boolResult = false;
                this.getparentWizardState().doAbortCancel(this.m_ds.getException());
            }
            else if (pb.hasUserCancelled() == true)
              {
                // A cancel is not treated as an error: the step is left DIRTY and false is
                // returned without aborting the wizard.
                setState(StepStateType.DIRTY);
                boolResult = false;
              }
        }
        finally
        {
            if (dbConn != null)
            {
                try
                {
                    // Close failures are only printed, so they cannot replace the method's result
                    // or an exception already leaving the try block.
                    dbConn.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return boolResult;
    }

    /**
     * Overrides validate to set the state according to the validation results
     * @param parmVector the collected validations
     */
    @Override
    public void validate(Vector parmVector) throws Exception
    {
        // DataState's checks run first and add to parmVector; the state is then set from all
        // errors in the vector, including any that were there before this call.
        super.validate(parmVector);
        if(!ValidationUtil.validationsContainsErrors(parmVector))
        {
        	setState(StepStateType.VALIDATED);
        }
        else
        {
        	setState(StepStateType.DIRTY);
        }
    }
    

    @Override
    public AllDBColumnsDataSource getModel()
    {
        // Builds the model only on first use; later calls return the cached object until
        // postValidate or the setter replaces it.
        if (m_ds == null)
        {
            Connection dbConn = null;
            try
            {
                dbConn = DM4JConnectionManager.getDbConnection();
                m_ds = new AllDBColumnsDataSource(dbConn, getSelectedSchemaName(), getSelectedTableName());
                //set Allowable Data Types
                m_ds.setAcceptableDataTypes(allowableTextDataTypes, true);

                ProgressBar pb = new ProgressBar(BrowserFrame.getMainFrame(),
                               ResourceUtilities.getUILabel("GETTING_ATTRS_DIALOG_TITLE"),m_ds,true);
                //Have to explicitly assign progress bar when asynchronous processing
                m_ds.setProgressBar(pb);
                pb.start(ResourceUtilities.getUILabel("GETTING_ATTRS_DIALOG_TITLE"),"");
                //process the model
                if(this.m_ds.getException() != null)
                {
                    // Unlike postValidate, a failure here does not end the method: m_ds is still
                    // returned, possibly holding the exception or a partial load.
                    setState(StepStateType.DIRTY);
                    this.getparentWizardState().doAbortCancel(this.m_ds.getException());
                }
                else if (pb.hasUserCancelled() == true)
                  {
                    setState(StepStateType.DIRTY);
                  }
            }
            catch (Exception e)
            {
                // Exceptions from opening the connection or constructing the source are printed
                // and swallowed, so callers get null back if construction itself failed.
                e.printStackTrace();
            }
            finally
            {
                if (dbConn != null)
                {
                    try
                    {
                        dbConn.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return m_ds;
    }

    /**
     * Setter to set a model in the state.
     * @param ds
     */
    public void setAllDBColumnsDataSource(AllDBColumnsDataSource ds)
    {
        // Replaces the cached model directly, so getModel returns it without loading anything.
        m_ds = ds;
    }

    public void setLDSDataSource( TextLDSDataSource modelDataSource)
    {
        m_ldsDataSource = modelDataSource;
    }


    public TextLDSDataSource getLDSDataSource()
    {
        // Built once on first use; if construction throws, the field stays null and the next call
        // tries again.
        if (m_ldsDataSource == null)
        {
            Connection dbConn = null;
            try
            {
                dbConn = DM4JConnectionManager.getDbConnection();
                // The source is given this state along with the selected schema and table.
                m_ldsDataSource = new TextLDSDataSource(dbConn, this, getSelectedSchemaName(), getSelectedTableName(), true, true);

                ProgressBar pb = new ProgressBar(BrowserFrame.getMainFrame(),
                               ResourceUtilities.getUILabel("GETTING_ATTRS_DIALOG_TITLE"),m_ldsDataSource,true);
                //Have to explicitly assign progress bar when asynchronous processing
                m_ldsDataSource.setProgressBar(pb);
                pb.start(ResourceUtilities.getUILabel("GETTING_ATTRS_DIALOG_TITLE"),"");
                    
             }
            catch (Exception e)
            {
                e.printStackTrace();
                // Unlike getModel, any exception while loading this source aborts the whole parent
                // wizard instead of only being printed.
                this.getparentWizardState().doAbortCancel(e);
            }
            finally
            {
                if (dbConn != null)
                {
                    try
                    {
                        dbConn.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        return m_ldsDataSource;
        
    }


	public Vector getInEligibleTextSequenceAttributes(boolean attrType)
	{
		// This call may trigger the lazy load, including its progress dialog and database round
		// trip.
		TextLDSDataSource ldsDataSource = getLDSDataSource();
		// A failed load yields an empty Vector instead of null, so callers can iterate the result
		// without a null check.
		if (ldsDataSource == null)
		{
			return new Vector();
		}
		// attrType is forwarded unchanged; its meaning is decided by TextLDSDataSource.
		return ldsDataSource.getInEligibleTextSequenceAttributes(attrType);
	}
	
	
}
