package oracle.dmt.dm4j.browser.viewer.task;

import java.util.ArrayList;
import java.util.EventObject;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.swing.event.EventListenerList;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Retrieves one server mining task by name and tells the TaskLoadedListener listeners.
 */
public class LoadTaskDetailWorker extends SwingWorker
{
  private EventListenerList m_listenerList = new EventListenerList();
  private String m_taskName;
  private String m_schema;

  /**
   * @param schema the schema the task was listed in (the user's)
   */
  public LoadTaskDetailWorker(WorkerThreadManager threadManager, String taskName, String schema)
  {
    super(threadManager);
    m_taskName = taskName;
    m_schema = schema;
  }

  public void addTaskLoadedListener(TaskLoadedListener listener)
  {
    m_listenerList.add(TaskLoadedListener.class, listener);
  }

  public String getTaskName()
  {
    return m_taskName;
  }

  /**
   * The task and the connection it was read with (kept open: the detail panel reads the task's
   * data through it).
   */
  public Object construct()
  {
    Connection conn = null;
    try
    {
      conn = DM4JConnectionManager.getConnection();
      ArrayList list = new ArrayList();
      list.add(conn.retrieveObject(m_taskName, NamedObject.task));
      list.add(conn);
      return list;
    }
    catch (Exception e)
    {
      System.err.println(m_schema + "." + m_taskName + ": " + e.getMessage());
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception x)
      {
        x.printStackTrace();
      }
      return null;
    }
  }

  public void finished()
  {
    Object[] listeners = m_listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      ((TaskLoadedListener) listeners[i + 1]).taskDetailLoaded(new EventObject(getValue() == null ? this : getValue()));
  }
}
