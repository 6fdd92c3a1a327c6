package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.FilterTxnDirector;

/**
 * State of the variation filter wizard: a table or view of the cases whose
 * values of the selected attributes vary enough (max/min, max-min).
 */
public class FilterTxnState extends TransformWizardState
{
  public FilterTxnState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new FilterTxnDirector(this));
  }
}
