/*
 * Builds the row dropping step of the missing values wizard by pairing a new
 * MissingValuesRowDroppingState with a MissingValuesRowDroppingPanel. The same resource key names
 * both the state and the step.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesRowDroppingState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Row dropping page of the missing values wizard.
 */
public class MissingValuesRowDroppingPage extends TransformPage
{
  public MissingValuesRowDroppingPage(MissingValuesState state, StepType stepType) throws Exception
  {
    super(state, stepType);
    MissingValuesRowDroppingState rows =
      new MissingValuesRowDroppingState(state, "MISSING_VALUES_ROW_DROPPING_STEP_NAME", stepType);
    setStep("MISSING_VALUES_ROW_DROPPING_STEP_NAME", rows, new MissingValuesRowDroppingPanel(rows),
            "dm4j_xform_missing_rows_html");
  }
}
