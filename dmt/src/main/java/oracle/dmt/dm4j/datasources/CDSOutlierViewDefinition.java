package oracle.dmt.dm4j.datasources;

import oracle.dmt.dm4j.browser.LongRunningProcess;

/**
 * Makes the CREATE VIEW of the outlier treatment wizard (OutlierDiscretizeDataSource
 * getOutlierViewDefinition2D); getView() gives what the model returns, for a complex data
 * structure its output structure with the view as SQL case query.
 */
public class CDSOutlierViewDefinition extends LongRunningProcess
{
  private OutlierDiscretizeDataSource m_model;
  private String m_viewName;
  private Object m_view;

  /**
   * @param viewName the view to create, quoted and with its schema: "USER"."VIEW"
   */
  public CDSOutlierViewDefinition(OutlierDiscretizeDataSource model, String viewName)
  {
    m_model = model;
    m_viewName = viewName;
  }

  public void run()
  {
    try
    {
      m_view = m_model.getOutlierViewDefinition2D(m_viewName);
    }
    catch (Exception e)
    {
      if (DiscretizeDataSource.isDebug())
        e.printStackTrace();
      setException(e);
    }
  }

  public Object getView()
  {
    return m_view;
  }
}
