package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.ComputeFieldDirector;

/**
 * State of the compute field wizard: a view of chosen columns of the data
 * and new fields computed from them.
 */
public class ComputeFieldState extends TransformWizardState
{
  public ComputeFieldState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new ComputeFieldDirector(this));
  }
}
