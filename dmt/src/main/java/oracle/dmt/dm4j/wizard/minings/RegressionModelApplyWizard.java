/*
 * Fits ModelApplyWizard to regression: the model step holds a RegressionModelState, and the
 * function passed up is DMEMetadata.REGRESSION.
 */
package oracle.dmt.dm4j.wizard.minings;

import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelApplyState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The regression model apply wizard: the predicted value of each case.
 */
public class RegressionModelApplyWizard extends ModelApplyWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "regression_apply.gif";

  public RegressionModelApplyWizard(RegressionModelApplyState state, boolean copy, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, DMEMetadata.REGRESSION, "REGRESSION_APPLY_WIZARD_NAME",
          new String[] {"WELCOME_REGRESSION_MODEL_APPLY_INTRO", "WELCOME_REGRESSION_APPLY_LINE1", "WELCOME_REGRESSION_APPLY_LINE2"});
    startWizard();
  }

  protected ModelState createModelState()
  {
    return new RegressionModelState(m_state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
  }

  protected ApplyOutputOptionState createOptionState()
  {
    // Null makes ModelApplyWizard add no output option page and no option state.
    return null;
  }

  protected boolean usesCostMatrix()
  {
    // False keeps ModelApplyWizard from adding and loading a cost matrix state.
    return false;
  }
}
