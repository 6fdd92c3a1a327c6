/*
 * Builds the data step of the normalize and numeric wizards by passing TransformDataPage a new
 * NormalizeDataState under the shared "DATA_STEP_NAME" key.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeDataState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Data page of the normalize and numeric wizards.
 */
public class NormalizeDataPage extends TransformDataPage
{
  public NormalizeDataPage(NormalizeState state, StepType stepType) throws Exception
  {
    super(state, stepType, new NormalizeDataState(state, "DATA_STEP_NAME", stepType),
          "MRC_DATA_TRANSFORM_STEP_DESCRIPTION");
  }
}
