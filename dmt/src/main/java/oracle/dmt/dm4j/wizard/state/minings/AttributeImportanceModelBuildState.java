/*
 * Gives the attribute importance build wizard its builder, copy loader and default name suffix.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.AttributeImportanceModelBuildBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.ModelBuildLoader;

/**
 * Data of the attribute importance model build wizard.
 */
public class AttributeImportanceModelBuildState extends ModelBuildState
{
  public AttributeImportanceModelBuildState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new AttributeImportanceModelBuildBuilder(this);
  }

  /**
   * This uses the generic model build loader, not a function-specific one; construct runs it in a
   * progress dialog and throws when it recorded an exception or promptForPDS returns false.
   */
  protected MiningLoader createMiningLoader(String name)
  {
    return new ModelBuildLoader(this, name);
  }

  protected String getDefaultNameSuffix()
  {
    return "_AI";
  }
}
