/*
 * Name step state that also records whether a table is to be created. When launched from the
 * activity guide with SampleStepOptions, that flag is read from the options at construction, and
 * each later change is written back to them. validate and refresh follow ViewNameState and then
 * set this step's own state.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public class TableViewNameState extends ViewNameState
{

  /**
   * Defaults to true unless the sample options supply a value in the constructor.
   */
  private boolean            m_createTable  = true;

  protected AbstractStepOptions m_options  = null;
  
  /**
   * @param wizardState
   * @param stepName
   * @param stepType
   */
  public TableViewNameState( final WizardState wizardState, final String stepName,
      final StepType stepType )
  {
    super( wizardState, stepName, stepType );

    BrowserContext context = wizardState.getBrowserContext();
    // Both conditions must hold before options are kept; in every other case m_options stays null
    // and the flag stays local to this state.
    if ( context.getLaunchPoint().equals( LaunchPoint.ACTIVITY_GUIDE )
        && context.getOptions() instanceof SampleStepOptions )
    {
      m_options = (SampleStepOptions) context.getOptions();
      if (m_options != null)
        m_createTable = ((SampleStepOptions)m_options).isCreateTable();
    }
    
  }

  /**
   * @param errors
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState#validate(Vector)
   */
  public void validate( Vector errors ) throws Exception
  {
    if(!ValidationUtil.validationsContainsErrors( errors ))
      super.validate( errors );

    if ( !ValidationUtil.validationsContainsErrors( errors ) )
      setState( StepStateType.VALIDATED );
    else
      setState( StepStateType.DIRTY );
  }

  /**
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState#refresh()
   */
  public void refresh() throws Exception
  {
    super.refresh();
    loadDefaults();
  }

  /**
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState#load()
   */
  public void load() throws Exception
  {
    super.load();

    // When options are present, loadDefaults is skipped on load so the values taken from the
    // options are kept; refresh still calls it.
    if(m_options == null)
      loadDefaults();
  }
  
  protected void loadDefaults() throws Exception
  {
  }
  
  public boolean getCreateTable() 
  {
    return m_createTable;
  }
  
  public void setCreateTable( boolean createTable )
  {
    if ( ! (m_createTable == createTable) )
    {
      // Only a VALIDATED step drops to DIRTY; any other state is left as it is.
      if ( getState() == StepStateType.VALIDATED )
      {
        setState( StepStateType.DIRTY);
      }
 
      m_createTable = createTable;
      
      // The instanceof test guards the cast, because the field is typed as AbstractStepOptions.
      if ( m_options != null && m_options instanceof SampleStepOptions )
      {
        ((SampleStepOptions)m_options).setCreateTable( createTable );       
      }      
    }
  }
}
