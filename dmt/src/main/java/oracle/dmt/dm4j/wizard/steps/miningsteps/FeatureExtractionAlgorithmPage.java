/*
 * Builds the feature extraction algorithm state, registers it under the step type through
 * MiningStepPage, and shows it in the shared AlgorithmSettingsPanel, which takes it only as a
 * general step state.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the settings of non-negative matrix factorization.
 */
public class FeatureExtractionAlgorithmPage extends MiningStepPage
{
  public FeatureExtractionAlgorithmPage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "ALGORITHM_STEP_NAME", new FeatureExtractionAlgorithmState(state, "ALGORITHM_STEP_NAME", type));
    setPanel(new AlgorithmSettingsPanel(state, (WizardStepState) getWizardStepState()));
  }
}
