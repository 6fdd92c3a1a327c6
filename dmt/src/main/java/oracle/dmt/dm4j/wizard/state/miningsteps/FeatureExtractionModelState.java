package oracle.dmt.dm4j.wizard.state.miningsteps;

import oracle.dmt.dm4j.wizard.director.minings.FeatureExtractionModelApplyLoader;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The feature extraction model an apply uses, with its number of features.
 */
public class FeatureExtractionModelState extends ModelState
{
  private int m_numberOfFeatures = 0;

  public FeatureExtractionModelState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  /**
   * @param numberOfFeatures the number of features of the model, as text
   */
  public void setNumberOfPriors(String numberOfFeatures)
  {
    m_numberOfFeatures = Integer.parseInt(numberOfFeatures);
  }

  /**
   * The model of the apply the copy repeats, with its number of features.
   */
  protected void loadOld() throws Exception
  {
    ((FeatureExtractionModelApplyLoader) getparentWizardState().getMiningLoader()).buildModel(this);
  }
}
