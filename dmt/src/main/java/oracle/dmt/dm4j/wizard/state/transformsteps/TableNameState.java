/*
 * Step state that reuses ViewNameState's checks and lifecycle and then sets its own state.
 * validate marks the step VALIDATED or DIRTY based on the final error list, and load and refresh
 * run the inherited method before loadDefaults.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public class TableNameState extends ViewNameState
{
  public TableNameState( final WizardState wizardState, final String stepName,
      final StepType stepType )
  {
    super( wizardState, stepName, stepType );
  }
  
  /**
   * @param errors
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState#validate(java.util.Vector)
   */
  public void validate( Vector errors ) throws Exception
  {
    // If the list already holds errors when this is called, the inherited checks are skipped and
    // the step ends up DIRTY.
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
    // loadDefaults runs after the inherited refresh so an override can change the values the base
    // class just set; here it does nothing.
    loadDefaults();
  }
  
  /**
   * @throws Exception
   * @see oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState#load()
   */
  public void load() throws Exception
  {
    super.load();
    loadDefaults();
  }
  
  protected void loadDefaults() throws Exception
  {
  }
}
