/*
 * Gives the classification build wizard its builder, copy loader and name suffix; the anomaly
 * detection build state reuses the same builder and loader classes.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelBuildBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelBuildLoader;

/**
 * Data of the classification model build wizard (naive Bayes, adaptive Bayes network, decision tree, support vector machine).
 */
public class ClassificationModelBuildState extends ModelBuildState
{
  public ClassificationModelBuildState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new ClassificationModelBuildBuilder(this);
  }

  /**
   * This is reached only for a copy; construct runs the loader it returns and skips it when a
   * loader is already held.
   */
  protected MiningLoader createMiningLoader(String name)
  {
    return new ClassificationModelBuildLoader(this, name);
  }

  protected String getDefaultNameSuffix()
  {
    return "_CLAS";
  }
}
