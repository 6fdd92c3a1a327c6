package oracle.dmt.dm4j.browser.worker;

import java.sql.Connection;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.worker.listener.ObjectsRemovedListener;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

/**
 * Removes the objects of the given leaf nodes: drops tables and views, deletes activities with
 * what they generated, and removes models and results. Tells ObjectsRemovedListener listeners
 * with the Vector of the nodes whose objects are gone; a node that failed is left out.
 */
public class RemoveObjectsWorker extends SwingWorker implements ThreadState
{
  private static int              s_thread = 0;
  private EventListenerList       listenerList = new EventListenerList();

  private Vector                  m_nodes;
  private boolean                 m_dropTables;
  private boolean                 m_cascade;

  /**
   * dropTables also drops the output tables of removed results; cascade also removes the objects
   * that depend on a removed object (the results of a model).
   */
  RemoveObjectsWorker( WorkerThreadManager threadManager, Vector nodes, boolean dropTables,
                       boolean cascade )
  {
    super( threadManager );

    m_nodes = nodes;
    m_dropTables = dropTables;
    m_cascade = cascade;
  }

  public void addRemovedListener( ObjectsRemovedListener listener )
  {
    listenerList.add( ObjectsRemovedListener.class, listener );
  }

  public void removeRemovedListener( ObjectsRemovedListener listener )
  {
    listenerList.remove( ObjectsRemovedListener.class, listener );
  }

  public Object construct()
  {
    synchronized ( RemoveObjectsWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    Vector removed = new Vector();
    for ( int i = 0; i < m_nodes.size(); i++ )
    {
      DefaultMutableTreeNode node = ( DefaultMutableTreeNode ) m_nodes.get( i );
      LeafNodeData data = ( LeafNodeData ) node.getUserObject();
      try
      {
        if ( remove( data ) )
          removed.add( node );
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }
    return removed;
  }

  /**
   * Removes one object; false for a node that holds nothing removable, such as the task list.
   */
  private boolean remove( LeafNodeData data ) throws Exception
  {
    if ( data.isSchemaObject() )
    {
      Connection conn = DM4JConnectionManager.getDbConnection();
      try
      {
        if ( data.isObjectType( "TABLE" ) )
          DatabaseMetadata.dropTable( conn, data.getSchemaName(), data.getName() );
        else
          DatabaseMetadata.dropView( conn, data.getSchemaName(), data.getName() );
      }
      finally
      {
        conn.close();
      }
      return true;
    }
    if ( data.isActivityObject() )
    {
      AbstractActivity.delete( data.getName(), m_cascade );
      return true;
    }
    if ( data.isMiningObject() )
    {
      javax.datamining.resource.Connection jdmConn = DM4JConnectionManager.getConnection();
      try
      {
        LeafNodeData.removeMiningObject( jdmConn, data.getNodeType(), data.getName(),
                                         m_dropTables, m_cascade );
      }
      finally
      {
        jdmConn.close();
      }
      return true;
    }
    return false;
  }

  public void finished()
  {
    synchronized ( RemoveObjectsWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    Object[] listeners = listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== ObjectsRemovedListener.class )
      {
        ( ( ObjectsRemovedListener ) listeners[i + 1] ).objectsRemoved( new EventObject( getValue() ) );
      }
    }
  }
}
