package oracle.dmt.dm4j.wizard.steps;

import java.util.Vector;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;

/**
 * The panel of a wizard step. init fills its controls from the step state
 * when the page is first shown, reinit when the state was refreshed;
 * processUserInput copies the controls back into the state. Before the wizard
 * leaves the page forward, the state is validated: errors are shown and keep
 * the wizard on the page.
 */
public abstract class DM4JStep extends GriddedPanel
  implements WizardValidateListener
{
  /** the state of the wizard the step belongs to */
  protected WizardState m_wizardState;

  private final WizardStepState m_stepState;

  public DM4JStep(WizardStepState stepState)
  {
    m_stepState = stepState;
    m_wizardState = stepState.getparentWizardState();
  }

  public WizardState getparentWizardState()
  {
    return m_wizardState;
  }

  /**
   * @return the condition of the step state (LOADED, DIRTY, VALIDATED, INCONSISTENT)
   */
  public StepStateType getState()
  {
    return m_stepState.getState();
  }

  /**
   * Fills the controls from the step state.
   */
  public abstract void init() throws Exception;

  /**
   * Fills the controls again after the step state was refreshed.
   */
  public abstract void reinit() throws Exception;

  /**
   * Copies the controls into the step state; steps whose controls write the
   * state as soon as they change leave it as it is.
   */
  protected void processUserInput()
  {
  }

  /**
   * Shows the validations over the wizard.
   * @return true when none of them stops the user from going on
   */
  protected boolean displayValidations(Vector validations, DM4JEvent event,
                                       WizardStepState stepState)
    throws Exception
  {
    return DialogUtilities.displayValidations(validations, event,
                                              stepState.getparentWizardState().getDialog());
  }

  /**
   * Validates the step before the wizard leaves it forward: copies the
   * input into the state, validates it, shows the problems found and keeps
   * the wizard on the page on an error or when postValidate refuses.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    try
    {
      processUserInput();
      Vector validations = new Vector();
      m_stepState.validate(validations);
      if (!displayValidations(validations, null, m_stepState) ||
          !m_stepState.postValidate(validations))
        event.veto();
    }
    catch (Exception ex)
    {
      event.veto();
      m_wizardState.doAbortCancel(ex);
    }
  }
}
