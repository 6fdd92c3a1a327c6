package oracle.dmt.dm4j.browser.tree;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.EventObject;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.worker.LoadObjectsWorker;
import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;

/**
 * Finds the node of a model, result, activity or gateway object by name and type (a node type, a
 * model function, or BUILD_RESULT for a model), loading the folder that holds that type first if it
 * has not been loaded. Tells NodeFoundListener listeners with the node's TreePath, or a
 * FindTreeNodeException if there is no such node.
 */
public class FindTreeNodeWorker extends SwingWorker
{
  private EventListenerList       listenerList = new EventListenerList();

  private DefaultTreeModel        m_model;
  private String                  m_nodeName;
  private String                  m_nodeType;
  private boolean                 m_ignoreCase;

  public FindTreeNodeWorker( WorkerThreadManager threadManager, DefaultTreeModel model,
                             String nodeName, String nodeType, boolean ignoreCase )
  {
    super( threadManager );

    m_model = model;
    m_nodeName = nodeName;
    m_nodeType = nodeType;
    m_ignoreCase = ignoreCase;
  }

  public void addNodeFoundListener( NodeFoundListener listener )
  {
    listenerList.add( NodeFoundListener.class, listener );
  }

  public void removeNodeFoundListener( NodeFoundListener listener )
  {
    listenerList.remove( NodeFoundListener.class, listener );
  }

  public Object construct()
  {
    try
    {
      // The result of a build is its model, in the folder of the model's function.
      if ( "BUILD_RESULT".equals( m_nodeType ) )
      {
        Connection conn = DM4JConnectionManager.getDbConnection();
        try
        {
          m_nodeType = DMEMetadata.getInstance().getModelType( conn, m_nodeName );
        }
        finally
        {
          conn.close();
        }
      }
      TreePath path = FolderNodeData.findComponent( m_model, m_nodeType, m_nodeName, m_ignoreCase );
      if ( path == null )
      {
        DefaultMutableTreeNode folder = findFolder( FolderNodeData.getFolderType( m_nodeType ) );
        if ( folder != null )
        {
          LoadObjectsWorker.loadFolder( m_model, folder, null );
          path = FolderNodeData.findComponent( m_model, m_nodeType, m_nodeName, m_ignoreCase );
        }
      }
      if ( path != null )
        return path;
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    return new FindTreeNodeException( DM4JResourceUtilities.getUIString( "ERROR_CANT_FIND_OBJECT" ),
                                      m_nodeName );
  }

  private DefaultMutableTreeNode findFolder( String folderType )
  {
    Enumeration nodes = ( ( DefaultMutableTreeNode ) m_model.getRoot() ).preorderEnumeration();
    while ( nodes.hasMoreElements() )
    {
      DefaultMutableTreeNode node = ( DefaultMutableTreeNode ) nodes.nextElement();
      if ( node.getUserObject() instanceof FolderNodeData &&
           ( ( FolderNodeData ) node.getUserObject() ).getNodeType().equals( folderType ) )
        return node;
    }
    return null;
  }

  public void finished()
  {
    Object[] listeners = listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== NodeFoundListener.class )
      {
        ( ( NodeFoundListener ) listeners[i + 1] ).nodeFound( new EventObject( getValue() ) );
      }
    }
  }
}
