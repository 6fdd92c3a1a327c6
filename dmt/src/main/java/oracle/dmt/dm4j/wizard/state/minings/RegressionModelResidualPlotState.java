/*
 * Supplies the regression residual plot wizard's hooks to MiningTaskState. The constructor
 * forwards the context, connection and old flag, and the overrides return a
 * RegressionModelResidualPlotBuilder over this state, a loader for a named existing object and the
 * default name suffix _RES.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.RegressionModelResidualPlotBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.RegressionModelApplyLoader;

/**
 * Data of the regression residual plot wizard.
 */
public class RegressionModelResidualPlotState extends MiningTaskState
{
  public RegressionModelResidualPlotState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new RegressionModelResidualPlotBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    // Reuses RegressionModelApplyLoader, the loader class that RegressionModelApplyState also
    // creates, bound to this state and the given name.
    return new RegressionModelApplyLoader(this, name);
  }

  protected String getDefaultNameSuffix()
  {
    return "_RES";
  }
}
