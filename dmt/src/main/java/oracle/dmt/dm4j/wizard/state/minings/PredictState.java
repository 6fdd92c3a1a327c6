package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.PredictBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;

/**
 * Data of the predict wizard.
 */
public class PredictState extends MiningTaskState
{
  public PredictState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new PredictBuilder(this);
  }

  /**
   * A result of the wizard is not copied: there is no loader.
   */
  protected MiningLoader createMiningLoader(String name)
  {
    return null;
  }

  protected String getDefaultNameSuffix()
  {
    return "_PRED";
  }
}
