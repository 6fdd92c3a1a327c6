/*
 * Builds a ModelTargetValueState, registers it under the step type through MiningStepPage, and
 * shows it in a ModelTargetValuePanel, which edits that state and opens the priors dialog on it.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the target value of interest, its priors or costs.
 */
public class ModelTargetValuePage extends MiningStepPage
{
  public ModelTargetValuePage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "TARGET_VALUE_STEP_NAME", new ModelTargetValueState(state, "TARGET_VALUE_STEP_NAME", type));
    setPanel(new ModelTargetValuePanel(state, (ModelTargetValueState) getWizardStepState()));
  }
}
