package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.sql.Connection;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.data.RelationshipType;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.SwingWorkerBasic;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

/**
 * Facility class to represent the tree data of schemas and tables.
 */
public  class DataSourceTree extends JScrollPane implements TreeExpansionListener
{
  /**
   * The tree keeps the same instance across init calls; only its model, listener and renderer are
   * replaced, so a reference from getTreeComponent stays valid.
   */
  private JTree           _tree             = new JTree(); 
  private DefaultTreeModel _treeModel       = null; 
  private String          _exclSchema       = ""; 
  private String          _exclTable        = ""; 
  
  /**
   * Default Constructor
   */
  public DataSourceTree()
  {
     // If init throws before the end, the exception is only printed and the viewport is left
     // without the tree.
     try
     {
       this.init();
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
  }
  
  /**
   * Exclude a specific table in the tree that has been selected already in a previous step.
   * 
   * @param schema   (String) Input schema name of the table to be excluded.
   * @param table    (String) Input table name to be excluded.
   */
  public void setExcludeCaseTable(String schema, String table)
  {
    // Both values must be non-null, because LoadTablesWorker.finished calls equals on them; a null
    // there is caught and leaves the expanded schema empty. The check runs only when a schema is
    // first expanded, so tables already loaded stay in the tree.
    _exclSchema = schema;
    _exclTable  = table;
  }
  
  /**
   * Access the tree component directly.
   * 
   * @return JTree object
   */
  public JTree getTreeComponent()
  {
    return _tree;
  }
  
  /**
   * Initialize the tree object. Normally called from the constructor.
   * @throws Exception  Generic Exception
   */
  public void init() throws Exception
  {
    DefaultMutableTreeNode    root   = null; 

    root = new DefaultMutableTreeNode(
      new RootFolder(this, DM4JResourceUtilities.getUIString("TREE_CONNECTION")) );
        
    Connection      dConn = null;

    // remove listener in case of re-fill
    _tree.removeTreeExpansionListener(this);

    try
    {
      /*-------------------------------------------------------------*/
      /* Schemas                                                     */
      /*-------------------------------------------------------------*/
      Iterator      schemas = null;  
      DefaultMutableTreeNode    schemaNode  = null; 
      String        schema      = null; 
      SchemaFolder  schemaObj   = null; 
     
      dConn   = DM4JConnectionManager.getDbConnection();
      schemas = DatabaseMetadata.getAccessibleSchemas(dConn).iterator();

      while(schemas.hasNext())
      {
        schema        = (String)schemas.next();
        
        schemaObj     = new SchemaFolder(this, schema); 
        schemaNode    = new DefaultMutableTreeNode(schemaObj);
        // placeholder child until the tables are loaded on expansion
        schemaNode.add(new DefaultMutableTreeNode(new Boolean(true)));
        root.add(schemaNode);
      }

    }
    catch(Exception e)
    {
      // A failed schema query is only printed, and the tree is still built with whatever schemas
      // were added before the failure.
      e.printStackTrace();
    }
    finally
    {
      try{
        if (dConn !=null)dConn.close();
      }catch(Exception e)
      {
          e.printStackTrace();
      }
    }

    // Each call creates a new model, but workers started earlier keep the model they were given
    // and reload that one.
    _treeModel      = new DefaultTreeModel(root);
    _tree.setModel(_treeModel);

    // The listener is added only after the model is in place. Because it is also removed at the
    // top of init, repeated calls leave exactly one registration.
    _tree.addTreeExpansionListener(this);
    _tree.putClientProperty("JTree.lineStyle", "Angled");

    DataTreeCellRenderer renderer = new DataSourceTree.DataTreeCellRenderer(this);

    _tree.setCellRenderer(renderer);

    _tree.setEditable(false);
    // The root is hidden and handles are shown, so schemas appear as top-level rows that can be
    // expanded.
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);
    this.getViewport().add(_tree, null);
  }

  //  
  // ===========================================
  // Listeners for Expansion/Collapsion of a Tree Node
  // ===========================================
  //  
  /**
   * Item fired when a tree node has been expanded.
   * 
   * @param event (TreeExpansionEvent) Tree Event 
   */
  public void treeExpanded(TreeExpansionEvent event)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
    Object nodeObj = node.getUserObject();
 
