package oracle.dmt.dm4j.wizard.steps.minings;

import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;

/**
 * The panel of a mining wizard step.
 */
public abstract class DM4JStep extends oracle.dmt.dm4j.wizard.steps.DM4JStep
{
  /** the state of the mining wizard the step belongs to */
  protected WizardState m_wizardState;

  public DM4JStep(WizardState wizardState, WizardStepState stepState)
  {
    super(stepState);
    m_wizardState = wizardState;
  }

  public WizardState getparentWizardState()
  {
    return m_wizardState;
  }
}
