/*
 * Gives the classification apply wizard the builder that finish runs, the loader of an object a
 * copy starts from, and its name suffix.
 */
package oracle.dmt.dm4j.wizard.state.minings;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelApplyBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningBuilder;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelApplyLoader;

/**
 * Data of the classification model apply wizard.
 */
public class ClassificationModelApplyState extends MiningTaskState
{
  public ClassificationModelApplyState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  protected MiningBuilder createMiningBuilder() throws Exception
  {
    return new ClassificationModelApplyBuilder(this);
  }

  protected MiningLoader createMiningLoader(String name)
  {
    return new ClassificationModelApplyLoader(this, name);
  }

  /**
   * This suffix is shared with the other apply states; MiningTaskState passes it with the data
   * name to createUniqueTableName to make the default result name.
   */
  protected String getDefaultNameSuffix()
  {
    return "_APPLY";
  }
}