    if (nodeObj instanceof SchemaFolder)
    {
      SchemaFolder schemaFolder = (SchemaFolder)nodeObj;
      DefaultMutableTreeNode   firstChild = (DefaultMutableTreeNode)node.getFirstChild();
      
      // Only the untouched Boolean placeholder triggers a load. Once it is removed, later
      // expansions of the same schema do nothing, so tables are fetched once per init.
      if (firstChild.getUserObject() instanceof Boolean)
      { 
        // The placeholder is removed before the worker starts so the loaded tables become the
        // schema's only children. If loading fails, the schema is left with no children.
        node.remove(firstChild);
        
        // The query runs in construct and the nodes are added in finished, so expansion does not
        // block on the database.
        LoadTablesWorker worker = new LoadTablesWorker(this, node, schemaFolder.getName(), _treeModel);
        worker.start();
      }
    }
  }
  
  /**
   * Item fired when a tree node has been collapsed.
   * 
   * @param event (TreeExpansionEvent) Tree Event
   */
  public void treeCollapsed(TreeExpansionEvent event)
  {
    // noop
  }
  
  /**
   * Add a list of tables to their schema nodes in the tree. 
   * 
   * @param vec           (Vector) Vector of Table objects
   * @throws Exception    Generic Exception.
   */
  public void addItems(Vector vec) throws Exception
  {
    Table               table       = null; 
    DefaultMutableTreeNode    node        = null;   
    DefaultMutableTreeNode    tableNode   = null;   

    // Each table's schema must already be a schema node whose tables are loaded. An unknown schema
    // gives a null parent, and an unexpanded one still holds the Boolean placeholder, which
    // insertTableNode cannot cast to TableNode. The exclusion set by setExcludeCaseTable is not
    // applied here.
    Iterator iter = vec.iterator();
    
    while (iter.hasNext())
    {
      table     = (Table)iter.next();
      node      = findSchemaNode(table.getSchema());
      tableNode = new DefaultMutableTreeNode(new TableNode(this, table));
 
      insertTableNode(node, tableNode);   
      _treeModel.reload(node);

    }
  }
  
  /**
   * Add a Table UI Object into the tree sorted alphabetically.
   * 
   * @param tableList     (DefaultMutableTreeNode) DefaultMutableTreeNode.
   * @param node          (DefaultMutableTreeNode) DefaultMutableTreeNode.
   */
  private void insertTableNode(DefaultMutableTreeNode tableList,
                                DefaultMutableTreeNode node )                         
  {
     DefaultMutableTreeNode    comesFirstNode      = null;
     boolean       bNodeAdded          = false; 
     int           itemPosition        = 0;
     // The default-locale collator orders names by locale rules rather than raw character codes,
     // so the order can differ from String.compareTo.
     Collator      collator            = Collator.getInstance();
     
     // This keeps children in collator order, provided they are already sorted: the new node goes
     // before the first child that collates at or after it. Example: children CUSTOMERS, SALES
     // plus ORDERS gives CUSTOMERS, ORDERS, SALES.
     for (Enumeration e = tableList.children(); e.hasMoreElements();) 
     {
        comesFirstNode = (DefaultMutableTreeNode)e.nextElement();
        
        TableNode      tableNode        =  (TableNode)comesFirstNode.getUserObject();  
        TableNode      newTableNodeObj  = (TableNode)node.getUserObject();    

        int diff = collator.compare(tableNode.getName(), newTableNodeObj.getName());
        // With diff >= 0, a duplicate name is placed ahead of the existing entry, not after it.
        if(diff >= 0)
        { 
           tableList.insert(node, itemPosition);
           bNodeAdded = true; 
           break; 
        }
        itemPosition++; 
     } // End of For 
     
     // drop it at the end if not found
     if(!bNodeAdded) tableList.add(node);
  }  // End of insertTableNode
  
  /**
   * Look for the TreeNode associated to the specified schema name.
   * 
   * @param schema    (String)  Name of the schema.
   * @return A DefaultMutableTreeNode or null if no schema name found.
   */
  private DefaultMutableTreeNode findSchemaNode(String schema)
  {
    DefaultMutableTreeNode    node        = null; 
    DefaultMutableTreeNode    root        = null;
    DefaultMutableTreeNode    schemaNode  = null; 
    DefaultTreeModel    model       = null; 
    SchemaFolder        schemaObj   = null; 
    
    model     = (DefaultTreeModel)_tree.getModel();
    root      = (DefaultMutableTreeNode)model.getRoot();

    boolean bFound        = false;
    int     nodeIndx      = 0; 
    int     totalCount    = root.getChildCount();
    
    // This is a linear scan using case-sensitive equals, and it returns the first match. Every
    // root child must hold a SchemaFolder, or the cast fails.
    while(!bFound && nodeIndx < totalCount)
    {
      schemaNode  = (DefaultMutableTreeNode)root.getChildAt(nodeIndx);
      schemaObj   = (SchemaFolder)schemaNode.getUserObject();
      
      if(schemaObj.getName().equals(schema)) 
      {
        bFound = true;
        node  = schemaNode; 
      }
      nodeIndx++;
    }
    return node; 
  }
  
  // Item class for Schema nodes
  private static class SchemaFolder extends NodeData
  {
    private final DataSourceTree _owner;

    /**
     * Default Constructor of a SchemaFolder object
     * @param schemaName    (String name of the schema represented by the folder.
     * @throws Exception
     */
    public SchemaFolder(DataSourceTree owner, String schemaName) throws Exception
    {
      super(schemaName, "TABLES_SCHEMA");
      _owner = owner;
      
      m_icon = getIconResource("TABLES_SCHEMA");
      // The expanded and collapsed icons are the same, though DataTreeCellRenderer still chooses
      // between them by expanded state.
      m_expandedIcon = m_icon;
    }
  } // intermediate for Schema 

  
  // Folder class for the Tree root
  private static class RootFolder extends NodeData
  {
    private final DataSourceTree _owner;

    /**
     * Default Constructor of a RootFolder object.
     * 
     * @param name  (String) Name of the folder.
     * @throws Exception  Generic Exception.
     */
    public RootFolder(DataSourceTree owner, String name) throws Exception
    {
      super(name, "SCHEMAS");
      _owner = owner;
    }
  } // root folder  

  // Table node object for the tree.
  static class TableNode extends NodeData
  {
    private final DataSourceTree _owner;

    private Table _table = null;

    /**
     * Default Constructor of a TableNode object.
     * 
     * @param schema  (String) Schema name of the table.
     * @param table   (String) Table name.
     * @throws Exception   Generic Exception.
     */
    public TableNode(DataSourceTree owner, String schema, String table) throws Exception
    {
      super(table, "TABLE"); 
      _owner = owner;

      _table    = null;
      m_icon = getIconResource("TABLE");
      m_expandedIcon = m_icon;

      _table  = new Table();
      _table.setSchema(schema);
      _table.setName(table);
      // Every table built from names gets this same relationship value. The Table-based
      // constructor keeps the table's own.
      _table.setRelationship(RelationshipType.getRelationship(RelationshipType.ONE_TO_ONE));
    }

    /**
     * Default Constructor of a TableNode object.
     * @param table   (Table) Table representation.
     * @throws Exception
     */
    public TableNode(DataSourceTree owner, Table table) throws Exception
    {
      super(table.getName(), "TABLE"); 
      _owner = owner;

      _table    = null;
      m_icon = getIconResource("TABLE");
      m_expandedIcon = m_icon;

      // The Table is stored by reference, so changes made through getTable are visible to whoever
      // passed it in.
      _table = table;  
    }
    
    /**
     * Access the Table object instance.
     * @return Table object instance.
     */
    public Table getTable()
    {
      return _table;  
    }

  } // TableNode for Table


  // ***************************************
  // UserObject fetched by Lazy Renderer
  // separate Thread, overrides Construct 
  // in Swingworker
  // ***************************************
  /**
   * LoadTablesWorker extends SwingWorkerBasic making possible to load the tables associated 
   * to a specific schema Folder Node in a separate Thread.
   */
  public static class LoadTablesWorker extends SwingWorkerBasic
  {
    private final DataSourceTree _owner;

     private DefaultTreeModel     _model       = null; 
     private DefaultMutableTreeNode _parent    = null; 
     private String         _schemaName  = null; 
 
     /**
      * LoadTablesWorker 
      * @param model       (DefaultTreeModel) Tree model.
      * @param parent      (DefaultMutableTreeNode) Schema Tree Folder node.
      * @param schemaName  (Name of the schema.
      */
     LoadTablesWorker(DataSourceTree     owner,
                      DefaultMutableTreeNode node, 
                      String         schemaName,            
                      DefaultTreeModel         model)
     {
       _owner = owner;

       _schemaName = null; 
       _model      = model;
       _parent     = node; 
       _schemaName = schemaName; 
     }
     
    /**
     * Run the loading of tables for a separate thread in the background.
     * @return A Vector containing the list of tables for a specific schema folder node. 
     */
    @Override
    public Object construct()
    {
       Vector         tables = null; 
       Connection    dConn = null; 
       
       try
       {
         // Each load opens its own connection and closes it in finally, so different schema
         // expansions never share one.
         dConn         = DM4JConnectionManager.getDbConnection();
         tables        = DatabaseMetadata.getAccessableTablesAndViews(dConn, _schemaName);
       } catch (Exception e)
       {
         e.printStackTrace();
       }
       finally
       {
          try{
            if (dConn !=null)dConn.close();  
          }catch(Exception e)
          {
              e.printStackTrace();
          }
       }
       // This returns null after a failure, and finished then adds nothing.
       return tables; 
    }
    
    /**
     * Executed once the background task of loading tables have finished. 
     */
    @Override
    public void finished()
    {
       // This vector holds table names as Strings, unlike addItems, which takes Table objects.
       Vector     vector    = (Vector)this.getValue();
       
       if(vector == null) return; 
       
       try
       {
         Iterator iter = vector.iterator();

         while (iter.hasNext())
         {
           String tableName  = (String)iter.next();
           
           // A table is skipped only when both its schema and its name match the excluded pair. A
           // table with the same name in another schema stays.
           if (!_owner._exclSchema.equals(_schemaName) || !_owner._exclTable.equals(tableName))
           {
             DefaultMutableTreeNode   tableNode = new DefaultMutableTreeNode(new TableNode(this._owner, _schemaName, tableName));
             _parent.add(tableNode);  
           }
         }
         // A single reload after the whole batch lets the view pick up all the new children
         // together.
         _model.reload(_parent);
       }
       catch (Exception e)
       {
         e.printStackTrace();
       }
     }
   } // LoadTablesWorker
  
  // ***************************************
  // DataTreeCellRenderer 
  // ***************************************
  private static class DataTreeCellRenderer extends JLabel implements TreeCellRenderer
  {
    private final DataSourceTree _owner;

    private Color m_textSelectionColor;
    private Color m_textNonSelectionColor;
    private Color m_bkSelectionColor;
    private Color m_bkNonSelectionColor;
    private Color m_borderSelectionColor;
    private boolean m_bSelected;
  
    /**
     * Default Constructor of a internal DataTreeCellRenderer object. 
     */
    public DataTreeCellRenderer(DataSourceTree owner)
    {
        super();
        _owner = owner;

        // Colors are read once here, so a later look-and-feel change is not picked up until a new
        // renderer is created.
        m_textSelectionColor      = UIManager.getColor("Tree.selectionForeground");
        m_textNonSelectionColor   = UIManager.getColor("Tree.textForeground");
        m_bkSelectionColor        = UIManager.getColor("Tree.selectionBackground");
        m_bkNonSelectionColor     = UIManager.getColor("Tree.textBackground");
        m_borderSelectionColor    = UIManager.getColor("Tree.selectionBorderColor");
        // The label is not opaque, so JLabel skips its own background and paintComponent fills
        // only the area after the icon.
        setOpaque(false);
    }
  
    public Component getTreeCellRendererComponent(
    
            JTree tree, 
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf, 
            int row, 
            boolean hasFocus) 
    {
        ResourceBundle 
                        bundleManager = BrowserUtils.getBundleInstance();

        DefaultMutableTreeNode    node          = null; 
        Object          nodeObj       = null; 

        node          = (DefaultMutableTreeNode)value;
        nodeObj       = node.getUserObject();

        String        tipStr        = null; 
  
        // The same label is returned for every cell, so each branch must set text, icon and
        // tooltip. Otherwise values from the previously rendered cell would show.
        if(nodeObj instanceof SchemaFolder )
        {     
            SchemaFolder      schemaNode    = (SchemaFolder)nodeObj;

            setText(schemaNode.getName());
            
            if (expanded)
            {
              setIcon(schemaNode.getExpandedIcon());
            }
            else
            {
              setIcon(schemaNode.getIcon());
            }
            tipStr          = schemaNode.getName();
            setToolTipText(tipStr);
        }
        else if(nodeObj instanceof TableNode)
        {
            TableNode   tableNode     = (TableNode)nodeObj;
                        
            setText(tableNode.getName());
            setIcon(tableNode.getIcon());
                        
            tipStr          = tableNode.getName();
            setToolTipText(tipStr);
        }
        else
        {
            // This is to display a loading message string temporarily.
            String      loadStr     = bundleManager.getString("COMMON_LOADING");
            setText(loadStr);
            setToolTipText(loadStr);
            // Clearing the icon also makes paintComponent start its fill at x 0.
            setIcon(null);

        }
        setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
        setBackground(sel? m_bkSelectionColor : m_bkNonSelectionColor);
        // The flag is saved because paintComponent draws the selection border from it and has no
        // other access to sel.
        m_bSelected = sel;
        return this; 
    }  
  
    /**
     * Paint node graphics overriding the paint component method.
     * 
     * @param g   (Graphics)  Graphics object.
     */
    public void paintComponent(Graphics g) 
    {
        Color   bColor    = getBackground();
        Icon    icon      = getIcon();
        
        g.setColor(bColor);            
        int offset=0;
        if(icon != null && getText() != null) 
        {
          // Example: a 16-pixel icon with a 4-pixel gap gives an offset of 20, so the highlight
          // starts after the icon.
          offset = (icon.getIconWidth() + getIconTextGap());
        }
        // Width and height are reduced by 1 so that drawRect, which covers one extra pixel, keeps
        // the border inside the cell.
        g.fillRect(offset, 0, getWidth() - 1 - offset,
                   getHeight() - 1);

        

        if (m_bSelected) 
        {
          g.setColor(m_borderSelectionColor);
          g.drawRect(offset, 0, getWidth()-1-offset, getHeight()-1);
        }
        super.paintComponent(g);
        
    }  // End of PaintComponent
  }  

  
  
  //
  // ======================== Cell renderer for Navigation Tree
  //
  public static class NavigatorCellRenderer extends JLabel implements TreeCellRenderer
  {
    private final DataSourceTree _owner;

    private Color m_textSelectionColor;
    private Color m_textNonSelectionColor;
    private Color m_bkSelectionColor;
    private Color m_bkNonSelectionColor;
    private Color m_borderSelectionColor;
    private boolean m_bSelected;
  
    /**
     * Default Constructor of a internal NavigatorCellRenderer object. 
     */
    public NavigatorCellRenderer(DataSourceTree owner)
    {
        super();
        _owner = owner;

        m_textSelectionColor      = UIManager.getColor("Tree.selectionForeground");
        m_textNonSelectionColor   = UIManager.getColor("Tree.textForeground");
        m_bkSelectionColor        = UIManager.getColor("Tree.selectionBackground");
        m_bkNonSelectionColor     = UIManager.getColor("Tree.textBackground");
        m_borderSelectionColor    = UIManager.getColor("Tree.selectionBorderColor");
        setOpaque(false);
    }
  
    public Component getTreeCellRendererComponent(

            JTree tree, 
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf, 
            int row, 
            boolean hasFocus) 
    {
        ResourceBundle 
                        bundleManager = BrowserUtils.getBundleInstance();

        DefaultMutableTreeNode    node          = null; 
        Object          nodeObj       = null; 

        node          = (DefaultMutableTreeNode)value;
        nodeObj       = node.getUserObject();

        String        tipStr        = null; 
  
        // This renderer also handles the root, which DataTreeCellRenderer would render as a
        // loading row.
        if(nodeObj instanceof RootFolder )
        {
            RootFolder      rootNode    = (RootFolder)nodeObj;

            setText(rootNode.getName());
            
            if (expanded)
            {
              setIcon(rootNode.getExpandedIcon());
            }
            else
            {
              setIcon(rootNode.getIcon());
            }
            tipStr          = rootNode.getName();
            setToolTipText(tipStr);
        }
        else if(nodeObj instanceof SchemaFolder )
        {
            SchemaFolder      schemaNode    = (SchemaFolder)nodeObj;

            setText(schemaNode.getName());
            // Here schemas always get the collapsed icon, whatever their expanded state.
            setIcon(schemaNode.getIcon());

            tipStr          = schemaNode.getName();
            setToolTipText(tipStr);
        }
        else
        {
            // This is to display a loading message string temporarily.
            String      loadStr     = bundleManager.getString("COMMON_LOADING");
            setText(loadStr);
            setToolTipText(loadStr);
            setIcon(null);
        }
        setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
        setBackground(sel? m_bkSelectionColor : m_bkNonSelectionColor);
        m_bSelected = sel;
        return this; 
    }  
  
    /**
     * Paint node graphics overriding the paint component method.
     * 
     * @param g   (Graphics)  Graphics object.
     */
    public void paintComponent(Graphics g) 
    {
        Color   bColor    = getBackground();
        Icon    icon      = getIcon();
        
        g.setColor(bColor);            
        int offset=0;
        if(icon != null && getText() != null) 
        {
          offset = (icon.getIconWidth() + getIconTextGap());
        }
        g.fillRect(offset, 0, getWidth() - 1 - offset,
                   getHeight() - 1);

        if (m_bSelected) 
        {
          g.setColor(m_borderSelectionColor);
          g.drawRect(offset, 0, getWidth()-1-offset, getHeight()-1);
        }
        super.paintComponent(g);
    }  // End of PaintComponent
  }  
}
