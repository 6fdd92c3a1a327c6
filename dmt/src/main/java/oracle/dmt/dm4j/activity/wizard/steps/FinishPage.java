/*
 * Builds the final wizard step: it registers a FinishState for its step type, shows a FinishPanel
 * that also listens for wizard validation, and titles the page with a success message built from
 * the wizard dialog's title. The two constructors differ only in the help topic and in whether a
 * caller-supplied resource key replaces the default panel description, and each sets the step
 * type, and any key, before create runs.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.activity.wizard.state.FinishState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * The <code>FinishPage</code> class implements the last step in the wizard.
 */
public class FinishPage extends DM4JPage
{
  protected FinishPanel m_panel;

  /**
   * Resource key for the panel description; null makes create use FINISH_STEP_DESCRIPTION.
   */
  String m_panelDescriptionResourceKey = null;

  protected FinishState m_state;

  public FinishPage(WizardState wizardState, StepType stepType)
          throws Exception
  {
    super(wizardState);
    try
    {
      // The step type is set first because create reads it to build and register the state.
      setStepType(stepType);
      create(wizardState);
      // m_panel exists only after create, so it is copied into m_stepPanel here.
      m_stepPanel = m_panel;
      setWizardStepState(m_state);

      // register a topic for the help button
      DM4JWizardHelp.registerTopic(getContent(),
                                   "dm4j_mining_activity_finish_html");

    }
    catch (Exception e)
    {
      throw e;
    }
  }

  public FinishPage(WizardState wizardState, StepType stepType , String p_wizardType)
          throws Exception
  {
    super(wizardState);
    // Assigned before create, which reads it to choose the panel description.
    m_panelDescriptionResourceKey = p_wizardType;
    try
    {
      setStepType(stepType);
      create(wizardState);
      m_stepPanel = m_panel;
      setWizardStepState(m_state);
      DM4JWizardHelp.registerTopic(getContent(),
                                   "dm4j_xform_finish_html");
      
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Builds the state and the panel of the finish step.
   */
  protected void create(WizardState state)
          throws Exception
  {
    setLabel(ResourceUtilities.getUILabel("FINISH_STEP_NAME"));
    // add the image for the branding area
    setImage(state.getImage());

    // The state is registered with the wizard state under this step's type.
    m_state = new FinishState(state, "FINISH_STEP_NAME", getStepType());
    state.addStep(getStepType(), m_state);

      String panelDescriptionResourceKey;
      if  ( m_panelDescriptionResourceKey == null )
         panelDescriptionResourceKey = "FINISH_STEP_DESCRIPTION";
      else
         
         panelDescriptionResourceKey= m_panelDescriptionResourceKey;
      
      m_panel = new FinishPanel(m_state, panelDescriptionResourceKey);
      setInteractiveArea(m_panel);
      // The panel is also added as a validate listener, so it takes part in the wizard's
      // validation of this step.
      addWizardValidateListener((FinishPanel) getInteractiveArea());

    // The dialog must be a DM4JWizardDialog, and its title is passed with the success label to
    // build the page title.
    String wizardTitle = ((DM4JWizardDialog) state.getDialog()).
                         getWizardTitle();

    String[] data = new String[] { wizardTitle };
    String title = ResourceUtilities.getUILabel("FINISH_STEP_SUCCESS_MESG");
    String message = ResourceUtilities.getUILabel(title,
      data);
    setTitle(message);

  }
}
