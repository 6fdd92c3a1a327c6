/*
 * Gives the clustering apply wizard the builder that finish runs, the loader for a copy, and the
 * default name suffix.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.ClusteringModelApplyBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.ClusteringModelApplyLoader;

/**
 * Data of the clustering model apply wizard.
 */
public class ClusteringModelApplyState extends MiningTaskState
{
  public ClusteringModelApplyState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  /**
   * construct makes the builder first, so it exists even when the copy loader then fails and
   * throws.
   */
  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new ClusteringModelApplyBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    return new ClusteringModelApplyLoader(this, name);
  }

  /**
   * This is not a ModelBuildState, so the default name comes from createUniqueTableName.
   */
  protected String getDefaultNameSuffix()
  {
    return "_APPLY";
  }
}
