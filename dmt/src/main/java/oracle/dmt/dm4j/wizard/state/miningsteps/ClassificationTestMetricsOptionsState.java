/*
 * Holds which metrics a classification test produces and its lift quantile count, and keeps the
 * step's validation state in step with edits. Each setter may turn a VALIDATED step DIRTY: the
 * boolean setters only on a real change, while the quantile setter does so on any call. Every load
 * and refresh path runs loadNew, which copies choices only from an activity guide's classification
 * test metric options. validate adds errors and marks the step VALIDATED only when the vector ends
 * up empty.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TestMetricsOptionsStateError;

/**
 * The metrics a classification test computes (confusion matrix, lift, ROC)
 * and the number of lift quantiles. From an activity the test step options
 * give them.
 */
public class ClassificationTestMetricsOptionsState extends WizardStepState
{
  /**
   * All three metrics start on and lift starts at 10 quantiles, so a fresh step passes validate
   * unchanged.
   */
  private boolean m_generateTest = true;
  private boolean m_generateLift = true;
  private boolean m_generateROC = true;
  private Integer m_numLiftQuantiles = new Integer(10);

  public ClassificationTestMetricsOptionsState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  /**
   * @return true when the confusion matrix is computed
   */
  public boolean IsGenerateTest()
  {
    return m_generateTest;
  }

  public void setGenerateTest(boolean generate)
  {
    m_generateTest = changed(m_generateTest, generate);
  }

  public boolean IsGenerateLift()
  {
    return m_generateLift;
  }

  public void setGenerateLift(boolean generate)
  {
    m_generateLift = changed(m_generateLift, generate);
  }

  public boolean IsGenerateROC()
  {
    return m_generateROC;
  }

  public void setGenerateROC(boolean generate)
  {
    m_generateROC = changed(m_generateROC, generate);
  }

  public Integer getNumLiftQuantiles()
  {
    return m_numLiftQuantiles;
  }

  public void setNumLiftQuantiles(Integer numLiftQuantiles)
  {
    // Unlike changed, this marks a validated step DIRTY even when the same count is set again.
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    m_numLiftQuantiles = numLiftQuantiles;
  }

  /**
   * Returns newValue so a setter can assign and flag in one statement; setting true over true
   * leaves a VALIDATED step VALIDATED.
   */
  private boolean changed(boolean oldValue, boolean newValue)
  {
    if (oldValue != newValue && getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    return newValue;
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  /**
   * The choices of the activity's test step options, if any.
   */
  protected void loadNew() throws Exception
  {
    BrowserContext context = getparentWizardState().getBrowserContext();
    // Outside the activity guide, or with other option types, nothing is copied and the current
    // choices stay.
    if (context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE) &&
        context.getOptions() instanceof ClassificationTestMetricStepOptions)
    {
      ClassificationTestMetricStepOptions options = (ClassificationTestMetricStepOptions) context.getOptions();
      setGenerateTest(options.isGenConfusionMatrix());
      setGenerateLift(options.isGenLift());
      setGenerateROC(options.isGenROC());
      // The option's count is taken as is; a null or out-of-range value is caught only later by
      // validate.
      setNumLiftQuantiles(options.getNumLiftQuantiles());
    }
  }

  protected void loadOld() throws Exception
  {
    // Copy, refresh and new all reapply the activity options the same way.
    loadNew();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  protected void refreshOld() throws Exception
  {
    loadNew();
  }

  /**
   * At least one metric must be chosen; lift needs 2 to 100 quantiles.
   */
  public void validate(Vector validations) throws Exception
  {
    if (!m_generateTest && !m_generateLift && !m_generateROC)
      validations.add(new StateValidation(TestMetricsOptionsStateError.TM_NUM_NO_OPTION_SELECTED));
    // Quantiles are checked only when lift is chosen: 2 and 100 pass, while 1, 101 and null fail.
    if (m_generateLift && (m_numLiftQuantiles == null || m_numLiftQuantiles.intValue() < 2 ||
                           m_numLiftQuantiles.intValue() > 100))
      validations.add(new StateValidation(TestMetricsOptionsStateError.TM_NUM_LIFT_QUANTILE_INVALID));
    // The test covers the whole vector, so entries the caller added earlier also keep the step
    // from VALIDATED; a failure never downgrades the state here.
    if (validations.isEmpty())
      setState(StepStateType.VALIDATED);
  }
}
