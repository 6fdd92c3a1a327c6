/*
 * Shows the data-mining models in the database as a single-selection Swing tree inside a scroll
 * pane, with one folder per mining function under a hidden root. init builds the folders, each
 * holding a Boolean placeholder child, and registers the pane as the tree's expansion listener. On
 * the first expansion of a folder, treeExpanded removes the placeholder and starts a
 * LoadModelsWorker. The worker opens a connection and asks DMEMetadata for the model names that
 * match the folder's type, then in finished adds one ModelNode child per name and reloads that
 * folder. When the pane is built for a test activity, only the classification and regression
 * folders are created.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.sql.Connection;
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
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.SwingWorkerBasic;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.datasources.DMEMetadata;

/**
 * A JTree of models, grouped into folders by mining function.
 */

public class ChooseModelTree extends JScrollPane
                           implements TreeExpansionListener {

  /**
   * The tree is created once with the pane and kept across calls to init, which replaces its
   * model, renderer and selection model.
   */
  private JTree _tree = new JTree();
  /**
   * Assigned by init and handed to every LoadModelsWorker, so reloads go through the same model
   * the tree displays.
   */
  private DefaultTreeModel  _treeModel = null;
  /**
   * When true, the anomaly detection, clustering and feature extraction folders are left out of
   * the tree.
   */
  private boolean           _isTestActivity;

  /**
   * Exceptions from init are printed and not rethrown, so construction always returns, though the
   * tree may then be only partly set up.
   */
  public ChooseModelTree(boolean isTestActivity) {
    super();

    try {
      // The flag must be stored before init, because init reads it to decide which folders to add.
      _isTestActivity = isTestActivity;
      init();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public JTree getTreeComponent() {
    return _tree;
  }

  public void init() throws Exception {
    // Removing the listener first keeps a repeated call to init from registering this pane twice,
    // which would run the expansion handler twice for each event.
    _tree.removeTreeExpansionListener(this);

    // create root node.
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(
      new RootFolder(this, DM4JResourceUtilities.getUIString("TREE_MODELS")));

    // model folder nodes
    DefaultMutableTreeNode classificationNode = new DefaultMutableTreeNode(
      new ModelFolder(this, DM4JResourceUtilities.getUIString("TREE_CLASSIFICATION_MODELS"),
                            "CLASSIFICATION_MODELS"));
    DefaultMutableTreeNode regressionNode = new DefaultMutableTreeNode(
      new ModelFolder(this, DM4JResourceUtilities.getUIString("TREE_REGRESSION_MODELS"),
                            "REGRESSION_MODELS"));
    DefaultMutableTreeNode featureNode = new DefaultMutableTreeNode(
      new ModelFolder(this, DM4JResourceUtilities.getUIString("TREE_FEATURE_EXTRACTION_MODELS"),
                            "FEATURE_EXTRACTION_MODELS"));
    DefaultMutableTreeNode clusteringNode = new DefaultMutableTreeNode(
      new ModelFolder(this, DM4JResourceUtilities.getUIString("TREE_CLUSTERING_MODELS"),
                            "CLUSTERING_MODELS"));
    DefaultMutableTreeNode anomalyNode = new DefaultMutableTreeNode(
      new ModelFolder(this, DM4JResourceUtilities.getUIString("TREE_ANOMALY_MODELS"),
                            "ANOMALY_DETECTION_MODELS"));

    // Each folder gets a temporary Boolean child so it can be expanded;
    // the models are loaded on first expansion.

    // Don't add these nodes if not applicable for Test methods
    if (false == _isTestActivity)
    {
      // Folders are appended in this order, so the tree lists anomaly detection, classification,
      // clustering, feature extraction, then regression; for a test activity it lists only
      // classification and regression.
      rootNode.add(anomalyNode);
      // treeExpanded checks whether the first child holds a Boolean to tell a folder not yet
      // loaded from one already filled.
      anomalyNode.add(new DefaultMutableTreeNode(new Boolean(true)));
    }

    rootNode.add(classificationNode);
    classificationNode.add(new DefaultMutableTreeNode(new Boolean(true)));

    // Don't add these nodes if not applicable for Test methods
    if (false == _isTestActivity)
    {
      rootNode.add(clusteringNode);
      clusteringNode.add(new DefaultMutableTreeNode(new Boolean(true)));

      rootNode.add(featureNode);
      featureNode.add(new DefaultMutableTreeNode(new Boolean(true)));
    }

    rootNode.add(regressionNode);
    regressionNode.add(new DefaultMutableTreeNode(new Boolean(true)));

    // setup tree model

    _treeModel = new DefaultTreeModel(rootNode);
    // Replacing the model discards any models loaded earlier, so after another init every folder
    // loads again when it is expanded.
    _tree.setModel(_treeModel);
    _tree.addTreeExpansionListener(this);

    // setup tree branch line style

    _tree.putClientProperty("JTree.lineStyle", "Angled");
    // The renderer draws folders and model nodes with their icons, and draws the Boolean
    // placeholder as the localized loading text.
    DataTreeCellRenderer renderer = new DataTreeCellRenderer(this);

    // setup tree attribute

    _tree.setCellRenderer(renderer);
    _tree.setEditable(false);
    // With the root hidden and root handles shown, the function folders appear as top-level
    // expandable rows.
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);

    // setup tree selection model

    DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel();
    // Only one node can be selected at a time.
    dtsm.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
    _tree.setSelectionModel(dtsm);

    // show the tree in the scroll pane

    getViewport().add(_tree, null);
  }

  /**
   * Runs for every expansion. Only a ModelFolder whose first child is still the Boolean
   * placeholder starts a load.
   */
  public void treeExpanded(TreeExpansionEvent event) {
    DefaultMutableTreeNode node =
      (DefaultMutableTreeNode)event.getPath().getLastPathComponent();

    Object userObject = node.getUserObject();

    if (userObject instanceof ModelFolder) {
      ModelFolder folder = (ModelFolder) userObject;

      DefaultMutableTreeNode tempNode =
        (DefaultMutableTreeNode)node.getFirstChild();

      // Removing the placeholder before the worker starts means the same placeholder cannot start
      // a second load; if loading fails, finished puts a new one back.
      if (tempNode.getUserObject() instanceof Boolean) {
        // remove temp markup node
        node.remove(tempNode);

        // start worker thread to load models
        LoadModelsWorker loadWorker =
          new LoadModelsWorker(this, node, _treeModel);
        loadWorker.start();
      }
    }
  }

  public void treeCollapsed(TreeExpansionEvent event) {
    ;
  }

  /**
   * One label is reused to paint every cell. Each call overwrites the text, icon, colors and
   * selection flag before returning the same instance.
   */
  private static class DataTreeCellRenderer extends JLabel 
                                           implements TreeCellRenderer {
    private Color   m_textSelectionColor;
    private Color   m_textNonSelectionColor;
    private Color   m_bkSelectionColor;
    private Color   m_bkNonSelectionColor;
    private Color   m_borderSelectionColor;
    private boolean m_bSelected;



    public DataTreeCellRenderer(ChooseModelTree tree) {
      super();

      // Colors are read from the current look and feel once, when the renderer is created.
      m_textSelectionColor    = UIManager.getColor("Tree.selectionForeground");
      m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
      m_bkSelectionColor      = UIManager.getColor("Tree.selectionBackground");
      m_bkNonSelectionColor   = UIManager.getColor("Tree.textBackground");
      m_borderSelectionColor  = UIManager.getColor("Tree.selectionBorderColor");

      // Left non-opaque so JLabel does not fill its whole bounds; paintComponent fills only the
      // text area itself.
      setOpaque(false);
    }

    public Component getTreeCellRendererComponent(
                       JTree    tree,
                       Object   value,
                       boolean  isSelected,
                       boolean  expanded,
                       boolean  leaf,
                       int      row,
                       boolean  hasFocus) {

      ResourceBundle bundle = BrowserUtils.getBundleInstance();

      Object userObject = ((DefaultMutableTreeNode)value).getUserObject();

      if (userObject instanceof ModelFolder) {
        ModelFolder folder = (ModelFolder) userObject;

        setText(folder.getName());

        // Expanded and collapsed folders may use different icons, although ModelFolder sets both
        // to the same image.
        if (expanded)
          setIcon(folder.getExpandedIcon());
        else
          setIcon(folder.getIcon());

        setToolTipText(folder.getName());
      }
      else if (userObject instanceof ModelNode) {
        ModelNode node = (ModelNode) userObject;

        setText(node.getName());
        setIcon(node.getIcon());
        setToolTipText(node.getName());
      }
      else {
        // Anything else, in practice the Boolean placeholder, is shown as the loading text with no
        // icon.
        String loading = bundle.getString("COMMON_LOADING");
        setText(loading);
        setToolTipText(loading);
        setIcon(null);
      }

      setForeground(isSelected ? m_textSelectionColor :
                                 m_textNonSelectionColor);
      setBackground(isSelected ? m_bkSelectionColor :
                                 m_bkNonSelectionColor);
      // Kept for paintComponent, which draws the selection border only when this flag is set.
      m_bSelected = isSelected;

      return this;
    }

    /**
     * The fill and border start after the icon, so only the text is highlighted. For example, a
     * 16-pixel icon with a 4-pixel gap gives an offset of 20, and on a 100 by 18 label the fill is
     * fillRect(20, 0, 79, 17).
     */
    public void paintComponent(Graphics g) {
      Color bColor = getBackground();
      Icon icon = getIcon();

      g.setColor(bColor);
      int offset = 0;

      if ((icon != null) && (getText() != null)) {
        offset = (icon.getIconWidth() + getIconTextGap());
      }

      g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);

      if (m_bSelected) {
        g.setColor(m_borderSelectionColor);
        g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
      }

      // The text and icon are painted last, on top of the background that was just filled.
      super.paintComponent(g);
    }
  }

  /**
   * Loads the models for one folder. construct queries the database and returns the names wrapped
   * as ModelNode objects, and finished attaches them under the folder node and reloads it.
   */
  public static class LoadModelsWorker extends SwingWorkerBasic {
    private DefaultTreeModel         _treeModel;
    private DefaultMutableTreeNode  _parentNode;
    private final ChooseModelTree   _chooseModelTree;

    public LoadModelsWorker(ChooseModelTree tree,
                            DefaultMutableTreeNode node,
                            DefaultTreeModel model) {
      super();

      _chooseModelTree = tree;
      _treeModel = model;
      _parentNode = node;
    }

    /**
     * Returns null on any failure while connecting or loading; finished() treats null as an error
     * and adds no models.
     */
    public Object construct() {
      Vector models = null;
      Connection conn = null;
      try {
        // A connection is opened for each load and closed in finally, whether or not the query
        // succeeds.
        conn = DM4JConnectionManager.getDbConnection();
        models = getModels(conn,
                           (ModelFolder) _parentNode.getUserObject());
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      finally {
        try {
          if (conn != null) {
            conn.close();
          }
        }
        catch(Exception e2) {
          e2.printStackTrace();
        }
      }

      return models;
    }


    /**
     * Picks the queries by the folder's type string and returns every matching model as a
     * ModelNode, grouped by algorithm in query order. Any exception is printed and rethrown to
     * construct.
     */
    private Vector getModels(Connection conn, ModelFolder modelFolder)
           throws Exception {

      Object chosenPath = null;

      String folderType = modelFolder.getType();

      Vector models = new Vector();

      DMEMetadata dmeMetaData = DMEMetadata.getInstance();

      try {
        // Classification models
                
        if (folderType.equals("CLASSIFICATION_MODELS"))
        {         
          // Get any Adaptive Bayes Network models
          String[] modelNames =
            dmeMetaData.getModelNames(conn, "CLASSIFICATION",
                                            "ADAPTIVE_BAYES_NETWORK");

          // Classification models are listed by algorithm: adaptive Bayes network, naive Bayes,
          // support vector machines, then decision tree. Each ModelNode's resource name selects
          // its icon.
          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],"ABN_MODEL"));
          }

          // Get any Naive Bayes models
          modelNames =
            dmeMetaData.getModelNames(conn, "CLASSIFICATION",
                                            "NAIVE_BAYES");

          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],"NB_MODEL"));
          }

          // Get any SVM_CLASSIFICATION models.         
          modelNames = 
            dmeMetaData.getModelNames(conn, "CLASSIFICATION",
                                            "SUPPORT_VECTOR_MACHINES");

          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],
                "SVM_CLASSIFICATION_MODEL"));
          }
          
          // Get any Decision Tree models.
          modelNames =
            dmeMetaData.getModelNames(conn, "CLASSIFICATION",
                                            "DECISION_TREE");

          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],"DT_MODEL"));
          }
        
          // Each branch returns at once, so only the queries for one folder type run per load.
          return models;
        }
        
        // Regression models
        
        if (folderType.equals("REGRESSION_MODELS"))
        {
          // Get any SVM_REGRESSION models.
          String[] modelNames = 
            dmeMetaData.getModelNames(conn, "REGRESSION");

          // This query passes only the mining function, and every model it finds is tagged
          // SVM_REGRESSION_MODEL.
          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],
                "SVM_REGRESSION_MODEL"));
          }
          
          return models;
        }
        
        // Feature extraction models
        
        if (folderType.equals("FEATURE_EXTRACTION_MODELS"))
        {
          // Get any NMF models.
          String[] modelNames =
            dmeMetaData.getModelNames(conn, "FEATURE_EXTRACTION");

          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],
                "NMF_MODEL"));
          }
          
          return models;          
        }

        // Clustering models
        
        if (folderType.equals("CLUSTERING_MODELS"))
        {
          // Get any K-Means models.
          String[] modelNames =
            dmeMetaData.getModelNames(conn, "CLUSTERING", "KMEANS");

          // K-Means models are listed before O-Cluster models.
          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],
                "CLUSTERING_KMEANS_MODEL"));
          }
          
          // Get any O-Cluster models.
          modelNames =
            dmeMetaData.getModelNames(conn, "CLUSTERING", "O_CLUSTER");

          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],
                "CLUSTERING_OCLUSTER_MODEL"));
          }
          
          return models;          
        }        
                
        // Anomaly detection models
        
         if (folderType.equals("ANOMALY_DETECTION_MODELS"))
        {
          // Get any SVM_ONE_CLASS models.
          String[] modelNames =
            dmeMetaData.getModelNames(conn, "ANOMALY_DETECTION", 
                                            "ONE_CLASS_SVM");

          for (int i = 0; i < modelNames.length; i++) {
            models.add(
              new ModelNode(_chooseModelTree,modelNames[i],
                "SVM_ONE_CLASS_MODEL"));
          }
          
          return models;
        }
      }
      catch (Exception e) {
        // Handle exceptions
        
        e.printStackTrace();
        // Rethrowing makes construct return null, which finished reads as a failed load.
        throw e;
      }

      // Reached only when the type matches none of the five folder types, which gives an empty
      // list and so an empty folder.
      return models;
    }

    /**
     * Runs with the value that construct returned, read through getValue.
     */
    public void finished() {
      Vector models = (Vector)getValue();

      // models is null when getting the connection, the metadata instance or any model query
      // throws. The placeholder is restored so the next expansion loads the folder again.
      if (models == null) {
        // error has occurred, e.g. no DB connection
        _parentNode.add(new DefaultMutableTreeNode(new Boolean(true)));
        _treeModel.reload(_parentNode);
        return;
      }

      try {
        Iterator modelsIterator = models.iterator();
        while (modelsIterator.hasNext()) {
          // Every element is a ModelNode because getModels adds nothing else to the vector.
          ModelNode modelNode = (ModelNode)modelsIterator.next();
          DefaultMutableTreeNode mtNode = new DefaultMutableTreeNode(modelNode);
          _parentNode.add(mtNode);
        }
        // A single reload for the whole folder, after all children are added, tells the tree that
        // its structure changed.
        _treeModel.reload(_parentNode);
      }
      catch (Exception e) {
        //If an exception occurs here, it is not a big deal. The load operation was already a success and need not affect the display.
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Unlike DataTreeCellRenderer, this draws the root folder with its expanded or collapsed icon
   * and model folders with a fixed icon. Any other node, including a ModelNode, gets the loading
   * text.
   */
  public static class NavigatorCellRenderer extends JLabel implements TreeCellRenderer
  {
    private Color   m_textSelectionColor;
    private Color   m_textNonSelectionColor;
    private Color   m_bkSelectionColor;
    private Color   m_bkNonSelectionColor;
    private Color   m_borderSelectionColor;
    private boolean m_bSelected;

    public NavigatorCellRenderer(ChooseModelTree tree)
    {
      super();
      m_textSelectionColor    = UIManager.getColor("Tree.selectionForeground");
      m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
      m_bkSelectionColor      = UIManager.getColor("Tree.selectionBackground");
      m_bkNonSelectionColor   = UIManager.getColor("Tree.textBackground");
      m_borderSelectionColor  = UIManager.getColor("Tree.selectionBorderColor");
      // Non-opaque for the same reason as in DataTreeCellRenderer: paintComponent fills only the
      // area to the right of the icon.
      setOpaque(false);
    }

    public Component getTreeCellRendererComponent(
                      JTree    tree,
                      Object   value,
                      boolean  isSelected,
                      boolean  expanded,
                      boolean  leaf,
                      int      row,
                      boolean  hasFocus)
    {
      ResourceBundle bundle = BrowserUtils.getBundleInstance();

      Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
      if (userObject instanceof RootFolder) 
      {
        RootFolder folder = (RootFolder)userObject;

        setText(folder.getName());

        if (expanded)
          setIcon(folder.getExpandedIcon());
        else
          setIcon(folder.getIcon());
        
        setToolTipText(folder.getName());
      }
      else if (userObject instanceof ModelFolder) 
      {
        ModelFolder folder = (ModelFolder)userObject;

        setText(folder.getName());
        setIcon(folder.getIcon());
        setToolTipText(folder.getName());
      }
      else 
      {
        String loading = bundle.getString("COMMON_LOADING");
        setText(loading);
        setToolTipText(loading);
        setIcon(null);
      }

      setForeground (isSelected ? m_textSelectionColor : m_textNonSelectionColor);
      setBackground (isSelected ? m_bkSelectionColor : m_bkNonSelectionColor);
      m_bSelected = isSelected;
      return this;
    }

    /**
     * Uses the same icon-offset fill and selection border as DataTreeCellRenderer.paintComponent.
     */
    public void paintComponent(Graphics g) 
    {
      Color bColor = getBackground();
      Icon icon = getIcon();

      g.setColor(bColor);
      int offset = 0;

      if(icon != null && getText() != null)
        offset = (icon.getIconWidth() + getIconTextGap());

      g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);

      if (m_bSelected) {
        g.setColor(m_borderSelectionColor);
        g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
      }

      super.paintComponent(g);
    }
  }
  
  /**
   * Label for the hidden root. Its icon resource is MODELS, and the tree argument is not stored.
   */
  private static class RootFolder extends NodeData 
  {    
    public RootFolder(ChooseModelTree tree, String name) throws Exception 
    {
      super(name, "MODELS");
    }
  }
  
  /**
   * A leaf model entry whose icon is looked up from its resource name, such as NB_MODEL. The
   * expanded icon is set to the same image because a model has no children.
   */
  public static class ModelNode extends NodeData 
  {
    public ModelNode(ChooseModelTree tree, String name, String resourceName) throws Exception 
    {
      super(name, resourceName);
      m_icon = getIconResource(resourceName);
      m_expandedIcon = m_icon;
    }
  }
  

  private static class ModelFolder extends NodeData 
  {
    /**
     * Folder type key, passed in as the resource name, for example CLUSTERING_MODELS; getModels
     * compares it to choose which queries to run.
     */
    private String _type;

    public ModelFolder(ChooseModelTree tree, String name, String resource) throws Exception 
    {
      super(name, resource);
      _type = resource;
      m_icon = getIconResource(resource);
      m_expandedIcon = m_icon;
    }

    public String getType() 
    {
      return _type;
    }
  }
}
