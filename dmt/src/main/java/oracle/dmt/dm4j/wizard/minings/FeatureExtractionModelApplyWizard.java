/*
 * Configures the apply flow of ModelApplyWizard for feature extraction models: the constructor
 * passes the FEATURE_EXTRACTION function, title and welcome keys to the superclass and then calls
 * startWizard. The hooks pick the feature extraction model and output option states.
 */
package oracle.dmt.dm4j.wizard.minings;

import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelApplyState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The feature extraction model apply wizard: the best matching feature of each case, the top N, or the match quality of specific features.
 */
public class FeatureExtractionModelApplyWizard extends ModelApplyWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "nmf_apply.gif";

  public FeatureExtractionModelApplyWizard(FeatureExtractionModelApplyState state, boolean copy, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, DMEMetadata.FEATURE_EXTRACTION, "FEATURE_EXTRACTION_APPLY_WIZARD_NAME",
          new String[] {"WELCOME_FEATURE_EXTRACTION_MODEL_APPLY_INTRO", "WELCOME_FEATURE_EXTRACTION_APPLY_LINE1", "WELCOME_FEATURE_EXTRACTION_APPLY_LINE2"});
    startWizard();
  }

  protected ModelState createModelState()
  {
    // A model state class of its own, whereas clustering uses the base ModelState and anomaly
    // detection reuses the classification one.
    return new FeatureExtractionModelState(m_state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
  }

  protected ApplyOutputOptionState createOptionState()
  {
    return new FeatureExtractionApplyOutputOptionState(m_state, "APPLY_OPTION_STEP_NAME", StepType.APPLY_OPTION_STEP);
  }

  protected boolean usesCostMatrix()
  {
    // False, as for clustering: no cost matrix is used.
    return false;
  }
}
