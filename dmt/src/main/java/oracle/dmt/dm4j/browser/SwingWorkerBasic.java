package oracle.dmt.dm4j.browser;

import javax.swing.SwingUtilities;

/**
 * Background work for the user interface: construct runs on a thread of its own, then finished
 * runs on the event dispatch thread, where getValue gives what construct returned.
 */
public abstract class SwingWorkerBasic {
  private Object m_value;
  private Thread m_thread;

  /**
   * The work; runs on the worker thread.
   */
  public abstract Object construct();

  /**
   * Runs on the event dispatch thread after construct has returned.
   */
  public void finished() {
  }

  /**
   * What construct returned, or null before it has returned.
   */
  public synchronized Object getValue() {
    return m_value;
  }

  private synchronized void setValue(Object value) {
    m_value = value;
  }

  /**
   * Starts the work.
   */
  public void start() {
    final Runnable doFinished = new Runnable() {
      public void run() {
        finished();
      }
    };
    Runnable doConstruct = new Runnable() {
      public void run() {
        try {
          setValue(construct());
        } finally {
          clearThread();
        }
        SwingUtilities.invokeLater(doFinished);
      }
    };
    Thread thread = new Thread(doConstruct, getClass().getName());
    synchronized (this) {
      m_thread = thread;
    }
    thread.start();
  }

  /**
   * Interrupts the worker thread if it is still running.
   */
  public void interrupt() {
    Thread thread;
    synchronized (this) {
      thread = m_thread;
    }
    if (thread != null) {
      thread.interrupt();
    }
  }

  private synchronized void clearThread() {
    m_thread = null;
  }
}
