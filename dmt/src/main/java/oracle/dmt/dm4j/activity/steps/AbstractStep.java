package oracle.dmt.dm4j.activity.steps;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Abstract AbstractStep class is superclass for all modeling phases.
 * 
 */
public abstract class AbstractStep implements Serializable
{

    /**
     * Starts as an empty string rather than null.
     */
    protected String _title = "";

    // Input and output data descriptors
    private  ComplexDataStructure _inputDataDescriptor = null;
    private  ComplexDataStructure _outputDataDescriptor = null;

    // boolean to indicate if step is done
    private boolean _isComplete = false;

    // complete state represented as "yes" or "no"
    public static final String STATE_YES = "yes";
    public static final String STATE_NO = "no";

    // boolean to indicate if step is enabled
    private boolean _isEnabled = true;

    private AbstractStepOptions _stepOptions;

    /**
     * Starts empty. setValidations may store null, which hasDataMinerWarnings and
     * hasDataMinerErrors treat as having none.
     */
    private Vector _validations = new Vector();

    /**
     * Default constructor
     */
     public AbstractStep()
     {
     }
     
    /**
     * Launches the wizard
     * @param activity - the owning Activity object
     * @param showOptionsFirst - shows the options dialog first based on setting in the Activity
     * 
     */
     public abstract boolean launchWizard(AbstractActivity activity, boolean showOptionsFirst);
     
    /**
     * Launches the options dialog
     * @param activity - the owning Activity object
     * 
     */
     public abstract void launchOptionsDialog(AbstractActivity activity);    

    /**
     * Gets a long description of this step.
     * @return  a long description of this step
     */
     public abstract String getDescription();
     
    /**
     * Return the title of the step
     * @return the title of this step
     */
     public String getTitle()
     {
          return _title;
     }

    /**
     * Store a step options object for this step.
     * @param stepOptionsObject - an object to be held by this step
     */
    public void setStepOptions( AbstractStepOptions stepOptionsObject )
    {
        _stepOptions = stepOptionsObject;
    }

    /**
     * Return options for this step.
     * @return an object holding options for this phase
     */    
    public AbstractStepOptions getStepOptions()
    {
        return _stepOptions;  // may be null
    }    

    /**
     * Set the complete flag for this step
     * @param allok set to true if this step has completed sucessfully
     */    
    public void setIsComplete(boolean allok)
    {
          _isComplete = allok;
    }
    
    /**
     * Get the complete flag for this step
     * @return true if this step has completed sucessfully
     */
    public boolean getIsComplete()
    {
          return (_isComplete);
    }

    /**
     * Set the enabled flag for this step
     * @param isEnabled set to true to enable this step
     */    
    public void setIsEnabled(boolean isEnabled)
    {
          _isEnabled = isEnabled;
    }
    
    /**
     * Get the enabled flag for this step
     * @return true if this step is enabled
     */
    public boolean getIsEnabled()
    {
          return (_isEnabled);
    }

