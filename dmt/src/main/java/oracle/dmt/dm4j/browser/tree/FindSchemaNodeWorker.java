/*
 * Locates a table or view node by schema, type and name, first among the nodes already in the
 * tree. If it is not there, the worker loads each folder level on the way down and searches again.
 * construct returns either the TreePath or a FindTreeNodeException. finished passes that value, as
 * the source of a new EventObject, to each registered SchemaNodeFoundListener.
 */
package oracle.dmt.dm4j.browser.tree;

import java.util.EventObject;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.worker.LoadObjectsWorker;
import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Finds the node of a table or view of a schema, loading the Schemas folder, the schema's folder
 * and its Tables or Views folder on the way where they have not been loaded. Tells
 * SchemaNodeFoundListener listeners with the node's TreePath, or a FindTreeNodeException if there
 * is no such node.
 */
public class FindSchemaNodeWorker extends SwingWorker
{
  /**
   * Holds only SchemaNodeFoundListener entries, which finished reads back.
   */
  private EventListenerList       listenerList = new EventListenerList();

  private DefaultTreeModel        m_model;
  private String                  m_schema;
  private String                  m_nodeName;
  private String                  m_objectType;
  /**
   * Applies to the schema and object names; folder types are always matched exactly.
   */
  private boolean                 m_ignoreCase;

  public FindSchemaNodeWorker( WorkerThreadManager threadManager, DefaultTreeModel model,
                               String schema, String nodeName, String objectType,
                               boolean ignoreCase )
  {
    super( threadManager );

    m_model = model;
    m_schema = schema;
    m_nodeName = nodeName;
    m_objectType = objectType;
    m_ignoreCase = ignoreCase;
  }

  public void addSchemaNodeFoundListener( SchemaNodeFoundListener listener )
  {
    listenerList.add( SchemaNodeFoundListener.class, listener );
  }

  public void removeSchemaNodeFoundListener( SchemaNodeFoundListener listener )
  {
    listenerList.remove( SchemaNodeFoundListener.class, listener );
  }

  public Object construct()
  {
    try
    {
      TreePath path = FolderNodeData.findSchemaObject( m_model, m_schema, m_objectType,
                                                       m_nodeName, m_ignoreCase );
      // Folders are loaded only when the node is not already present. A missing level makes
      // findChild return null, load passes the null through, and the second search then returns
      // null too.
      if ( path == null )
      {
        DefaultMutableTreeNode node = ( DefaultMutableTreeNode ) m_model.getRoot();
        node = load( FolderNodeData.findChild( node, "SCHEMAS", null, false ) );
        node = load( FolderNodeData.findChild( node, "SCHEMA", m_schema, m_ignoreCase ) );
        load( FolderNodeData.findChild( node, FolderNodeData.getFolderType( m_objectType ), null, false ) );
        path = FolderNodeData.findSchemaObject( m_model, m_schema, m_objectType, m_nodeName,
                                                m_ignoreCase );
      }
      if ( path != null )
        return path;
    }
    catch ( Exception e )
    {
      // A failure while loading is printed and ends in the same not-found result as a missing
      // node.
      e.printStackTrace();
    }
    return new FindTreeNodeException( DM4JResourceUtilities.getUIString( "ERROR_CANT_FIND_OBJECT" ),
                                      m_nodeName );
  }

  private DefaultMutableTreeNode load( DefaultMutableTreeNode folder ) throws Exception
  {
    // The load call is made whether or not the folder was loaded before. A null folder is returned
    // untouched so the next findChild also yields null.
    if ( folder != null )
      LoadObjectsWorker.loadFolder( m_model, folder, null );
    return folder;
  }

  public void finished()
  {
    Object[] listeners = listenerList.getListenerList();

    // EventListenerList stores class and listener in pairs, so the loop steps by two from the end
    // and the listener added last is told first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== SchemaNodeFoundListener.class )
      {
        ( ( SchemaNodeFoundListener ) listeners[i + 1] ).nodeFound( new EventObject( getValue() ) );
      }
    }
  }
}
