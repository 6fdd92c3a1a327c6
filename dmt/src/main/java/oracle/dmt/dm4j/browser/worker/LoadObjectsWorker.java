package oracle.dmt.dm4j.browser.worker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.browser.worker.listener.ObjectsLoadedListener;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.MiningObjects;

/**
 * Loads the children of a navigator folder from the database, puts them in place of the folder's
 * placeholder child in finished and tells ObjectsLoadedListener listeners, with the folder node as
 * the event source.
 */
public class LoadObjectsWorker extends SwingWorker implements ThreadState
{
  /**
   * Counts workers of this class between construct and finished, across all instances, so bit 2 is
   * set by the first and cleared by the last.
   */
  private static int              s_thread = 0;
  private EventListenerList       listenerList = new EventListenerList();

  private DefaultMutableTreeNode  m_node;
  private String                  m_modelName = null;

  LoadObjectsWorker( WorkerThreadManager threadManager, DefaultMutableTreeNode node )
  {
    super( threadManager );

    m_node = node;
  }

  /**
   * Restricts the results loaded to those of one model (the results browser).
   */
  public void setModelName( String modelName )
  {
    m_modelName = modelName;
  }

  public void addObjectsLoadedListener( ObjectsLoadedListener listener )
  {
    listenerList.add( ObjectsLoadedListener.class, listener );
  }

  public void removeObjectsLoadedListener( ObjectsLoadedListener listener )
  {
    listenerList.remove( ObjectsLoadedListener.class, listener );
  }

  public Object construct()
  {
    // The first active worker of this kind sets the loading state bit
    synchronized ( LoadObjectsWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    // A failed load is printed and returns null; the placeholder then stays and the next
    // expansion tries again.
    try
    {
      return loadObjects( m_node, m_modelName );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      return null;
    }
  }

  public void finished()
  {
    synchronized ( LoadObjectsWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    Vector children = ( Vector ) getValue();
    if ( children != null )
      setChildren( m_node, children );

    Object[] listeners = listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== ObjectsLoadedListener.class )
      {
        ( ( ObjectsLoadedListener ) listeners[i + 1] ).objectsLoaded( new EventObject( m_node ) );
      }
    }
  }

  /**
   * False while the folder still holds the placeholder child that marks it as not loaded.
   */
  public static boolean isLoaded( DefaultMutableTreeNode folder )
  {
    return !( folder.getChildCount() > 0 &&
              ( ( DefaultMutableTreeNode ) folder.getFirstChild() ).getUserObject() instanceof Boolean );
  }

  /**
   * Puts the loaded children in place of the placeholder. A folder that another worker loaded
   * meanwhile is left as it is. Call on the event dispatch thread, then reload the folder.
   */
  public static void setChildren( DefaultMutableTreeNode folder, Vector children )
  {
    if ( isLoaded( folder ) )
      return;

    folder.removeAllChildren();
    for ( int i = 0; i < children.size(); i++ )
      folder.add( ( DefaultMutableTreeNode ) children.get( i ) );
  }

  /**
   * Loads a folder from a thread other than the event dispatch thread, which puts the children in
   * place and reloads the folder in the model. A folder loaded before gets the objects stored
   * since then, and loses those that are gone.
   */
  public static void loadFolder( final DefaultTreeModel model, final DefaultMutableTreeNode folder,
                                 String modelName ) throws Exception
  {
    final boolean loaded = isLoaded( folder );
    final Vector children = loadObjects( folder, modelName );
    SwingUtilities.invokeAndWait( new Runnable()
      {
        public void run()
        {
          if ( loaded )
          {
            RefreshObjectsWorker.mergeChildren( model, folder, children );
            return;
          }
          setChildren( folder, children );
          model.reload( folder );
        }
      } );
  }

