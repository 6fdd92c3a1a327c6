package oracle.dmt.dm4j.browser.viewer;

import java.util.EventListener;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.ThreadState;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Base of the workers that load a viewer's table model: load() builds the model on the worker
 * thread; on the event thread each listener then gets an EventObject whose source is that model.
 * While any of them loads, the manager's running state has bit 2 set.
 */
public abstract class ViewerWorker extends SwingWorker implements ThreadState
{
  private static int        s_thread = 0;
  private EventListenerList m_listenerList = new EventListenerList();
  private Class             m_listenerClass;

  protected ViewerWorker(WorkerThreadManager threadManager, Class listenerClass)
  {
    super(threadManager);
    m_listenerClass = listenerClass;
  }

  protected void addListener(EventListener listener)
  {
    m_listenerList.add(m_listenerClass, listener);
  }

  /**
   * Builds the model (worker thread).
   */
  protected abstract Object load() throws Exception;

  /**
   * Tells one listener that the model (the event's source) is loaded.
   */
  protected abstract void tell(EventListener listener, EventObject event);

  public Object construct()
  {
    synchronized (ViewerWorker.class)
    {
      if (s_thread == 0)
        m_threadManager.setRunningState(2);
      s_thread++;
    }
    try
    {
      return load();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public void finished()
  {
    synchronized (ViewerWorker.class)
    {
      s_thread--;
      if (s_thread == 0)
        m_threadManager.removeRunningState(2);
    }
    // Nothing to show when loading failed before a model existed.
    if (getValue() == null)
      return;
    Object[] listeners = m_listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      tell((EventListener)listeners[i + 1], new EventObject(getValue()));
  }
}
