package oracle.dmt.dm4j.wizard.steps.miningsteps;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * A page of a mining wizard: its step state, kept by the wizard state under
 * the step type, and the panel that edits it.
 */
public class MiningStepPage extends DM4JPage
{
  /**
   * @param labelKey UIBundle key of the name of the step
   */
  public MiningStepPage(WizardState parent, StepType type, String labelKey, WizardStepState state)
  {
    super(parent);
    setStepType(type);
    setLabel(ResourceUtilities.getUILabel(labelKey));
    setTitle(ResourceUtilities.getUILabel(labelKey));
    setImage(parent.getImage());
    parent.addStep(type, state);
    setWizardStepState(state);
  }

  /**
   * Shows the panel on the page; it validates the step before the wizard leaves it.
   */
  public void setPanel(DM4JStep panel)
  {
    m_stepPanel = panel;
    setInteractiveArea(panel);
    addWizardValidateListener(panel);
  }
}
