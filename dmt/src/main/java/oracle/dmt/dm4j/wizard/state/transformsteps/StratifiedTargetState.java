package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.AttrValueCountDataSource;
import oracle.dmt.dm4j.datasources.CDSAttrValueCountDataSource;
import oracle.dmt.dm4j.datasources.CDSLDSDataSource;
import oracle.dmt.dm4j.datasources.DiscretizationLDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.StratifiedSettingsStateError;

/**
 * This class represents the under-lying data for the Target Step in the DM4J Stratifed Sampling Wizard. It basically contains the
 * name of target attribute
 */
public class StratifiedTargetState extends WizardStepState
{
  
  /**
   * target attribute name
   */
  private StringBuffer             m_targetColName           = new StringBuffer(0);
  
  /**
   * reference to the data step state
   */
  private CaseCountDataState       m_dataState;
  
  /**
   * value indicating how many cases to be sampled
   */
  private Long                     m_sampleNumOfCases        = null;
  
  /**
   * percent of the cases to be sampled
   */
  private Double                   m_samplePercentage        = new Double(100.0);
  
  /**
   * number of cases or percentage of cases
   */
  private boolean                  m_isByNumberOfCases       = true;
  
  /**
   * contains a list of attributes
   */
  private ArrayList                m_attrList                = null;
  
  /**
   * LDS data source instance constructed to fetch distinct values from the target attribute
   */
  private DiscretizationLDSDataSource           m_ds;
  
  /**
   * reference to sample step options
   */
  private SampleStepOptions    m_options                 = null;
  
  /**
   * Constructs the state for the target step
   * @param wizardState
   * @param stepName
   * @param stepType
   */
  public StratifiedTargetState( final WizardState wizardState, final String stepName,
      final StepType stepType )
  {
    // The data step is looked up here and again in load() and loadDefaults(), so each of those
    // sees the wizard's current data step.
    super( wizardState, stepName, stepType );
    m_dataState = (CaseCountDataState) getparentWizardState().getStep( StepType.DATA_STEP );
    
    BrowserContext context = wizardState.getBrowserContext();
    // Options are taken only from the activity guide and only when they are SampleStepOptions.
    // Otherwise m_options stays null, the setters mirror nothing, and loadDefaults computes its
    // own values.
    if ( context.getLaunchPoint().equals( LaunchPoint.ACTIVITY_GUIDE )
        && context.getOptions() instanceof SampleStepOptions )
    {
      m_options = (SampleStepOptions) context.getOptions();
    }
  }
  
  /**
   * entry point for validating the state object
   * @param errors
   * @throws Exception
   */
  public void validate( final Vector errors ) throws Exception
  {
    
    // The total case count is always checked. After that, only the field for the chosen mode is
    // validated, so an out-of-range value in the other field is ignored.
    validateTotalCaseCount( errors );
    
    if ( m_isByNumberOfCases )
      validateSampleNumberOfCases( errors );
    else
      validateSamplePercentage( errors );
    
    
    // This checks the whole vector the caller passed in, so errors added before this call also
    // leave the step DIRTY.
    if ( !ValidationUtil.validationsContainsErrors( errors ) )
    {
      setState( StepStateType.VALIDATED );
    }
    else
      setState( StepStateType.DIRTY );
  }
  
  /**
   * Checks that the source table holds at least two cases.
   * @param errors
   * @throws Exception
   */
  protected void validateTotalCaseCount( final Vector errors ) throws Exception
  {
    // A count of zero or less reports an empty table. A count of exactly 1 reports the two-case
    // minimum instead.
    if ( m_dataState.getCaseCount() <= 0 )
    {
      final String msg = ResourceUtilities.getstateExceptionMessage( "SOURCE_TABLE_EMPTY" );
      final String[] params = { m_dataState.getSelectedSchemaName() + "."
          + m_dataState.getSelectedTableName() };
      
      errors
          .add( new StateValidation( StratifiedSettingsStateError.SOURCE_TABLE_EMPTY, msg, params ) );
    }
    else 
    if ( m_dataState.getCaseCount() < 2 )
    {
      final String msg
          = ResourceUtilities.getstateExceptionMessage( "SOURCE_TABLE_MUST_HAVE_MIN_CASES" );
      final String params[] = { m_dataState.getSelectedSchemaName() + "."
          + m_dataState.getSelectedTableName(), "2" };
      errors.add( new StateValidation( StratifiedSettingsStateError.SOURCE_TABLE_MUST_HAVE_MIN_CASES,
          msg, params ) );
    }
  }
  
