package oracle.dmt.dm4j.lineage;

import java.sql.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

/**
 * Reads the tables and views a view reads and hands them to the lineage panel.
 */
public class LoadDependentViewsWorker extends SwingWorker
{
  private final LineageTreeNode m_node;

  public LoadDependentViewsWorker(WorkerThreadManager threadManager, LineageTreeNode node)
  {
    super(threadManager);
    m_node = node;
  }

  /**
   * @return The Vector of the dependencies, or the exception that stopped the reading
   */
  public Object construct()
  {
    try
    {
      Connection conn = DM4JConnectionManager.getDbConnection();
      try
      {
        return DatabaseMetadata.getDependentTables(conn, m_node.getSchemaName(),
                                                   m_node.getObjectName());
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
    m_node.getPanel().dependentViewsLoaded(m_node, getValue());
  }
}
