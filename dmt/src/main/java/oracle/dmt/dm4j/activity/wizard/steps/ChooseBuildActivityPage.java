/*
 * Wizard page for choosing which build activity or standalone mining model a mining activity will
 * use. The constructor records the step type, then create() builds a ChooseBuildActivityState,
 * registers it with the wizard state under that step type and builds a ChooseBuildActivityPanel on
 * it. Only afterwards does the constructor hand the panel and state to the page as its step panel
 * and step state, so that order must be kept.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.wizard.state.ChooseBuildActivityState;
import oracle.dmt.dm4j.activity.wizard.state.TestActivityWizardState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class ChooseBuildActivityPage extends DM4JPage {
	
	private ChooseBuildActivityPanel m_panel;
	private ChooseBuildActivityState m_state;
	public ChooseBuildActivityPage(WizardState oState, StepType stepType) throws Exception {
		super(oState);
		try {
			setStepType(stepType);
			create(oState);
			m_stepPanel = m_panel;
			setWizardStepState(m_state);
			DM4JWizardHelp.registerTopic(getContent(), "dm4j_mining_activity_data_html");
		} catch (Exception ex) {
			throw ex;
		}
	}

	private void create(WizardState oState) throws Exception {
		final WizardState parentwizardState = getparentWizardState();
		setLabel(ResourceUtilities.getUILabel("DATA_STEP_NAME"));
		setImage(oState.getImage());
		setTitle(DM4JResourceUtilities.getActivityUIString("APPLY_SELECT_MODEL_TITLE"));
		m_state = new ChooseBuildActivityState(oState, "DATA_STEP_NAME", getStepType());
		oState.addStep(getStepType(), m_state);
		
		// Create and add the selection panel to the step
		String key = "APPLY_SELECT_MODEL_INSTR";
		// Test wizards get the test instruction text; every other parent gets the apply text.
		if (parentwizardState instanceof TestActivityWizardState)
			key = "TEST_SELECT_MODEL_INSTR";
		m_panel =  new ChooseBuildActivityPanel(m_state, key);
		setInteractiveArea(m_panel);
		addWizardValidateListener( (ChooseBuildActivityPanel) getInteractiveArea());
	}
}
