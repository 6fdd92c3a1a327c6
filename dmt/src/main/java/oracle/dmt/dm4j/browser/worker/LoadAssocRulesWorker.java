/*
 * Fills a new RulesTableModel from an association model in construct and notifies the registered
 * listeners from finished only when that load succeeded. A static counter shared by the class's
 * instances keeps running state 2 set on the thread manager while any of them is between construct
 * and finished.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.EventObject;

import javax.datamining.association.AssociationModel;
import javax.swing.event.EventListenerList;

import oracle.dmt.dm4j.browser.viewer.association.RulesTableModel;
import oracle.dmt.dm4j.browser.worker.listener.AssocRulesLoadedListener;

/**
 * Builds a RulesTableModel of the first rules of an association model, in the model's order, and
 * passes it to AssocRulesLoadedListener listeners in finished; SortAssocRulesWorker loads them
 * sorted.
 */
public class LoadAssocRulesWorker extends SwingWorker implements ThreadState
{
  private static int        s_thread = 0;
  private EventListenerList listenerList = new EventListenerList();

  private AssociationModel    m_arm;
  private int                 m_rows;
  private String[]            m_betweenAttrs;
  private String[]            m_andAttrs;
  /**
   * The loaded rules, or null after a failed load; construct returns it.
   */
  private RulesTableModel     m_tableModel = null;

  LoadAssocRulesWorker( WorkerThreadManager threadManager, AssociationModel arm, int rows,
                        String[] betweenAttrs, String[] andAttrs, int includeHistogram,
                        boolean includeDA )
  {
    super( threadManager );

    m_arm = arm;
    m_rows = rows;
    m_betweenAttrs = betweenAttrs;
    m_andAttrs = andAttrs;
  }

  public void addAssocRulesLoadedListener( AssocRulesLoadedListener listener )
  {
    listenerList.add( AssocRulesLoadedListener.class, listener );
  }

  public void removeAssocRulesLoadedListener( AssocRulesLoadedListener listener )
  {
    listenerList.remove( AssocRulesLoadedListener.class, listener );
  }

  public Object construct()
  {
    try
    {
      synchronized ( LoadAssocRulesWorker.class )
      {
        if ( s_thread == 0 )
          m_threadManager.setRunningState( 2 );

        s_thread++;
      }

      m_tableModel = new RulesTableModel();
      // The row limit and both attribute filters are passed as given, with the last two arguments
      // null.
      m_tableModel.load( m_arm, m_rows, m_betweenAttrs, m_andAttrs, null, null );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      // A null result marks the failure, so finished skips the listeners.
      m_tableModel = null;
    }

    return m_tableModel;
  }

  public void finished()
  {
    synchronized ( LoadAssocRulesWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    // EventObject rejects a null source with IllegalArgumentException, so a failed load must stop
    // here.
    if ( getValue() == null )
      return;

    Object[] listeners = listenerList.getListenerList();

    // Class and listener pairs, read from the end: the last listener added is told first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== AssocRulesLoadedListener.class )
      {
        ( ( AssocRulesLoadedListener ) listeners[i + 1] ).rulesLoaded( new EventObject( getValue() ) );
      }
    }
  }
}
