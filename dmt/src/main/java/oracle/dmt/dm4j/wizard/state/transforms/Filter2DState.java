package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.Filter2DDirector;

/**
 * State of the single-record filter wizard: a view of the rows of a table
 * that meet a condition.
 */
public class Filter2DState extends TransformWizardState
{
  public Filter2DState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new Filter2DDirector(this));
  }
}
