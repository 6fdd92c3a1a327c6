/*
 * Builds the data step of the missing values wizard by passing TransformDataPage a new
 * MissingValuesDataState under the shared "DATA_STEP_NAME" key, with the common transform data
 * description.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesDataState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Data page of the missing values wizard.
 */
public class MissingValuesDataPage extends TransformDataPage
{
  public MissingValuesDataPage(MissingValuesState state, StepType stepType) throws Exception
  {
    super(state, stepType, new MissingValuesDataState(state, "DATA_STEP_NAME", stepType),
          "MRC_DATA_TRANSFORM_STEP_DESCRIPTION");
  }
}