  protected void validateSamplePercentage( final Vector errors ) throws Exception
  {
    if ( m_samplePercentage == null )
    {
    	String errMsg = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
      final String[] params = { ResourceUtilities
          .getUILabel( "SAMPLE_SETTINGS_PERCENTAGE_OF_CASES" ) };
      
      errors.add( new StateValidation( StratifiedSettingsStateError.REQUIRED_FIELD, errMsg, params ) );
    }
    else
    {
      final double ddt = m_samplePercentage.doubleValue();
      // The accepted range is above 0 and up to 100 inclusive, so 100.0 passes and 0.0 fails.
      if ( ddt > 100.0 || ddt <= 0.0 )
      {
        final String errMsg = ResourceUtilities.getstateExceptionMessage( "RANGE_VALIDATION" );
        final String params[] = { ResourceUtilities.getUILabel( "SAMPLE_SETTINGS_PERCENTAGE_OF_CASES" ),
            "0", "100" };
        errors.add( new StateValidation( StratifiedSettingsStateError.RANGE_VALIDATION, errMsg, params ) );
      }
    }
  }
  
  protected void validateSampleNumberOfCases( final Vector errors ) throws Exception
  {
    if ( m_sampleNumOfCases == null )
    {
        String errMsg = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
        
      final String[] params = { ResourceUtilities
          .getUILabel( "SAMPLE_SETTINGS_NUMBER_OF_CASES" ) };
      
      errors.add( new StateValidation( StratifiedSettingsStateError.REQUIRED_FIELD, errMsg, params ) );
    }
    else
    {
      final long ndt = m_sampleNumOfCases.longValue();
      // The accepted range is 1 to caseCount - 1, so the sample must leave at least one case out.
      // With 500 cases, 499 passes and 500 fails.
      if ( ndt <= 0 || ndt >= m_dataState.getCaseCount() )
      {
        final String errMsg = ResourceUtilities.getstateExceptionMessage( "RANGE_VALIDATION" );
        final String params[] = {
            ResourceUtilities.getUILabel( "SAMPLE_SETTINGS_NUMBER_OF_CASES" ), "1",
            m_dataState.getCaseCount() + "" };
        errors.add( new StateValidation( StratifiedSettingsStateError.RANGE_VALIDATION, errMsg, params ) );
      }
    }
  }
  
  /**
   * Reloads the default sampling settings.
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.WizardStepState#refresh()
   */
  public void refresh() throws Exception
  {
    // Only the defaults are reset. The attribute list fetched by load() is kept.
    loadDefaults();
  }
  
