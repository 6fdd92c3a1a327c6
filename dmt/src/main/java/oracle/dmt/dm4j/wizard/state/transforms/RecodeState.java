package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.RecodeDirector;

/**
 * State of the recode wizard: a view of the data with the values of an
 * attribute replaced (single values, ranges, the null value, all others).
 */
public class RecodeState extends TransformWizardState
{
  public RecodeState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new RecodeDirector(this));
  }
}
