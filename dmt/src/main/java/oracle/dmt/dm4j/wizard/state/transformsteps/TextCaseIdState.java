package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.TextCaseIdStateError;

/**
 * This class encapsulates state object for the SequenceID Inference Wizard Step.
 */
public class TextCaseIdState extends WizardStepState
{
  
  /**
   * Cached list of text sequence attribute indexes.
   */
  private Vector     m_sequenceAttributesIdx = null;
  
  /**
   * member variable for storing the name selected sequence attribute
   */
  private StringBuffer m_sequenceAttribute     = new StringBuffer( 0 );
  
  /**
   * Flag to determine whether it is a new wizard or an old one
   */
  private boolean    m_newWizard             = true;
  
  /**
   * constructor for the state object
   * @param wizardState must be an instance of WizardState
   * @param stepName must be a String
   * @param stepType instance of StepType
   */
  public TextCaseIdState( final WizardState wizardState, final String stepName,
      final StepType stepType )
  {
    super( wizardState, stepName, stepType );
  }
  
  /**
   * Returns a list of text sequence attributes.
   * @return Vector
   */
  public Vector getInSequenceAttributes()
  {
    
    TextDataState dataState = (TextDataState) getparentWizardState().getStep( StepType.DATA_STEP );
    
    // This delegates to the data step on every call and does not use the list cached by
    // loadDefault.
    return dataState.getInEligibleTextSequenceAttributes( false );
  }
  
  /**
   * setter for the sequenceattribute
   * @param seqAttr
   */
  public void setSequenceAttribute( final String seqAttr )
  {
    if ( ( seqAttr != null )
        && ( !seqAttr.equals( m_sequenceAttribute.toString() ) ) )
    {
      if ( getState() == StepStateType.VALIDATED )
        setState( StepStateType.DIRTY );
      
      m_sequenceAttribute.setLength( 0 );
      m_sequenceAttribute.append( seqAttr );
    }
  }
  
  
  /**
   * getter method to obtain the selected sequence attribute
   * @return the attribute name, or null when none is selected
   */
  public String getSequenceAttribute()
  {
    // An empty selection is returned as null, not as an empty string.
    return m_sequenceAttribute.length() > 0 ?  m_sequenceAttribute.toString() : null;
  }

  /**
   * Accessor method for the data type of the sequence attribute.
   * @return String
   */
  public String getSequenceAttributeDataType()
  {
    String dataType = null;
    // The data source is queried only when an attribute is selected; otherwise the result is null.
    if(m_sequenceAttribute.length() > 0 )
    {
      final LDSDataSource ds = getLDSDataSource();
      dataType = ds.getAttributeDataType( m_sequenceAttribute.toString() );
    }
    
    return dataType;
    
  }
    
  /**
   * Getter method for the LDSDataSource object
   * @return instance of LDSDataSource
   */
  public LDSDataSource getLDSDataSource()
  {
  	TextDataState dataState = (TextDataState) getparentWizardState().getStep( StepType.DATA_STEP );
    
    return  dataState.getLDSDataSource();
  }
  /**
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.WizardStepState#refresh()
   */
  public void refresh() throws Exception
  {
  	// A refresh is a full reload, so the current selection is cleared and the first listed
  	// attribute is selected again.
  	load();
  }

  public boolean postValidate(Vector errors) throws Exception
  {
	  return true;
  }
  
  /**
   * This clears the selection and caches the index list from the data step for load() to use.
   */
  protected void loadDefault() 
  {
    // Reset to defaults
    m_sequenceAttribute.setLength( 0 );
    
    TextDataState dataState = (TextDataState) getparentWizardState().getStep( StepType.DATA_STEP );
    // cache lists of attributes for reference
    m_sequenceAttributesIdx = dataState.getInEligibleTextSequenceAttributes( false );

  }

  /**
   * Resets the state and preselects the first listed sequence attribute.
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.WizardStepState#load()
   */
  public void load() throws Exception
  {
    m_newWizard = true;
    loadDefault();
    
    // Each cached entry must be a numeric String; a non-numeric entry makes parseInt throw
    // NumberFormatException. The attribute name read at that index becomes the selection, and a
    // null value leaves the selection empty.
    if(!m_sequenceAttributesIdx.isEmpty())
    {
    	String indexStr = (String)m_sequenceAttributesIdx.get( 0 );    
      Object data = getLDSDataSource().getData( LDSDataSource.NAME, Integer.parseInt( indexStr ) );
      setSequenceAttribute((String) data);
    }
  }
  
  /**
   * @param errors
   * @throws Exception 
   */
  protected void validateSequenceAttribute( final Vector errors ) throws Exception
  {
    // Only a non-empty name is required; the data type is not checked here.
    if ( m_sequenceAttribute.length() == 0)
    {
      final String msg = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
      
      final String[] params = { ResourceUtilities.getUILabel( "SEQUENCEID_SEQID_NAME" ) };
      
      errors.add( new StateValidation(TextCaseIdStateError.SEQUENCE_ATTR_EMPTY, msg, params ) );
      return;

    }
  }
  
  /**
   * @param errors
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.WizardStepState#validate(java.util.Vector)
   */
  public void validate( final Vector errors ) throws Exception
  {
    validateSequenceAttribute(errors);

    // Unlike the other steps, a failed validation leaves the state unchanged instead of setting
    // DIRTY.
    if ( !ValidationUtil.validationsContainsErrors( errors ) )
      setState( StepStateType.VALIDATED );
  }
}
