/*
 * Supplies the regression apply wizard's hooks to MiningTaskState. The constructor forwards the
 * context, connection and old flag unchanged, and the overrides return a
 * RegressionModelApplyBuilder over this state, a RegressionModelApplyLoader for a named object and
 * the suffix _APPLY.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.RegressionModelApplyBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.RegressionModelApplyLoader;

/**
 * Data of the regression model apply wizard.
 */
public class RegressionModelApplyState extends MiningTaskState
{
  public RegressionModelApplyState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new RegressionModelApplyBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    // PredictState and RegressionModelTestState return null here, but this state creates a new
    // loader on each call, bound to this state and the given name.
    return new RegressionModelApplyLoader(this, name);
  }

  protected String getDefaultNameSuffix()
  {
    return "_APPLY";
  }
}
