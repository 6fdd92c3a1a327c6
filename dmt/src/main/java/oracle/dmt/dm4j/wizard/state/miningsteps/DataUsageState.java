package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.DataUsageError;

/**
 * Which attributes of the data the model uses (column INCLUDE of the LDS data
 * source) and how (mining type). The case id and the target are marked in
 * their columns; the case id is never an input.
 */
public class DataUsageState extends WizardStepState
{
  public DataUsageState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public LDSDataSource getLDSDataSource()
  {
    return ((DataState) getparentWizardState().getStep(StepType.DATA_STEP)).getLDSDataSource();
  }

  private String getCaseId()
  {
    SequenceAttributeState seq = (SequenceAttributeState) getparentWizardState().getStep(StepType.SEQ_ID_STEP);
    return seq == null ? null : seq.getSequenceAttribute();
  }

  /**
   * Marks the case id and the target of the single-record (2-D) columns; the
   * case id is excluded from the inputs, the target included.
   */
  public void adjust2DAttributeSelection()
  {
    LDSDataSource lds = getLDSDataSource();
    String caseId = getCaseId();
    TargetState targetState = (TargetState) getparentWizardState().getStep(StepType.TARGET_STEP);
    String target = targetState == null ? null : targetState.getTargetAttribute();
    for (int i = 0; i < lds.getRowCount(); i++)
    {
      if (lds.getData(LDSDataSource.COMPLEX_ATTRIBUTE, i) != null)
        continue;
      String name = lds.getAttributeName(i);
      boolean isCaseId = name.equals(caseId);
      boolean isTarget = name.equals(target);
      lds.setData(LDSDataSource.CASE_ID, i, Boolean.valueOf(isCaseId));
      lds.setData(LDSDataSource.TARGET, i, Boolean.valueOf(isTarget));
      if (isCaseId)
        lds.setData(LDSDataSource.INCLUDE, i, Boolean.FALSE);
      else if (isTarget)
        lds.setData(LDSDataSource.INCLUDE, i, Boolean.TRUE);
    }
  }

  /**
   * Nested attributes hold several records of a case, told apart by the case
   * id: without a case id they cannot be used and are excluded.
   */
  public void adjustNestedAttributeSelection()
  {
    if (getCaseId() != null)
      return;
    LDSDataSource lds = getLDSDataSource();
    for (int i = 0; i < lds.getRowCount(); i++)
    {
      if (lds.getData(LDSDataSource.COMPLEX_ATTRIBUTE, i) != null)
        lds.setData(LDSDataSource.INCLUDE, i, Boolean.FALSE);
    }
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  protected void loadOld() throws Exception
  {
    loadNew();
  }

  protected void loadNew() throws Exception
  {
    adjust2DAttributeSelection();
    adjustNestedAttributeSelection();
  }

  protected void refreshOld() throws Exception
  {
    loadNew();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  /**
   * At least one input attribute (besides the target) must be included.
   */
  public void validate(Vector validations) throws Exception
  {
    if (getLDSDataSource().getActiveAttributeCountExcludingTargets() == 0)
      validations.add(new StateValidation(DataUsageError.DATA_USAGE_NO_ACTIVE_ATTRIBUTES));
    else
      setState(StepStateType.VALIDATED);
  }
}
