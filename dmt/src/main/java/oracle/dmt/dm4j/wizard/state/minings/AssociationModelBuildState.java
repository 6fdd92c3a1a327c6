/*
 * Gives the association rules build wizard the builder and copy loader that MiningTaskState
 * drives, and the suffix of its default model name.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.AssociationModelBuildBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.AssociationModelBuildLoader;

/**
 * Data of the association rules model build wizard.
 */
public class AssociationModelBuildState extends ModelBuildState
{
  public AssociationModelBuildState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new AssociationModelBuildBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    return new AssociationModelBuildLoader(this, name);
  }

  /**
   * For data named CUSTOMERS, the default name is built from CUSTOMERS and _AR and is one that
   * none of the user's models has.
   */
  protected String getDefaultNameSuffix()
  {
    return "_AR";
  }
}