  /**
   * Reads the children of a folder from the database: the schemas, a schema's Tables and Views
   * folders, their tables or views, the activities of a kind, the models of a function, the
   * results of a kind (of one model if modelName is set) or the gateway objects. Folders among
   * them get a placeholder child.
   */
  public static Vector loadObjects( DefaultMutableTreeNode node, String modelName ) throws Exception
  {
    String type = ( ( FolderNodeData ) node.getUserObject() ).getNodeType();
    Vector children = new Vector();

    if ( type.equals( "SCHEMA" ) )
    {
      children.add( createFolder( DM4JResourceUtilities.getUIString( "TREE_SCHEMA_TABLES" ), "TABLES" ) );
      children.add( createFolder( DM4JResourceUtilities.getUIString( "TREE_SCHEMA_VIEWS" ), "VIEWS" ) );
      return children;
    }

    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      if ( type.equals( "SCHEMAS" ) )
      {
        Vector schemas = DatabaseMetadata.getAccessibleSchemas( conn );
        for ( int i = 0; i < schemas.size(); i++ )
          children.add( createFolder( ( String ) schemas.get( i ), "SCHEMA" ) );
      }
      else if ( type.equals( "TABLES" ) || type.equals( "VIEWS" ) )
      {
        String schema = ( ( NodeData ) ( ( DefaultMutableTreeNode ) node.getParent() ).getUserObject() ).getName();
        boolean tables = type.equals( "TABLES" );
        Vector names = tables ? DatabaseMetadata.getAccessableTables( conn, schema ) :
                                DatabaseMetadata.getAccessableViews( conn, schema );
        for ( int i = 0; i < names.size(); i++ )
          children.add( new DefaultMutableTreeNode(
            new LeafNodeData( ( String ) names.get( i ), tables ? "TABLE" : "VIEW", schema ) ) );
      }
      else if ( type.endsWith( "_ACTIVITIES" ) )
      {
        // Each activity type goes to the folder of its item type (build, apply and test
        // activities of a kind share one folder).
        ActivityType[] activityTypes = ActivityType.values();
        for ( int i = 0; i < activityTypes.length; i++ )
        {
          String itemType = ActivityUtils.mapActivityTypeToItemType( activityTypes[i] );
          if ( !type.equals( FolderNodeData.getFolderType( itemType ) ) )
            continue;
          String[] names = AbstractActivity.getNames( conn, new ActivityType[] { activityTypes[i] } );
          for ( int j = 0; j < names.length; j++ )
            children.add( new DefaultMutableTreeNode( new LeafNodeData( names[j], itemType ) ) );
        }
      }
      else if ( type.equals( "DISCOGW" ) )
      {
        String[] names = getGatewayObjectNames( conn );
        for ( int i = 0; i < names.length; i++ )
          children.add( new DefaultMutableTreeNode( new LeafNodeData( names[i], "DISCOGWOBJ" ) ) );
      }
      else
      {
        LeafNodeData[] nodes = new MiningObjects().getMiningNodes( conn, type, modelName );
        for ( int i = 0; i < nodes.length; i++ )
          children.add( new DefaultMutableTreeNode( nodes[i] ) );
      }
    }
    finally
    {
      conn.close();
    }
    return children;
  }

  private static DefaultMutableTreeNode createFolder( String name, String type ) throws Exception
  {
    DefaultMutableTreeNode folder = new DefaultMutableTreeNode( new FolderNodeData( name, type ) );
    folder.add( new DefaultMutableTreeNode( Boolean.TRUE ) );
    return folder;
  }

  /**
   * The objects published to the gateway; none while its tables do not exist yet.
   */
  private static String[] getGatewayObjectNames( Connection conn ) throws SQLException
  {
    Vector names = new Vector();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement( "SELECT O_OBJ_NAME FROM EUL_GW_OBJS ORDER BY O_OBJ_NAME" );
      rs = ps.executeQuery();
      while ( rs.next() )
        names.add( rs.getString( 1 ) );
    }
    catch ( SQLException e )
    {
      // The gateway tables are made when the first object is published.
      names.clear();
    }
    finally
    {
      if ( rs != null )
        rs.close();
      if ( ps != null )
        ps.close();
    }
    String[] result = new String[names.size()];
    names.copyInto( result );
    return result;
  }
}
