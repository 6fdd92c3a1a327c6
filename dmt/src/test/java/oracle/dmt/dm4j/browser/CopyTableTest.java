/*
 * Exercises Copy Table from the Data menu, using the test data opened by ViewerTestData and a main
 * window opened by GuiTestSupport. The test goes through the source chooser, the name dialog, the
 * error for a taken name and the name dialog again, finding each dialog by the kind of input it
 * holds. At the end it checks both the navigator selection and the row count of the new table.
 */
package oracle.dmt.dm4j.browser;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.press;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitFor;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Copy Table (jobs 20, 21) from the Data menu with no table selected: the user chooses the source,
 * a name that is taken is refused, and the copy is made in his schema and shown in the navigator.
 */
class CopyTableTest {
  @TempDir
  static Path dir;
  static BrowserFrame frame;
  /**
   * Read when the class loads, before start runs, and put back by stop.
   */
  static String oldHome = System.getProperty("user.home");

  @BeforeAll
  static void start() throws Exception {
    ViewerTestData.start(dir.resolve("db").toFile(), "COPY");
    frame = GuiTestSupport.openMainWindow(dir.resolve("home").toFile());
  }

  @AfterAll
  static void stop() throws Exception {
    ViewerTestData.stop();
    System.setProperty("user.home", oldHome);
  }

  /**
   * Tells the dialogs apart by their content: the source chooser holds a combo box and the name
   * dialog holds a text field.
   */
  static JDialog dialogWith(Class<?> type) throws Exception {
    return (JDialog)waitForWindow(w -> w instanceof JDialog && find(w, type) != null);
  }

  @Test
  void sourceIsAskedForAndATakenNameRefused() throws Exception {
    String copy = DM4JResourceUtilities.getUIString("MENU_DATA_COPY_T");
    // Searches the third menu of the menu bar for the item whose text is the localized copy label.
    // The click is queued with invokeLater because the dialog it opens would otherwise block the
    // test thread.
    for (Component item : frame.getJMenuBar().getMenu(2).getMenuComponents()) {
      if (item instanceof JMenuItem && copy.equals(((JMenuItem)item).getText())) {
        SwingUtilities.invokeLater(((JMenuItem)item)::doClick);
      }
    }
    JDialog source = dialogWith(JComboBox.class);
    assertEquals(DM4JResourceUtilities.getUIString("COPY_TABLE_NAME_TITLE"), source.getTitle());
    SwingUtilities.invokeAndWait(() -> find(source, JComboBox.class).setSelectedItem("CUSTOMERS"));
    press(source, "OK");

    JDialog name = dialogWith(JTextField.class);
    // The proposed name is the source name with _COPY appended.
    assertEquals("CUSTOMERS_COPY", find(name, JTextField.class).getText());
    // The unquoted name folds to CUSTOMERS, the source's own name, so it must be refused as taken.
    SwingUtilities.invokeAndWait(() -> find(name, JTextField.class).setText("customers"));
    press(name, "OK");
    String taken = DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_EXISTS_IN_SOURCE");
    Window error = waitForWindow(w -> w instanceof JDialog && BrowserStartTest.text(w).contains(taken));
    press(error, "OK");

    JDialog again = dialogWith(JTextField.class);
    // The quotes keep the lowercase letters and the space; the navigator node shows the name
    // without quotes.
    SwingUtilities.invokeAndWait(() -> find(again, JTextField.class).setText("\"Cust Copy\""));
    press(again, "OK");
    waitFor(() -> {
      TreePath path = frame.m_navigatorTree.getSelectionPath();
      return path != null && ((NodeData)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject())
        .getName().equals("Cust Copy");
    });
    try (Statement s = ViewerTestData.conn.createStatement();
         ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM \"Cust Copy\"")) {
      rs.next();
      // The copy holds all 120 rows of the source.
      assertEquals(120, rs.getInt(1));
    }
  }
}
