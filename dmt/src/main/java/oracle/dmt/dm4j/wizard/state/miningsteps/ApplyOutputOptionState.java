/*
 * Keeps which output mode an apply writes (most probable, top N or specific values) together with
 * the top-N count. Every mode setter goes through setOption, which writes all three flags at once,
 * so at most one flag is ever true and switching a mode on clears the others. A real change turns
 * a validated step back to DIRTY. loadNew takes the choice from the activity guide's apply step
 * options, and the old and refresh paths reuse it. Subclasses decide what a valid choice of
 * specific values is.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * What an apply writes for each case: the most probable prediction, the top
 * N predictions, or the predictions of specific values (targets, clusters,
 * features). From an activity the apply step options give the choice.
 */
public abstract class ApplyOutputOptionState extends WizardStepState
{
  private boolean m_mostProbable = true;
  private boolean m_topNPredictions = false;
  private boolean m_specificPredictions = false;
  /**
   * The count is kept while the most probable mode is on, so switching back to top N brings back
   * the earlier count; getNumberOfTopNPredictions hides it in that mode.
   */
  private Integer m_numberOfTopNPredictions = new Integer(1);

  public ApplyOutputOptionState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public boolean isMostProbable()
  {
    return m_mostProbable;
  }

  public void setMostProbable(boolean mostProbable)
  {
    // Passing false stores false, false, false, which leaves no mode selected.
    setOption(mostProbable, false, false);
  }

  public boolean isTopNPredictions()
  {
    return m_topNPredictions;
  }

  public void setTopNPredictions(boolean topNPredictions)
  {
    // Turning top N off falls back to the most probable mode: setTopNPredictions(false) stores
    // true, false, false.
    setOption(!topNPredictions, topNPredictions, false);
  }

  public boolean isSpecificPredictions()
  {
    return m_specificPredictions;
  }

  public void setSpecificPredictions(boolean specificPredictions)
  {
    setOption(!specificPredictions, false, specificPredictions);
  }

  /**
   * Marks the step DIRTY only when at least one flag actually changes, so repeating the current
   * choice keeps a validated step validated.
   */
  private void setOption(boolean mostProbable, boolean topN, boolean specific)
  {
    if (m_mostProbable != mostProbable || m_topNPredictions != topN || m_specificPredictions != specific)
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_mostProbable = mostProbable;
      m_topNPredictions = topN;
      m_specificPredictions = specific;
    }
  }

  /**
   * @return the number of ranked predictions written: 1 for the most probable one
   */
  public Integer getNumberOfTopNPredictions()
  {
    // While the most probable mode is on, the result is always 1 whatever count is stored. In the
    // other two modes it is the stored count, which may be null.
    return m_mostProbable ? new Integer(1) : m_numberOfTopNPredictions;
  }

  public void setNumberOfTopNPredictions(Integer numberOfTopNPredictions)
  {
    // Unlike setOption, this dirties a validated step on every call, even when the number is the
    // same.
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    m_numberOfTopNPredictions = numberOfTopNPredictions;
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  /**
   * The choice of the activity's apply step options, if any.
   */
  protected void loadNew() throws Exception
  {
    BrowserContext context = getparentWizardState().getBrowserContext();
    // Only a launch from the activity guide with apply step options changes anything; any other
    // launch keeps the current choice.
    if (context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE) &&
        context.getOptions() instanceof ApplyStepOptions)
    {
      ApplyStepOptions options = (ApplyStepOptions) context.getOptions();
      String option = options.getCurApplyOption();
      // Any other option value, including null, selects the most probable prediction, because
      // equals on a constant returns false for null.
      if (ApplyStepOptions.TOPN_TARGETS.equals(option))
        setTopNPredictions(true);
      else if (ApplyStepOptions.SPECIFIC_TARGETS.equals(option))
        setSpecificPredictions(true);
      else
        setMostProbable(true);
      // A null count in the options leaves the current count as it is.
      if (options.getCurNumberOfTopNPredictions() != null)
        setNumberOfTopNPredictions(options.getCurNumberOfTopNPredictions());
    }
  }

  protected void loadOld() throws Exception
  {
    loadNew();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  protected void refreshOld() throws Exception
  {
    // loadOld calls loadNew, so refreshing re-reads the activity's options in both cases.
    loadOld();
  }

  public void validate(Vector validations) throws Exception
  {
    // Only the active mode is checked; the most probable mode needs no input.
    if (m_topNPredictions)
      validateTopNPredictions(validations);
    else if (m_specificPredictions)
      validateSpecificPredictions(validations);
    // The vector must be empty for the step to pass, so any entry, error or not, keeps the step
    // from being validated.
    if (validations.isEmpty())
      setState(StepStateType.VALIDATED);
  }

  /**
   * The number of predictions must be given.
   */
  protected void validateTopNPredictions(Vector validations) throws Exception
  {
    // Only a missing count is rejected; zero or a negative count is not checked here.
    if (m_numberOfTopNPredictions == null)
    {
      String[] args = {ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_VALUE")};
      validations.add(new StateValidation(ApplyOutputOptionError.TOP_N_EMPTY,
        ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
    }
  }

  /**
   * At least one specific value must be chosen.
   */
  protected abstract void validateSpecificPredictions(Vector validations) throws Exception;
}
