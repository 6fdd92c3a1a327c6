/*
 * construct reads the leaf's type and name, fetches the matching object over the mining connection
 * and stores it on the leaf's data before building the result list; finished then either reports a
 * failure in an error dialog or notifies listeners. retrieveObject is static and can be called
 * without a worker. A static counter shared by the class's instances keeps running state 2 set on
 * the thread manager from the first construct until the last finished.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.ArrayList;
import java.util.EventObject;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.worker.listener.ObjectDetailLoadedListener;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.MiningObjects;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dmt.jdm.jdmresult.OraMiningExplainResult;
import oracle.dmt.jdm.jdmresult.OraMiningPredictResult;

/**
 * Retrieves the model or result of a selected leaf into its LeafNodeData (getOdmObject) and
 * tells ObjectDetailLoadedListener listeners with an ArrayList of the tree node, the Integer tab
 * index and the mining Connection. Leaves that are neither, such as the task list, are passed on
 * as they are.
 */
public class LoadObjectDetailWorker extends SwingWorker implements ThreadState
{
  private static int              s_thread = 0;
  private EventListenerList       listenerList = new EventListenerList();

  private DefaultMutableTreeNode  m_node;
  private int                     m_tabIndex;
  /**
   * Set when construct fails; finished shows its message instead of notifying.
   */
  private Exception               m_exception = null;

  LoadObjectDetailWorker( WorkerThreadManager threadManager, DefaultMutableTreeNode node,
                          int tabIndex )
  {
    super( threadManager );

    m_node = node;
    m_tabIndex = tabIndex;
  }

  public void addObjectDetailLoadedListener( ObjectDetailLoadedListener listener )
  {
    listenerList.add( ObjectDetailLoadedListener.class, listener );
  }

  public void removeObjectDetailLoadedListener( ObjectDetailLoadedListener listener )
  {
    listenerList.remove( ObjectDetailLoadedListener.class, listener );
  }

  public Object construct()
  {
    synchronized ( LoadObjectDetailWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    try
    {
      LeafNodeData data = ( LeafNodeData ) m_node.getUserObject();
      Connection conn = DM4JConnectionManager.getConnection();
      // The leaf data receives whatever retrieveObject returns, null included for node types it
      // does not handle.
      data.setOdmObject( retrieveObject( conn, data.getNodeType(), data.getName() ) );

      ArrayList list = new ArrayList();
      list.add( m_node );
      list.add( new Integer( m_tabIndex ) );
      // The same connection that fetched the object goes to listeners as the third element.
      list.add( conn );
      return list;
    }
    catch ( Exception e )
    {
      // Failures of getConnection, of retrieval or of the cast to LeafNodeData all end here with a
      // null result.
      e.printStackTrace();
      m_exception = e;
      return null;
    }
  }

  /**
   * The model, test metrics or result object of the given leaf type, or null for other types.
   */
  public static Object retrieveObject( Connection conn, String nodeType, String name )
    throws Exception
  {
    // Checks run in this order: a node type ending in _MODEL is read as a model whatever its
    // result type; otherwise a null result type gives null; test, predict and explain types each
    // pick their own reader; any other non-null result type is restored as an apply result. For
    // example, a node type of CLASS_MODEL returns conn.retrieveObject(name, NamedObject.model)
    // without resultType being compared.
    String resultType = MiningObjects.getResultType( nodeType );
    if ( nodeType.endsWith( "_MODEL" ) )
      return conn.retrieveObject( name, NamedObject.model );
    if ( resultType == null )
      return null;
    if ( resultType.equals( DMEMetadata.TEST_TYPE ) )
      return conn.retrieveObject( name, NamedObject.testMetrics );
    if ( resultType.equals( DMEMetadata.PREDICT_TYPE ) )
      return OraMiningPredictResult.restore( conn, name );
    if ( resultType.equals( DMEMetadata.EXPLAIN_TYPE ) )
      return OraMiningExplainResult.restore( conn, name );
    return OraMiningApplyResult.restore( conn, name );
  }

  public void finished()
  {
    synchronized ( LoadObjectDetailWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    // On failure the message goes to an error dialog over the main frame and the listeners are not
    // called.
    if ( m_exception != null )
    {
      JOptionPane.showMessageDialog( BrowserFrame.getMainFrame(), m_exception.getMessage(),
                                     DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
      return;
    }

    // The listener array holds class and listener pairs, walked from the end so later
    // registrations are told first.
    Object[] listeners = listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== ObjectDetailLoadedListener.class )
      {
        ( ( ObjectDetailLoadedListener ) listeners[i + 1] ).objectDetailLoaded( new EventObject( getValue() ) );
      }
    }
  }
}
