package oracle.dmt.dm4j.wizard.state.miningsteps;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;

/**
 * Settings of one mining algorithm, kept by the algorithm step of a mining
 * wizard. A change of a setting moves that step back to DIRTY.
 */
public abstract class AlgorithmSettingState
{
  /** the algorithm step the settings belong to */
  protected WizardStepState m_wizardStepState;

  public AlgorithmSettingState()
  {
  }

  public AlgorithmSettingState(WizardStepState wizardStepState)
  {
    m_wizardStepState = wizardStepState;
  }

  /**
   * @return the browser context of the step's wizard, or null for settings kept without a step
   */
  protected BrowserContext getBrowserContext()
  {
    return (m_wizardStepState == null) ? null :
      m_wizardStepState.getparentWizardState().getBrowserContext();
  }
}
