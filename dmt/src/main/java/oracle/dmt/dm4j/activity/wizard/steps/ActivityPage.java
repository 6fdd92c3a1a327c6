package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.wizard.state.ActivityState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Wizard page for choosing the build activity that the apply activity wizard starts from.
 */
public class ActivityPage extends DM4JPage {
    private ActivityPanel m_panel;
    private ActivityState m_state;

    public ActivityPage(WizardState aWizState, StepType aStepType)
        throws Exception {
        super(aWizState);

        try {
            setStepType(aStepType);

            // create assigns m_panel and m_state, so it must run before both are handed to the
            // base page. Otherwise null would be registered.
            create(aWizState);
            m_stepPanel = m_panel;
            setWizardStepState(m_state);

            // register topic for help system
            DM4JWizardHelp.registerTopic(getContent(), "dm4j_mining_activity_select_html");
        } catch (Exception ex) {
            throw ex;
        }
    }

    private void create(WizardState aWizState) throws Exception {
        DM4JListResourceBundle activityBundle =
                BrowserUtils.getActivityBundleInstance();
        String pageLabel = activityBundle.getString("APPLY_ACTIVITY_STEP_NAME");

        // set label for page link in the wizard's Tasks panel
        setLabel(pageLabel);
        // use the wizard state's image for this page
        setImage(aWizState.getImage());

        // create the state for this step
        m_state = new ActivityState(aWizState, pageLabel, getStepType());

        // Other steps look this state up by step type, for example ARDataPanel through
        // ACTIVITY_STEP. So aStepType decides where the state can be found.
        aWizState.addStep(getStepType(), m_state);

        // create the panel for this step
        m_panel = new ActivityPanel(m_state);

        // register visual component in the wizard
        setInteractiveArea(m_panel);

        // add listener in case we need to validate user input
        addWizardValidateListener((ActivityPanel)this.getInteractiveArea());
    }
}
