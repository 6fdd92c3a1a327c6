/*
 * Background worker: construct reads the repository's task list over a fresh JDBC connection, and
 * finished hands the result to every registered TaskLoadedListener.
 */
package oracle.dmt.dm4j.browser.viewer.task;

import java.sql.Connection;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;

/**
 * Reads the server mining tasks of the repository (DMEMetadata.getTasks, newest first) and tells
 * the TaskLoadedListener listeners.
 */
public class LoadTasksWorker extends SwingWorker
{
  private EventListenerList m_listenerList = new EventListenerList();

  public LoadTasksWorker(WorkerThreadManager threadManager)
  {
    super(threadManager);
  }

  public void addTaskLoadedListener(TaskLoadedListener listener)
  {
    m_listenerList.add(TaskLoadedListener.class, listener);
  }

  public Object construct()
  {
    Connection conn = null;
    try
    {
      conn = DM4JConnectionManager.getDbConnection();
      // The finally block closes the connection whether getTasks succeeds or throws; on failure
      // the value is null.
      return DMEMetadata.getInstance().getTasks(conn);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public void finished()
  {
    Object[] listeners = m_listenerList.getListenerList();
    // EventListenerList stores class and listener in pairs, so listeners sit at odd indexes. A
    // null value is replaced by the worker because EventObject rejects a null source.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      ((TaskLoadedListener) listeners[i + 1]).tasksLoaded(new EventObject(getValue() == null ? this : getValue()));
  }
}
