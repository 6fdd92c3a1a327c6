package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.director.minings.FeatureExtractionModelBuildLoader;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The algorithm of a feature extraction model: non-negative matrix
 * factorization, with its settings. The number of features is bound by the
 * number of cases and of attributes of the data.
 */
public class FeatureExtractionAlgorithmState extends WizardStepState
{
  private NMFAlgorithmState m_nmf;
  private boolean m_nmfSelected = true;

  public FeatureExtractionAlgorithmState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  /**
   * @return the NMF settings; the defaults until others are set
   */
  public NMFAlgorithmState getNMF()
  {
    if (m_nmf == null)
      m_nmf = new NMFAlgorithmState(this, new Integer(0), new Integer(50), new Double(0.05), new Long(0));
    return m_nmf;
  }

  public void setNMFAlgorithm(NMFAlgorithmState nmf)
  {
    m_nmf = nmf;
  }

  public void setNMFSelected(boolean selected)
  {
    m_nmfSelected = selected;
  }

  public int getCaseCountInteger()
  {
    return ((DataState) getparentWizardState().getStep(StepType.DATA_STEP)).getCaseCount();
  }

  /**
   * @return the number of input attributes (the case id not counted), as text
   */
  public String getAttributeCountExcludingCaseId()
  {
    ModelDataState data = (ModelDataState) getparentWizardState().getStep(StepType.DATA_STEP);
    return Integer.toString(data.getAttributesFromLDSDataSource(true, false).size());
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  protected void loadOld() throws Exception
  {
    ((FeatureExtractionModelBuildLoader) getparentWizardState().getMiningLoader()).buildAlgorithmSetting(this);
  }

  protected void loadNew() throws Exception
  {
    getNMF();
  }

  protected void refreshOld() throws Exception
  {
    loadOld();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  public void validate(Vector validations) throws Exception
  {
    if (m_nmfSelected)
      getNMF().validate(validations);
    if (!ValidationUtil.validationsContainsErrors(validations))
      setState(StepStateType.VALIDATED);
  }
}
