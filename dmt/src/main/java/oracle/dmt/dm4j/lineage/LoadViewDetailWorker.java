package oracle.dmt.dm4j.lineage;

import java.sql.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

/**
 * Reads the query text of a view and hands it to the lineage panel.
 */
public class LoadViewDetailWorker extends SwingWorker
{
  private final LineageTreeNode m_node;

  public LoadViewDetailWorker(WorkerThreadManager threadManager, LineageTreeNode node)
  {
    super(threadManager);
    m_node = node;
  }

  /**
   * @return The view's text (null when the server has none), or the exception that stopped the
   *         reading
   */
  public Object construct()
  {
    try
    {
      Connection conn = DM4JConnectionManager.getDbConnection();
      try
      {
        return DatabaseMetadata.getViewText(conn, m_node.getSchemaName(), m_node.getObjectName());
      }
      finally
      {
        conn.close();
      }
    }
    catch (Exception e)
    {
      return e;
    }
  }

  public void finished()
  {
    m_node.getPanel().viewDetailLoaded(m_node, getValue());
  }
}
