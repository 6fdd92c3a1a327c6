/*
 * Supplies the regression build wizard's hooks to ModelBuildState. The constructor only forwards
 * the context, connection and old flag, and the overrides return a RegressionModelBuildBuilder
 * over this state, a loader for a named existing object and the default name suffix _SR.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.RegressionModelBuildBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelBuildLoader;

/**
 * Data of the regression model build wizard (support vector machine).
 */
public class RegressionModelBuildState extends ModelBuildState
{
  public RegressionModelBuildState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new RegressionModelBuildBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    // The loader is a ClassificationModelBuildLoader, the same class that
    // ClassificationAlgorithmState.loadOld casts the mining loader to. It receives this state and
    // the object name.
    return new ClassificationModelBuildLoader(this, name);
  }

  protected String getDefaultNameSuffix()
  {
    return "_SR";
  }
}
