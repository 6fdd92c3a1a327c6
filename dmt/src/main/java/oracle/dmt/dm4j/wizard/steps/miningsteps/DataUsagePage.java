/*
 * Builds the data usage step state, registers it with the wizard under the given step type through
 * MiningStepPage, and shows it in a DataUsagePanel that edits that same state.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the attributes the model uses.
 */
public class DataUsagePage extends MiningStepPage
{
  public DataUsagePage(WizardState state, StepType type) throws Exception
  {
    super(state, type, "DATA_USAGE_STEP_NAME", new DataUsageState(state, "DATA_USAGE_STEP_NAME", type));
    setPanel(new DataUsagePanel(state, (DataUsageState) getWizardStepState()));
  }
}
