package oracle.dmt.dm4j.browser.worker;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.browser.worker.listener.ObjectsRefreshedListener;

/**
 * Reloads every folder of the tree that has been loaded: objects that are gone are removed, new
 * ones are inserted in their place, and the nodes that remain stay as they are (with their
 * selection and expansion). Tells ObjectsRefreshedListener listeners with the model as the source.
 */
public class RefreshObjectsWorker extends SwingWorker implements ThreadState
{
  private static int              s_thread = 0;
  private EventListenerList       listenerList = new EventListenerList();

  private DefaultTreeModel        m_model;

  RefreshObjectsWorker( WorkerThreadManager threadManager, DefaultTreeModel model )
  {
    super( threadManager );

    m_model = model;
  }

  public void addObjectsRefreshedListener( ObjectsRefreshedListener listener )
  {
    listenerList.add( ObjectsRefreshedListener.class, listener );
  }

  public void removeObjectsRefreshedListener( ObjectsRefreshedListener listener )
  {
    listenerList.remove( ObjectsRefreshedListener.class, listener );
  }

  public Object construct()
  {
    synchronized ( RefreshObjectsWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    DefaultMutableTreeNode root = ( DefaultMutableTreeNode ) m_model.getRoot();
    NodeData rootData = ( NodeData ) root.getUserObject();
    // The results browser is rooted at its model and lists only that model's results.
    String modelName = rootData.getNodeType().equals( "RESULTS" ) ? rootData.getName() : null;

    Vector folders = new Vector();
    Enumeration nodes = root.preorderEnumeration();
    while ( nodes.hasMoreElements() )
    {
      DefaultMutableTreeNode node = ( DefaultMutableTreeNode ) nodes.nextElement();
      if ( node.getUserObject() instanceof FolderNodeData &&
           ( ( FolderNodeData ) node.getUserObject() ).isLeafContainer() &&
           LoadObjectsWorker.isLoaded( node ) )
        folders.add( node );
    }

    // Parents come before their children, so a folder removed with its parent is skipped.
    for ( int i = 0; i < folders.size(); i++ )
    {
      final DefaultMutableTreeNode folder = ( DefaultMutableTreeNode ) folders.get( i );
      if ( folder != root && folder.getParent() == null )
        continue;
      try
      {
        final Vector children = LoadObjectsWorker.loadObjects( folder, modelName );
        SwingUtilities.invokeAndWait( new Runnable()
          {
            public void run()
            {
              mergeChildren( m_model, folder, children );
            }
          } );
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }
    return m_model;
  }

  /**
   * Makes the folder's children match the loaded ones by name and type, keeping the nodes that
   * remain. Both lists come in the order of the queries.
   */
  static void mergeChildren( DefaultTreeModel model, DefaultMutableTreeNode folder, Vector children )
  {
    for ( int i = folder.getChildCount() - 1; i >= 0; i-- )
    {
      DefaultMutableTreeNode child = ( DefaultMutableTreeNode ) folder.getChildAt( i );
      if ( indexOf( children, ( NodeData ) child.getUserObject() ) < 0 )
        model.removeNodeFromParent( child );
    }
    Vector current = new Vector();
    for ( int i = 0; i < folder.getChildCount(); i++ )
      current.add( folder.getChildAt( i ) );
    for ( int i = 0; i < children.size(); i++ )
    {
      DefaultMutableTreeNode child = ( DefaultMutableTreeNode ) children.get( i );
      if ( indexOf( current, ( NodeData ) child.getUserObject() ) < 0 )
        model.insertNodeInto( child, folder, Math.min( i, folder.getChildCount() ) );
    }
  }

  private static int indexOf( Vector nodes, NodeData data )
  {
    for ( int i = 0; i < nodes.size(); i++ )
    {
      NodeData other = ( NodeData ) ( ( DefaultMutableTreeNode ) nodes.get( i ) ).getUserObject();
      if ( other.getName().equals( data.getName() ) &&
           other.getNodeType().equals( data.getNodeType() ) )
        return i;
    }
    return -1;
  }

  public void finished()
  {
    synchronized ( RefreshObjectsWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    Object[] listeners = listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== ObjectsRefreshedListener.class )
      {
        ( ( ObjectsRefreshedListener ) listeners[i + 1] ).objectsRefreshed( new EventObject( getValue() ) );
      }
    }
  }
}
