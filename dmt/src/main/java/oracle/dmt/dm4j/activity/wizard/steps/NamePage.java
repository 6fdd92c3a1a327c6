/*
 * Builds the step that names a new activity. It creates a NameState and registers it with the
 * shared WizardState under the page's step type. A NamePanel shows and edits that state and also
 * validates the step. The label and the title are the same bundle string.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.wizard.state.NameState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * The page that names the new activity, in the build, apply and test activity wizards.
 */
public class NamePage extends DM4JPage
{
  private NamePanel m_panel;
  private NameState m_state;

  public NamePage(WizardState wizardState, StepType stepType) throws Exception
  {
    super(wizardState);
    setStepType(stepType);
    String label = BrowserUtils.getActivityBundleInstance().getString("ACTIVITY_NAME_STEP_NAME");
    setLabel(label);
    setTitle(label);
    setImage(wizardState.getImage());

    m_state = new NameState(wizardState, "ACTIVITY_NAME_STEP_NAME", stepType);
    // The state is registered under the page's step type before the panel is built from it, so the
    // wizard already holds the state when the panel first reads it.
    wizardState.addStep(stepType, m_state);
    m_panel = new NamePanel(m_state);
    setInteractiveArea(m_panel);
    addWizardValidateListener(m_panel);
    m_stepPanel = m_panel;
    setWizardStepState(m_state);
    DM4JWizardHelp.registerTopic(getContent(), "dm4j_mining_activity_name_html");
  }
}
