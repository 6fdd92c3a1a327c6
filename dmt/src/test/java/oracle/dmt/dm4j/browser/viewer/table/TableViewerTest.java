/*
 * Creates two tables in the test database, CLIENTS with 25 rows and a primary key and BALANCES
 * with one large decimal and one null, commits them and opens the main window. Each test selects a
 * table with frame.findSchemaObject on the event thread, then polls through shown until the
 * frame's content holds a TableViewer for that table name. Tab 0 is the structure panel, and tab 1
 * holds a DataPanel once the data tab is selected. The first test also checks paging by fetch size
 * and the Back menu item; the second checks number formatting and the display of nulls.
 */
package oracle.dmt.dm4j.browser.viewer.table;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.button;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The table viewer (job 17) as the navigator opens it in the main window: the structure tab
 * (columns with key, type, size, scale and nullability from the data dictionary) and the data
 * tab, which reads the rows a page (fetch size) at a time; Back (job 11) returns to the tab last shown.
 */
class TableViewerTest
{
  @TempDir
  static Path dir;
  static BrowserFrame frame;
  static String oldHome = System.getProperty("user.home");

  @BeforeAll
  static void start() throws Exception
  {
    ViewerTestData.start(dir.resolve("db").toFile(), "TABLES");
    try (Statement s = ViewerTestData.conn.createStatement())
    {
      s.execute("CREATE TABLE CLIENTS (ID NUMBER(6) PRIMARY KEY, NAME VARCHAR2(20) NOT NULL, INCOME NUMBER(8,2))");
      for (int i = 1; i <= 25; i++)
        s.execute("INSERT INTO CLIENTS VALUES (" + i + ", 'C" + i + "', " + (i * 10) + ".5)");
      s.execute("CREATE TABLE BALANCES (AMOUNT NUMBER(15,3))");
      s.execute("INSERT INTO BALANCES VALUES (123456789.125)");
      s.execute("INSERT INTO BALANCES VALUES (NULL)");
    }
    // Committed before the main window opens, so the rows are committed by the time the viewer
    // reads them.
    ViewerTestData.conn.commit();
    frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
  }

  @AfterAll
  static void stop() throws Exception
  {
    ViewerTestData.stop();
    System.setProperty("user.home", oldHome);
  }

  /**
   * The key and nullable cells hold JLabels, and their yes or no meaning is read from the
   * accessible name.
   */
  private static String flag(Object label)
  {
    return ((JLabel) label).getAccessibleContext().getAccessibleName();
  }

