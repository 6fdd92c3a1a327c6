package oracle.dmt.dm4j.browser.viewer.task;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.clustering.OraClusteringSettings;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * The server tasks viewer (job 15) that the TASKS node shows: the tasks of the repository whose
 * job the scheduler knows, and the details of the task chosen in the list.
 */
class TaskViewerTest
{
  @TempDir
  static Path dir;

  @BeforeAll
  static void start() throws Exception
  {
    ViewerTestData.start(dir.toFile(), "TASKS");
    OraClusteringSettings km = (OraClusteringSettings) ((ClusteringSettingsFactory) ViewerTestData.jdm
      .getFactory("javax.datamining.clustering.ClusteringSettings")).create();
    km.setAlgorithmSettings(((OraKMeansSettingsFactory) ViewerTestData.jdm.getFactory(
      "javax.datamining.algorithm.kmeans.KMeansSettings")).create());
    ViewerTestData.build("KM1", km);
    // a result whose task the scheduler no longer knows is not listed
    DMEMetadata.getInstance().insertBuildRec(ViewerTestData.conn, "GONE_B", "GONE", DMEMetadata.UNKNOWN_VALUE);
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
  }

  @Test
  void listsTheScheduledTasksAndShowsTheChosenTasksDetails() throws Exception
  {
    AtomicReference<TaskViewer> viewer = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> viewer.set(new TaskViewer()));
    JTable tasks = viewer.get().getTable();
    waitFor(() -> tasks.getRowCount() == 1);
    assertEquals(List.of("KM1_B", DM4JResourceUtilities.getUIString("BUILD_TASK_TYPE"), "SUCCEEDED"),
                 List.of(tasks.getValueAt(0, 0), tasks.getValueAt(0, 1), tasks.getValueAt(0, 2)));

    SwingUtilities.invokeAndWait(() -> tasks.setRowSelectionInterval(0, 0));
    BuildTaskDetailPanel detail = waitFor(() -> find(viewer.get().getBottomComponent(), BuildTaskDetailPanel.class));
    boolean named = false;
    for (java.awt.Component c : detail.getComponents())
      named |= c instanceof JLabel && "KM1_B".equals(((JLabel) c).getText());
    assertTrue(named, "the detail panel names the task");
  }
}
