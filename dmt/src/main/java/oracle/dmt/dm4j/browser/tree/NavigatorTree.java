/*
 * Swing tree that lists mining objects in folders filled on demand and passes selected objects to
 * a BrowserFrame for display. Each lazy folder starts with a Boolean placeholder child, and
 * expanding it starts a LoadObjectsWorker whose objectsLoaded callback reloads that subtree.
 * Selecting one leaf starts a detail worker, and its callback shows a viewer only if that node is
 * still the sole selection. Deletion flows from doDelete through a RemoveObjectsWorker to
 * objectsRemoved, which share the saved selection paths and the m_deleting flag. setMainFrame must
 * be called before selection, expansion or worker callbacks, because their handlers use the frame.
 */
package oracle.dmt.dm4j.browser.tree;

import java.awt.Cursor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Vector;

import javax.datamining.base.Model;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.SupervisedModel;
import javax.datamining.supervised.regression.RegressionModel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.browser.viewer.activity.ActivityViewer;
import oracle.dmt.dm4j.browser.viewer.table.TableViewer;
import oracle.dmt.dm4j.browser.worker.LoadActivityDetailWorker;
import oracle.dmt.dm4j.browser.worker.LoadObjectDetailWorker;
import oracle.dmt.dm4j.browser.worker.LoadObjectsWorker;
import oracle.dmt.dm4j.browser.worker.LoadSchemaObjectDetailWorker;
import oracle.dmt.dm4j.browser.worker.RemoveObjectsWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.browser.worker.listener.ActivityDetailLoadedListener;
import oracle.dmt.dm4j.browser.worker.listener.ObjectDetailLoadedListener;
import oracle.dmt.dm4j.browser.worker.listener.ObjectsLoadedListener;
import oracle.dmt.dm4j.browser.worker.listener.ObjectsRefreshedListener;
import oracle.dmt.dm4j.browser.worker.listener.ObjectsRemovedListener;
import oracle.dmt.dm4j.browser.worker.listener.SchemaObjectDetailLoadedListener;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;

/**
 * Implements its own tree, worker and search listener interfaces so that workers started here
 * report back to the methods below. Each worker gets this tree as its listener just before start()
 * is called.
 */
