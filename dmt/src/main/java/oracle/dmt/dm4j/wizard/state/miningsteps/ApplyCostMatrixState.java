package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractMiningStep;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The saved cost matrix a classification apply scores with, or none. From an
 * activity it is the cost matrix of the build or test activity the apply
 * step options name: its build step's, else its test step's.
 */
public class ApplyCostMatrixState extends WizardStepState
{
  private String m_costMatrixName;

  public ApplyCostMatrixState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  /**
   * @return the name of the saved cost matrix, null when none is used
   */
  public String getCostMatrixName()
  {
    return m_costMatrixName;
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  protected void loadNew() throws Exception
  {
    m_costMatrixName = null;
    Object options = getparentWizardState().getBrowserContext().getOptions();
    if (options instanceof ClassificationApplyStepOptions)
    {
      String activityName = ((ClassificationApplyStepOptions) options).getCurCostMatrixActivity();
      if (activityName != null)
      {
        AbstractActivity activity = AbstractActivity.restore(activityName);
        AbstractMiningStep step = activity.findBuildStep();
        Table costMatrix = step == null ? null : step.getOutputCostMatrix();
        step = activity.findTestMetricStep();
        if (costMatrix == null && step != null)
          costMatrix = step.getOutputCostMatrix();
        if (costMatrix != null)
          m_costMatrixName = costMatrix.getName();
      }
    }
  }

  protected void loadOld() throws Exception
  {
    loadNew();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  protected void refreshOld() throws Exception
  {
    loadNew();
  }

  public void validate(Vector validations) throws Exception
  {
    setState(StepStateType.VALIDATED);
  }
}