  /**
   * This method will be intially called for preparing step data structure having the default values will be obtained from other
   * steps of the wizard.
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.WizardStepState#load()
   */
  public void load() throws Exception
  {
    try
    {
      BrowserContext context = getparentWizardState().getBrowserContext();
      
      m_dataState = (CaseCountDataState) getparentWizardState().getStep( StepType.DATA_STEP );
      
      // The activity guide reads from the activity's input data descriptor. Other launch points
      // read the selected schema and table.
      if ( context.getLaunchPoint().equals( LaunchPoint.ACTIVITY_GUIDE ) )
      {
        AbstractActivity activity = context.getActivity();
        m_ds = new CDSLDSDataSource( DM4JConnectionManager.getDbConnection(), m_dataState,
            activity, context.getInputDataDescriptor(), false, true );
      }
      else
      {        
        boolean smFlag = false;
        // The single-metric flag is used only for multi-record case data and is false otherwise.
        if (m_dataState instanceof MultiRecordCaseData) 
        {
        	smFlag = m_dataState.isSingleMetric();
        }
        
        m_ds = new DiscretizationLDSDataSource( DM4JConnectionManager.getDbConnection(), m_dataState,  m_dataState
            .getSelectedSchemaName(), m_dataState.getSelectedTableName(), false, true, smFlag );
      }
      
      Vector fields = null;
      // The progress bar still drives the data source in headless mode; only the dialog is
      // suppressed.
      final boolean isHeadless = !getparentWizardState().getDisplayUI();
      
      final ProgressBar progressBar = new ProgressBar( BrowserFrame.getMainFrame(),
          ResourceUtilities.getUILabel( "ATTRIBUTE_VALUE_COUNT_DIALOG_TITLE" ), m_ds, true, isHeadless );
      
      m_ds.setProgressBar( progressBar );
      
      progressBar.start( ResourceUtilities.getUILabel( "ATTRIBUTE_CASES_DIALOG_TITLE" ), "" );
      
      // This blocks until the data source finishes or the user cancels, so its results are read
      // only after this call.
      progressBar.waitUntilDone();
      
      // Failure is checked before cancellation. In both cases m_attrList and the defaults keep
      // their previous values.
      if ( m_ds.getException() != null )
      {
        setState( StepStateType.DIRTY );
        getparentWizardState().doAbortCancel( m_ds.getException() );
      }
      else 
      if ( progressBar.hasUserCancelled() )
      {
        setState( StepStateType.DIRTY );
      }
      else
      {
        // The attribute list must be set before loadDefaults, and the step becomes LOADED only on
        // this path.
        m_attrList = m_ds.getAttributeList();
        loadDefaults();
        setState( StepStateType.LOADED );
      }
    }
    catch ( Exception e )
    {
      // Any exception aborts the wizard instead of propagating to the caller.
      getparentWizardState().doAbortCancel( e );
    }
  }
  
  /**
   * getter for the name of the target attribute name
   * @return String
   */
  public String getTargetColumnName()
  {
    return m_targetColName.toString();
  }
  
  /**
   * setter for the name of the target attribute name
   * @param str must be a String
   */
  public void setTargetColumnName( final String str )
  {
    // Null is ignored. Setting the same name changes nothing, so a VALIDATED state is kept.
    if ( str != null && !str.equals( m_targetColName.toString() ) )
    {
      if ( getState() == StepStateType.VALIDATED )
        setState( StepStateType.DIRTY );
      
      m_targetColName.setLength( 0 );
      m_targetColName.append( str );
    }
  }
  
  /**
   * setter method for the number of cases to be sampled; also updates the percentage of cases
   * @param l
   */
  public void setSampleNumberOfCases( final Long l )
  {
    // Unlike the target name or the mode, a changed count moves a validated step to INCONSISTENT,
    // not DIRTY.
    if ( m_sampleNumOfCases == null || l == null || 0 != m_sampleNumOfCases.compareTo( l ) )
    {
      if ( getState() == StepStateType.VALIDATED )
        setState( StepStateType.INCONSISTENT );
      
      m_sampleNumOfCases = l;
      // The percentage is derived from the count: 250 of 1000 cases gives 25.0. With a case count
      // of 0, the double division gives Infinity or NaN instead of throwing.
      if ( m_sampleNumOfCases != null )
      {
        final double percntage = (m_sampleNumOfCases.doubleValue() / m_dataState.getCaseCount()) * 100;
        m_samplePercentage = new Double( percntage );
      }
      
      // The activity options are kept in step, so the guide sees the same count and percentage.
      if ( m_options != null )
      {
        m_options.setSampleNumOfCases( m_sampleNumOfCases );
        m_options.setSamplePercentage( m_samplePercentage );
      }
    }
  }
  
