package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.MissingValuesDirector;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;

/**
 * State of the missing values wizard: a view with the nulls of the
 * attributes replaced (mean, min, max, mode or a value), attributes dropped,
 * and optionally the rows with nulls left out. Its data usage page is the
 * one of the binning wizards, hence the histograms of DiscretizeState.
 */
public class MissingValuesState extends DiscretizeState
{
  public MissingValuesState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new MissingValuesDirector(this));
  }
}
