/*
 * Creates the viewer for a table or view node off the event dispatch thread, then in finished
 * hands the whole result list to each registered listener. A counter shared by the class, locked
 * on the class, keeps bit 2 of the running state set while any worker of this class is active.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.table.TableViewer;
import oracle.dmt.dm4j.browser.worker.listener.SchemaObjectDetailLoadedListener;

/**
 * Builds the TableViewer of a selected table or view, which reads its structure from the
 * database, and tells SchemaObjectDetailLoadedListener listeners with an ArrayList of the tree
 * node, the viewer and the Integer tab index.
 */
public class LoadSchemaObjectDetailWorker extends SwingWorker implements ThreadState
{
  private static int              s_thread = 0;
  private EventListenerList       listenerList = new EventListenerList();

  private DefaultMutableTreeNode  m_node;
  private int                     m_tabIndex;

  LoadSchemaObjectDetailWorker( WorkerThreadManager threadManager, DefaultMutableTreeNode node,
                                int tabIndex )
  {
    super( threadManager );

    m_node = node;
    m_tabIndex = tabIndex;
  }

  public void addSchemaObjectDetailLoadedListener( SchemaObjectDetailLoadedListener listener )
  {
    listenerList.add( SchemaObjectDetailLoadedListener.class, listener );
  }

  public void removeSchemaObjectDetailLoadedListener( SchemaObjectDetailLoadedListener listener )
  {
    listenerList.remove( SchemaObjectDetailLoadedListener.class, listener );
  }

  public Object construct()
  {
    synchronized ( LoadSchemaObjectDetailWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    // Listeners read the list by position, so keep this order: node, viewer, tab index.
    ArrayList list = new ArrayList();
    list.add( m_node );
    // Built here rather than in finished because the viewer queries the database while it is
    // constructed.
    list.add( new TableViewer( ( LeafNodeData ) m_node.getUserObject() ) );
    list.add( new Integer( m_tabIndex ) );
    return list;
  }

  public void finished()
  {
    synchronized ( LoadSchemaObjectDetailWorker.class )
    {
      // The counter is lowered before listeners run, so if this was the last worker bit 2 is
      // already cleared when they get the event.
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    Object[] listeners = listenerList.getListenerList();

    // The listener array holds class and listener pairs; walking it from the end tells the most
    // recently added listener first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== SchemaObjectDetailLoadedListener.class )
      {
        ( ( SchemaObjectDetailLoadedListener ) listeners[i + 1] ).schemaObjectDetailLoaded( new EventObject( getValue() ) );
      }
    }
  }
}
