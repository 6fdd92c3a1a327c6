package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Size and seed of a sample, kept in sample step options: those of the
 * activity step, or new ones when the wizard is launched from the browser.
 */
public class SampleSettingsState extends WizardStepState
{
  private final SampleStepOptions m_options;

  public SampleSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
    BrowserContext context = parent.getBrowserContext();
    m_options = context.getOptions() instanceof SampleStepOptions ?
                (SampleStepOptions) context.getOptions() : new SampleStepOptions();
  }

  public SampleStepOptions getOptions()
  {
    return m_options;
  }

  /**
   * Takes the case count of the data step; without activity options the
   * sample is by number of cases, a tenth of them (at most 10000).
   */
  public void load() throws Exception
  {
    int cases = ((CaseCountDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getCaseCount();
    m_options.setCaseCount(cases);
    if (!(getparentWizardState().getBrowserContext().getOptions() instanceof SampleStepOptions))
    {
      m_options.setSampleByNumberOfCases(true);
      m_options.setSampleNumOfCases(new Long(Math.max(1, Math.min(cases / 10, 10000))));
      m_options.setSamplePercentage(new Double(10));
    }
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * @return the number of cases of the sample: the number asked for, or the
   * percentage of the case count
   */
  public long getSampleSize()
  {
    if (m_options.isSampleByNumberOfCases())
      return m_options.getSampleNumOfCases().longValue();
    return Math.round(m_options.getCaseCount() * m_options.getSamplePercentage().doubleValue() / 100.0);
  }

  /**
   * The sample needs a positive seed, and a size of 1 to the case count - 1
   * (or a percentage above 0 and below 100).
   */
  public void validate(Vector validations) throws Exception
  {
    m_options.validate(validations);
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
