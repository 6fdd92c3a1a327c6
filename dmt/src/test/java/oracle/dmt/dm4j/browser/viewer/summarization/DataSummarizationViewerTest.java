/*
 * Drives the main window against a temporary database and checks the data summaries it opens: the
 * summary of a table, the summary of multi-record data, and the statistics page of the build
 * activity wizard. BeforeAll starts the test data under a db subdirectory and opens the main
 * window with a home subdirectory; AfterAll stops the data and puts back the user.home value read
 * when the class was loaded. Each test queues its UI action with invokeLater so that a blocking
 * window cannot stall the test thread. It then waits with waitForWindow for the expected window,
 * reads its table model and closes what it opened. The helpers select a row on the event thread,
 * collect combo boxes depth first and find a menu item by its action command.
 */
package oracle.dmt.dm4j.browser.viewer.summarization;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.button;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.wizard.steps.CDSStatsViewerDialog;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramFrame;
import oracle.dmt.dm4j.wizard.steps.transformsteps.DataSummarizarionPreferencesDialog;
import oracle.dss.graph.Graph;
import oracle.dss.util.DataAccess;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * The data summary of a table (job 25) opened from the context menu of the main window: one row
 * of statistics per attribute, a histogram window opened from a row, and closing the summary,
 * which closes its histograms too. The summary of multi-record data (job 26): one row per
 * attribute name, histograms of the attribute's records with the number of bins of the
 * preferences. The statistics of an activity's data (job 27), from the data usage page of the
 * build activity wizard.
 */
class DataSummarizationViewerTest
{
  @TempDir
  static Path dir;
  static BrowserFrame frame;
  /**
   * Read when the class is initialized, before start opens the main window, so stop can restore
   * the value the JVM started with.
   */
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
    // invokeLater rather than invokeAndWait, so this thread stays free to poll while the event
    // thread opens the summary.
    SwingUtilities.invokeLater(() -> frame.dataSummary2D_ActionPerformed(null, bc));
    DataSummarizationViewer viewer = (DataSummarizationViewer) waitForWindow(w -> w instanceof DataSummarizationViewer);

