package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NameStateError;

/**
 * The table the results of an apply, residual plot, predict or explain task
 * are written to. A name typed without double quotes is kept in upper case.
 */
public class AppliedOutputTableState extends WizardStepState
{
  private String m_tableName = "";
  private boolean m_quoted = false;

  public AppliedOutputTableState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public String getSelectedTableName()
  {
    return m_tableName;
  }

  /**
   * The same name, as predict and explain ask for it.
   */
  public String getOutputTableName()
  {
    return getSelectedTableName();
  }

  public void setSelectedTableName(String tableName)
  {
    if (tableName == null)
      return;
    m_quoted = DM4JStringUtils.isDoubleQuotedString(tableName);
    String newName = m_quoted ? DM4JStringUtils.trimDoubleQuotes(tableName) : tableName.toUpperCase();
    if (!newName.equals(m_tableName))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_tableName = newName;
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

  /**
   * The default name, unless a name was given already.
   */
  protected void loadNew() throws Exception
  {
    if (m_tableName.length() == 0)
      setSelectedTableName(getparentWizardState().getDefaultModelName());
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
   * The name must be given, fit in 30 bytes, be valid unless quoted, and no
   * object of the user may have it.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_tableName.length() == 0)
    {
      String[] args = {ResourceUtilities.getUILabel("APPLIED_OUTPUT_STEP_NAME")};
      validations.add(new StateValidation(NameStateError.APPLY_OUTPUT_TABLE_DUPLICATE_NAME,
        ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
      return;
    }
    java.sql.Connection conn = getparentWizardState().getConnection();
    if (ValidationUtil.isGreater32BytesInDB(m_tableName, conn))
      validations.add(new StateValidation(NameStateError.APPLY_OUTPUT_TABLE_NAME_GREATER_30_BTYES));
    if (!m_quoted && !ValidationUtil.isValidNonQuotedDBObjectName(m_tableName))
      validations.add(new StateValidation(NameStateError.APPLY_OUTPUT_TABLE_NAME_INVALID_NON_QUOTE));
    if (!ValidationUtil.isTableNameUnique(m_quoted ? DM4JStringUtils.addDoubleQuotes(m_tableName) : m_tableName, conn))
      validations.add(new StateValidation(NameStateError.APPLY_OUTPUT_TABLE_DUPLICATE_NAME));
    if (!ValidationUtil.validationsContainsErrors(validations))
      setState(StepStateType.VALIDATED);
  }
}
