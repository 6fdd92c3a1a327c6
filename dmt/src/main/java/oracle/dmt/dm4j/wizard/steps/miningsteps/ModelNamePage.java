/*
 * Builds a ModelNameState, registers it under the step type through MiningStepPage, and shows it
 * in a NamePanel labelled by the MODEL_NAME key, which edits it through its model name branch.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the name of the model.
 */
public class ModelNamePage extends MiningStepPage
{
  public ModelNamePage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "NAME_STEP_NAME", new ModelNameState(state, "NAME_STEP_NAME", type));
    setPanel(new NamePanel(state, (WizardStepState) getWizardStepState(), "MODEL_NAME"));
  }
}
