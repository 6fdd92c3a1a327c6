package oracle.dmt.dm4j.wizard.state.minings;

import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * A step of a mining wizard. It loads either from the existing object a copy
 * starts from (loadOld, refreshOld) or new defaults (loadNew, refreshNew).
 */
public abstract class WizardStepState
  extends oracle.dmt.dm4j.wizard.state.WizardStepState
{
  public WizardStepState(WizardState parentWizardState, String name,
                         StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  public WizardState getparentWizardState()
  {
    return (WizardState) super.getparentWizardState();
  }

  /**
   * Prepares loading.
   * @return false when the step is not to be loaded
   */
  public abstract boolean preload() throws Exception;

  protected abstract void loadOld() throws Exception;

  protected abstract void loadNew() throws Exception;

  protected abstract void refreshOld() throws Exception;

  protected abstract void refreshNew() throws Exception;

  public void load() throws Exception
  {
    if (preload())
    {
      if (getparentWizardState().isOld())
        loadOld();
      else
        loadNew();
    }
  }

  public void refresh() throws Exception
  {
    if (getparentWizardState().isOld())
      refreshOld();
    else
      refreshNew();
  }
}
