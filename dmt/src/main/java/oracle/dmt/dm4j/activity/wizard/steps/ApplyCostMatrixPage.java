/*
 * Builds the apply-wizard page for choosing the activity whose cost matrix a classification apply
 * uses. The constructor sets the step type first, because create uses getStepType both to build
 * the ApplyCostMatrixState and to register it with the wizard state. create reads labels from the
 * activity bundle and builds the panel on that state. The panel is also registered as a validate
 * listener. The constructor then adopts the panel and state that create stored in the fields.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.ResourceBundle;

import oracle.dmt.dm4j.activity.wizard.state.ApplyCostMatrixState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Apply activity wizard page that chooses the activity whose cost matrix (test result) the
 * apply of a classification model uses.
 */
public class ApplyCostMatrixPage extends DM4JPage
{
  private ApplyCostMatrixPanel m_panel;
  private ApplyCostMatrixState m_state;

  public ApplyCostMatrixPage(WizardState wizardState, StepType stepType) throws Exception
  {
    super(wizardState);
    setStepType(stepType);
    create(wizardState);
    // This only works after create, which fills m_panel and m_state; calling it earlier would
    // store null.
    m_stepPanel = m_panel;
    setWizardStepState(m_state);
    DM4JWizardHelp.registerTopic(this.getContent(), "dm4j_mining_activity_cost_matrix_html");
  }

  private void create(WizardState wizardState) throws Exception
  {
    ResourceBundle b = BrowserUtils.getActivityBundleInstance();
    setLabel(b.getString("COST_MATRIX_STEP_NAME"));
    setImage(wizardState.getImage());
    setTitle(b.getString("COST_MATRIX_STEP_TITLE"));

    m_state = new ApplyCostMatrixState(wizardState, "COST_MATRIX_STEP_NAME", getStepType());
    wizardState.addStep(getStepType(), m_state);

    m_panel = new ApplyCostMatrixPanel(m_state, b.getString("COST_MATRIX_STEP_DESCRIPTION"));
    setInteractiveArea(m_panel);
    addWizardValidateListener(m_panel);
  }
}