    // ID, AGE, INCOME, REGION, BUYER; the ages are 20 + (i * 7) % 50 of the cases i = 1..120
    assertEquals(5, viewer.m_model.getRowCount());
    int age = viewer.m_model.getAttributeRow("AGE");
    double sum = 0;
    // The expected mean is summed from the same formula that describes the data: i=1 gives 27, i=7
    // gives 49+20=69 and i=50 gives 0+20=20, which are the minimum and maximum checked below.
    for (int i = 1; i <= 120; i++)
      sum += 20 + (i * 7) % 50;
    assertEquals(20.0, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.MIN, age)).doubleValue());
    assertEquals(69.0, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.MAX, age)).doubleValue());
    // The minimum and maximum are compared exactly; the average is compared within 1e-9 because of
    // floating-point summation.
    assertEquals(sum / 120, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.AVG, age)).doubleValue(), 1e-9);

    SpreadTable table = find(viewer, SpreadTable.class);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        // The row of AGE is selected on the event thread, and the checked exception from
        // setSelection is wrapped as in the helper below.
        table.setSelection(new TwoDSelection(age, true));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    AbstractButton histogram = button(viewer, ResourceUtilities.getUILabel("DISCRETIZATION_HISTOGRAM"));
    // The histogram button acts on the selected row, so the test polls until the button is
    // enabled, for up to the 30 seconds that waitFor allows.
    waitFor(histogram::isEnabled);
    SwingUtilities.invokeLater(histogram::doClick);
    Window histogramFrame = waitForWindow(w -> w instanceof HistogramFrame);

    // Closing the summary on the event thread must hide both the summary and the histogram window
    // that it opened.
    SwingUtilities.invokeAndWait(viewer::closeWindow);
    assertFalse(viewer.isShowing());
    assertFalse(histogramFrame.isShowing());
  }

  static void select(SpreadTable table, int row) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        table.setSelection(new TwoDSelection(row, true));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }

  /**
   * Walks the components depth first in their container order, so the list follows the dialog's
   * layout; the test relies on indices 0, 1 and 2 being the case id, attribute name and value
   * selectors.
   */
  static void combos(Component c, List<JComboBox> found)
  {
    if (c instanceof JComboBox)
      found.add((JComboBox) c);
    else if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        combos(child, found);
  }

  @Test
  void multiRecordSummaryHasARowPerAttributeNameAndHistogramsOfItsRecords() throws Exception
  {
    try (Statement s = ViewerTestData.conn.createStatement())
    {
      s.execute("CREATE TABLE PURCHASES (CASE_ID NUMBER, ITEM VARCHAR2(10), QTY NUMBER)");
    }
    try (PreparedStatement ps = ViewerTestData.conn.prepareStatement("INSERT INTO PURCHASES VALUES (?, ?, ?)"))
    {
      // cases 1..30 buy TEA (their number of it), the even ones MILK too
      for (int i = 1; i <= 30; i++)
        for (String item : (i % 2 == 0) ? new String[] { "TEA", "MILK" } : new String[] { "TEA" })
        {
          ps.setInt(1, i);
          ps.setString(2, item);
          ps.setInt(3, item.equals("TEA") ? i : 2);
          ps.executeUpdate();
        }
    }
    BrowserContext bc = new BrowserContext(new LeafNodeData("PURCHASES", "TABLE", "DMUSER"), LaunchPoint.CONTEXT_MENU);
    SwingUtilities.invokeLater(() -> frame.dataSummaryTxn_ActionPerformed(null, bc));
    // The mapping dialog is recognized as any showing JDialog that contains a combo box.
    Window mapping = waitForWindow(w -> w instanceof JDialog && find(w, JComboBox.class) != null);
    List<JComboBox> mappings = new ArrayList<>();
    combos(mapping, mappings);
    SwingUtilities.invokeAndWait(() -> {
      mappings.get(0).setSelectedItem("CASE_ID");
      mappings.get(1).setSelectedItem("ITEM");
      mappings.get(2).setSelectedItem("QTY");
    });
    GuiTestSupport.press(mapping, "OK");
    DataSummarizationViewer viewer = (DataSummarizationViewer) waitForWindow(
      w -> w instanceof DataSummarizationViewer && ((DataSummarizationViewer) w).getTitle().contains("PURCHASES"));

    // Two rows, one for each ITEM value: TEA and MILK.
    assertEquals(2, viewer.m_model.getRowCount());
    int tea = viewer.m_model.getAttributeRow("TEA");
    int milk = viewer.m_model.getAttributeRow("MILK");
    assertEquals(15.5, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.AVG, tea)).doubleValue(), 1e-9);
    assertEquals(30.0, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.MAX, tea)).doubleValue());
    // the cases without a MILK record miss its value
    assertEquals(50.0, ((Number) viewer.m_model.getData(DiscretizeDataSource.COLUMN_NAMES.MISSING_PERCENT, milk)).doubleValue(), 1e-9);

    SpreadTable table = find(viewer, SpreadTable.class);
    select(table, tea);
    AbstractButton preference = button(viewer, ResourceUtilities.getUILabel("SUMMARIZATION_PREFERENCE"));
    waitFor(preference::isEnabled);
    SwingUtilities.invokeLater(preference::doClick);
    Window preferences = waitForWindow(w -> w instanceof DataSummarizarionPreferencesDialog);
    // The first number field of the preferences dialog is set to 3 bins before OK is pressed.
    SwingUtilities.invokeAndWait(() -> find(preferences, DM4JNumberTextField.class).setNumber(Integer.valueOf(3)));
    GuiTestSupport.press(preferences, "OK");

    // TEA is selected again before the histogram is asked for, so the button acts on that row.
    select(table, tea);
    AbstractButton histogram = button(viewer, ResourceUtilities.getUILabel("DISCRETIZATION_HISTOGRAM"));
    waitFor(histogram::isEnabled);
    SwingUtilities.invokeLater(histogram::doClick);
    Window histogramFrame = waitForWindow(w -> w instanceof HistogramFrame);
    // the 30 TEA values in the 3 bins asked for
    Graph graph = find(histogramFrame, Graph.class);
    // The number of members on the graph's column edge equals the number of bins, here the 3 that
    // were set.
    assertEquals(3, graph.getModel().getDataAccess().getEdgeExtent(DataAccess.COLUMN_EDGE));
    SwingUtilities.invokeAndWait(viewer::closeWindow);
  }

  /**
   * Searches the menu tree depth first and returns the first JMenuItem with the given action
   * command, or null if none matches.
   */
  static JMenuItem menuItem(MenuElement menu, String command)
  {
    for (MenuElement e : menu.getSubElements())
    {
      if (e instanceof JMenuItem && command.equals(((JMenuItem) e).getActionCommand()))
        return (JMenuItem) e;
      JMenuItem found = menuItem(e, command);
      if (found != null)
        return found;
    }
    return null;
  }

  @Test
  void buildActivityWizardShowsTheStatisticsOfItsData() throws Exception
  {
    JMenuItem build = menuItem(frame.getJMenuBar(), "ACTIVITY_BUILD_1");
    SwingUtilities.invokeLater(build::doClick);
    Window wizard = waitForWindow(w -> w instanceof DM4JWizardDialog);
    // welcome, function's algorithm, case table (CUSTOMERS), then the data usage page
    for (int i = 0; i < 3; i++)
      GuiTestSupport.press(wizard, "Next >");
    // The button is found by its literal text rather than by a resource label, and the test waits
    // until the data usage page shows it.
    AbstractButton summary = waitFor(() -> button(wizard, "Data Summary"));
    SwingUtilities.invokeLater(summary::doClick);
    Window stats = waitForWindow(w -> w instanceof CDSStatsViewerDialog);

    // The statistics dialog's table model is cast to DiscretizeDataSource so it can be read like
    // the summary viewer's model.
    DiscretizeDataSource model = (DiscretizeDataSource) find(stats, SpreadTable.class).getGrid().getModel();
    int age = model.getAttributeRow("AGE");
    assertEquals(20.0, ((Number) model.getData(DiscretizeDataSource.COLUMN_NAMES.MIN, age)).doubleValue());
    assertEquals(69.0, ((Number) model.getData(DiscretizeDataSource.COLUMN_NAMES.MAX, age)).doubleValue());
    assertEquals(2, ((Number) model.getData(DiscretizeDataSource.COLUMN_NAMES.DISTINCT,
                                            model.getAttributeRow("REGION"))).intValue());
    // OK closes the statistics dialog and Cancel closes the wizard, so no dialog is left for later
    // tests to trip over.
    GuiTestSupport.press(stats, "OK");
    GuiTestSupport.press(wizard, "Cancel");
  }
}
