/*
 * Builds the apply-options step of the apply activity wizard for feature extraction models. It
 * creates a FeatureExtractionApplyOutputOptionState and registers it with the shared WizardState
 * under this page's step type. It then shows that state through an ApplyOutputOptionPanel, which
 * also validates the step. Label, title and description come from the activity resource bundle,
 * and the page registers its help topic on its content.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.ResourceBundle;

import oracle.dmt.dm4j.activity.wizard.state.FeatureExtractionApplyOutputOptionState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Apply output options page of the apply activity wizard for models of the feature extraction function.
 */
public class FeatureExtractionApplyOutputOptionPage extends DM4JPage
{
  private ApplyOutputOptionPanel m_panel;
  private FeatureExtractionApplyOutputOptionState m_state;

  public FeatureExtractionApplyOutputOptionPage(WizardState wizardState, StepType stepType) throws Exception
  {
    super(wizardState);
    // The step type must be set before create runs, because create reads it back through
    // getStepType both to build the state and to register it.
    setStepType(stepType);
    create(wizardState);
    // m_panel exists only once create has run, so the step panel and the step state are assigned
    // after that call and not before it.
    m_stepPanel = m_panel;
    setWizardStepState(m_state);
    DM4JWizardHelp.registerTopic(this.getContent(), "dm4j_mining_activity_apply_options__html");
  }

  private void create(WizardState wizardState) throws Exception
  {
    ResourceBundle b = BrowserUtils.getActivityBundleInstance();
    setLabel(b.getString("APPLY_OPTIONS_STEP_NAME"));
    setImage(wizardState.getImage());
    setTitle(b.getString("APPLY_OPTIONS_STEP_TITLE"));

    // The state is registered with the wizard before the panel is built from it, so the wizard
    // already holds the state when the panel exists.
    m_state = new FeatureExtractionApplyOutputOptionState(wizardState, "APPLY_OPTIONS_STEP_NAME", getStepType());
    wizardState.addStep(getStepType(), m_state);

    m_panel = new ApplyOutputOptionPanel(m_state, b.getString("APPLY_OPTIONS_STEP_DESCRIPTION"));
    setInteractiveArea(m_panel);
    addWizardValidateListener(m_panel);
  }
}
