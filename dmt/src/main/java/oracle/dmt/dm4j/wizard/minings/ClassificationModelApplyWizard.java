/*
 * Configures the apply flow of ModelApplyWizard for classification models: the constructor passes
 * the CLASSIFICATION function, title and welcome keys to the superclass and then calls
 * startWizard. The hooks pick the classification model state and the classification output option
 * state.
 */
package oracle.dmt.dm4j.wizard.minings;

import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelApplyState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The classification model apply wizard: the most probable target value of each case, the top N, or the probabilities (and costs) of specific values.
 */
public class ClassificationModelApplyWizard extends ModelApplyWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "classification_apply.gif";

  public ClassificationModelApplyWizard(ClassificationModelApplyState state, boolean copy, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, DMEMetadata.CLASSIFICATION, "CLASSIFICATION_APPLY_WIZARD_NAME",
          new String[] {"WELCOME_CLASSIFICATION_APPLY_INTRO", "WELCOME_CLASSIFICATION_APPLY_LINE1", "WELCOME_CLASSIFICATION_APPLY_LINE2"});
    startWizard();
  }

  protected ModelState createModelState()
  {
    // The anomaly detection apply wizard uses this same model state class.
    return new ClassificationModelState(m_state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
  }

  protected ApplyOutputOptionState createOptionState()
  {
    return new ClassificationApplyOutputOptionState(m_state, "APPLY_OPTION_STEP_NAME", StepType.APPLY_OPTION_STEP);
  }

  protected boolean usesCostMatrix()
  {
    // True: this wizard reports a cost matrix, as the anomaly detection apply wizard does, while
    // the clustering and feature extraction apply wizards return false.
    return true;
  }
}
