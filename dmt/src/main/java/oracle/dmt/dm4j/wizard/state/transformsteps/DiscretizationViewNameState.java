package oracle.dmt.dm4j.wizard.state.transformsteps;

import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Name and comment of the view of a binning transformation (discretize and
 * outlier treatment); the view is created in the user's schema.
 */
public class DiscretizationViewNameState extends ViewNameState
{
  public DiscretizationViewNameState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }
}
