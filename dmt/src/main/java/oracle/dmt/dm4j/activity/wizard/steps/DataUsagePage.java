package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.wizard.state.DataUsageState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Step type responsible for setting up the data usage settings for a data mining activity. 
 *
 */
public class DataUsagePage extends DM4JPage
{
    private DataUsagePanel    m_panel;
    private DataUsageState  m_state;

    /**
     * Creates a new Step of a specific type.
     * @param state Active state for the Mining Activity Wizard
     * @param type StepType of the new Data Usage Step.
     * @throws Exception if any error occurs while creating the step.
     */
    public DataUsagePage(WizardState state, StepType type) throws Exception
    {
      super(state);
      try
      {
          setStepType(type);
          // create sets m_panel and m_state, so it must run before they are handed to the base
          // class below.
          create(state);
          m_stepPanel    = m_panel;
          // setWizardStepState must follow create, since m_state is null until create runs.
          setWizardStepState(m_state);
          DM4JWizardHelp.registerTopic(this.getContent(), "dm4j_mining_activity_select_html"); 
      }
      catch(Exception e)
      {
          throw e;
      }
    }

    /**
     * Creates the user interface elements of this step.
     * @param state active state of the mining activity wizard.
     * @throws Exception if a UI exception occurs while building the step.
     */
    private void create(WizardState state) throws Exception
    {
        
        setLabel(ResourceUtilities.getUILabel("DATA_USAGE_STEP_NAME"));
        setImage(state.getImage());
        setTitle("Review Data Usage Settings");

        
        // create the state and register it with the wizard
        m_state     = new DataUsageState(state, "DATA_USAGE_STEP_NAME", getStepType());
        // The state is registered under this step type before the panel is built, because the
        // panel is created around it.
        state.addStep(getStepType(), m_state);

        // create the information panel
        m_panel     = new DataUsagePanel(m_state, "DATA_USAGE_STEP_DESCRIPTION");
        setInteractiveArea(m_panel);       
        
        addWizardValidateListener((DataUsagePanel)getInteractiveArea());
    }

}