  @Test
  void tableChosenInTheNavigatorShowsItsColumnsAndItsRowsPageByPage() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> frame.findSchemaObject("DMUSER", "CLIENTS", "TABLE"));
    TableViewer viewer = waitFor(() -> shown("CLIENTS"));

    TableColumnTableModel structure = ((StructurePanel) viewer.getComponentAt(0)).m_model;
    String yes = DM4JResourceUtilities.getUIString("COMMON_YES");
    String no = DM4JResourceUtilities.getUIString("COMMON_NO");
    assertEquals(3, structure.getRowCount());
    // ID: primary key yes, NUMBER, size 6, scale 0, nullable no.
    assertEquals(List.of(yes, "ID", "NUMBER", "6", "0", no),
                 List.of(flag(structure.getValueAt(0, 0)), structure.getValueAt(0, 1), structure.getValueAt(0, 2),
                         structure.getValueAt(0, 3), structure.getValueAt(0, 4), flag(structure.getValueAt(0, 5))));
    // A VARCHAR2 column has an empty scale string rather than "0".
    assertEquals(List.of(no, "NAME", "VARCHAR2", "20", "", no),
                 List.of(flag(structure.getValueAt(1, 0)), structure.getValueAt(1, 1), structure.getValueAt(1, 2),
                         structure.getValueAt(1, 3), structure.getValueAt(1, 4), flag(structure.getValueAt(1, 5))));
    // Column 2, the type, is left out for INCOME; only key, name, size 8, scale 2 and nullable yes
    // are compared.
    assertEquals(List.of(no, "INCOME", "8", "2", yes),
                 List.of(flag(structure.getValueAt(2, 0)), structure.getValueAt(2, 1), structure.getValueAt(2, 3),
                         structure.getValueAt(2, 4), flag(structure.getValueAt(2, 5))));

    SwingUtilities.invokeAndWait(() -> viewer.setSelectedIndex(1));
    // Polls until tab 1 holds a DataPanel, which need not be there right after the tab is
    // selected.
    DataPanel data = waitFor(() -> viewer.getComponentAt(1) instanceof DataPanel ? (DataPanel) viewer.getComponentAt(1) : null);
    JTable rows = data.getTable();
    assertEquals(25, rows.getRowCount());
    assertEquals(3, rows.getColumnCount());
    assertEquals("C1", rows.getValueAt(0, 1));
    // Cells hold strings, so the ID 1 reads as "1".
    assertEquals("1", rows.getValueAt(0, 0));

    // The fetch size is the first text field found in the panel; setting it and pressing Refresh
    // in one event-thread task reloads the first page.
    SwingUtilities.invokeAndWait(() -> {
      find(data, JTextField.class).setText("10");
      button(data, DM4JResourceUtilities.getUIString("TBLVIEW_DATA_REFRESH")).doClick();
    });
    // With a fetch size of 10, Refresh shows 10 rows, each Fetch Next adds up to 10 more (20, then
    // the remaining 5 for 25), and the button is disabled once no rows are left.
    assertEquals(10, rows.getRowCount());
    javax.swing.AbstractButton fetch = button(data, DM4JResourceUtilities.getUIString("TBLVIEW_DATA_FETCHNEXT"));
    SwingUtilities.invokeAndWait(fetch::doClick);
    assertEquals(20, rows.getRowCount());
    SwingUtilities.invokeAndWait(fetch::doClick);
    assertEquals(25, rows.getRowCount());
    assertEquals("C25", rows.getValueAt(24, 1));
    assertFalse(fetch.isEnabled());

    // Back, after another table was shown, shows this one again on its data tab
    SwingUtilities.invokeAndWait(() -> frame.findSchemaObject("DMUSER", "CUSTOMERS", "TABLE"));
    waitFor(() -> shown("CUSTOMERS"));
    SwingUtilities.invokeAndWait(() -> {
      // Searches the second menu of the menu bar for the item labelled MENU_VIEW_BACK; the cast
      // requires every component of that menu to be a JMenuItem.
      for (java.awt.Component item : frame.getJMenuBar().getMenu(1).getMenuComponents())
        if (DM4JResourceUtilities.getUIString("MENU_VIEW_BACK").equals(((javax.swing.JMenuItem) item).getText()))
          ((javax.swing.JMenuItem) item).doClick();
    });
    // Back must restore the data tab, index 1, that was shown before CUSTOMERS was opened.
    assertEquals(1, waitFor(() -> shown("CLIENTS")).getSelectedIndex());
  }

  @Test
  void numbersShowInFullAndNullsShowEmpty() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> frame.findSchemaObject("DMUSER", "BALANCES", "TABLE"));
    TableViewer viewer = waitFor(() -> shown("BALANCES"));
    SwingUtilities.invokeAndWait(() -> viewer.setSelectedIndex(1));
    DataPanel data = waitFor(() -> viewer.getComponentAt(1) instanceof DataPanel ? (DataPanel) viewer.getComponentAt(1) : null);
    JTable rows = data.getTable();
    // The expected text comes from the same formatter with the same arguments, so the test follows
    // the formatter's output rather than a fixed string.
    assertEquals(DM4JNumericFormat.getInstance(true, 10).format(new BigDecimal("123456789.125")), rows.getValueAt(0, 0));
    assertNull(rows.getValueAt(1, 0));
  }

  private static TableViewer shown(String table)
  {
    // Returns the viewer only while it shows the named table, and null otherwise, so that waitFor
    // keeps polling.
    TableViewer viewer = find(frame.getContentPane(), TableViewer.class);
    return (viewer != null && viewer.m_lnd.getName().equals(table)) ? viewer : null;
  }
}
