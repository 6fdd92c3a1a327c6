package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.SampleDirector;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;

/**
 * State of the random sample wizard: a table or view of a random sample
 * of the cases (a number of cases or a percentage).
 */
public class SampleState extends TransformWizardState
{
  public SampleState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new SampleDirector(this));
  }
}
