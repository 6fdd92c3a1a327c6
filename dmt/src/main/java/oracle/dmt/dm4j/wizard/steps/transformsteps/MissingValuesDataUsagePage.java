/*
 * Builds the data usage step of the missing values wizard. It pairs a new
 * MissingValuesDataUsageState with the DiscretizationDataUsagePanel, so this wizard reuses the
 * discretization panel. The same resource key names both the state and the step.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesDataUsageState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Mining type usage page of the missing values wizard.
 */
public class MissingValuesDataUsagePage extends TransformPage
{
  public MissingValuesDataUsagePage(MissingValuesState state, StepType stepType) throws Exception
  {
    super(state, stepType);
    MissingValuesDataUsageState usage =
      new MissingValuesDataUsageState(state, "MISSING_VALUES_DATA_USAGE_STEP_NAME", stepType);
    setStep("MISSING_VALUES_DATA_USAGE_STEP_NAME", usage, new DiscretizationDataUsagePanel(usage),
            "dm4j_xform_missing_usage_html");
  }
}
