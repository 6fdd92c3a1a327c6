/*
 * Builds the supplemental attributes page of the wizard. It creates a SupplementalAttributesState,
 * registers it with the parent wizard state under the page's step type, and shows it through a
 * SupplementalAttributesPanel that also listens for wizard validation. The constructor then hands
 * that panel and state to the DM4JPage base class and attaches a help topic.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.ResourceBundle;

import oracle.dmt.dm4j.activity.wizard.state.SupplementalAttributesState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Supplemental Attributes Step of the BuildActivity Wizard.
 */
public class SupplementalAttributesPage extends DM4JPage {
  /**
   * Constructor.
   *
   * @param parentState parent wizard state
   *
   * @param stepType supplemental attributes step type
   *
   * @throws Exception if the step cannot be created
   *
  */

  public SupplementalAttributesPage(WizardState parentState,
                                    StepType     stepType)
      throws Exception {
    super(parentState);

    try {
        // Set before create, which reads the step type back for the state and for the addStep key.
        setStepType(stepType);
        create(parentState);

        m_stepPanel = m_panel;
        setWizardStepState(m_state);

        DM4JWizardHelp.registerTopic(getContent(), "dm4j_mining_activity_supplemental_attrs_html");

    }
    catch (Exception e) {
      throw e;
    }
  }
  private void create(WizardState parentState)
      throws Exception {
    ResourceBundle bundle = BrowserUtils.getActivityBundleInstance();

    setLabel(bundle.getString("SUPPLEMENTAL_ATTRS_STEP_NAME"));
    setImage(parentState.getImage());
    setTitle(bundle.getString("SUPPLEMENTAL_ATTRS_STEP_TITLE"));

    m_state = new SupplementalAttributesState(parentState,"SUPPLEMENTAL_ATTRS_STEP_NAME",getStepType());
    parentState.addStep(getStepType(), m_state);
    // The panel receives the already resolved description text from the activity bundle, not a
    // resource key.
    m_panel = new SupplementalAttributesPanel(m_state,
                                              bundle.getString("SUPPLEMENTAL_ATTRS_STEP_DESCRIPTION"));
    setInteractiveArea(m_panel);
    addWizardValidateListener( (SupplementalAttributesPanel) getInteractiveArea());
  }

  private SupplementalAttributesPanel m_panel;
  private SupplementalAttributesState m_state;

}
