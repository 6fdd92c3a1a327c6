package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * This state implements the Finish page in the Create Transformations wizard. 
 */
public class TextFinishState extends WizardStepState {
  public TextFinishState(WizardState parent, String statename,
			 StepType step_type) {
    super(parent, statename, step_type);
  }

  /**
   * Overrides WizardStepState.validate to provide validation specific to this state
   * @param parmVector the collected validations
   */
  @Override
  public void validate(Vector parmVector) throws Exception
  {
    // This step adds no validations of its own. Its state simply follows whatever errors other
    // steps have already put in the vector.
    if(!ValidationUtil.validationsContainsErrors(parmVector))
    {
        setState(StepStateType.VALIDATED);	
    }
    else
    {
    	setState(StepStateType.DIRTY);
    } 
  }

  /**
   * Overrides load to not do anything but provide override. Keep in mind that 
   * load is called by refresh
   */
  @Override
  public void load() throws Exception
  {
  }

  /**
   * refresh will call load() to refresh the contents of the state
   */
  @Override
  public void refresh() throws Exception
  {
      // refresh goes through load, so an override of load also changes refresh. Here both do
      // nothing.
      load();
  }
}
