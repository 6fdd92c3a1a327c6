/*
 * Opens the main window on a database filled by ViewerTestData and checks what the navigator does
 * with selections. openMainWindow builds every object once, before any test: a Naive Bayes model
 * with one recorded apply result, and a k-means model. Tests reach the viewers through the frame's
 * own lookups. They then wait on the event thread with until or GuiTestSupport.waitFor, because
 * viewers and folders load in the background.
 */
package oracle.dmt.dm4j.browser.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.datamining.task.apply.DataSetApplyTaskFactory;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.tree.NavigatorTree;
import oracle.dmt.dm4j.browser.tree.node.FolderNodeData;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.classification.ClassificationModelViewer;
import oracle.dmt.dm4j.browser.viewer.clustering.ClusteringModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.apply.ApplyResultViewer;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.clustering.OraClusteringSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationApplySettings;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Models and results selected in the main window's navigator open in their viewers; a model's
 * Results tab lists its results (job 74); View > Refresh lists new objects and keeps the selection
 * (job 10).
 */
class NavigatorViewersTest
{
  /**
   * The database files go under db and the program's home under home; both are removed with the
   * directory.
   */
  @TempDir
  static Path dataDir;
  /**
   * Shared by both tests; it is disposed in stop before the server stops.
   */
  static BrowserFrame frame;

  @BeforeAll
  static void openMainWindow() throws Exception
  {
    ViewerTestData.start(dataDir.resolve("db").toFile(), "NAVIG");
    ViewerTestData.buildNaiveBayes("NB1");
    // Default apply settings; the task below applies model NB1 to CUSTOMERS_D and writes
    // NB1_APPLY.
    ViewerTestData.jdm.saveObject("NB1_AS", new OraClassificationApplySettings(), true);
    ViewerTestData.run("NB1_AJ", ((DataSetApplyTaskFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.task.apply.DataSetApplyTask")).create("CUSTOMERS_D", "NB1", "NB1_AS", "NB1_APPLY"));
    // Records the apply in the repository, tying NB1_APPLY to task NB1_AJ and model NB1, so the
    // model's Results tab has an entry to list.
    DMEMetadata.getInstance().insertApplyRec(ViewerTestData.conn, "NB1_APPLY", "NB1_AJ", "NB1", DMEMetadata.UNKNOWN_VALUE);
    OraClusteringSettings km = (OraClusteringSettings)((ClusteringSettingsFactory)ViewerTestData.jdm
      .getFactory("javax.datamining.clustering.ClusteringSettings")).create();
    km.setAlgorithmSettings(((OraKMeansSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.kmeans.KMeansSettings")).create());
    ViewerTestData.build("KM1", km);
    // The window opens last, after all objects exist, so its navigator sees them on first load.
    frame = ViewerTestData.openMainWindow(dataDir.resolve("home").toFile());
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  @Test
  void selectedModelsAndResultsOpenInTheirViewers() throws Exception
  {
    // Each select returns once a component of the given viewer class is in the window; the last
    // one is kept so its tabs can be opened.
    ViewerTestData.select(frame, "CLUSTERING_KMEANS_MODEL", "KM1", ClusteringModelViewer.class);
    ViewerTestData.select(frame, "APPLY_RESULT", "NB1_APPLY", ApplyResultViewer.class);
    ClassificationModelViewer viewer = (ClassificationModelViewer)ViewerTestData.select(
      frame, "NB_MODEL", "NB1", ClassificationModelViewer.class);

    // the Results tab: the model's apply results under their folder
    BrowseResultsListPanel results = (BrowseResultsListPanel)ViewerTestData.tab(viewer, 1);
    final NavigatorTree tree = (NavigatorTree)ViewerTestData.find(results, NavigatorTree.class);
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
    // The root of the results tree has two folders, and the second, at index 1, holds the apply
    // results.
    assertEquals(2, root.getChildCount());
    final DefaultMutableTreeNode apply = (DefaultMutableTreeNode)root.getChildAt(1);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Expanding on the event thread starts the folder's loading; the wait below polls until it
        // has finished.
        tree.expandPath(new TreePath(apply.getPath()));
      }
    });
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        // The condition needs exactly one child holding LeafNodeData, so a child of any other kind
        // does not end the wait.
        return Boolean.valueOf(apply.getChildCount() == 1 &&
                               ((DefaultMutableTreeNode)apply.getChildAt(0)).getUserObject() instanceof LeafNodeData);
      }
    });
    assertEquals("NB1_APPLY", ((LeafNodeData)((DefaultMutableTreeNode)apply.getChildAt(0)).getUserObject()).getName());
  }

  @Test
  void refreshListsANewTableAndKeepsTheSelection() throws Exception
  {
    // Looks up CUSTOMERS through the frame on the event thread; the tree selects it in the
    // background, hence the wait that follows.
    SwingUtilities.invokeAndWait(() -> frame.findSchemaObject("DMUSER", "CUSTOMERS", "TABLE"));
    NavigatorTree tree = (NavigatorTree)ViewerTestData.find(frame.getContentPane(), NavigatorTree.class);
    GuiTestSupport.waitFor(() -> tree.getSelectionPath() != null &&
      ((LeafNodeData)((DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent()).getUserObject()).getName().equals("CUSTOMERS"));
    TreePath customers = tree.getSelectionPath();
    try (Statement s = ViewerTestData.conn.createStatement())
    {
      // Made through a separate statement after the selection, so only Refresh can bring it into
      // the tree.
      s.execute("CREATE TABLE ORDERS (ID NUMBER)");
    }
    // Menu 1 is searched for the item whose text is the localized refresh label.
    AbstractButton refresh = GuiTestSupport.button(frame.getJMenuBar().getMenu(1).getPopupMenu(),
                                                   DM4JResourceUtilities.getUIString("MENU_VIEW_REFRESH"));
    SwingUtilities.invokeAndWait(refresh::doClick);
    DefaultMutableTreeNode tables = (DefaultMutableTreeNode)customers.getParentPath().getLastPathComponent();
    // Waits until refresh is enabled again and ORDERS appears under the same TABLES folder that
    // holds CUSTOMERS.
    GuiTestSupport.waitFor(() -> frame.isRefreshEnabled() && FolderNodeData.findChild(tables, "TABLE", "ORDERS", false) != null);
    // TreePath equality compares the path's nodes, so the selection must end on the same nodes it
    // held before the refresh.
    SwingUtilities.invokeAndWait(() -> assertEquals(customers, tree.getSelectionPath()));
  }
}
