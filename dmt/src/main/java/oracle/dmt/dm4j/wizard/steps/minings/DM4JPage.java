package oracle.dmt.dm4j.wizard.steps.minings;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;

/**
 * A page of a mining wizard. The mining wizards treat every page after the
 * welcome page as one of these.
 */
public class DM4JPage extends oracle.dmt.dm4j.wizard.steps.DM4JPage
{
  public DM4JPage(WizardState parentWizardState)
  {
    super(parentWizardState);
  }

  public WizardState getparentWizardState()
  {
    return (WizardState) super.getparentWizardState();
  }
}
