package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The shares of the build and test tables, whether the cases are shuffled
 * before the split, and whether tables or views are made; kept in split
 * step options: those of the activity step, or new ones.
 */
public class SplitSettingsState extends WizardStepState
{
  private final SplitStepOptions m_options;

  public SplitSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
    m_options = parent.getBrowserContext().getOptions() instanceof SplitStepOptions ?
                (SplitStepOptions) parent.getBrowserContext().getOptions() : new SplitStepOptions();
  }

  public SplitStepOptions getOptions()
  {
    return m_options;
  }

  /**
   * Takes the case count of the data step.
   */
  public void load() throws Exception
  {
    m_options.setCaseCount(
      ((CaseCountDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getCaseCount());
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * @return the number of cases of the build table
   */
  public long getBuildCaseCount()
  {
    return Math.round(m_options.getCaseCount() *
                      m_options.getBuildTablePercentage().intValue() / 100.0);
  }

  public void validate(Vector validations) throws Exception
  {
    m_options.validate(validations);
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