  /**
   * Setter method for the percentage of cases to be sampled.
   * @param d as double
   */
  public void setSamplePercentageOfCases( final Double d )
  {
    if ( m_samplePercentage == null || d == null || m_samplePercentage.compareTo( d ) != 0 )
    {
      if ( getState() == StepStateType.VALIDATED )
        setState( StepStateType.INCONSISTENT );
      
      m_samplePercentage = d;
      // The cast truncates toward zero. For example, 33.3% of 10 cases is 3.33, which becomes 3,
      // so the count and percentage do not round-trip exactly.
      if ( m_samplePercentage != null )
      {
        final long nbrof = (long) (m_samplePercentage.doubleValue() * m_dataState.getCaseCount() / 100.0);
        m_sampleNumOfCases = new Long( nbrof );
      }
      
      if ( m_options != null )
      {
        m_options.setSamplePercentage( m_samplePercentage );
        m_options.setSampleNumOfCases( m_sampleNumOfCases );
      }
    }
  }
  
  /**
   * setter method to capture the option of sampling approach
   * @param b
   */
  public void setSampleByNumberOfCases( final boolean b )
  {
    // The body runs only when b differs from the current mode.
    if ( !m_isByNumberOfCases == b )
    {
      if ( getState() == StepStateType.VALIDATED )
        setState( StepStateType.DIRTY );
      
      m_isByNumberOfCases = b;
      
      if ( m_options != null )
        m_options.setSampleByNumberOfCases( b );
    }
  }
  
  /**
   * Returns the number of cases to be sampled, deriving it from the percentage when not yet set.
   * @return Long
   */
  public Long getSampleNumberOfCases()
  {
    // The count is derived lazily from the percentage and cached. With the initial 100.0, it
    // equals the full case count.
    if ( m_sampleNumOfCases == null )
    {
      final long nbrof = (long) (m_samplePercentage.doubleValue() * m_dataState.getCaseCount() / 100.0);
      m_sampleNumOfCases = new Long( nbrof );
    }
    return m_sampleNumOfCases;
  }
  
  /**
   * Accessor method to return the percentage of cases to be sampled
   * @return Double
   */
  public Double getSamplePercentageOfCases()
  {
    return m_samplePercentage;
  }
  
  public boolean isSampleByNumOfCases()
  {
    return m_isByNumberOfCases;
  }
  
  public CaseCountDataState getDataState()
  {
    return m_dataState;
  }
  
  /**
   * Loads the default settings, either computed from the data step or taken from the sample step options.
   * @throws Exception
   */
  protected void loadDefaults() throws Exception
  {
    // Without activity options, the default is all cases but one below 10000, or else 10000. For
    // example, 500 cases gives 499 and 25000 cases gives 10000. This fits the range checked by
    // validateSampleNumberOfCases.
    if ( m_options == null )
    {
      // load initial defaults....
      m_dataState = (CaseCountDataState) getparentWizardState().getStep( StepType.DATA_STEP );
      int totalCases = m_dataState.getCaseCount();
      
      setSampleNumberOfCases( totalCases < 10000 ? new Long(totalCases - 1) : new Long(10000) );
    }
    else
    if ( m_options != null )
    {
      // A case count of 0 in the options means none was stored yet, so the data step's count is
      // written into them.
      if ( m_options.getCaseCount() == 0 )
      {
        m_dataState = (CaseCountDataState) getparentWizardState().getStep( StepType.DATA_STEP );
        int totalCases = m_dataState.getCaseCount();
        m_options.setCaseCount( totalCases );
      }
      BrowserContext context = getparentWizardState().getBrowserContext();
      // The values are copied straight from the options, not through the setters, so the step
      // state is left as it is and nothing is written back.
      m_targetColName = new StringBuffer( context.getActivity().getTargetColumn().getName() );
      m_isByNumberOfCases = m_options.isSampleByNumberOfCases();
      m_sampleNumOfCases = m_options.getSampleNumOfCases();
      // by number of cases the percentage is that of the number, as setSampleNumberOfCases makes it
      m_samplePercentage = m_isByNumberOfCases ? new Double( m_sampleNumOfCases.doubleValue() / m_dataState.getCaseCount() * 100 )
                                               : m_options.getSamplePercentage();
    }
  }
  
  public Vector getColumnNames() throws Exception
  {
    // A copy is returned so callers cannot change the cached list. The list is set only after a
    // successful load().
    return new Vector( m_attrList );
  }
  
