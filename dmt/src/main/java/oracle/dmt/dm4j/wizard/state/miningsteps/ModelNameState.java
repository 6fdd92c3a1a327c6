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
 * The name of the model a build wizard creates. A name typed without double
 * quotes is kept in upper case; the quotes themselves are not kept.
 */
public class ModelNameState extends WizardStepState
{
  private static final int NAME_LENGTH_MAX = 25;

  private String m_modelName = "";
  private boolean m_quoted = false;

  public ModelNameState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public String getModelName()
  {
    return m_modelName;
  }

  public void setModelName(String modelName)
  {
    if (modelName == null)
      return;
    m_quoted = DM4JStringUtils.isDoubleQuotedString(modelName);
    String newName = m_quoted ? DM4JStringUtils.trimDoubleQuotes(modelName) : modelName.toUpperCase();
    if (!newName.equals(m_modelName))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_modelName = newName;
    }
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  /**
   * A copy gets a new name too.
   */
  protected void loadOld() throws Exception
  {
    loadNew();
  }

  /**
   * The default name, unless a name was given already.
   */
  protected void loadNew() throws Exception
  {
    if (m_modelName.length() == 0)
      setModelName(getparentWizardState().getDefaultModelName());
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
   * The name must be given, at most 25 characters long, a valid name unless
   * quoted, and no other object or mining object may have it.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_modelName.length() == 0)
    {
      String[] args = {ResourceUtilities.getUILabel("MODEL_NAME")};
      validations.add(new StateValidation(NameStateError.MODEL_NAME_EMPTY,
        ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
      return;
    }
    if (!ValidationUtil.checkStringLength(m_modelName, NAME_LENGTH_MAX))
    {
      String[] args = {ResourceUtilities.getUILabel("MODEL_NAME"), Integer.toString(NAME_LENGTH_MAX)};
      validations.add(new StateValidation(NameStateError.MODEL_NAME_EXCEEDS_MAXIMUM_LENGTH,
        ResourceUtilities.getstateExceptionMessage("MAXIMUM_LENGTH_EXCEEDED"), args));
    }
    if (!m_quoted && !ValidationUtil.isValidNonQuotedDBObjectName(m_modelName))
      validations.add(new StateValidation(NameStateError.DATAMINING_NAME_INVALID_DB_OBJECT_NAME));
    if (!ValidationUtil.isModelTestNameUnique(m_modelName, getparentWizardState().getConnection()))
      validations.add(new StateValidation(NameStateError.MODEL_NAME_DUPLICATE));
    if (!ValidationUtil.validationsContainsErrors(validations))
      setState(StepStateType.VALIDATED);
  }
}
