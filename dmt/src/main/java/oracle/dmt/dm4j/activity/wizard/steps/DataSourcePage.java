/*
 * Builds the data source wizard page. It sets the page label, image and title, creates a
 * DataSourceState, and registers that state with the parent wizard under this page's step type. It
 * then wraps a DataSourcePanel as the page's interactive area and validate listener. The
 * constructor's order matters: the step type must be set before create, because create reads it to
 * key the state, and m_panel exists only after create returns.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.DataSourceState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class
DataSourcePage extends DM4JPage
  {
    private DataSourcePanel               m_panel;
    private DataSourceState             m_state;


    public
    DataSourcePage(WizardState parentWizardState, StepType stepType)
        throws Exception
      {
        super(parentWizardState);

        try
          {
            // Must come before create, which passes getStepType() to the new state and to
            // wizardState.addStep.
            this.setStepType(stepType);
            this.create(parentWizardState);
            // m_panel is assigned inside create, so this copy must follow that call.
            m_stepPanel = m_panel;
            this.setWizardStepState(m_state);
                        
            DM4JWizardHelp.registerTopic(this.getContent(), "dm4j_mining_activity_data_html");
          }

        catch(Exception ex)
          {
            throw ex;
          }
      }


    private void
    create(WizardState wizardState)
        throws Exception
      {
        this.setLabel(ResourceUtilities.getUILabel("DATA_STEP_NAME"));
        this.setImage(wizardState.getImage());
        this.setTitle(ResourceUtilities.getUILabel("BUILD_ACTIVITY_DATA_STEP_DESC"));

        // The state is keyed by the same step type under which it is registered on the next line.
        m_state = new DataSourceState(wizardState, "DATA_STEP_NAME", getStepType());
        wizardState.addStep(getStepType(), m_state);

        //
        // the description resource depends on whether the panel runs within
        // a build activity wizard or standalone
        //
        String stepDescriptionResourceLabel;

        if(m_state.getparentWizardState() instanceof BuildActivityWizardState)
          stepDescriptionResourceLabel = "BUILD_ACTIVITY_DATA_STEP_DETAIL_DESC_BASIC";
        else
          stepDescriptionResourceLabel = "BUILD_ACTIVITY_DATA_STEP_DETAIL_STANDALONE_DESC_BASIC";

        // The chosen resource key sets the panel's top description; standalone wizards get a
        // different text.
        m_panel = new DataSourcePanel(m_state, stepDescriptionResourceLabel);
        setInteractiveArea(m_panel);

        // The cast holds because the interactive area was set to m_panel just above.
        addWizardValidateListener((DataSourcePanel) getInteractiveArea());

      }
  }
