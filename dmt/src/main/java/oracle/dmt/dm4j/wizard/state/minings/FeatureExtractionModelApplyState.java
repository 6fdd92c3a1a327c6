/*
 * Gives the feature extraction apply wizard its builder, copy loader and default result name
 * suffix.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.FeatureExtractionModelApplyBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.FeatureExtractionModelApplyLoader;

/**
 * Data of the feature extraction model apply wizard.
 */
public class FeatureExtractionModelApplyState extends MiningTaskState
{
  public FeatureExtractionModelApplyState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new FeatureExtractionModelApplyBuilder(this);
  }

  /**
   * construct calls this only when the wizard copies an object; a failed load or a false
   * promptForPDS makes construct throw.
   */
  protected MiningLoader createMiningLoader(String name)
  {
    return new FeatureExtractionModelApplyLoader(this, name);
  }

  /**
   * This is the same suffix as the other apply states.
   */
  protected String getDefaultNameSuffix()
  {
    return "_APPLY";
  }
}
