/*
 * Builds the target-attribute wizard page: the superclass gets a new TargetState, and the
 * TargetPanel is handed that same state back through getWizardStepState, so the page and the panel
 * share one state.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the target attribute.
 */
public class TargetPage extends MiningStepPage
{
  public TargetPage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "TARGET_STEP_NAME", new TargetState(state, "TARGET_STEP_NAME", type));
    setPanel(new TargetPanel(state, (TargetState) getWizardStepState()));
  }
}
