package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Page of a transformation wizard: one step state, kept by the wizard state
 * under the step type of the page, edited by one panel.
 */
public class TransformPage extends DM4JPage
{
  public TransformPage(WizardState state, StepType stepType)
  {
    super(state);
    setStepType(stepType);
    setImage(state.getImage());
  }

  /**
   * A page of the step state and its panel.
   */
  public TransformPage(WizardState state, StepType stepType, String nameKey,
                       WizardStepState stepState, DM4JStep panel, String helpTopic)
  {
    this(state, stepType);
    setStep(nameKey, stepState, panel, helpTopic);
  }

  /**
   * Registers the step state with the wizard state and shows the panel.
   * @param nameKey UIBundle key of the step name (label and title)
   * @param stepState the state of the step
   * @param panel the panel that edits it
   * @param helpTopic help topic of the page
   */
  protected void setStep(String nameKey, WizardStepState stepState,
                         DM4JStep panel, String helpTopic)
  {
    setLabel(ResourceUtilities.getUILabel(nameKey));
    setTitle(ResourceUtilities.getUILabel(nameKey));
    getparentWizardState().addStep(getStepType(), stepState);
    setInteractiveArea(panel);
    addWizardValidateListener(panel);
    m_stepPanel = panel;
    setWizardStepState(stepState);
    DM4JWizardHelp.registerTopic(getContent(), helpTopic);
  }
}
