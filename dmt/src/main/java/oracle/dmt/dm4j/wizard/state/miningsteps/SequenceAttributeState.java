package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * The case id (sequence) attribute of the data: the attribute that tells the
 * cases apart. It can be optional; then the user decides whether one is used.
 */
public class SequenceAttributeState extends WizardStepState
{
  private String m_sequenceAttribute;
  private boolean m_caseIdOptional = true;
  private boolean m_useCaseId = true;

  public SequenceAttributeState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public String getSequenceAttribute()
  {
    return m_useCaseId ? m_sequenceAttribute : null;
  }

  public void setSequenceAttribute(String sequenceAttribute)
  {
    if (sequenceAttribute == null ? m_sequenceAttribute != null :
        !sequenceAttribute.equals(m_sequenceAttribute))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_sequenceAttribute = sequenceAttribute;
    }
  }

  public boolean isCaseIdOptional()
  {
    return m_caseIdOptional;
  }

  public void setCaseIdOptional(boolean optional)
  {
    m_caseIdOptional = optional;
  }

  /**
   * @return true when the data has a case id attribute
   */
  public boolean isCaseIdUsed()
  {
    return m_useCaseId && m_sequenceAttribute != null;
  }

  public void setUseCaseId(boolean useCaseId)
  {
    if (m_useCaseId != useCaseId && getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    m_useCaseId = useCaseId;
  }

  /**
   * @return the attributes of the data, null before they are extracted
   */
  public LDSDataSource getLDSDataSource()
  {
    return ((DataState) getparentWizardState().getStep(StepType.DATA_STEP)).getLDSDataSource();
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  protected void loadOld() throws Exception
  {
    ((MiningLoader) getparentWizardState().getMiningLoader()).buildSequenceAttribute(this);
  }

  /**
   * Keeps a case id that is still an attribute of the data; else takes the
   * first attribute whose values are all different, if any.
   */
  protected void loadNew() throws Exception
  {
    LDSDataSource lds = getLDSDataSource();
    if (lds == null)
      return;
    if (m_sequenceAttribute != null && lds.getAttributeIndex(m_sequenceAttribute) >= 0)
      return;
    setSequenceAttribute(null);
    for (int i = 0; i < lds.getRowCount(); i++)
    {
      if (Boolean.TRUE.equals(lds.getData(LDSDataSource.UNIQUE, i)))
      {
        setSequenceAttribute(lds.getAttributeName(i));
        break;
      }
    }
  }

  protected void refreshOld() throws Exception
  {
    loadOld();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  /**
   * A case id that is not optional must be chosen.
   */
  public void validate(Vector validations) throws Exception
  {
    if ((!m_caseIdOptional || m_useCaseId) && m_sequenceAttribute == null)
      validations.add(new StateValidation(DataStateError.CASE_ID_NOT_SELECTED));
    else
      setState(StepStateType.VALIDATED);
  }
}
