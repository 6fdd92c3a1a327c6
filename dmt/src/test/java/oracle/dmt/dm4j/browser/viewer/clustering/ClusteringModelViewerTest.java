/*
 * Builds a k-means model of at most three clusters through the shared ViewerTestData helpers and
 * drives the clustering viewer's tabs. The viewer fills its tables asynchronously, so each check
 * first polls with ViewerTestData.until for the expected model before reading it, while clicks,
 * selections and opening the detail frame run on the event thread through
 * SwingUtilities.invokeAndWait. One test walks the cluster tree, the leaves-only view and the
 * detail frame of a selected leaf; the other reads the rules tab.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.clustering.OraClusteringSettings;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The clustering model viewer (job 68): the cluster tree, its leaves and the cluster rules of a
 * k-means model.
 */
class ClusteringModelViewerTest
{
  @TempDir
  static Path dataDir;

  @BeforeAll
  static void buildModel() throws Exception
  {
    ViewerTestData.start(dataDir.toFile(), "CLUST");
    OraClusteringSettings settings = (OraClusteringSettings)((ClusteringSettingsFactory)ViewerTestData.jdm
      .getFactory("javax.datamining.clustering.ClusteringSettings")).create();
    settings.setAlgorithmSettings(((OraKMeansSettingsFactory)ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.kmeans.KMeansSettings")).create());
    // The leaf count label is later expected to read 3, matching this limit.
    settings.setMaxNumberOfClusters(3);
    ViewerTestData.build("KM1", settings);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  /**
   * Waits until the grid shows the very object held in m_clustersModel and that field is set, so
   * the test never reads a table model that is still being replaced.
   */
  static void loaded(final ClusteringModelViewer viewer) throws Exception
  {
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        return Boolean.valueOf(viewer.m_clustersTable.getGrid().getModel() == viewer.m_clustersModel &&
                               viewer.m_clustersModel != null);
      }
    });
  }

  /** The number in a cell of the cluster tree. */
  static long cell(TwoDModel tree, int column, int row)
  {
    // Each cell wraps its value in an HDataObject; the tests use column 0 as the cluster id and
    // column 1 as its case count.
    return ((Number)((HDataObject)tree.getData(column, row)).getData()).longValue();
  }

  @Test
  void clusterTreeStartsWithAllCasesAndCanShowTheLeavesOnly() throws Exception
  {
    final ClusteringModelViewer viewer = new ClusteringModelViewer(
      ViewerTestData.node("KM1", "CLUSTERING_KMEANS_MODEL"), ViewerTestData.jdm, 0);
    assertEquals(4, viewer.getTabCount());
    ViewerTestData.tab(viewer, 0);
    loaded(viewer);
    TwoDModel tree = viewer.m_clustersModel;
    // The first row is the root, cluster 1, holding all 120 cases.
    assertEquals(1, cell(tree, 0, 0));
    assertEquals(120L, cell(tree, 1, 0));
    // Before the leaves-only click the tree lists every cluster of the model, not only the leaves.
    assertEquals(viewer.m_model.getClusters().size(), tree.getRowCount());
    assertEquals("3", viewer.m_leafCount.getText());

    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // The click reloads the table asynchronously, hence the poll that follows for three rows.
        viewer.m_leavesOnly.doClick();
      }
    });
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        return Boolean.valueOf(viewer.m_clustersModel.getRowCount() == 3);
      }
    });
    long cases = 0;
    for (int row = 0; row < 3; row++)
      cases += cell(viewer.m_clustersModel, 1, row);
    // The three leaves split the cases between them, so their counts add up to the root's 120.
    assertEquals(120L, cases);

    // Detail: the centroid of the selected leaf and the histogram of its first attribute
    final long leaf = cell(viewer.m_clustersModel, 0, 1);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          // Row 1 must be the selected row, since the detail's cluster id is compared with the id
          // read from that row.
          viewer.m_clustersTable.setSelection(new TwoDSelection(1, true));
        }
        catch (Exception e)
        {
          // setSelection declares a checked exception that Runnable.run cannot throw, so it is
          // rethrown unchecked.
          throw new RuntimeException(e);
        }
        viewer.showDetail();
      }
    });
    JFrame detail = null;
    java.awt.Window[] windows = java.awt.Window.getWindows();
    // Scans every showing window for a JFrame that contains a CentroidAttributesPanel; the last
    // match found becomes the detail frame.
    for (int i = 0; i < windows.length; i++)
      if (windows[i].isShowing() && ViewerTestData.find((JFrame)windows[i], CentroidAttributesPanel.class) != null)
        detail = (JFrame)windows[i];
    CentroidAttributesPanel centroid = (CentroidAttributesPanel)ViewerTestData.find(detail, CentroidAttributesPanel.class);
    JTable attributes = (JTable)ViewerTestData.find(centroid, JTable.class);
    // AGE, INCOME, REGION and BUYER
    assertEquals(4, attributes.getRowCount());
    assertTrue(ViewerTestData.find(detail, ClusteringHistogramPanel.class) != null);
    assertEquals(String.valueOf(leaf), clusterIdShown(centroid));
    // Disposing the frame keeps it out of later window scans.
    detail.dispose();
  }

  /** The value of the "Cluster ID:" label of the detail. */
  static String clusterIdShown(java.awt.Container panel)
  {
    // The bound i + 1 keeps a following component in range, since the value is the label right
    // after the "Cluster ID:" label; null comes back when no such label is found.
    for (int i = 0; i + 1 < panel.getComponentCount(); i++)
      if (panel.getComponent(i) instanceof JLabel &&
          oracle.dmt.dm4j.DM4JResourceUtilities.getUIString("CLUST_CLUSTER_ID").equals(((JLabel)panel.getComponent(i)).getText()))
        return ((JLabel)panel.getComponent(i + 1)).getText();
    return null;
  }

  @Test
  void rulesTabShowsOneRuleForEachCluster() throws Exception
  {
    ClusteringModelViewer viewer = new ClusteringModelViewer(
      ViewerTestData.node("KM1", "CLUSTERING_KMEANS_MODEL"), ViewerTestData.jdm, 1);
    final ClusteringModelViewer.RulesPanel rules = (ClusteringModelViewer.RulesPanel)ViewerTestData.tab(viewer, 1);
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        // Polls until the rules grid holds a RulesTableModel before counting its rows.
        return Boolean.valueOf(rules.m_rulesTable.getGrid().getModel() instanceof RulesTableModel);
      }
    });
    // One rule row per cluster of the model, root included.
    assertEquals(viewer.m_model.getClusters().size(), rules.m_rulesTable.getGrid().getModel().getRowCount());
    ViewerTestData.until(new Callable()
    {
      public Object call()
      {
        // The rule detail text is filled later, so the poll waits for it to be non-empty.
        return Boolean.valueOf(rules.m_ruleDetail.getText() != null && rules.m_ruleDetail.getText().length() > 0);
      }
    });
    // The text is passed as the failure message so a wrong rule is shown on failure.
    assertTrue(rules.m_ruleDetail.getText().startsWith("IF"), rules.m_ruleDetail.getText());
  }
}
