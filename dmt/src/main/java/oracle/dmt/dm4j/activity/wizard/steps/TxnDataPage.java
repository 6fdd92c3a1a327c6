/*
 * Builds the wizard page for choosing transactional data: create makes an ARDataSourceState,
 * registers it with the shared wizard state under this page's step type, and installs an
 * ARDataPanel bound to that state, passing the TRANSACTIONAL_DATA_STEP_DESC key, as the
 * interactive area.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.wizard.state.ARDataSourceState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class TxnDataPage extends DM4JPage 
	{
	private ARDataPanel m_panel;
  private ARDataSourceState m_state;

	public TxnDataPage(WizardState state, StepType stepType) throws Exception
		{
		super(state);
      try
        {
        // Set before create, which reads the step type when building and registering the state.
        setStepType(stepType);
        create(state);
        m_stepPanel=m_panel;
        setWizardStepState(m_state);
        DM4JWizardHelp.registerTopic(getContent(), "dm4j_mining_activity_data_html");
        }
      catch(Exception e)
        {
        throw e;
        }
		}

  private void create(WizardState state) throws Exception
    {
    setLabel(ResourceUtilities.getUILabel("DATA_STEP_NAME"));
    setImage(state.getImage());
    // Unlike the label, the title is a literal string rather than a resource lookup.
    setTitle("Select Transactional Data");
    m_state = new ARDataSourceState(state,"DATA_STEP_NAME",getStepType());
    state.addStep( getStepType(),m_state );
    m_panel = new ARDataPanel(m_state, "TRANSACTIONAL_DATA_STEP_DESC" );
    setInteractiveArea(m_panel);
		addWizardValidateListener((ARDataPanel)(getInteractiveArea()));
    }
	}
