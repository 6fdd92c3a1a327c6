package oracle.dmt.dm4j.wizard.state.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The target values of a classification apply, with the costs that weight
 * the scores when the score is weighted.
 */
public class ApplyTargetValueState extends TargetValueState
{
  public ApplyTargetValueState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }
}
