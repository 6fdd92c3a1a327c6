package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.SplitSettingsStateError;

/**
 * Names and comments of the build table (the name of the view name state)
 * and of the test table of the split wizard.
 */
public class SplitNameState extends ViewNameState
{
  private final ViewNameState m_test;

  public SplitNameState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
    m_test = new ViewNameState(parent, name, stepType);
  }

  /**
   * The names are made from the data: TABLE_BUILD and TABLE_TEST (numbered
   * when they are taken).
   */
  public void load() throws Exception
  {
    super.load();
    String base = DM4JStringUtils.trimDoubleQuotes(getViewName());
    CaseCountDataState data = (CaseCountDataState) getparentWizardState().getStep(StepType.DATA_STEP);
    if (data != null)
      base = data.getSelectedTableName();
    m_test.setViewComment(getViewComment());
    setViewName(ValidationUtil.createUniqueTableName(base, getparentWizardState().getConnection(),
                                                     "_BUILD"));
    m_test.setViewName(ValidationUtil.createUniqueTableName(base, getparentWizardState().getConnection(),
                                                            "_TEST"));
  }

  public void refresh() throws Exception
  {
    load();
  }

  public String getTestName()
  {
    return m_test.getViewName();
  }

  public void setTestName(String name)
  {
    m_test.setViewName(name);
  }

  public String getTestComment()
  {
    return m_test.getViewComment();
  }

  public void setTestComment(String comment)
  {
    m_test.setViewComment(comment);
  }

  /**
   * Both names must be valid, new and different.
   */
  public void validate(Vector validations) throws Exception
  {
    super.validate(validations);
    m_test.validate(validations);
    if (getViewName().equals(getTestName()))
      validations.add(new StateValidation(SplitSettingsStateError.SPLIT_TEST_BUILD_TABLE_NAME_DUPLICATE));
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
