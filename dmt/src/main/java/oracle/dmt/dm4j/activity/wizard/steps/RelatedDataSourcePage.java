/*
 * Builds the wizard page for choosing related data sources. It creates the step's
 * RelatedDataSourceState, registers it with the parent wizard state under this page's step type,
 * and wraps it in a RelatedDataSourcePanel that serves as the page's interactive area and validate
 * listener. The constructor then hands that panel and state to the DM4JPage base class and
 * attaches a help topic.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.wizard.state.RelatedDataSourceState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Related Data Source Step of the BuildActivity Wizard.
 */
public class RelatedDataSourcePage extends DM4JPage {
    /**
     * Constructor.
     *
     * @param parentState parent wizard state
     *
     * @param stepType related data source step type
     *
     * @throws Exception if the step cannot be created
     *
     */

    public RelatedDataSourcePage(WizardState parentState,
        StepType stepType) throws Exception {
        super(parentState);

        try {
            // The step type has to be set before create runs, because create reads it back through
            // getStepType both for the new state and for the addStep key.
            setStepType(stepType);
            create(parentState);

            // Both fields are filled by create, so these assignments only work after it returns.
            m_stepPanel = m_panel;
            setWizardStepState(m_state);

            DM4JWizardHelp.registerTopic(getContent(),
                "dm4j_mining_activity_data_html");
        } catch (Exception e) {
            throw e;
        }
    }

    private void create(WizardState parentState) throws Exception {
        DM4JListResourceBundle _bundle = null;
        String resourceKey = null;

        _bundle = BrowserUtils.getActivityBundleInstance();

        resourceKey = "BUILD_RELATED_TABLES";

        // Set the presentation properties
        setLabel(ResourceUtilities.getUILabel("JOIN_DATA_STEP_NAME"));
        setImage(parentState.getImage());
        setTitle(_bundle.getString("BUILD_RELATED_TABLES_TITLE"));

        m_state = new RelatedDataSourceState(parentState, "DATA_STEP_NAME",
                getStepType());
        parentState.addStep(getStepType(), m_state);
        // The panel receives the resource key rather than resolved text and looks the description
        // up itself.
        m_panel = new RelatedDataSourcePanel(m_state, resourceKey);

        setInteractiveArea(m_panel);
        addWizardValidateListener((RelatedDataSourcePanel) 
            getInteractiveArea());
    }

    private RelatedDataSourcePanel m_panel;
    private RelatedDataSourceState m_state;
}
