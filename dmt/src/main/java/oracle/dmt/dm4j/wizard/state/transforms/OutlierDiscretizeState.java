package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.OutlierDiscretizeDirector;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;

/**
 * State of the outlier treatment wizard: a view with the outliers of the
 * numerical attributes replaced by nulls or by the edge values.
 */
public class OutlierDiscretizeState extends DiscretizeState
{
  public OutlierDiscretizeState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new OutlierDiscretizeDirector(this));
  }
}
