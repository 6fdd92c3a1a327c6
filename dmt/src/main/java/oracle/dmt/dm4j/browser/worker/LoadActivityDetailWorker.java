/*
 * Loads the activity named by a tree leaf and wraps it in an ActivityViewer in construct; finished
 * then either shows the failure in an error dialog or hands the result to the registered
 * listeners. A static counter shared by all instances of this class keeps running state 2 set on
 * the thread manager from the first construct until the last finished, so each worker's construct
 * must be paired with its finished.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.activity.ActivityViewer;
import oracle.dmt.dm4j.browser.worker.listener.ActivityDetailLoadedListener;

/**
 * Restores the activity of a selected leaf, builds its ActivityViewer and tells
 * ActivityDetailLoadedListener listeners with an ArrayList of the tree node, the viewer and the
 * Integer tab index.
 */
public class LoadActivityDetailWorker extends SwingWorker implements ThreadState
{
  /**
   * Number of workers of this class between construct and finished, changed only under the class
   * lock, so overlapping workers set and clear the running state just once.
   */
  private static int              s_thread = 0;
  private EventListenerList       listenerList = new EventListenerList();

  private DefaultMutableTreeNode  m_node;
  private int                     m_tabIndex;
  /**
   * Set by construct when loading fails; finished checks it before any listener is told.
   */
  private Exception               m_exception = null;

  LoadActivityDetailWorker( WorkerThreadManager threadManager, DefaultMutableTreeNode node,
                            int tabIndex )
  {
    super( threadManager );

    m_node = node;
    m_tabIndex = tabIndex;
  }

  public void addActivityDetailLoadedListener( ActivityDetailLoadedListener listener )
  {
    listenerList.add( ActivityDetailLoadedListener.class, listener );
  }

  public void removeActivityDetailLoadedListener( ActivityDetailLoadedListener listener )
  {
    listenerList.remove( ActivityDetailLoadedListener.class, listener );
  }

  public Object construct()
  {
    synchronized ( LoadActivityDetailWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    try
    {
      // An activity that runs is shown as its task runs it, not as it was stored
      String name = ( ( LeafNodeData ) m_node.getUserObject() ).getName();
      ActivityTask task = ActivityTaskManager.getInstance().getTask( name );
      AbstractActivity activity = ( task != null && task.getIsRunning() ) ? task.getActivity()
                                                                         : AbstractActivity.restore( name );

      // Element order is fixed: node at 0, viewer at 1, Integer tab index at 2.
      ArrayList list = new ArrayList();
      list.add( m_node );
      list.add( new ActivityViewer( m_node, activity, m_tabIndex ) );
      list.add( new Integer( m_tabIndex ) );
      return list;
    }
    catch ( Exception e )
    {
      // Any failure, including a leaf whose user object is not a LeafNodeData
      // (ClassCastException), ends here with a null result.
      e.printStackTrace();
      m_exception = e;
      return null;
    }
  }

  public void finished()
  {
    synchronized ( LoadActivityDetailWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    // On failure the exception message is shown over the main frame and no listener hears about
    // the load.
    if ( m_exception != null )
    {
      JOptionPane.showMessageDialog( BrowserFrame.getMainFrame(), m_exception.getMessage(),
                                     DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
      return;
    }

    // EventListenerList keeps class and listener pairs in one array, so the loop steps by two from
    // the end and tells the most recently added listener first.
    Object[] listeners = listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== ActivityDetailLoadedListener.class )
      {
        ( ( ActivityDetailLoadedListener ) listeners[i + 1] ).activityDetailLoaded( new EventObject( getValue() ) );
      }
    }
  }
}