  /**
   * Computes the attribute value counts of the target column and passes them to the settings step.
   * @param errors
   * @return false if the computation failed or was cancelled
   * @throws Exception
   */
  public boolean postValidate( final Vector errors ) throws Exception
  {
    // The connection opened here is closed in the finally block. A failure while closing is
    // printed, not thrown.
    Connection conn = null;
    boolean status = true;
    try
    {
      // Check if the target table name is set first
      if ( m_dataState.getSelectedTableName() == null
          || m_dataState.getSelectedTableName().trim().equals( "" ) )
        return status;
      
      AttrValueCountDataSource ds = null;
      WizardState wizardState = getparentWizardState();
      // First get a database connection
      conn = DM4JConnectionManager.getDbConnection();

      BrowserContext context = wizardState.getBrowserContext();
      // The activity guide path takes its data from the activity's input data descriptor.
      // Multi-record data also passes the sequence, attribute and value mappings.
      if ( context.getLaunchPoint().equals( LaunchPoint.ACTIVITY_GUIDE ) )
      {
        AbstractActivity activity = context.getActivity();
        
        ds = new CDSAttrValueCountDataSource( conn, context.getActivity().getInputDataDescriptor(), getTargetColumnName(), m_dataState.getCaseCount(),
            getSamplePercentageOfCases(), getSampleNumberOfCases());
      }
    	else
        if ( m_dataState.isMultipleRecordCaseFormat() )
        {
          // Now construct the datasource instance for the attr value counts.
          ds = new AttrValueCountDataSource( conn, m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName(),
              getTargetColumnName(), m_dataState.getCaseCount(), getSamplePercentageOfCases().doubleValue(),
              getSampleNumberOfCases().longValue(), m_dataState.getSequenceIDMapping(),
              m_dataState.getAttributeNameMapping(), m_dataState.getValueMapping() );
        }
      else
      {
        // Now construct the datasource instance for the attr value counts.
        ds = new AttrValueCountDataSource( conn, m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName(),
            getTargetColumnName(), m_dataState.getCaseCount(), getSamplePercentageOfCases().doubleValue(),
            getSampleNumberOfCases().longValue() );
      }
      
      final boolean isHeadless = !wizardState.getDisplayUI();
      final ProgressBar progressBar = new ProgressBar( BrowserFrame.getMainFrame(),
          ResourceUtilities.getUILabel( "ATTRIBUTE_VALUE_COUNT_DIALOG_TITLE" ), ds, true, isHeadless );
      
      ds.setProgressBar( progressBar );
      
      progressBar.start( ResourceUtilities.getUILabel( "ATTRIBUTE_CASES_DIALOG_TITLE" ), "" );
      
      progressBar.waitUntilDone();
      
      if ( ds.getException() != null )
      {
        setState( StepStateType.DIRTY );
        status = false;
        wizardState.doAbortCancel( ds.getException() );
      }
      else 
      if ( progressBar.hasUserCancelled() )
      {
        setState( StepStateType.DIRTY );
        status = false;
      }
      else
      {
        // If the data source reports a figure different from the requested count, that figure is
        // adopted. The state is then forced to INCONSISTENT, whatever it was before.
        if ( ds.getSamplePercentageOfCases() != (getSampleNumberOfCases()).longValue() )
        {
          setSampleNumberOfCases( new Long( ds.getSamplePercentageOfCases() ) );
          setState( StepStateType.INCONSISTENT );
        }
        // Load the attribute count panel settings data here
        StratifiedSettingsState settingsState = (StratifiedSettingsState) wizardState.getStep( StepType.SETTING_STEP_1 );
        AttrValCountsTableModel valuesTableModel = new AttrValCountsTableModel( getTargetColumnName(), ds
            .getAttributeValueCounts(), getSampleNumberOfCases(), settingsState );
        settingsState.setTableModel( valuesTableModel );
      }
    }
    finally
    {
      if ( conn != null )
      {
        try
        {
          conn.close();
        }
        catch ( Exception exp )
        {
          exp.printStackTrace();
        }
      }
    }
    // The result is false only when the count computation failed or was cancelled. It is true when
    // no table is selected.
    return status;
  }
  
  public DiscretizationLDSDataSource getLDSDataSource()
  {
    return m_ds;
  }
}
