package oracle.dmt.dm4j.wizard.director.minings;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;

/**
 * Loads a regression apply result into an apply wizard that repeats it.
 */
public class RegressionModelApplyLoader extends ModelApplyLoader
{
  public RegressionModelApplyLoader(WizardState state, String resultName)
  {
    super(state, resultName);
  }
}
