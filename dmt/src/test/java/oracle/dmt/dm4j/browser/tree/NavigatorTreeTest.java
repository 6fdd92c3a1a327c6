/*
 * Exercises the navigator tree against a database server started once for the class in a temporary
 * directory and logged into through DM4JConnectionManager. Tests drive the tree by calling its
 * expansion listener directly and by starting the worker objects that WorkerThreadManager hands
 * out. Each worker is started, joined with get(), and then the event queue is flushed, so tree
 * changes made on the event thread are in place before the asserts. Tables made for one test are
 * dropped in finally where other tests walk the same folders, because all tests share the server
 * and its schema.
 */
package oracle.dmt.dm4j.browser.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.datamining.ExecutionState;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.datamining.task.BuildTaskFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.ActivityFactory;
import oracle.dmt.dm4j.activity.ActivitySchema;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.worker.LoadObjectDetailWorker;
import oracle.dmt.dm4j.browser.worker.LoadObjectsWorker;
import oracle.dmt.dm4j.browser.worker.RefreshObjectsWorker;
import oracle.dmt.dm4j.browser.worker.RemoveObjectsWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.browser.worker.listener.ObjectDetailLoadedListener;
import oracle.dmt.dm4j.browser.worker.listener.ObjectsRemovedListener;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.resource.OraConnection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * The navigator against the database stand-in: folders load their objects when expanded, Refresh
 * shows what was made meanwhile, Delete drops a table, and a table is revealed in folders that
 * were never opened or were opened before it was made.
 */
class NavigatorTreeTest
{
  @TempDir
  static Path s_dir;

