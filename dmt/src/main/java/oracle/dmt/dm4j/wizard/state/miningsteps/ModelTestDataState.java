package oracle.dmt.dm4j.wizard.state.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The data an existing model is tested or applied on.
 */
public class ModelTestDataState extends ModelDataState
{
  public ModelTestDataState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }
}
