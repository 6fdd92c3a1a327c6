/*
 * Wizard page that wraps ApplyDataSourcePanel and picks its title and instruction key by the type
 * of the parent wizard. A TestActivityWizardState gets the test wording; any other parent wizard
 * gets the apply wording. create builds an ApplyDataSourceState, registers it with the wizard
 * under this page's step type, and hands it to the panel. The panel then becomes both the
 * interactive area and a validation listener.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.wizard.state.ApplyDataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.TestActivityWizardState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class ApplyDataSourcePage extends DM4JPage
{
  private ApplyDataSourcePanel m_panel;
  private ApplyDataSourceState m_state;

  public ApplyDataSourcePage(WizardState wizardState, StepType stepType)
    throws Exception {
    super(wizardState);
    try
    {
      // Must come before create, which reads getStepType to build and register the state.
      setStepType(stepType);
      create(wizardState);
      // m_panel is assigned only inside create, so this line has to follow it.
      m_stepPanel = m_panel;
      setWizardStepState(m_state);

      DM4JWizardHelp.registerTopic(this.getContent(),
                                   "dm4j_mining_activity_data_html");
    }
    catch(Exception e)
    {
      throw e;
    }

  }

  private void create(WizardState wizardState) throws Exception {

    WizardState parentWizardState = getparentWizardState();

    this.setLabel(ResourceUtilities.getUILabel("DATA_STEP_NAME"));
    this.setImage(wizardState.getImage());

    String panelResourceKey = "APPLY_SELECT_DATA_INSTR";
    String title = DM4JResourceUtilities.getActivityUIString("APPLY_SELECT_DATA_TITLE");

    // The default apply key and title are replaced only when the parent is a test-activity wizard.
    if(parentWizardState instanceof TestActivityWizardState)
    {
      panelResourceKey = "TEST_SELECT_DATA_INSTR";
      title = DM4JResourceUtilities.getActivityUIString("TEST_SELECT_DATA_TITLE");
    }

    setTitle(title);

    m_state = new ApplyDataSourceState(wizardState, "DATA_STEP_NAME", getStepType());
    wizardState.addStep(getStepType(), m_state);

    m_panel = new ApplyDataSourcePanel(m_state,panelResourceKey);

    this.setInteractiveArea(m_panel);
    this.addWizardValidateListener((ApplyDataSourcePanel)this.getInteractiveArea());
  }
}
