/*
 * Builds a ModelDataState, registers it under the step type through MiningStepPage, and hands it
 * to the shared DataPanel as a DataState, along with the description key for model data.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the data of the model (a table or view).
 */
public class ModelDataPage extends MiningStepPage
{
  public ModelDataPage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "DATA_STEP_NAME", new ModelDataState(state, "DATA_STEP_NAME", type));
    setPanel(new DataPanel(state, (DataState) getWizardStepState(), "MODEL_DATA_STEP_DESCRIPTION"));
  }
}