public class NavigatorTree extends JTree implements TreeExpansionListener,
                                                    TreeSelectionListener,
                                                    TreeWillExpandListener,
                                                    ObjectsLoadedListener, 
                                                    ObjectsRemovedListener,
                                                    ObjectsRefreshedListener,
                                                    ObjectDetailLoadedListener,
                                                    SchemaObjectDetailLoadedListener,
                                                    ActivityDetailLoadedListener, 
                                                    NodeFoundListener, 
                                                    SchemaNodeFoundListener
{
    /**
     * Built by one of the load methods and installed on the tree. objectsLoaded reloads it, and
     * objectsRemoved searches and edits this same instance.
     */
    private DefaultTreeModel m_model = null;
    /**
     * Selection model installed on the tree. It also receives the main frame in setMainFrame so it
     * can check the frame's UI state.
     */
    private NavigatorSelectionModel m_selection = null;
    /**
     * Frame that shows viewers and holds the busy/idle UI state. It is null until setMainFrame is
     * called.
     */
    private BrowserFrame m_mainFrame;
    /**
     * BROWSER for the full navigator, RESULTS_BROWSER for the per-model tree. valueChanged acts
     * only in BROWSER mode.
     */
    private String m_navigatorType = BROWSER;
    /**
     * Set only by the results constructor. When it is non-null, treeExpanded passes its name to
     * each LoadObjectsWorker.
     */
    private Model m_miningModel = null;
    /**
     * Selection snapshot taken by saveSelectedPaths. objectsRemoved reads its first element, and
     * restoreSelectedPaths narrows it to paths that are still attached to the tree.
     */
    private TreePath[] m_selectedPaths = null;
    /**
     * When false, the next valueChanged call is swallowed and sets it back to true, and
     * objectsRemoved skips its selection bookkeeping. setActive is the public way to change it.
     */
    private boolean m_inFocus = true;
    /**
     * Recorded by loadNavigatorTree even when design features are disabled and the node is never
     * attached. It stays null in the results tree.
     */
    private DefaultMutableTreeNode m_schemasRoot = null;
    /**
     * DiscoGW folder node in the full navigator. It is null in the results tree.
     */
    private DefaultMutableTreeNode m_discoGWRoot = null;
    /**
     * True only while objectsRemoved is removing a node from the model, so valueChanged ignores
     * the selection events that the removal fires.
     */
    private boolean m_deleting = false;
    /**
     * Mode value stored in m_navigatorType and compared with equals in valueChanged.
     */
    public static String  BROWSER = "BROWSER";
    public static String  RESULTS_BROWSER = "RESULTS_BROWSER";

    /**
     * Builds the results-only tree for one mining model. No selection listener is added here, so
     * selecting a node loads no viewer, but expanding a folder still loads its contents lazily.
     */
    public NavigatorTree(Model miningModel) {
        m_navigatorType = RESULTS_BROWSER;
        m_miningModel = miningModel;
        // m_miningModel must be assigned before this call, because the root's name and the choice
        // of child folders both come from it.
        loadResultsNavigatorTree();
        this.addTreeExpansionListener(this);
        this.addTreeWillExpandListener(this);
    }

    /**
     * Builds the full browser tree and registers this instance for selection, expansion and
     * will-expand events.
     */
    public NavigatorTree() {
        loadNavigatorTree();
        this.addTreeSelectionListener(this);
        this.addTreeExpansionListener(this);
        this.addTreeWillExpandListener(this);
    }

    /**
     * The root is a folder named after the mining model, and its child folders depend on the
     * model's type. Supervised models get test results. Supervised, clustering and
     * feature-extraction models get apply results. Regression models get residual plots. For
     * example, a RegressionModel, which JDM defines as a SupervisedModel, passes all three tests
     * and gets test, apply and residual plot folders.
     */
    private void loadResultsNavigatorTree() {
        // The return value is discarded, and the call is made ahead of the resource-string lookups
        // below.
        BrowserUtils.getBundleInstance();
        try {
            DefaultMutableTreeNode results =
                new DefaultMutableTreeNode(new FolderNodeData(m_miningModel.getName(),
                                     "RESULTS"));
            DefaultMutableTreeNode testResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_TEST_RESULTS"),
                                     "TEST_METRICS_RESULTS"));
            DefaultMutableTreeNode applyResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_APPLY_RESULTS"),
                                     "APPLY_RESULTS"));
            DefaultMutableTreeNode residualPlotResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_RESIDUAL_PLOT_RESULTS"),
                                     "RESIDUAL_PLOT_RESULTS"));
            DefaultMutableTreeNode predictResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_PREDICT_RESULTS"),
                                     "PREDICT_RESULTS"));
            DefaultMutableTreeNode explainResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_EXPLAIN_RESULTS"),
                                     "EXPLAIN_RESULTS"));

            // Each folder is attached only when the model type qualifies. A model matching none of
            // the tests leaves the hidden root with no children.
            if (m_miningModel instanceof SupervisedModel)
            {
                results.add(testResults);
                // The Boolean placeholder child gives the folder an expand handle. treeExpanded
                // recognises it and starts the lazy load.
                testResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            }

            if ((m_miningModel instanceof SupervisedModel) ||
                (m_miningModel instanceof ClusteringModel) || 
                (m_miningModel instanceof OraFeatureExtractionModel))
            {
                results.add(applyResults);
                applyResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            }

            if( m_miningModel instanceof RegressionModel)
            {
                results.add(residualPlotResults);
                residualPlotResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            }
            // With the root hidden, the type folders appear as top-level entries, and the root
            // handles let them be expanded.
            m_model = new DefaultTreeModel(results);
            m_selection = new NavigatorSelectionModel();
            m_selection.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            setModel(m_model);
            setSelectionModel(m_selection);
            putClientProperty("JTree.lineStyle", "Angled");
            setCellRenderer(new NavigatorCellRenderer());
            setEditable(false);
            //hide the root node of the JTree
            setRootVisible(false);
            setShowsRootHandles(true);
        }catch(Exception e)
        {
            // Exceptions are printed and not rethrown, so construction still completes, possibly
            // before any model has been installed.
            e.printStackTrace();
        }
    }

    /**
     * Builds the connection-rooted browser tree with Activities, Schemas (only when design
     * features are enabled), DiscoGW, Models, Results and the Tasks leaf, in that order. Every
     * category folder gets a Boolean placeholder child so it can be expanded and then loaded on
     * demand.
     */
    private void loadNavigatorTree() {
        BrowserUtils.getBundleInstance();
        try {
        
            DefaultMutableTreeNode connection =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_CONNECTION"),
                                     "CONNECTION"));
            DefaultMutableTreeNode models = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_MODELS"),
                                     "MODELS"));
            DefaultMutableTreeNode assocRulesModels = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_ASSOCIATION_RULES_MODELS"),
                                     "ASSOCIATION_RULES_MODELS"));
            DefaultMutableTreeNode attrImportanceModels = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_ATTRIBUTE_IMPORTANCE_MODELS"),
                                     "ATTRIBUTE_IMPORTANCE_MODELS"));
            DefaultMutableTreeNode classificationModels = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_CLASSIFICATION_MODELS"),
                                     "CLASSIFICATION_MODELS"));
            DefaultMutableTreeNode regressionModels = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_REGRESSION_MODELS"),
                                     "REGRESSION_MODELS"));
            DefaultMutableTreeNode featureExtractionModels = 
				new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_FEATURE_EXTRACTION_MODELS"),
									 "FEATURE_EXTRACTION_MODELS"));
            DefaultMutableTreeNode clusteringModels = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_CLUSTERING_MODELS"),
                                     "CLUSTERING_MODELS"));
            DefaultMutableTreeNode anomalyModels = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_ANOMALY_MODELS"),
                                     "ANOMALY_DETECTION_MODELS"));
            DefaultMutableTreeNode results = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_RESULTS"),
                                     "RESULTS"));
            DefaultMutableTreeNode testResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_TEST_RESULTS"),
                                     "TEST_METRICS_RESULTS"));
            DefaultMutableTreeNode applyResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_APPLY_RESULTS"),
                                     "APPLY_RESULTS"));
            DefaultMutableTreeNode residualPlotResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_RESIDUAL_PLOT_RESULTS"),
                                     "RESIDUAL_PLOT_RESULTS"));
            DefaultMutableTreeNode predictResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_PREDICT_RESULTS"),
                                     "PREDICT_RESULTS"));
            DefaultMutableTreeNode explainResults =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_EXPLAIN_RESULTS"),
                                     "EXPLAIN_RESULTS"));
            DefaultMutableTreeNode tasks =
                new DefaultMutableTreeNode(new LeafNodeData(DM4JResourceUtilities.getUIString("TREE_TASKS"),
                                     "TASKS"));
            DefaultMutableTreeNode schemas =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_SCHEMAS"),
                                     "SCHEMAS"));
            // Recorded before the design-features check, so getSchemasTreeNode returns this node
            // even when it is never attached below.
            m_schemasRoot = schemas;
            DefaultMutableTreeNode activities =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_ACTIVITIES"),
                                     "ACTIVITIES"));
            DefaultMutableTreeNode assocRulesActivities = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_ASSOCIATION_RULES_MODELS"),
                                     "ASSOCIATION_RULES_ACTIVITIES"));
            DefaultMutableTreeNode attrImportanceActivities = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_ATTRIBUTE_IMPORTANCE_MODELS"),
                                     "ATTRIBUTE_IMPORTANCE_ACTIVITIES"));
            DefaultMutableTreeNode classificationActivities = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_CLASSIFICATION_MODELS"),
                                     "CLASSIFICATION_ACTIVITIES"));
            DefaultMutableTreeNode regressionActivities = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_REGRESSION_MODELS"),
                                     "REGRESSION_ACTIVITIES"));
            DefaultMutableTreeNode featureExtractionActivities =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_FEATURE_EXTRACTION_MODELS"),
                                     "FEATURE_EXTRACTION_ACTIVITIES"));
            DefaultMutableTreeNode clusteringActivities = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_CLUSTERING_MODELS"),
                                     "CLUSTERING_ACTIVITIES"));
            DefaultMutableTreeNode anomalyActivities = 
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_ANOMALY_MODELS"),
                                     "ANOMALY_DETECTION_ACTIVITIES"));

            // add the nodes to the tree in their proper order
            connection.add(activities);
            // Activity folders are added in the same type order as the model folders further down,
            // each with its own placeholder.
            activities.add(anomalyActivities);
            anomalyActivities.add(new DefaultMutableTreeNode(new Boolean(true)));
            activities.add(assocRulesActivities);
            assocRulesActivities.add(new DefaultMutableTreeNode(new Boolean(true)));
            activities.add(attrImportanceActivities);
            attrImportanceActivities.add(new DefaultMutableTreeNode(new Boolean(true)));
            activities.add(classificationActivities);
            classificationActivities.add(new DefaultMutableTreeNode(new Boolean(true)));
            activities.add(clusteringActivities);
            clusteringActivities.add(new DefaultMutableTreeNode(new Boolean(true)));
			activities.add(featureExtractionActivities);
			featureExtractionActivities.add(new DefaultMutableTreeNode(new Boolean(true)));
            activities.add(regressionActivities);
            regressionActivities.add(new DefaultMutableTreeNode(new Boolean(true)));
            // The schemas folder, with its placeholder, is attached only when design features are
            // enabled. Otherwise DiscoGW directly follows Activities.
            if (!BrowserFrame.isDisableDesignFeatures()) {
                connection.add(schemas); 
               //now to expand a tree node it needs a child node - this just needs a dummy child
                schemas.add(new DefaultMutableTreeNode(new Boolean(true)));  
            }
            // add the DiscoGW node after the schemas node
            DefaultMutableTreeNode discoGW =
                new DefaultMutableTreeNode(new FolderNodeData(DM4JResourceUtilities.getUIString("TREE_DISCOGW"), "DISCOGW"));
            connection.add(discoGW);
            discoGW.add(new DefaultMutableTreeNode(new Boolean(true)));
            // Kept so that getDiscoGWNode can return this folder without searching the tree.
            m_discoGWRoot = discoGW;

            connection.add(models);
            models.add(anomalyModels);
            anomalyModels.add(new DefaultMutableTreeNode(new Boolean(true)));
            models.add(assocRulesModels);
            assocRulesModels.add(new DefaultMutableTreeNode(new Boolean(true)));
            models.add(attrImportanceModels);
            attrImportanceModels.add(new DefaultMutableTreeNode(new Boolean(true)));
            models.add(classificationModels);
            classificationModels.add(new DefaultMutableTreeNode(new Boolean(true)));
            models.add(clusteringModels);
            clusteringModels.add(new DefaultMutableTreeNode(new Boolean(true)));
			models.add(featureExtractionModels);
			featureExtractionModels.add(new DefaultMutableTreeNode(new Boolean(true)));
            models.add(regressionModels);
            regressionModels.add(new DefaultMutableTreeNode(new Boolean(true)));
            // Unlike the results-only tree, all five results folders are always present here, in
            // the order test, residual plot, apply, predict and explain.
            connection.add(results);
            results.add(testResults);
            testResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            results.add(residualPlotResults);
            residualPlotResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            results.add(applyResults);
            applyResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            results.add(predictResults);
            predictResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            results.add(explainResults);
            explainResults.add(new DefaultMutableTreeNode(new Boolean(true)));
            // Tasks is a LeafNodeData with no placeholder, so it is selected for detail rather
            // than expanded.
            connection.add(tasks);
            // setRootVisible is not called here, so the connection root keeps the default
            // visibility, unlike the hidden root of the results tree.
            m_model = new DefaultTreeModel(connection);
            m_selection = new NavigatorSelectionModel();
            m_selection.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            setModel(m_model);
            setSelectionModel(m_selection);
            putClientProperty("JTree.lineStyle", "Angled");
            setCellRenderer(new NavigatorCellRenderer());
            //need the handles on the JTree so that we can see when expansion is possible
            setShowsRootHandles(true);
            setEditable(false);          
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Passing false makes valueChanged ignore the next selection event and makes objectsRemoved
     * skip selecting the previous node. valueChanged sets the flag back to true after swallowing
     * one event.
     */
    public void setActive(boolean state)
    {
        m_inFocus = state;
    }
    
    public void clearSelectedPaths()
    {
        m_selectedPaths = null;
    }

    public void saveSelectedPaths()
    {
        // The snapshot is null when nothing is selected.
        m_selectedPaths = getSelectionPaths();
    }
    
    /**
     * Reselects the saved paths whose last node still has a parent. This drops nodes that were
     * removed from the model, and it also drops the root. For example, saved paths to A, B and C
     * with B removed reselect A and C. If every saved path is dropped, neither the selection nor
     * the snapshot changes. If there is no snapshot, the selection is cleared.
     */
    public void restoreSelectedPaths()
    {
        if (m_selectedPaths != null)
        {
            Vector paths = new Vector();
            int noPaths = m_selectedPaths.length;
            for (int i=0;i<noPaths;i++)
            {
                DefaultMutableTreeNode node = 
                    (DefaultMutableTreeNode) m_selectedPaths[i].getLastPathComponent();
                // removeNodeFromParent leaves a removed node with a null parent, which is what
                // this test detects.
                if (node.getParent() != null)
                {
                    paths.add(m_selectedPaths[i]);
                }
            }
            int size = paths.size();
            if (size > 0)
            {
                TreePath[] newPaths = new TreePath[size];
                paths.copyInto(newPaths);
                m_selectedPaths = newPaths;
                setSelectionPaths(m_selectedPaths);
            }
        } else
        {
            clearSelection();            
        }
    }
    
    /**
     * objectsLoaded is called as part of updating the tree with the Connections
     * TreeNodes.  The EventObject in this case is expected to contain 
     * a DefaultMutableTreeNode such that the model structure needs to be reloaded.
     * 
     * @param event - An Event Object which contains a DefaultMutableTreeNode
     */
    public void objectsLoaded(final EventObject event)
    {
        
        // The source is the folder node whose children the worker changed. Reloading from it makes
        // the tree re-read that subtree, and a null source is ignored.
        Object result = event.getSource();
        if (result != null)
        {
            m_model.reload((DefaultMutableTreeNode) result);
        }
    }
    
    /**
     * Handles the Event from the FindTreeWorker Thread.  If the search failed
     * this will show a small dialog saying so.
     * 
     * @param event - The Event which contains the search results
     */
    public void nodeFound(EventObject event)
    {
        // The busy state is cleared before any early return, so a failed or empty search still
        // releases the UI. The default cursor comes back only once the frame reports UI_IDLE.
        m_mainFrame.removeUIState(BrowserFrame.UI_BUSY);
        if (m_mainFrame.checkUIState(BrowserFrame.UI_IDLE))
        {
            m_mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } 
        if (null == event)
        {
            return;
        }
        // A failed search arrives as a FindTreeNodeException in the event source instead of a
        // path, and it produces an error dialog naming the object.
        if (event.getSource() instanceof FindTreeNodeException)
        {
            FindTreeNodeException ex = (FindTreeNodeException)event.getSource();
            JOptionPane.showMessageDialog(getMainFrame(), 
                                          ex.getMessage() + " : " + ex.getObjectName(), 
                                          DM4JVersion.getFullBrowserName(), 
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Otherwise the source must be a TreePath to the found node, and it is scrolled into view.
        TreePath path = (TreePath)event.getSource();
        scrollPathToVisible(path);
        // If the found node's user object is the same instance as the lead selection's, exactly
        // one node is selected and it is a leaf, the detail is loaded here directly. The path is
        // then selected again below.
        if (null != getLeadSelectionPath())
        {
            int sel_count = getSelectionCount();
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) path.getLastPathComponent();
            DefaultMutableTreeNode lead_node =
                (DefaultMutableTreeNode) getLeadSelectionPath().getLastPathComponent();
            Object user_obj = node.getUserObject();
            if (user_obj == lead_node.getUserObject() &&
                sel_count == 1 &&                
                user_obj instanceof LeafNodeData)
            {
                loadObjectDetail((LeafNodeData)user_obj, node);                
            }
        }
        setSelectionPath(path);
    }        
    /**
     * Starts a lazy load only for leaf-container folders whose first child is still the Boolean
     * placeholder. Other expanded folders simply show the children they already have.
     */
    public void treeExpanded(TreeExpansionEvent tee)
    {
                DefaultMutableTreeNode treeNode =
            (DefaultMutableTreeNode) tee.getPath().getLastPathComponent();
            Object userObject = treeNode.getUserObject();
            if (userObject instanceof FolderNodeData)
            {
                FolderNodeData nodeData = (FolderNodeData)userObject;
                if (nodeData.isLeafContainer())
                {
                    //the only previous child is a Boolean reflecting that we haven't done the retrieval
                    DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode)treeNode.getFirstChild();
                    Object firstChildObject = firstChild.getUserObject();
                    if (firstChildObject instanceof Boolean)
                    {
                        // The worker comes from WorkerThreadManager for this node. This tree is
                        // added as its listener before start(), so the objectsLoaded callback is
                        // registered in time.
                        LoadObjectsWorker thread =
                            (LoadObjectsWorker)WorkerThreadManager.getInstance().getLoadObjectsWorker(treeNode);
                        // Only the results tree sets a mining model, so only its workers receive a
                        // model name.
                        if (null != m_miningModel)
                        {
                            thread.setModelName(m_miningModel.getName());
                        }
                        thread.addObjectsLoadedListener(this);
                        thread.start();
                    }
                }
            }
    }
    public void treeCollapsed(TreeExpansionEvent tee)
    {
    }
    
    /**
     * Handles the Event from the ObjectDetailLoaded ('links' the mainFrame 
     * and the tree together).  The event carries the TreeNode, the tab index
     * and the Connection. If the TreeNode is still the only selected node,
     * the viewer is loaded with the Connection.
     * 
     * @param event - The Event containing a couple references used to populate the viewer
     */
    public void objectDetailLoaded(EventObject event)
    {
        // The list holds the node at index 0, the tab index Integer at index 1 and the Connection
        // at index 2.
        final ArrayList list = (ArrayList)event.getSource();
        final int index = 0;
        final int connectionIndex = 1;
        final int connectionObjectIndex = 2;
        int current = index;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)list.get(current++);        
        Integer tabIndex = (Integer)list.get(connectionIndex);
        Connection connection = (Connection)list.get(connectionObjectIndex);
        if (node != null)
        {
            TreePath selected_path = this.getSelectionPath();
            DefaultMutableTreeNode current_node = (selected_path == null) ? null :
                 (DefaultMutableTreeNode) selected_path.getLastPathComponent();
            // The selection may have changed while the worker ran. The viewer loads only if this
            // node is still the single selected node; otherwise the result is dropped.
            if (this.getSelectionCount() == 1 &&
                current_node == node)
            {
                LeafNodeData data = (LeafNodeData)node.getUserObject();
                m_mainFrame.loadViewer(data, 
                                    connection, 
                                    tabIndex);
            }
        }
    }
        /**
         * Applies the same staleness check as objectDetailLoaded. Here the list holds the node at
         * index 0, an already built TableViewer at index 1 and the tab index at index 2, and a
         * null viewer means nothing is shown.
         */
        public void schemaObjectDetailLoaded(EventObject event)
        {
            final ArrayList list = (ArrayList)event.getSource();
            final int index = 0;
            final int connectionIndex = 1;
            final int connectionObjectIndex = 2;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)list.get(index);
            TableViewer viewer = (TableViewer)list.get(connectionIndex);
            Integer tabIndex = (Integer)list.get(connectionObjectIndex);
            if (viewer != null)
            {
                TreePath selected_path = this.getSelectionPath();
                DefaultMutableTreeNode current_node = (selected_path == null) ? null :
                     (DefaultMutableTreeNode) selected_path.getLastPathComponent();
                if (this.getSelectionCount() == 1 &&
                    current_node == node)
                {
                    LeafNodeData data = (LeafNodeData)node.getUserObject();
                    m_mainFrame.loadTableViewer(data, viewer, tabIndex);
                }
            }
        }

    /**
     * Handles the Event from the ActivityDetailLoaded ('links' the mainFrame
     * and the tree together).  The event carries the TreeNode, the ActivityViewer
     * and the tab index. If the TreeNode is still the only selected node,
     * the ActivityViewer is loaded into the mainFrame.
     *
     * @param event - The Event containing a couple references used to populate the ActivityViewer
     */
    public void activityDetailLoaded(EventObject event)
    {
        // The list holds the node at index 0, the worker's ActivityViewer at index 1 and the tab
        // index at index 2. Nothing is shown for a null node or a stale selection.
        final ArrayList list = (ArrayList)event.getSource();
        final int index = 0;
        final int connectionIndex = 1;
        final int connectionObjectIndex = 2;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)list.get(index);
        ActivityViewer viewer = (ActivityViewer)list.get(connectionIndex);
        Integer tabIndex = (Integer)list.get(connectionObjectIndex);
        if (null != node)
        {
            TreePath selected_path = this.getSelectionPath();
            DefaultMutableTreeNode current_node = (selected_path == null) ? null :
                (DefaultMutableTreeNode) selected_path.getLastPathComponent();
            if (this.getSelectionCount() == 1 &&
                    current_node == node)
            {
                LeafNodeData data = (LeafNodeData)node.getUserObject();
                m_mainFrame.loadActivityViewer(data, viewer, tabIndex);
            }
        }
    }

    /**
     * Handles Selection Changed. Depending on the number of selected nodes
     * the multiple selection viewer, the folder viewer or the object detail
     * is loaded for the new lead selection.
     * 
     * @param e - The selection event; a null new lead path means nothing is selected
     */
    public void valueChanged(TreeSelectionEvent e) {
        //called when the tree selection changes, no matter how it changes, even when nodes become non-viewable
        if (m_deleting) return;
        // Results trees never drive the frame's viewers.
        if (!m_navigatorType.equals(BROWSER))
        {
            return;
        }
        // A null new lead means the selection became empty, so the frame shows its empty-selection
        // viewer. This check runs even while m_inFocus is false.
        if (e.getNewLeadSelectionPath() == null)
        {
           m_mainFrame.loadEmptySelectionViewer();
           return;
        }
        if (!m_inFocus)
        {
            // Programmatic Selections
            // (e.g. on a Delete which triggers an update to the tree's structure)
            m_inFocus = true;
            return;
        }
        TreePath path = e.getNewLeadSelectionPath();
        int sel_count = getSelectionCount();
        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) path.getLastPathComponent();
        Object user_obj = node.getUserObject();
        // The selection count decides the viewer. Several nodes show the multiple-selection
        // viewer. One folder shows the folder viewer with no connection and tab 0. One leaf starts
        // a detail load. A count of zero with a non-null lead does nothing.
        if (sel_count > 1)
        {
            m_mainFrame.loadMultipleSelectionViewer();
        }
        else if (sel_count == 1)
        {
            if (user_obj instanceof FolderNodeData)
            {
                m_mainFrame.loadViewer((NodeData)user_obj, null, 0);
            }
            else if (user_obj instanceof LeafNodeData)
            {
                loadObjectDetail((LeafNodeData)user_obj, node);
            }
        }
    }
    
    /**
     * Records the leaf in the navigation history and asks the frame for a stored load action to
     * pick the tab to reopen, using 0 when there is none. It then shows the status pane and starts
     * one of three detail workers according to the kind of leaf. The schema-object test takes
     * precedence over the activity test.
     */
    private void loadObjectDetail(LeafNodeData leaf, 
                                  DefaultMutableTreeNode node)
    {
         // History and the action lookup use the frame returned by BrowserFrame.getMainFrame(),
         // while the status pane and the worker callbacks use m_mainFrame from setMainFrame.
         BrowserFrame mf = BrowserFrame.getMainFrame();
         mf.addNavigationHistory(leaf.getSchemaName(), 
                                 leaf.getName(), 
                                 leaf.getNodeType());
         
         NavigationAction action = 
               mf.getLoadObjectAction(leaf.getName(), leaf.getNodeType());
         int tab_index = 0;
         if (null != action)
         {
             tab_index = action.getTabIndex();
         }
        m_mainFrame.loadStatusPane(leaf);
        LoadObjectDetailWorker thread = null;
        LoadSchemaObjectDetailWorker schemaThread = null;
        LoadActivityDetailWorker activityDetailWorker = null;
        WorkerThreadManager workerMgr = WorkerThreadManager.getInstance();
        if (leaf.isSchemaObject())
        {
            schemaThread = 
                   (LoadSchemaObjectDetailWorker)workerMgr.getLoadSchemaObjectDetailWorker(node, tab_index);
            schemaThread.addSchemaObjectDetailLoadedListener(this);
            schemaThread.start();
        }
        else if (leaf.isActivityObject())
        {
            activityDetailWorker = (LoadActivityDetailWorker) workerMgr.getActivityDetailWorker(node, tab_index);
            activityDetailWorker.addActivityDetailLoadedListener(this);
            activityDetailWorker.start();
        } else {        
            thread = (LoadObjectDetailWorker)workerMgr.getLoadObjectDetailWorker(node, 
                                                                              tab_index);
            thread.addObjectDetailLoadedListener(this);
            thread.start();
        }
    }

    /**
     * Collapsing is vetoed unless the frame is UI_IDLE. Throwing ExpandVetoException cancels the
     * collapse.
     */
    public void treeWillCollapse(TreeExpansionEvent tee) throws ExpandVetoException {
        if (!m_mainFrame.checkUIState(BrowserFrame.UI_IDLE))
        {
            throw new ExpandVetoException(null);
        }
    }

    /**
     * Expanding is vetoed unless the frame is UI_IDLE, so no lazy load can start while it is
     * busy.
     */
    public void treeWillExpand(TreeExpansionEvent tee) throws ExpandVetoException {
        if (!m_mainFrame.checkUIState(BrowserFrame.UI_IDLE))
        {
            throw new ExpandVetoException(null);
        }        
    }
    
    /**
     * Runs when the RemoveObjectsWorker finishes. The event source is the Vector of tree nodes
     * reported as removed.
     */
    public void objectsRemoved(EventObject event)
    {        
        Vector objects = (Vector)event.getSource();
        DefaultMutableTreeNode prevNode = null;
        BrowserUtils.getBundleInstance();
        // While the tree is active, the node just before the first saved path in preorder becomes
        // the node to select afterwards. The snapshot is narrowed to the paths whose nodes are not
        // in the removed set. m_selectedPaths must be non-null here, and doDelete saves it before
        // starting the worker.
        if (m_inFocus)
        {
            prevNode = 
                ((DefaultMutableTreeNode)m_selectedPaths[0].getLastPathComponent()).getPreviousNode();
            Vector paths = new Vector();
            int noPaths = m_selectedPaths.length;
            for (int i=0;i<noPaths;i++)
            {
                DefaultMutableTreeNode node = 
                                (DefaultMutableTreeNode)m_selectedPaths[i].getLastPathComponent();
                if (!objects.contains(node))
                {
                    paths.add(m_selectedPaths[i]);
                }
            }
            int size = paths.size();
            if (size > 0)
            {
                TreePath[] newPaths = new TreePath[size];
                paths.copyInto(newPaths);
                m_selectedPaths = newPaths;
                // The partial-deletion message appears only when several nodes were selected and
                // at least one of them survived. For example, with 3 selected and 1 removed, size
                // is 2, so the message arguments are "1" and "2".
                if (noPaths > 1)
                {
                    String[] arguments = { (noPaths - size) + "", size + ""};
                    String message = MessageFormat.format(DM4JResourceUtilities.getUIString("ERROR_DELETE_NOT_ALL"), arguments);
                    JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(), message, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE);
                }
            } else 
            {
                // Every selected node was removed, so the snapshot is dropped.
                clearSelectedPaths();
            }
        }
        for (int i=0;i< objects.size();i++)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)objects.get(i);
            LeafNodeData data = (LeafNodeData)node.getUserObject();

            // Tables and views are located by schema, type and name, and other objects by type and
            // name alone. The node removed is the one found in the model, not the node object
            // carried by the event.
            TreePath deletedPath = null;
            if ((data.isObjectType("TABLE")) || 
                (data.isObjectType("VIEW")))
            {
                deletedPath = 
                (FolderNodeData.findSchemaObject(m_model,
                                           data.getSchemaName(),
                                           data.getNodeType(),
                                           data.getName(),
                                           false));
            }else
            {
                deletedPath = 
                (FolderNodeData.findComponent(m_model,
                                              data.getNodeType(),
                                              data.getName(),
                                              false));
            }
            if (deletedPath != null)
            {
                // The flag covers only the removal, so valueChanged ignores the selection events
                // that the removal causes.
                m_deleting = true;
                m_model.removeNodeFromParent((DefaultMutableTreeNode)
                                             deletedPath.getLastPathComponent());
                m_deleting = false;
            }
        }
        // This undoes the UI_BUSY state and wait cursor that doDelete set. The default cursor comes
        // back only when the frame is UI_IDLE.
        m_mainFrame.removeUIState(BrowserFrame.UI_BUSY);
        if (m_mainFrame.checkUIState(BrowserFrame.UI_IDLE))
        {
            m_mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        // prevNode is non-null only when m_inFocus was true. Selecting it fires valueChanged
        // normally, because m_deleting is false again.
        if (prevNode != null)
        {
            setSelectionPath(new TreePath(prevNode.getPath()));
        }
    }
    
    /**
     * Every selected node must hold LeafNodeData, since each user object is cast. Running activity
     * tasks are skipped with a single warning, and the rest go to a RemoveObjectsWorker whose
     * objectsRemoved callback updates the tree. Both boolean arguments are passed through to the
     * worker unchanged.
     */
    public void doDelete(boolean deleteTables, boolean useifnecessary)
    {
      saveSelectedPaths(); // Save the Selected paths and select the Previous Node
                             // after delete
      TreePath[] selPaths = getSelectionPaths();
      Vector leafNodes = new Vector();
      boolean notified = false;
      ActivityTaskManager taskMgr = ActivityTaskManager.getInstance();
      for (int i=0; i<selPaths.length; i++)
      {
          DefaultMutableTreeNode node =
              (DefaultMutableTreeNode) selPaths[i].getLastPathComponent();
          LeafNodeData data = (LeafNodeData)node.getUserObject();
          if (data.isActivityObject())
          {
              ActivityTask task = taskMgr.getTask(data.getName());
              if ((task != null) && (task.getIsRunning()))
              {
                  // One warning is shown however many running activities are found. Its text
                  // depends on whether more than one path is selected, not on how many activities
                  // are running.
                  if (!notified)
                  {
                      notified = true;
                      String msg = "Selected activity is running.";
                      if (selPaths.length > 1)
                      {
                          msg = "Some selected activities are running and will not be deleted.";
                      }
                      JOptionPane.showMessageDialog(getMainFrame(),
                                                    msg,
                                                    DM4JVersion.getFullBrowserName(),
                                                    JOptionPane.WARNING_MESSAGE);
                  }
              }
              else
              {
                  leafNodes.add(node);
              }
          }
          else
          {
              leafNodes.add(node);
          }
      }
      // If every node was skipped, no worker starts and the UI is not marked busy, although the
      // selection has already been saved.
      if (leafNodes.size() == 0)
      {
          return;
      }
      RemoveObjectsWorker thread = 
          (RemoveObjectsWorker)WorkerThreadManager.getInstance().getRemoveObjectsWorker(leafNodes, deleteTables, useifnecessary);
      thread.addRemovedListener(this);
      // The busy state and wait cursor are set before start(), so objectsRemoved, which clears
      // them, cannot run before they are set.
      m_mainFrame.setUIState(BrowserFrame.UI_BUSY);
      m_mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      thread.start();
    }

    /**
     * This is the Node in the Tree that represents all the Schemas in the Database
     *
     * @return Node pointer to the schemas root in the tree
     */
    public DefaultMutableTreeNode getSchemasTreeNode() {
        // In the full tree this is never null, even when the folder is not attached. In the
        // results tree it is null.
        return m_schemasRoot;
    }

    /**
     * This is the Node in the Tree that represents the DiscoGW objects
     *
     * @return Node pointer to the DiscoGW root in the tree
     */
    public DefaultMutableTreeNode getDiscoGWNode() {
        // Null in the results tree.
        return m_discoGWRoot;
    }

    /**
     * The refresh functionality may have deleted the last selected node. In which
     * case restoreSelectedPaths takes care of it.
     * 
     * @param event
     */
    
    public void objectsRefreshed(EventObject event)
    {
        // This undoes UI_BUSY. A refresh may have removed the previously selected node, and
        // restoreSelectedPaths drops paths to any node no longer in the tree.
        m_mainFrame.removeUIState(BrowserFrame.UI_BUSY); 
        // The default cursor returns only when no other busy state remains on the frame.
        if (m_mainFrame.checkUIState(BrowserFrame.UI_IDLE))
        {
            m_mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        restoreSelectedPaths();
    }

    /**
     * NavigatorTree stores a ref to the MainFrame for when it's in the Activity
     * Pane and some selection is made that requires delivering an Event to 
     * MainFrame for creating a TreeNodeView.
     * 
     * @param mainFrame The MainFrame to load the viewers into
     */
    public void setMainFrame(BrowserFrame mainFrame)
    {
        // Must be called before the tree is used, because the selection, expansion and worker
        // handlers dereference m_mainFrame. m_selection is created by the load methods in the
        // constructors.
        m_mainFrame = mainFrame; 
        // The Selection Model needs to be able to check what their UIState is
        // to set their cursors
        m_selection.setMainFrame(mainFrame);        
    }

    public BrowserFrame getMainFrame()
    {
        return m_mainFrame;
    }
    
    public DefaultTreeModel getTreeModel()
    {
        // Returns the same model instance that objectsLoaded reloads and objectsRemoved edits.
        return m_model;
    }
}