    /**
     * Determines if this step should be skipped during execution.  The step is
     * skipped when a subsequent step has completed or failed while this step
     * has not completed.
     * @param activity - the owning Activity object
     * @return true if this step needs to be skipped
     */       
    public boolean isSkipped( AbstractActivity activity )
    {
        // A completed step is never skipped. An incomplete step is skipped only once a later step
        // has completed or failed.
        if (    ( activity.isSubsequentStepComplete( this )
                 || activity.isSubsequentStepError( this ))
             && (!getIsComplete()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
      * Return th complete state of this step a either "yes" or "no"
      * @return String for complete state
      */
     protected String getCompleteState()
     {
          // Maps the complete flag to STATE_YES or STATE_NO.
          if (getIsComplete())
            return STATE_YES;
          else
            return STATE_NO;
     }
     
     // Data descriptor references 
      
     public void setInputDataDescriptor( ComplexDataStructure inputDataDescriptor )
     {
        _inputDataDescriptor = inputDataDescriptor;
     }
          
     public ComplexDataStructure getInputDataDescriptor( )
     {
        return _inputDataDescriptor;
     }
     
     public void setOutputDataDescriptor( ComplexDataStructure outputDataDescriptor )
     {
        _outputDataDescriptor = outputDataDescriptor;
     }
          
     public ComplexDataStructure getOutputDataDescriptor( )
     {
        return _outputDataDescriptor;
     }

    /**
     * Set the validations for this step
     * @param validations - vector of validations
     */
    public void setValidations(Vector validations)
    {
        _validations = validations;
    }

    /**
     * Get the validations for this step
     * @return Vector of validations
     */
     public Vector getValidations()
     {
        return _validations;
     }

    /**
     * A null or empty vector returns false without calling ValidationUtil.
     */
    public boolean hasDataMinerWarnings( )
    {
        boolean result = false;
        
        if (_validations == null)
        {
            result = false;
        }
        else
        {
            if (_validations.size() == 0)
            {
                result = false;
            }
            else
            {
                result = ValidationUtil.validationsContainsOtherNonErrors(_validations);
            }
        }
        return result;
    }

    /**
     * Only null is handled here; an empty vector is left to ValidationUtil.
     */
    public boolean hasDataMinerErrors( )
    {
        boolean result = false;
        
        if (_validations == null)
        {
            result = false;
        }
        else
        {
            result = ValidationUtil.validationsContainsErrors(_validations);
        }
        return result;
    }

    /**
     *  Reset the Input and Output Data Descriptor to null
     *  and drop any data residing in tables / views for
     *  this data
     * 
     */
     public void reset()
     {
        // DM Input Data
        
        // Reset to null
        setInputDataDescriptor( null );
        
        Connection connection = null;
        // The input descriptor is cleared before this block, so it is reset even if the drop
        // fails.
        try
        {
            connection = DM4JConnectionManager.getDbConnection();

            // Output Data
            ComplexDataStructure mData = this.getOutputDataDescriptor( );
            if (mData != null)
            {                
                // The output reference is cleared only if the drop succeeds. On failure the stack
                // trace is printed and the reference kept.
                mData.drop( connection );
                //Reset to null
                setOutputDataDescriptor( null );
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Close the connection
            if (null != connection)
            {
                try
                {
                connection.close();
                }
                catch (Exception ex) {}
            }
        }

        // Always runs, even when the drop failed.
        setIsComplete( false );
        // Replaces the vector instead of clearing it. A Vector obtained earlier from
        // getValidations keeps its entries.
        resetValidations();
     }

    /**
     * Clear all the DataMiner validations and framework specific errors.
     */
    public void resetValidations()
    {
        // Same replacement as in reset; earlier references to the old vector are unaffected.
        _validations = new Vector();
    }

    /**
     * Builds the message for the first DataMiner error
     * @return the first error message from Data Miner.
     */
    public String getDataMinerErrorMessage()
    {
        // Stays unset unless there are errors; the no-error branch returns an empty string.
        StringBuffer errorMessageBuffer = null;

        if (hasDataMinerErrors())
        {
            StateValidation firstErrorValidation =
                StateValidation.getFirstErrorValidation(_validations);
            
            if (firstErrorValidation != null )
            {
                errorMessageBuffer =
                    new StringBuffer(new StringBuffer().append(DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_ERROR_LABEL")).append(" ").append(firstErrorValidation.getDescription()).append("\n\n").toString());
            }

            // The cause section is appended when any of message, class or stack trace is
            // non-empty.
            if (!firstErrorValidation.getCauseMessage().equals("") ||
                !firstErrorValidation.getCauseClass().equals("") ||
                !firstErrorValidation.getCauseStackTrace().equals(""))
            {
                errorMessageBuffer.append(new StringBuffer().append(DM4JResourceUtilities.getActivityUIString("DATAMINER_UI_EXCEPTION_MESSAGE")).append("  ").append(firstErrorValidation.getCauseMessage()).append("\n\n").append(firstErrorValidation.getCauseClass()).append("\n").append(DM4JResourceUtilities.getActivityUIString("DATAMINER_UI_STACK_TRACE")).append(" ").append(firstErrorValidation.getCauseStackTrace()).toString());
            }
        }
        else
        {
            errorMessageBuffer =  new StringBuffer("");
        }
        
        return errorMessageBuffer.toString();
    }

    /**
     * Creates and returns the warning messages relating to  DataMiner validations
     * @return the warning messages from the validation object
     */
    public String getWarningMessages()
    {
        StringBuffer warningMessages = new StringBuffer();
        if (hasDataMinerWarnings())
        {
            int wCount = 0;
            // The cast is unchecked, so every element must be a StateValidation.
            for (StateValidation currentValidation : 
                 (Vector<StateValidation>) StateValidation.getWarningValidations(_validations) )
            {

                // The pre-increment numbers warnings from 1. For example, two warnings give the
                // label with 1 and then with 2, each description indented three spaces and
                // followed by a blank line.
                warningMessages.append(new StringBuffer().append(DM4JResourceUtilities.getActivityUIString("DATAMINER_UI_WARNING_MESSAGE")).append("  ").append(String.valueOf(++wCount)).append("\n").toString());
                warningMessages.append(new StringBuffer("   ").append(currentValidation.getDescription()).append("\n\n").toString());
            }
        }
        return warningMessages.toString();
    }
}
