package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.DiscretizeDirector;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

/**
 * State of the discretize (binning) wizard: a view with the numerical and
 * categorical attributes replaced by their bins.
 */
public class DiscretizeState extends TransformWizardState
{
  private Graph m_graph;

  public DiscretizeState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new DiscretizeDirector(this));
  }

  /**
   * @return the chart the histograms of the wizard's pages are drawn in
   */
  public Graph getGraph()
  {
    if (m_graph == null)
      m_graph = new Graph(new DefaultErrorHandler());
    return m_graph;
  }
}
