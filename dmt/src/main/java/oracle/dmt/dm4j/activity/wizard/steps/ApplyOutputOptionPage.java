/*
 * Wizard page for the apply output options. create reads the page's label, title and description
 * from the activity resource bundle and registers a ClassificationApplyOutputOptionState under
 * this page's step type. It then builds an ApplyOutputOptionPanel on that state. The constructor
 * sets the step type before create, because create uses it for the state. Only after that does it
 * wire the panel and state into the page and register the help topic.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.ResourceBundle;

import oracle.dmt.dm4j.activity.wizard.state.ApplyOutputOptionState;
import oracle.dmt.dm4j.activity.wizard.state.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class ApplyOutputOptionPage extends DM4JPage
{
  private ApplyOutputOptionPanel m_panel;
  private ApplyOutputOptionState m_state;

  public ApplyOutputOptionPage(WizardState wizardState, StepType stepType)
    throws Exception {
    super(wizardState);
    try
    {
      setStepType(stepType);
      create(wizardState);
      m_stepPanel = m_panel;
      setWizardStepState(m_state);

      DM4JWizardHelp.registerTopic(this.getContent(),
                                   "dm4j_mining_activity_apply_options__html");
    }
    catch(Exception e)
    {
      throw e;
    }

  }

  private void create(WizardState wizardState) throws Exception {

    ResourceBundle b = BrowserUtils.getActivityBundleInstance();

    this.setLabel( b.getString("APPLY_OPTIONS_STEP_NAME"));
    this.setImage(wizardState.getImage());
    this.setTitle(b.getString("APPLY_OPTIONS_STEP_TITLE"));

    // The classification variant of the output option state is created here whatever step type is
    // given.
    m_state = new ClassificationApplyOutputOptionState(wizardState, "APPLY_OPTIONS_STEP_NAME", getStepType());
    wizardState.addStep(getStepType(), m_state);

    // Unlike the data source page, this panel receives description text already looked up in the
    // bundle rather than a resource key.
    m_panel = new ApplyOutputOptionPanel(m_state,
                                         b.getString("APPLY_OPTIONS_STEP_DESCRIPTION"));

    this.setInteractiveArea(m_panel);
    this.addWizardValidateListener((ApplyOutputOptionPanel)this.getInteractiveArea());
  }
}
