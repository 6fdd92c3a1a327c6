package oracle.dmt.dm4j.wizard.state;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The data of one wizard step. The page of the step loads it when it is first
 * shown, refreshes it when it became INCONSISTENT, and validates it before the
 * wizard leaves the page.
 */
public abstract class WizardStepState
{
  private final WizardState m_parentWizardState;
  private final String m_name;
  private final StepType m_stepType;
  private StepStateType m_state;

  /**
   * @param parentWizardState the state of the wizard the step belongs to
   * @param name resource key of the step name
   * @param stepType type under which the wizard keeps the step
   */
  public WizardStepState(WizardState parentWizardState, String name,
                         StepType stepType)
  {
    m_parentWizardState = parentWizardState;
    m_name = name;
    m_stepType = stepType;
  }

  public WizardState getparentWizardState()
  {
    return m_parentWizardState;
  }

  public String getName()
  {
    return m_name;
  }

  public StepType getStepType()
  {
    return m_stepType;
  }

  /**
   * @return LOADED, DIRTY, VALIDATED or INCONSISTENT; null before the first load
   */
  public StepStateType getState()
  {
    return m_state;
  }

  public void setState(StepStateType state)
  {
    m_state = state;
  }

  /**
   * Loads the initial values of the step.
   */
  public abstract void load() throws Exception;

  /**
   * Reloads the step after the data it depends on changed.
   */
  public abstract void refresh() throws Exception;

  /**
   * Checks the values of the step and adds a StateValidation for every
   * problem found to the vector.
   */
  public abstract void validate(Vector validations) throws Exception;

  /**
   * Called after validate found no error, before the wizard leaves the step.
   * @return false to stay on the step
   */
  public boolean postValidate(Vector validations) throws Exception
  {
    return !ValidationUtil.validationsContainsErrors(validations);
  }
}
