package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.AggregateDirector;

/**
 * State of the aggregate wizard: a view of aggregate functions of the data,
 * grouped.
 */
public class AggregateState extends TransformWizardState
{
  public AggregateState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new AggregateDirector(this));
  }
}