  /**
   * Shared by every test; stopped in disconnect after the connection manager is closed.
   */
  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    // Starts with port 0 and reads the port actually in use back from server.port() for the
    // connection info.
    s_server = DatabaseServer.start(0, "NAV", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setHost("127.0.0.1");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("NAV");
    info.setUser("DMUSER");
    // Logs in as DMUSER; execute and the workers all take their connections from this global
    // manager.
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    // CUSTOMERS and its view are the fixed objects the tests expect to find in the TABLES and
    // VIEWS folders.
    execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, NAME VARCHAR2(20))");
    execute("CREATE VIEW CUSTOMER_NAMES AS SELECT NAME FROM CUSTOMERS");
  }

  @AfterAll
  static void disconnect()
  {
    // The manager is closed while the server can still answer, and only then is the server
    // stopped.
    DM4JConnectionManager.close();
    s_server.stop();
  }

  static void execute(String sql) throws Exception
  {
    // Takes a fresh connection for each statement and closes it in finally, even when the SQL
    // fails.
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      Statement stmt = conn.createStatement();
      stmt.execute(sql);
      stmt.close();
    }
    finally
    {
      conn.close();
    }
  }

  /** Expands a folder as the tree's expansion listener sees it and waits for its objects. */
  static DefaultMutableTreeNode expand(NavigatorTree tree, DefaultMutableTreeNode folder)
    throws Exception
  {
    // Calls the listener directly with an event built from the folder's path, so loading starts
    // without a visible tree or expandPath.
    tree.treeExpanded(new TreeExpansionEvent(tree, new TreePath(folder.getPath())));
    // Polls up to 200 times at 50 ms, about ten seconds. Each pass flushes the event queue, so a
    // result the worker posts there is applied before isLoaded is read again.
    for (int i = 0; i < 200 && !LoadObjectsWorker.isLoaded(folder); i++)
    {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }
    assertTrue(LoadObjectsWorker.isLoaded(folder));
    return folder;
  }

  /**
   * Matches by node type and name; a null name picks the folder of that type, as tablesFolder does
   * for TABLES.
   */
  static DefaultMutableTreeNode child(DefaultMutableTreeNode folder, String type, String name)
  {
    return FolderNodeData.findChild(folder, type, name, false);
  }

  /**
   * Each expand must finish before the next line looks up a child of the folder it loaded; the
   * order Schemas, DMUSER, TABLES follows the tree's nesting.
   */
  static DefaultMutableTreeNode tablesFolder(NavigatorTree tree) throws Exception
  {
    DefaultMutableTreeNode schemas = expand(tree, tree.getSchemasTreeNode());
    DefaultMutableTreeNode schema = expand(tree, child(schemas, "SCHEMA", "DMUSER"));
    return expand(tree, child(schema, "TABLES", null));
  }

  @Test
  void expandingFoldersListsTablesAndViews() throws Exception
  {
    NavigatorTree tree = new NavigatorTree();
    DefaultMutableTreeNode tables = tablesFolder(tree);
    DefaultMutableTreeNode table = child(tables, "TABLE", "CUSTOMERS");
    assertNotNull(table);
    // The leaf carries the owner's schema name alongside the table name.
    assertEquals("DMUSER", ((LeafNodeData) table.getUserObject()).getSchemaName());
    // VIEWS is a sibling of TABLES under the DMUSER schema node, so it is reached through the
    // tables folder's parent.
    DefaultMutableTreeNode views = expand(tree, child((DefaultMutableTreeNode) tables.getParent(), "VIEWS", null));
    assertNotNull(child(views, "VIEW", "CUSTOMER_NAMES"));
    assertTrue(((LeafNodeData) table.getUserObject()).isSchemaObject());
  }

  @Test
  void refreshKeepsLoadedNodesAndShowsNewTables() throws Exception
  {
    NavigatorTree tree = new NavigatorTree();
    DefaultMutableTreeNode tables = tablesFolder(tree);
    DefaultMutableTreeNode customers = child(tables, "TABLE", "CUSTOMERS");
    // Created after the folder is loaded, so only the refresh can add it to the tree.
    execute("CREATE TABLE ORDERS (ID NUMBER)");
    try
    {
      RefreshObjectsWorker worker = (RefreshObjectsWorker)
        WorkerThreadManager.getInstance().getRefreshObjectsWorker(tree.getTreeModel());
      worker.start();
      // get() waits for the worker's background part; the empty invokeAndWait then lets the tree
      // changes it posted run.
      worker.get();
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
      assertNotNull(child(tables, "TABLE", "ORDERS"));
      // The same node object, not an equal copy, must stay in place: refresh adds the new child
      // without replacing loaded ones.
      assertSame(customers, child(tables, "TABLE", "CUSTOMERS"));
    }
    finally
    {
      // Dropped even on failure so later tests that list DMUSER tables do not see it.
      execute("DROP TABLE ORDERS");
    }
  }

  @Test
  void removeDropsTheTablesAndReportsOnlyWhatWasRemoved() throws Exception
  {
    execute("CREATE TABLE OLD_SCORES (ID NUMBER)");
    NavigatorTree tree = new NavigatorTree();
    DefaultMutableTreeNode tables = tablesFolder(tree);
    DefaultMutableTreeNode oldScores = child(tables, "TABLE", "OLD_SCORES");
    // A node for a table that exists nowhere, built by hand; its removal must not be reported.
    DefaultMutableTreeNode missing =
      new DefaultMutableTreeNode(new LeafNodeData("NO_SUCH_TABLE", "TABLE", "DMUSER"));
    Vector nodes = new Vector();
    nodes.add(oldScores);
    nodes.add(missing);

    final List removed = new ArrayList();
    RemoveObjectsWorker worker = (RemoveObjectsWorker)
      WorkerThreadManager.getInstance().getRemoveObjectsWorker(nodes, false, false);
    // The event source is the Vector of nodes the worker removed, and all of them are collected.
    worker.addRemovedListener(new ObjectsRemovedListener()
      {
        public void objectsRemoved(EventObject event)
        {
          removed.addAll((Vector) event.getSource());
        }
      });
    worker.start();
    worker.get();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });

    // Worked example: two nodes go in, OLD_SCORES is dropped and NO_SUCH_TABLE is not. Exactly one
    // node comes out, the same OLD_SCORES object.
    assertEquals(1, removed.size());
    assertSame(oldScores, removed.get(0));
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      // Checks the database itself, not the tree, to show the table was really dropped.
      assertFalse(DatabaseMetadata.getAccessableTables(conn, "DMUSER").contains("OLD_SCORES"));
    }
    finally
    {
      conn.close();
    }
  }

  @Test
  void findSchemaNodeLoadsTheFoldersOnTheWay() throws Exception
  {
    NavigatorTree tree = new NavigatorTree();
    final List found = new ArrayList();
    // Collects event sources in arrival order: a TreePath when a node is found, a
    // FindTreeNodeException when it is not. The asserts index the list by worker order.
    SchemaNodeFoundListener listener = new SchemaNodeFoundListener()
      {
        public void nodeFound(EventObject event)
        {
          found.add(event.getSource());
        }
      };
    FindSchemaNodeWorker worker = (FindSchemaNodeWorker) WorkerThreadManager.getInstance()
      .getFindSchemaNodeWorker(tree.getTreeModel(), "DMUSER", "customers", "TABLE", true);
    worker.addSchemaNodeFoundListener(listener);
    // The tree starts unexpanded, so this worker has to load Schemas, DMUSER and TABLES on its way
    // to the table.
    worker.start();
    worker.get();
    // a table made after its folder was loaded is found too
    execute("CREATE TABLE NEW_SCORES (ID NUMBER)");
    FindSchemaNodeWorker added = (FindSchemaNodeWorker) WorkerThreadManager.getInstance()
      .getFindSchemaNodeWorker(tree.getTreeModel(), "DMUSER", "NEW_SCORES", "TABLE", false);
    added.addSchemaNodeFoundListener(listener);
    added.start();
    added.get();
    // Dropped only after the find returned, so the path it already reported stays in the list.
    execute("DROP TABLE NEW_SCORES");
    FindSchemaNodeWorker miss = (FindSchemaNodeWorker) WorkerThreadManager.getInstance()
      .getFindSchemaNodeWorker(tree.getTreeModel(), "DMUSER", "NO_SUCH_TABLE", "TABLE", false);
    miss.addSchemaNodeFoundListener(listener);
    miss.start();
    miss.get();
    // Flushes the event queue so listener calls posted there have all arrived before the list is
    // read.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });

    TreePath path = (TreePath) found.get(0);
    assertEquals("CUSTOMERS", ((LeafNodeData) ((DefaultMutableTreeNode) path.getLastPathComponent())
                                .getUserObject()).getName());
    assertTrue(found.get(1) instanceof TreePath);
    // The third entry is the failure for the missing name, and it carries the name that was looked
    // for.
    assertEquals("NO_SUCH_TABLE", ((FindTreeNodeException) found.get(2)).getObjectName());
  }

  @Test
  void findComponentLooksInTheFolderOfTheType() throws Exception
  {
    // An in-memory model with no server behind it: a connection root holding a test-results folder
    // and a classification-activities folder.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(new FolderNodeData("Connection", "CONNECTION"));
    DefaultMutableTreeNode tests = new DefaultMutableTreeNode(new FolderNodeData("Test", "TEST_METRICS_RESULTS"));
    DefaultMutableTreeNode activities = new DefaultMutableTreeNode(new FolderNodeData("Classification", "CLASSIFICATION_ACTIVITIES"));
    root.add(tests);
    root.add(activities);
    tests.add(new DefaultMutableTreeNode(new LeafNodeData("LIFT1", "TEST_METRIC_RESULT")));
    activities.add(new DefaultMutableTreeNode(new LeafNodeData("Churn", "CLASSIFICATION_ACTIVITY_TEST")));
    javax.swing.tree.DefaultTreeModel model = new javax.swing.tree.DefaultTreeModel(root);

    // Test results are asked for as TEST_RESULT too, and activities of a kind share one folder.
    assertNotNull(FolderNodeData.findComponent(model, "TEST_RESULT", "lift1", true));
    // The same lower-case name with false finds nothing, so the flag decides whether case is
    // ignored.
    assertEquals(null, FolderNodeData.findComponent(model, "TEST_RESULT", "lift1", false));
    assertNotNull(FolderNodeData.findComponent(model, "CLASSIFICATION_ACTIVITY", "Churn", false));
    // No folder in this model serves APPLY_RESULT, so even the exact name is not found.
    assertEquals(null, FolderNodeData.findComponent(model, "APPLY_RESULT", "LIFT1", false));
  }

  /** A k-Means build activity on the CUST table, stored as the activity guide stores it. */
  static void storeKMeansActivity(String name) throws Exception
  {
    // The descriptors below need the CUST table to exist already; the calling test creates it
    // first.
    AbstractActivity activity = ActivityFactory.getInstance().createActivity(ActivityType.K_MEANS_CLUSTER);
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      Table caseTable = ActivityUtils.getTableDescriptor(conn, "DMUSER", "CUST");
      Vector tables = new Vector();
      tables.add(caseTable);
      String caseId = ActivityUtils.getCaseIdName();
      // The case table is the only table in the list; the 2D source and the transactional sources
      // are derived from it and the case id name.
      Table twoD = ActivityUtils.create2dDataSource(conn, tables, caseId, caseTable, true);
      ArrayList txn = ActivityUtils.createTxnDataSources(conn, tables, caseId, caseTable, false);
      activity.setInputDataDescriptor(ActivityUtils.createComplexDataStructure(twoD, txn, caseId));
      activity.setTwodDataSource(twoD);
      activity.setCaseTable(caseTable);
      activity.setRelatedTables(tables);
    }
    finally
    {
      // Closed once the descriptors are built, and in finally, so a failed lookup still releases
      // it.
      conn.close();
    }
    activity.setName(name);
    activity.setComment("");
    activity.initDefaults();
    activity.store();
  }

  /** Builds a two-cluster k-means model of the CUST table through the mining API. */
  static void buildKMeansModel(String model) throws Exception
  {
    OraConnection jdm = (OraConnection) DM4JConnectionManager.getConnection();
    try
    {
      // The data set names the table with quoted identifiers as "DMUSER"."CUST".
      OraPhysicalDataSet data = ((OraPhysicalDataSetFactory) jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
        .create("\"DMUSER\".\"CUST\"", false);
      data.setCaseIdColumn("ID");
      // Objects are saved under the model name plus _D, _S and _J, so KM_NAV gives KM_NAV_D,
      // KM_NAV_S and KM_NAV_J. Each save replaces any object of that name.
      jdm.saveObject(model + "_D", data, true);
      ClusteringSettings settings =
        ((ClusteringSettingsFactory) jdm.getFactory("javax.datamining.clustering.ClusteringSettings")).create();
      // At most two clusters, with default k-means algorithm settings.
      settings.setMaxNumberOfClusters(2);
      settings.setAlgorithmSettings(
        ((OraKMeansSettingsFactory) jdm.getFactory("javax.datamining.algorithm.kmeans.KMeansSettings")).create());
      jdm.saveObject(model + "_S", settings, true);
      jdm.saveObject(model + "_J", ((BuildTaskFactory) jdm.getFactory("javax.datamining.task.BuildTask"))
        .create(model + "_D", model + "_S", model), true);
      // Runs the build task and waits with a limit of 300; any state but success fails the test.
      assertEquals(ExecutionState.success, jdm.execute(model + "_J").waitForCompletion(300).getState());
    }
    finally
    {
      jdm.close();
    }
  }

  @Test
  void activitiesAndModelsAreListedShownAndDeleted() throws Exception
  {
    // 40 rows. AGE runs 21 through 49, then 20, then 21 through 30. INCOME is 1000 times i mod 7,
    // so i = 7 gives 0 and i = 6 gives 6000.
    execute("CREATE TABLE CUST (ID NUMBER PRIMARY KEY, AGE NUMBER, INCOME NUMBER)");
    for (int i = 1; i <= 40; i++)
      execute("INSERT INTO CUST VALUES (" + i + ", " + (20 + i % 30) + ", " + (1000 * (i % 7)) + ")");
    Connection conn = DM4JConnectionManager.getDbConnection();
    // Both repository schemas are created before the activity is stored and before the tree is
    // built.
    ActivitySchema.createSchema(conn);
    DMEMetadata.createSchema(conn);
    conn.close();
    storeKMeansActivity("CUST_NAV");
    buildKMeansModel("KM_NAV");

    NavigatorTree tree = new NavigatorTree();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getTreeModel().getRoot();
    // Activity and model folders hang off the root, not off a schema node, and each kind has its
    // own subfolder.
    DefaultMutableTreeNode activities =
      expand(tree, child(child(root, "ACTIVITIES", null), "CLUSTERING_ACTIVITIES", null));
    DefaultMutableTreeNode activity = child(activities, "CLUSTERING_ACTIVITY", "CUST_NAV");
    assertNotNull(activity);
    DefaultMutableTreeNode models = expand(tree, child(child(root, "MODELS", null), "CLUSTERING_MODELS", null));
    DefaultMutableTreeNode model = child(models, "CLUSTERING_KMEANS_MODEL", "KM_NAV");
    assertNotNull(model);

    // Selecting the model retrieves it for its viewer.
    final List details = new ArrayList();
    LoadObjectDetailWorker detail = (LoadObjectDetailWorker)
      WorkerThreadManager.getInstance().getLoadObjectDetailWorker(model, 1);
    detail.addObjectDetailLoadedListener(new ObjectDetailLoadedListener()
      {
        public void objectDetailLoaded(EventObject event)
        {
          details.addAll((List) event.getSource());
        }
      });
    detail.start();
    detail.get();
    // Flushes the event queue so the loaded listener has run before details is read.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    assertSame(model, details.get(0));
    assertEquals(new Integer(1), details.get(1));
    // Retrieval also stores the ClusteringModel on the node's leaf data.
    assertTrue(((LeafNodeData) model.getUserObject()).getOdmObject() instanceof ClusteringModel);

    // Deleting the model and the activity removes them from the server.
    Vector nodes = new Vector();
    nodes.add(model);
    nodes.add(activity);
    RemoveObjectsWorker remove = (RemoveObjectsWorker)
      WorkerThreadManager.getInstance().getRemoveObjectsWorker(nodes, true, true);
    remove.start();
    remove.get();
    conn = DM4JConnectionManager.getDbConnection();
    try
    {
      assertFalse(BrowserUtils.modelExists(conn, "KM_NAV"));
      assertFalse(java.util.Arrays.asList(AbstractActivity.getNames(conn)).contains("CUST_NAV"));
    }
    finally
    {
      conn.close();
    }
  }
}
