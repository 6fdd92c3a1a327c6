/*
 * Gives the clustering build wizard its builder, copy loader and model name suffix.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.ClusteringModelBuildBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.ClusteringModelBuildLoader;

/**
 * Data of the clustering model build wizard (k-means, O-Cluster).
 */
public class ClusteringModelBuildState extends ModelBuildState
{
  public ClusteringModelBuildState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  /**
   * finish runs this builder in a progress dialog and rethrows any exception it recorded.
   */
  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new ClusteringModelBuildBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    return new ClusteringModelBuildLoader(this, name);
  }

  /**
   * When there is an activity with a case table, the default model name starts from that table's
   * name instead of the data step's table.
   */
  protected String getDefaultNameSuffix()
  {
    return "_CL";
  }
}
