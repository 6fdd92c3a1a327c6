package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.bali.share.collection.Range;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyIDState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The page of the attributes of the data an apply copies to its output; the
 * target of the model is among them (a residual plot compares it with the
 * prediction).
 */
public class ApplyIDPage extends MiningStepPage
{
  public ApplyIDPage(WizardState state, StepType type)
  {
    super(state, type, "APPLY_ID_STEP_NAME", new ApplyIDState(state, "APPLY_ID_STEP_NAME", type));
    setPanel(new DataUsagePanel(state, (WizardStepState) getWizardStepState()));
  }

  /**
   * The first time, the attributes of the data are taken, the target of the model included.
   */
  public void load() throws Exception
  {
    if (getWizardStepState().getState() == null)
    {
      includeTarget((ApplyIDState) getWizardStepState());
      getWizardStepState().setState(StepStateType.LOADED);
    }
    m_stepPanel.init();
  }

  /**
   * Takes the attributes of the data step; only the target of the model is included.
   */
  public static void includeTarget(ApplyIDState state)
  {
    DataState data = (DataState) state.getparentWizardState().getStep(StepType.DATA_STEP);
    int target = state.getTargetAttributeRowID(data.getLDSDataSource());
    if (target >= 0)
      state.setAttributeToInclude(new Range[] {new Range(target, target)});
  }
}
