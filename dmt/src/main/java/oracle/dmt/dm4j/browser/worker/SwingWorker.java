package oracle.dmt.dm4j.browser.worker;

import javax.swing.SwingUtilities;

/**
 * Base of the browser's background workers. construct() runs on a new thread, finished() then
 * runs on the event dispatch thread and reads the result through getValue(). The worker counts
 * itself in its WorkerThreadManager from start until finished has run.
 */
public abstract class SwingWorker
{
  protected WorkerThreadManager m_threadManager;

  private Object  m_value = null;
  private Thread  m_thread = null;

  public SwingWorker( WorkerThreadManager threadManager )
  {
    m_threadManager = threadManager;
  }

  /**
   * Computes the value on the worker thread.
   */
  public abstract Object construct();

  /**
   * Called on the event dispatch thread after construct has returned.
   */
  public abstract void finished();

  public synchronized Object getValue()
  {
    return m_value;
  }

  private synchronized void setValue( Object value )
  {
    m_value = value;
  }

  /**
   * Starts the worker thread. Calling start again while it runs does nothing.
   */
  public synchronized void start()
  {
    if ( m_thread != null )
      return;

    final Runnable doFinished = new Runnable()
      {
        public void run()
        {
          try
          {
            finished();
          }
          finally
          {
            if ( m_threadManager != null )
              m_threadManager.removeThreadCnt();
          }
        }
      };

    m_thread = new Thread( new Runnable()
      {
        public void run()
        {
          try
          {
            setValue( construct() );
          }
          finally
          {
            SwingUtilities.invokeLater( doFinished );
          }
        }
      } );

    if ( m_threadManager != null )
      m_threadManager.addThreadCnt();

    m_thread.start();
  }

  /**
   * Interrupts the worker thread, if one is running.
   */
  public synchronized void interrupt()
  {
    if ( m_thread != null )
      m_thread.interrupt();
  }

  /**
   * Waits until construct has returned and gives its value; finished may still be pending. An
   * interrupt of the waiting thread ends the wait and returns null.
   */
  public Object get()
  {
    Thread thread;
    synchronized ( this )
    {
      thread = m_thread;
    }
    if ( thread == null )
      return getValue();
    try
    {
      thread.join();
    }
    catch ( InterruptedException e )
    {
      Thread.currentThread().interrupt();
      return null;
    }
    return getValue();
  }
}
