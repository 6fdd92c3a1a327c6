package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.StratifiedDirector;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;

/**
 * State of the stratified sample wizard: a table or view with a sample of
 * the cases of each value of an attribute.
 */
public class StratifiedState extends TransformWizardState
{
  public StratifiedState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new StratifiedDirector(this));
  }
}
