package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.FeatureApplyStepOptions;
import oracle.dmt.dm4j.datasources.FeatureIdSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * The apply output of a feature extraction model: the best matching feature,
 * the top N features or the match quality of specific features.
 */
public class FeatureExtractionApplyOutputOptionState extends ApplyOutputOptionState
{
  private FeatureIdSource m_featureIds;

  public FeatureExtractionApplyOutputOptionState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public FeatureIdSource getFeatureIds()
  {
    return m_featureIds;
  }

  public void setFeatureIds(FeatureIdSource featureIds)
  {
    m_featureIds = featureIds;
  }

  /**
   * @param onlyIncluded true: the specific features chosen; false: all features
   * @return the feature ids as strings
   */
  public Vector getFeatureIdsAsVector(boolean onlyIncluded)
  {
    return m_featureIds.getIncludedFeatureIDs(onlyIncluded);
  }

  /**
   * The features of the selected model, those of the activity's options
   * included.
   */
  protected void loadNew() throws Exception
  {
    super.loadNew();
    Object options = getparentWizardState().getBrowserContext().getOptions();
    if (options instanceof FeatureApplyStepOptions)
      m_featureIds = ((FeatureApplyStepOptions) options).getFeatureIdDataSource();
    else
    {
      String model = ((ModelState) getparentWizardState().getStep(StepType.MODEL_STEP)).getSelectedModelName();
      m_featureIds = new FeatureIdSource(getparentWizardState().getJDMConnection(), model);
      m_featureIds.run();
      if (m_featureIds.getException() != null)
        throw m_featureIds.getException();
    }
  }

  protected void validateSpecificPredictions(Vector validations) throws Exception
  {
    if (m_featureIds.getIncludedCount() == 0)
      validations.add(new StateValidation(ApplyOutputOptionError.APPLY_OPTION_REQUIRES_FEATURE_ID));
  }
}
