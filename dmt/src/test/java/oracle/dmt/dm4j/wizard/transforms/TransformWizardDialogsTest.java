package oracle.dmt.dm4j.wizard.transforms;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.button;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.press;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.steps.commonsteps.MRCFormatDialog;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Transformation wizards run as the user runs them, from the context menu of a table in the main
 * window, page by page to Finish: the missing values wizard (job 33) with its row dropping page,
 * on single and on multi-record data, the stratified sample wizard (job 39) with its page of
 * sample counts per value, made anew when the user goes back and picks another attribute, the
 * discretize wizard with its equal width dialog.
 */
class TransformWizardDialogsTest
{
  @TempDir
  static Path dir;
  static BrowserFrame frame;
  static String oldHome = System.getProperty("user.home");

  @BeforeAll
  static void start() throws Exception
  {
    ViewerTestData.start(dir.resolve("db").toFile(), "XFORMUI");
    frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
    System.setProperty("user.home", oldHome);
  }

  static BrowserContext customers()
  {
    return on("CUSTOMERS");
  }

  static BrowserContext on(String table)
  {
    try
    {
      return new BrowserContext(new LeafNodeData(table, "TABLE", "DMUSER"), LaunchPoint.CONTEXT_MENU);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /** The first component of the type that the window shows (the wizard holds every page). */
  static <T> T shown(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (!child.isShowing())
        continue;
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof Container)
      {
        T found = shown((Container) child, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  static <T> void collect(Container c, Class<T> type, List<T> found)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      else if (child instanceof Container)
        collect((Container) child, type, found);
    }
  }

  static Object value(String query) throws Exception
  {
    return TransformWizardsTest.rows(ViewerTestData.conn, query).get(0).get(0);
  }

  /** Shows the wizard page after the welcome and data pages: the name page. */
  static Window namePage(Runnable launch, String name) throws Exception
  {
    return namePage(launch, name, null);
  }

  /**
   * @param mapping for multi-record data: the columns of the case id, the attribute name and the
   * value, chosen on the data page
   */
  static Window namePage(Runnable launch, String name, String[] mapping) throws Exception
  {
    SwingUtilities.invokeLater(launch);
    Window wizard = waitForWindow(w -> w instanceof DM4JWizardDialog);
    press(wizard, "Next >");
    if (mapping != null)
    {
      // choosing the format opens its details
      SwingUtilities.invokeLater(button(wizard, "Multiple record per case")::doClick);
      Window format = waitForWindow(w -> w instanceof MRCFormatDialog);
      SwingUtilities.invokeAndWait(() -> {
        List<JComboBox> combos = new java.util.ArrayList<>();
        collect(format, JComboBox.class, combos);
        for (int i = 0; i < 3; i++)
          combos.get(i).setSelectedItem(mapping[i]);
      });
      press(format, "OK");
    }
    press(wizard, "Next >");
    SwingUtilities.invokeAndWait(() -> shown(wizard, JTextField.class).setText(name));
    return wizard;
  }

  static void finish(Window wizard) throws Exception
  {
    press(wizard, "Finish");
    waitFor(() -> !wizard.isShowing());
  }

  @Test
  void missingValuesWizardReplacesTheMissingAgesWithTheirMean() throws Exception
  {
    try (Statement s = ViewerTestData.conn.createStatement())
    {
      s.execute("UPDATE CUSTOMERS SET AGE = NULL WHERE ID <= 3");
    }
    double mean = ((Number) value("SELECT AVG(AGE) FROM CUSTOMERS")).doubleValue();
    Window wizard = namePage(() -> frame.transformMissingValues_ActionPerformed(null, customers()), "CUST_MV");
    replaceWithMean(wizard, "AGE");

    assertEquals(120.0, value("SELECT COUNT(*) FROM CUST_MV"));
    assertEquals(mean, ((Number) value("SELECT MAX(AGE) FROM CUST_MV WHERE ID <= 3")).doubleValue(), 1e-9);
    assertEquals(mean, ((Number) value("SELECT MIN(AGE) FROM CUST_MV WHERE ID <= 3")).doubleValue(), 1e-9);
  }

  /**
   * From the name page on: the numerical attribute takes the default strategy of its dialog, the
   * mean; the other pages keep their defaults.
   */
  static void replaceWithMean(Window wizard, String attribute) throws Exception
  {
    press(wizard, "Next >");
    press(wizard, "Next >");
    JTable numerical = shown(wizard, JTable.class);
    int found = -1;
    for (int row = 0; row < numerical.getRowCount(); row++)
      if (attribute.equals(numerical.getValueAt(row, 0)))
        found = row;
    int row = found;
    SwingUtilities.invokeAndWait(() -> numerical.setRowSelectionInterval(row, row));
    SwingUtilities.invokeLater(button(wizard, "Edit...")::doClick);
    Window strategy = waitForWindow(w -> w instanceof DM4JDialog && w != wizard && button(w, "OK") != null);
    press(strategy, "OK");
    press(wizard, "Next >");
    press(wizard, "Next >");
    press(wizard, "Next >");
    finish(wizard);
  }

  @Test
  void missingValuesOfMultiRecordDataAreReplacedForTheTreatedAttributeOnly() throws Exception
  {
    try (Statement s = ViewerTestData.conn.createStatement())
    {
      s.execute("CREATE TABLE READINGS (CASE_ID NUMBER, NAME VARCHAR2(10), VAL NUMBER)");
      s.execute("INSERT INTO READINGS VALUES (1, 'A', NULL), (2, 'A', 2), (3, 'A', 4), " +
                "(1, 'B', 10), (2, 'B', NULL), (3, 'B', 30)");
    }
    Window wizard = namePage(() -> frame.transformMissingValues_ActionPerformed(null, on("READINGS")), "READINGS_MV",
                             new String[] { "CASE_ID", "NAME", "VAL" });
    replaceWithMean(wizard, "A");

    assertEquals(Arrays.asList(Arrays.asList(1.0, "A", 3.0), Arrays.asList(1.0, "B", 10.0),
                               Arrays.asList(2.0, "A", 2.0), Arrays.asList(2.0, "B", null),
                               Arrays.asList(3.0, "A", 4.0), Arrays.asList(3.0, "B", 30.0)),
                 TransformWizardsTest.rows(ViewerTestData.conn, "SELECT * FROM READINGS_MV ORDER BY 1, 2"));
  }

  @Test
  void stratifiedSampleKeepsTheShareOfEachValue() throws Exception
  {
    double yes = ((Number) value("SELECT COUNT(*) FROM CUSTOMERS WHERE BUYER = 'YES'")).doubleValue();
    Window wizard = namePage(() -> frame.transformStratified_ActionPerformed(null, customers()), "CUST_STR");
    press(wizard, "Next >");
    // the counts of the first attribute, then back to choose another
    press(wizard, "Next >");
    press(wizard, "< Back");
    SwingUtilities.invokeAndWait(() -> {
      shown(wizard, JComboBox.class).setSelectedItem("BUYER");
      shown(wizard, DM4JNumberTextField.class).setNumber(Long.valueOf(60));
    });
    press(wizard, "Next >");
    for (int pass = 0; pass < 2; pass++)
    {
      // value, total count, original and sample distribution, sample count; the second time after
      // going back to the sample size and on again, which keeps the size left there
      if (pass == 1)
      {
        press(wizard, "< Back");
        press(wizard, "Next >");
      }
      JTable counts = shown(wizard, JTable.class);
      assertEquals(2, counts.getRowCount());
      for (int row = 0; row < 2; row++)
      {
        boolean isYes = "YES".equals(counts.getValueAt(row, 0));
        assertEquals(Math.round((isYes ? yes : 120 - yes) / 2), ((Number) counts.getValueAt(row, 4)).longValue());
      }
    }
    press(wizard, "Next >");
    finish(wizard);

    List<List<Object>> values = TransformWizardsTest.rows(ViewerTestData.conn,
                                                          "SELECT DISTINCT BUYER FROM CUST_STR ORDER BY 1");
    assertEquals(Arrays.asList(Arrays.asList("NO"), Arrays.asList("YES")), values);
  }

  /** The count that the equal width dialog calculates is the one applied: 8 bins for 120 ages. */
  @Test
  void equalWidthBinsWithTheCalculatedCount() throws Exception
  {
    Window wizard = namePage(() -> frame.transformDiscretize_ActionPerformed(null, customers()), "CUST_EQW");
    press(wizard, "Next >");
    press(wizard, "Next >");
    ComponentSpreadTable table = shown(wizard, ComponentSpreadTable.class);
    int found = 0;
    while (!"AGE".equals(table.getGrid().getModel().getData(DiscretizeDataSource.COLUMN_NAMES.NAME, found)))
      found++;
    int age = found;
    SwingUtilities.invokeAndWait(() -> table.getGrid().setRowSelectionInterval(age, age));
    SwingUtilities.invokeLater(button(wizard, "Equal Width...")::doClick);
    Window binning = waitForWindow(w -> w instanceof DM4JDialog && w != wizard && button(w, "OK") != null);
    press(binning, "Calculate number of bins");
    press(binning, "OK");
    press(wizard, "Next >");
    press(wizard, "Next >");
    finish(wizard);
    assertEquals(8.0, value("SELECT COUNT(DISTINCT AGE) FROM CUST_EQW"));
  }
}
