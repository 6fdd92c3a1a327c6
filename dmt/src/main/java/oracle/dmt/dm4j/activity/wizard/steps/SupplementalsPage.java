/*
 * Wraps the supplementals step as a wizard page. Construction creates a SupplementalsState,
 * registers it with the parent wizard state under this page's step type, and builds a
 * SupplementalsPanel that serves as both the interactive area and the validate listener. create
 * must run before m_stepPanel and the step state are assigned, because it is what fills m_panel
 * and m_state.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.wizard.state.SupplementalsState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class SupplementalsPage  extends DM4JPage
{
  private SupplementalsPanel m_panel;
  private SupplementalsState m_state;
  
  public SupplementalsPage(WizardState parentState, StepType me) throws Exception
  {
    super(parentState);
    try {
      setStepType(me);
      create(parentState);
      m_stepPanel = m_panel;
      setWizardStepState(m_state);
      
      DM4JWizardHelp.registerTopic(this.getContent(), "dm4j_mining_activity_select_html");

    } catch (Exception ex) {
      throw ex;
    }
  }
  
  private void create(WizardState parentState) throws Exception
  {
    setLabel(ResourceUtilities.getUILabel("DATA_USAGE_STEP_NAME"));

    setImage(parentState.getImage());
    // The title is a fixed English string, while the label comes from the resource bundle.
    setTitle("Select Supplemental Columns");
    m_state = new SupplementalsState(parentState, "DATA_USAGE_STEP_NAME", getStepType());
    parentState.addStep(getStepType(), m_state);
    m_panel = new SupplementalsPanel(m_state, "SUPPLEMENTAL_ATTRS_STEP_DESCRIPTION");

    setInteractiveArea(m_panel);
    addWizardValidateListener((SupplementalsPanel)getInteractiveArea());
  }
}
