/*
 * Creates the classification algorithm step by passing a new ClassificationAlgorithmState to the
 * base page and giving it a ClassificationAlgorithmPanel that edits that same state object.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the classification algorithm and its settings.
 */
public class ClassificationAlgorithmPage extends MiningStepPage
{
  public ClassificationAlgorithmPage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "ALGORITHM_STEP_NAME", new ClassificationAlgorithmState(state, "ALGORITHM_STEP_NAME", type));
    // The cast holds because the state fetched back here is the ClassificationAlgorithmState
    // handed to super on the line above.
    setPanel(new ClassificationAlgorithmPanel(state, (ClassificationAlgorithmState) getWizardStepState()));
  }
}
