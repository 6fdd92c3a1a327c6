/*
 * Configures the apply flow of ModelApplyWizard for anomaly detection models: the constructor
 * hands the ANOMALY_DETECTION function, title and welcome keys to the superclass and then calls
 * startWizard, and three hooks choose the step states and the cost matrix setting. The model and
 * output option states are the classification ones, the same choice ClassificationModelApplyWizard
 * makes.
 */
package oracle.dmt.dm4j.wizard.minings;

import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.AnomalyDetectionModelApplyState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The anomaly detection model apply wizard: whether each case is typical (1) or an outlier (0), with its probability.
 */
public class AnomalyDetectionModelApplyWizard extends ModelApplyWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "one_class_apply.gif";

  public AnomalyDetectionModelApplyWizard(AnomalyDetectionModelApplyState state, boolean copy, boolean displayUI) throws Exception
  {
    // Only the function constant, the image and the text keys set this wizard apart from the
    // classification apply wizard, since the step states below are the same classes.
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, DMEMetadata.ANOMALY_DETECTION, "ONE_CLASS_SVM_APPLY_WIZARD_NAME",
          new String[] {"WELCOME_ONE_CLASS_SVM_MODEL_APPLY_INTRO", "WELCOME_ONE_CLASS_SVM_MODEL_APPLY_LINE1", "WELCOME_ONE_CLASS_SVM_MODEL_APPLY_LINE2"});
    startWizard();
  }

  protected ModelState createModelState()
  {
    return new ClassificationModelState(m_state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
  }

  protected ApplyOutputOptionState createOptionState()
  {
    return new ClassificationApplyOutputOptionState(m_state, "APPLY_OPTION_STEP_NAME", StepType.APPLY_OPTION_STEP);
  }

  protected boolean usesCostMatrix()
  {
    // A cost matrix is reported as used, as in the classification apply wizard.
    return true;
  }
}
