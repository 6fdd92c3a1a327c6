/*
 * Gives the non-negative matrix factorization build wizard its builder, copy loader and model name
 * suffix.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.FeatureExtractionModelBuildBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.FeatureExtractionModelBuildLoader;

/**
 * Data of the feature extraction model build wizard (non-negative matrix factorization).
 */
public class FeatureExtractionModelBuildState extends ModelBuildState
{
  /**
   * The constructor only hands its arguments to the base state; construct makes the builder and
   * loader later.
   */
  public FeatureExtractionModelBuildState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new FeatureExtractionModelBuildBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    return new FeatureExtractionModelBuildLoader(this, name);
  }

  protected String getDefaultNameSuffix()
  {
    // Without an activity case table, the base is the data step's table with its double quotes
    // trimmed, or DM4J$ when no table name is found.
    return "_NMF";
  }
}
