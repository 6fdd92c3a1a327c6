/*
 * Scroll pane holding a JTree whose hidden root has one folder per mining function, each first
 * given a Boolean placeholder child so it can be expanded before anything is loaded. Expanding a
 * folder that still holds the placeholder removes it and starts a LoadActivitiesWorker:
 * construct() reads the activity names for that folder's activity types from the database, and
 * finished() adds one ActivityNode per name and reloads the folder, or restores the placeholder if
 * the read failed. DataTreeCellRenderer draws folders, activity nodes and placeholders. A test
 * wizard gets only the classification and regression folders, and init() can run again to rebuild
 * the model.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.sql.Connection;
import java.util.Enumeration;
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
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.SwingWorkerBasic;
import oracle.dmt.dm4j.browser.tree.node.NodeData;

/**
 * Scrollable tree presenting build activities grouped by mining function
 */
public class ChooseBuildActivityTree extends JScrollPane
implements TreeExpansionListener {
	/**
	 * The same JTree instance is kept across init() calls, so selection listeners attached through
	 * getTreeComponent() survive a rebuild.
	 */
	private JTree _tree = new JTree();
	/**
	 * Replaced on each init(); a worker keeps the model it was started with and reloads its folder
	 * through that model.
	 */
	private DefaultTreeModel _treeModel = null;
	/**
	 * When true, only the classification and regression folders are added.
	 */
	private boolean _isTestActivity;
	
	
	/**
	 * Any exception from init() is printed and swallowed, so construction completes even if the
	 * tree could not be built.
	 */
	public ChooseBuildActivityTree(boolean isTestActivity) {
		super();
		try {
			this._isTestActivity = isTestActivity;
			init();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public JTree getTreeComponent() {
		return this._tree;
	}
	
	public void init()
	throws Exception {
		// Removed first because init() re-adds this listener near its end; without this, every
		// rebuild would add another registration and each expansion would be handled more than
		// once.
		this._tree.removeTreeExpansionListener(this);
		
		// Create the tree nodes
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(
				new RootFolder(this, DM4JResourceUtilities.getUIString("TREE_ACTIVITIES")));
		//create classification node
		DefaultMutableTreeNode classificationNode = new DefaultMutableTreeNode(
				new ActivityFolder(this, DM4JResourceUtilities.getUIString("TREE_CLASSIFICATION_MODELS"), "CLASSIFICATION_ACTIVITIES"));
		// Each folder's type string is what getBuildActivities matches on, and its trailing IES is
		// later turned into Y to name the activity icon type.
		DefaultMutableTreeNode regresionNode = new DefaultMutableTreeNode(
				new ActivityFolder(this, DM4JResourceUtilities.getUIString("TREE_REGRESSION_MODELS"), "REGRESSION_ACTIVITIES"));
		DefaultMutableTreeNode featureExtractionNode = new DefaultMutableTreeNode(
				new ActivityFolder(this, DM4JResourceUtilities.getUIString("TREE_FEATURE_EXTRACTION_MODELS"), "FEATURE_EXTRACTION_ACTIVITIES"));
		DefaultMutableTreeNode clusteringNode = new DefaultMutableTreeNode(
				new ActivityFolder(this, DM4JResourceUtilities.getUIString("TREE_CLUSTERING_MODELS"), "CLUSTERING_ACTIVITIES"));
		DefaultMutableTreeNode anomalyNode = new DefaultMutableTreeNode(
				new ActivityFolder(this, DM4JResourceUtilities.getUIString("TREE_ANOMALY_MODELS"), "ANOMALY_DETECTION_ACTIVITIES"));

		// Folders are added in the order anomaly, classification, clustering, feature extraction,
		// regression; a test wizard gets only classification then regression.
		if (!this._isTestActivity) {
		root.add(anomalyNode);
		// A Boolean placeholder marks a folder as not yet loaded: it makes the folder expandable,
		// treeExpanded looks for it, and the renderer shows it as loading text.
		anomalyNode.add(new DefaultMutableTreeNode(new Boolean(true)));
		}
		root.add(classificationNode);
		classificationNode.add(new DefaultMutableTreeNode(new Boolean(true)));
		
		if (!this._isTestActivity) {
			root.add(clusteringNode);
			clusteringNode.add(new DefaultMutableTreeNode(new Boolean(true)));
			
			root.add(featureExtractionNode);
			featureExtractionNode.add(new DefaultMutableTreeNode(new Boolean(true)));			
		}
		
		root.add(regresionNode);
		regresionNode.add(new DefaultMutableTreeNode(new Boolean(true)));
		// Create the tree models and the tree
		_treeModel = new DefaultTreeModel(root);
		_tree.setModel(_treeModel);
		_tree.addTreeExpansionListener(this);
		// Swing look-and-feel hint asking for angled connecting lines between nodes.
		_tree.putClientProperty("JTree.lineStyle", "Angled");
		DataTreeCellRenderer renderer = new DataTreeCellRenderer(this);
		_tree.setCellRenderer(renderer);
		_tree.setEditable(false);
		// The root is hidden, so root handles are needed for the top-level function folders to
		// show expand handles.
		_tree.setRootVisible(false);
		_tree.setShowsRootHandles(true);
		// Single selection keeps one lead path, which is all the panel's selection handling reads.
		DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
		selectionModel.setSelectionMode(
				DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		_tree.setSelectionModel(selectionModel);
		// Adding to the viewport makes the tree its view; a repeated init() adds the same tree
		// again.
		getViewport().add(_tree, null);
	}
	
	/**
	 * Loads a function folder lazily on its first expansion. Only ActivityFolder nodes are
	 * handled; if the first child is no longer the Boolean placeholder, the folder was already
	 * loaded and nothing happens.
	 */
	public void treeExpanded(TreeExpansionEvent event) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		event.getPath().getLastPathComponent();
		Object oUserObject = node.getUserObject();
		if (oUserObject instanceof ActivityFolder) {
			ActivityFolder folderData = (ActivityFolder)oUserObject;
			DefaultMutableTreeNode dummyChild = (DefaultMutableTreeNode)
			node.getFirstChild();
			
			//dummy node
			if (!(dummyChild.getUserObject() instanceof Boolean)) {
				return;
			}
			else {
				// The placeholder is removed directly on the node without notifying the model; the
				// view learns of the change when finished() calls reload on this folder. With the
				// placeholder gone, a later expansion does not start a second load.
				node.remove(dummyChild);
				new LoadActivitiesWorker(this, node, _treeModel).start();
			}
		}
	}

	public void treeCollapsed(TreeExpansionEvent event)
	{
	}
	
    /**
     * One label is reused for every cell; each call to getTreeCellRendererComponent reconfigures
     * its text, icon, tooltip and colors for the node being drawn.
     */
    private static class DataTreeCellRenderer extends JLabel
    implements TreeCellRenderer {
        
        private Color m_textSelectionColor;
        private Color m_textNonSelectionColor;
        private Color m_bkSelectionColor;
        private Color m_bkNonSelectionColor;
        private Color m_borderSelectionColor;
        private boolean m_bSelected;
		private final ChooseBuildActivityTree _tree;

        public DataTreeCellRenderer(ChooseBuildActivityTree tree) {
            super();
			_tree = tree;
            m_textSelectionColor = UIManager.getColor(
                "Tree.selectionForeground");
            m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
            m_bkSelectionColor = UIManager.getColor("Tree.selectionBackground");
            m_bkNonSelectionColor = UIManager.getColor("Tree.textBackground");
            m_borderSelectionColor = UIManager.getColor(
                "Tree.selectionBorderColor");
            setOpaque(false);
        }
        
        public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sel, boolean expanded, boolean isLeaf, int row, boolean hasFocus) {
            ResourceBundle resbundle = BrowserUtils.getBundleInstance();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Object oUserObject = node.getUserObject();
            // A folder swaps to its expanded icon while open; an activity node has one icon; any
            // other user object, such as the Boolean placeholder, shows the bundle's loading text
            // with no icon.
            if (oUserObject instanceof ActivityFolder) {
                ActivityFolder folderData = (ActivityFolder)oUserObject;
                String text = folderData.getName();
                setText(text);
                if (expanded) {
                    setIcon(folderData.getExpandedIcon());
                }
                else {
                    setIcon(folderData.getIcon());
                }
                setToolTipText(text);
            }
            else if (oUserObject instanceof ActivityNode) {
                ActivityNode nodeData = (ActivityNode)oUserObject;
                String text = nodeData.getName();
                setText(text);
                setIcon(nodeData.getIcon());
                setToolTipText(text);
            }
            else {
                String text = resbundle.getString("COMMON_LOADING");
                setText(text);
                setToolTipText(text);
                setIcon(null);
            }
            setForeground(sel ? m_textSelectionColor :
                m_textNonSelectionColor);
            setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
            // Remembered for paintComponent, which draws the selection border.
            m_bSelected = sel;
            return this;
        }
        
        /**
         * The label is non-opaque, so the background is filled here and only behind the text: the
         * fill starts after the icon width plus the icon-text gap. For example, a 16-pixel icon
         * with a 4-pixel gap starts the fill at x = 20. A selected cell also gets a border over
         * the same area.
         */
        public void paintComponent(Graphics g) {
            Color bColor = getBackground();
            Icon icon = getIcon();
            g.setColor(bColor);
            int offset = 0;
            if (icon != null && getText() != null) {
                offset = (icon.getIconWidth() + getIconTextGap());
            }
            g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
            if (m_bSelected) {
                g.setColor(m_borderSelectionColor);
                g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
            }
            super.paintComponent(g);
        }
    }
    
    /**
     * Loads one function folder's activity names: construct() produces a Vector of ActivityNode
     * objects or null, and finished() turns that result into child nodes of the folder.
     */
    public static class LoadActivitiesWorker extends
    SwingWorkerBasic {
    	private DefaultTreeModel _model;
    	private DefaultMutableTreeNode _parent;
		private final ChooseBuildActivityTree _tree;
        
        public LoadActivitiesWorker(
				ChooseBuildActivityTree tree, DefaultMutableTreeNode parent, 
				DefaultTreeModel model) {
            super();
           this._tree = tree;
            _model = model;
            _parent = parent;
        }
        
        public Object construct() {
            // The folder's user object is the ActivityFolder created in init(), which carries the
            // type string.
            return getBuildActivities((ActivityFolder)_parent.getUserObject());
        }
        
        /**
         * The folder's type string decides which activity types are queried. It must match one of
         * the type strings given in init(). The connection is closed in every case. On a failure,
         * null is returned.
         */
        private Vector getBuildActivities(ActivityFolder folder) {
        	Connection connection = null;
            // A folder type that matches none of the branches leaves models null, so the loop
            // below throws and the result becomes null.
            String[] models = null;
            String nodeType = folder.getType();
            Vector vResult = new Vector();
            try {
                connection = DM4JConnectionManager.getDbConnection();
                if (nodeType.equals("CLASSIFICATION_ACTIVITIES")) {
                	models = AbstractActivity.getNames(connection
                			, new ActivityType[] {
                			ActivityType.ADAPTIVE_NAIVE_BAYES
                			, ActivityType.NAIVE_BAYES
                			, ActivityType.SVM_CLASSIFICATION
                			, ActivityType.DECISION_TREE});
                }
                else if (nodeType.equals("REGRESSION_ACTIVITIES")) {
                	models = AbstractActivity.getNames(connection
                			, new ActivityType[] {
                			ActivityType.SVM_REGRESSION});
                }
                else if (nodeType.equals("FEATURE_EXTRACTION_ACTIVITIES")) {
                	models = AbstractActivity.getNames(connection
                			, new ActivityType[] {
                			ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION});
                }
                else if (nodeType.equals("CLUSTERING_ACTIVITIES")) {
                	models = AbstractActivity.getNames(connection
                			, new ActivityType[] {
                			ActivityType.K_MEANS_CLUSTER
                			, ActivityType.O_CLUSTER});
                }
                else if (nodeType.equals("ANOMALY_DETECTION_ACTIVITIES")) {
                	models = AbstractActivity.getNames(connection
                			, new ActivityType[] {
                			ActivityType.SVM_SINGLE_CLASS});
                }

                vResult.setSize(0);
                for (int i = 0; i < models.length; i++) {
                    // The node type drops the last three characters of the folder type and adds Y,
                    // e.g. CLASSIFICATION_ACTIVITIES becomes CLASSIFICATION_ACTIVITY; ActivityNode
                    // uses that string to look up its icon.
                    ActivityNode node = new ActivityNode(
                    		_tree, models[i], nodeType.substring(0, nodeType.length() - 3) + "Y");
                    vResult.add(node);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                vResult = null;
            }
            finally {
                // Close failures are ignored so they cannot replace the result already built.
                if (connection != null) {
                    try {
                        connection.close();
                        connection = null;
                    }
                    catch (Exception ex) {}
                }
            }
            return vResult;
        }
        
        /**
         * getValue() returns what construct() produced for this worker.
         */
        public void finished() {
            Vector vModels = (Vector)getValue();
            // A null result means loading failed. The placeholder is restored so the next
            // expansion loads the folder again.
            if (vModels == null) {
                _parent.add(new DefaultMutableTreeNode(new Boolean(true)));
                _model.reload(_parent);
                return;
            }
            try {
                // Names are added in the order returned; the reload also tells the view the
                // placeholder is gone. With no names the folder ends up with no children.
                Enumeration enumModels = vModels.elements();
                while (enumModels.hasMoreElements()) {
                    ActivityNode nodeData = (ActivityNode)enumModels.nextElement();
                    DefaultMutableTreeNode modelNode =
                        new DefaultMutableTreeNode(nodeData);
                    _parent.add(modelNode);
                }
                _model.reload(_parent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Renderer variant that gives the root folder open and closed icons, shows activity folders
     * with their single icon, and renders every other user object, including activity nodes, as
     * loading text. Its painting matches DataTreeCellRenderer.
     */
    public static class NavigatorCellRenderer extends JLabel
    implements TreeCellRenderer {
        
        private Color m_textSelectionColor;
        private Color m_textNonSelectionColor;
        private Color m_bkSelectionColor;
        private Color m_bkNonSelectionColor;
        private Color m_borderSelectionColor;
        private boolean m_bSelected;
		private final ChooseBuildActivityTree _tree;
        
        public NavigatorCellRenderer(ChooseBuildActivityTree tree) {
            super();
			_tree = tree;
            m_textSelectionColor = UIManager.getColor(
                "Tree.selectionForeground");
            m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
            m_bkSelectionColor = UIManager.getColor("Tree.selectionBackground");
            m_bkNonSelectionColor = UIManager.getColor("Tree.textBackground");
            m_borderSelectionColor = UIManager.getColor(
                "Tree.selectionBorderColor");
            setOpaque(false);
        }
        
        public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sel, boolean expanded, boolean isLeaf, int row, boolean hasFocus) {
            ResourceBundle resbundle = BrowserUtils.getBundleInstance();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Object oUserObject = node.getUserObject();
            if (oUserObject instanceof RootFolder) {
                RootFolder folderData = (RootFolder)oUserObject;
                String text = folderData.getName();
                setText(text);
                if (expanded) {
                    setIcon(folderData.getExpandedIcon());
                }
                else {
                    setIcon(folderData.getIcon());
                }
                setToolTipText(text);
            }
            else if (oUserObject instanceof ActivityFolder) {
                ActivityFolder folderData = (ActivityFolder)oUserObject;
                String text = folderData.getName();
                setText(text);
                setIcon(folderData.getIcon());
                setToolTipText(text);
            }
            else {
                String text = resbundle.getString("COMMON_LOADING");
                setText(text);
                setToolTipText(text);
                setIcon(null);
            }
            setForeground(sel ? m_textSelectionColor :
                m_textNonSelectionColor);
            setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
            m_bSelected = sel;
            return this;
        }
        
        public void paintComponent(Graphics g) {
            Color bColor = getBackground();
            Icon icon = getIcon();
            g.setColor(bColor);
            int offset = 0;
            if (icon != null && getText() != null) {
                offset = (icon.getIconWidth() + getIconTextGap());
            }
            g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
            if (m_bSelected) {
                g.setColor(m_borderSelectionColor);
                g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
            }
            super.paintComponent(g);
        }
    }
    
    /** ROOT **/
    private static class RootFolder extends NodeData {
		/**
		 * Root user object with type ACTIVITIES; the tree hides the root, and no icon is set here.
		 */
		private final ChooseBuildActivityTree _tree;

        public RootFolder(ChooseBuildActivityTree tree, String name) throws Exception {
            super(name, "ACTIVITIES");
            _tree = tree;
        }
    }

    /**
     * User object for one loaded activity; oracleObject is the singular type string built in
     * getBuildActivities and chooses the icon, which is used both open and closed.
     */
    public static class ActivityNode extends NodeData {
		private final ChooseBuildActivityTree _tree;
		
		public ActivityNode(ChooseBuildActivityTree tree, String activityName, 
				String oracleObject) throws Exception {
				super(activityName, oracleObject);
				this._tree = tree;
				m_icon = getIconResource(oracleObject); 
				m_expandedIcon = m_icon;
		}
	}


	/** DB ACTIVITY folder type **/
	private static class ActivityFolder extends NodeData {
		/**
		 * Also passed to NodeData as its type; getBuildActivities reads it through getType() to
		 * choose which activity types to query.
		 */
		private String _type;
		private final ChooseBuildActivityTree _tree;

		public ActivityFolder(ChooseBuildActivityTree tree, String name, 
				String type) throws Exception {
			super(name, type);
			this._tree = tree;
			_type = type;
			m_icon = getIconResource(type);
			m_expandedIcon = m_icon;
		}
		
		public String getType() {
			return this._type;
		}
	}

	
  
}
