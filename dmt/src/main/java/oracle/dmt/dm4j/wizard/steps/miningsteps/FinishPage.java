package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the summary of the task, with the names of the objects it makes.
 */
public class FinishPage extends MiningStepPage
{
  public FinishPage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "SUMMARY_STEP_NAME", new FinishState(state, "FINISH_STEP_NAME", type));
    setPanel(new FinishPanel(state, (FinishState) getWizardStepState()));
  }

  /**
   * The names follow the name of the result, which may have changed since a copy loaded the page.
   */
  public void display() throws Exception
  {
    super.display();
    refresh();
  }
}
