package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.director.minings.ModelBuildLoader;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetStateError;

/**
 * The target attribute: the attribute a supervised model predicts (or, for
 * explain, the attribute explained).
 */
public class TargetState extends WizardStepState
{
  private String m_targetAttribute;

  public TargetState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public String getTargetAttribute()
  {
    return m_targetAttribute;
  }

  public void setTargetAttribute(String targetAttribute)
  {
    if (targetAttribute == null ? m_targetAttribute != null :
        !targetAttribute.equals(m_targetAttribute))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_targetAttribute = targetAttribute;
    }
  }

  private ModelDataState getDataState()
  {
    return (ModelDataState) getparentWizardState().getStep(StepType.DATA_STEP);
  }

  public LDSDataSource getLDSDataSource()
  {
    return getDataState().getLDSDataSource();
  }

  /**
   * @return the rows (as decimal strings) of the attributes that cannot be the target
   */
  public Vector getInEligibleTargetAttributes()
  {
    return getDataState().getInEligibleTargetAttributes();
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  protected void loadOld() throws Exception
  {
    ((ModelBuildLoader) getparentWizardState().getMiningLoader()).buildTarget(this);
  }

  /**
   * Keeps a target that is still an attribute of the data; else proposes the
   * first attribute that can be one.
   */
  protected void loadNew() throws Exception
  {
    if (m_targetAttribute == null || getLDSDataSource().getAttributeIndex(m_targetAttribute) < 0)
      setTargetAttribute(getDataState().getFirstQualifyingTargetAttribute());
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
    if (m_targetAttribute == null || m_targetAttribute.length() == 0)
      validations.add(new StateValidation(TargetStateError.TARGET_EMPTY));
    else
      setState(StepStateType.VALIDATED);
  }
}
