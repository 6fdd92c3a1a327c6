/*
 * Loads attribute importance ranks into a new RankTableModel, using the stored sort column,
 * direction and histogram graph, and passes the result to registered AIAttributesLoadedListener
 * objects. construct builds and returns the model, and finished reports getValue to each listener.
 * A counter shared by all instances and guarded by the class lock lets the first worker set
 * running state 2 on the manager. finished clears that state once the count drops back to zero.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.EventObject;

import javax.datamining.attributeimportance.AttributeImportanceModel;
import javax.swing.event.EventListenerList;

import oracle.dmt.dm4j.browser.viewer.attributeImportance.RankTableModel;
import oracle.dmt.dm4j.browser.worker.listener.AIAttributesLoadedListener;
import oracle.dss.graph.Graph;

public class LoadAIAttributesWorker extends oracle.dmt.dm4j.browser.worker.SwingWorker implements ThreadState
{
  private static int              s_thread = 0;
  private EventListenerList       listenerList = new EventListenerList();

  private AttributeImportanceModel m_aim;
  private String                  m_sortColumn;
  private boolean                 m_ascending;
  private RankTableModel          m_tableModel = null;
  private Graph                   m_histogram = null;

  LoadAIAttributesWorker( WorkerThreadManager threadManager, AttributeImportanceModel aim,
                          String sortColumn, boolean ascending, Graph histogram )
  {
    super( threadManager );

    m_aim = aim;
    m_sortColumn = sortColumn;
    m_ascending = ascending;
    m_histogram = histogram;

  }

  public void addAIAttributesLoadedListener( AIAttributesLoadedListener listener )
  {
    listenerList.add( AIAttributesLoadedListener.class, listener );
  }

  public void removeAIAttributesLoadedListener( AIAttributesLoadedListener listener )
  {
    listenerList.remove( AIAttributesLoadedListener.class, listener );
  }

  public Object construct()
  {
    try
    {
      // The first active worker of this kind sets the loading state bit
      synchronized ( LoadAIAttributesWorker.class )
      {
        if ( s_thread == 0 )
          m_threadManager.setRunningState( 2 );

        s_thread++;
      }

      m_tableModel = new RankTableModel();
      // If load throws, the exception is only printed, and the model already created above is
      // still returned, so listeners are told about a model that may be only partly loaded.
      m_tableModel.load( m_aim, m_sortColumn, m_ascending, m_histogram);
     }
    catch ( Exception e ) 
    { e.printStackTrace(); }

    return m_tableModel;
  }  

  public void finished()
  { 
    synchronized ( LoadAIAttributesWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    // Notify all registered listeners
    Object[] listeners = listenerList.getListenerList();

    // getListenerList holds type and listener pairs in alternating slots, so the loop steps back
    // by two, checking the type at i and calling the listener at i + 1, which means the last added
    // listener is called first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== AIAttributesLoadedListener.class )
      {
        ( ( AIAttributesLoadedListener ) listeners[i + 1] ).attributesLoaded( new EventObject( getValue() ) );
      }
    }
  }
}
