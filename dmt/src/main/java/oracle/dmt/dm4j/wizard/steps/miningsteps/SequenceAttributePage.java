/*
 * Builds a SequenceAttributeState, registers it under the step type through MiningStepPage, and
 * shows it in a SequenceAttributePanel, which edits the case id choice of that state.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the case id of the data.
 */
public class SequenceAttributePage extends MiningStepPage
{
  public SequenceAttributePage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "SEQUENCEID_STEP_NAME", new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", type));
    setPanel(new SequenceAttributePanel(state, (SequenceAttributeState) getWizardStepState()));
  }
}
