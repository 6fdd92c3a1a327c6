package oracle.dmt.dm4j.wizard.state.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The name of the test metrics (confusion matrix, lift, ROC) a classification
 * test creates.
 */
public class ModelLiftNameState extends ModelTestNameState
{
  public ModelLiftNameState(WizardState wizardState, String name, StepType type)
  {
    super(wizardState, name, type);
  }

  public String getTestMetricName()
  {
    return getModelTestName();
  }
}
