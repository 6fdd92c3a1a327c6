package oracle.dmt.dm4j.browser.viewer.summarization;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.button;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * The data summary of a table (job 25) opened from the context menu of the main window: one row
 * of statistics per attribute, a histogram window opened from a row, and closing the summary,
 * which closes its histograms too.
 */
class DataSummarizationViewerTest
{
  @TempDir
  static Path dir;
  static BrowserFrame frame;
  static String oldHome = System.getProperty("user.home");

  @BeforeAll
  static void start() throws Exception
  {
    ViewerTestData.start(dir.resolve("db").toFile(), "SUMMARY");
    frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
    System.setProperty("user.home", oldHome);
  }

  @Test
  void summaryShowsTheStatisticsOfEachAttributeAndClosesWithItsHistograms() throws Exception
  {
    BrowserContext bc = new BrowserContext(new LeafNodeData("CUSTOMERS", "TABLE", "DMUSER"), LaunchPoint.CONTEXT_MENU);
    SwingUtilities.invokeLater(() -> frame.dataSummary2D_ActionPerformed(null, bc));
    DataSummarizationViewer viewer = (DataSummarizationViewer) waitForWindow(w -> w instanceof DataSummarizationViewer);

    // ID, AGE, INCOME, REGION, BUYER; the ages are 20 + (i * 7) % 50 of the cases i = 1..120
    assertEquals(5, viewer.m_model.getRowCount());
    int age = viewer.m_model.getAttributeRow("AGE");
    double sum = 0;
    for (int i = 1; i <= 120; i++)
      sum += 20 + (i * 7) % 50;
    assertEquals(20.0, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.MIN, age)).doubleValue());
    assertEquals(69.0, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.MAX, age)).doubleValue());
    assertEquals(sum / 120, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.AVG, age)).doubleValue(), 1e-9);

    SpreadTable table = find(viewer, SpreadTable.class);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        table.setSelection(new TwoDSelection(age, true));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    AbstractButton histogram = button(viewer, ResourceUtilities.getUILabel("DISCRETIZATION_HISTOGRAM"));
    waitFor(histogram::isEnabled);
    SwingUtilities.invokeLater(histogram::doClick);
    Window histogramFrame = waitForWindow(w -> w instanceof HistogramFrame);

    SwingUtilities.invokeAndWait(viewer::closeWindow);
    assertFalse(viewer.isShowing());
    assertFalse(histogramFrame.isShowing());
  }
}
