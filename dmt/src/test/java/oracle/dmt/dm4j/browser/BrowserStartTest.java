/*
 * Runs the whole program start end to end against a database server started in a temporary
 * directory, with user DMUSER owning one table, CUSTOMERS. setUp points user.home at a temporary
 * folder and stores a connection named test with a wrong password; the test then calls
 * BrowserMain.main on a thread of its own. The test thread acts like a user from outside the event
 * thread: waitFor polls a probe until it gives a value, waitForDialog and press find showing
 * windows and click buttons by label, and text collects a dialog's words to recognise the error.
 * The stored password is replaced between the two logins, so the second OK reaches the main
 * window.
 */
package oracle.dmt.dm4j.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.ConnectionPersistence;
import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivitySchema;
import oracle.dmt.dm4j.browser.tree.node.NodeData;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * The start (job 1): the login dialog, a failed login that brings it back with the error, and
 * the main window whose navigator shows the user's objects.
 */
class BrowserStartTest {
  /**
   * Static so that setUp and tearDown share it; it holds both the database files (db) and the
   * temporary home folder (home).
   */
  @TempDir
  static Path dir;
  static DatabaseServer server;
  /**
   * The user.home value from before setUp, put back in tearDown so that later tests in the same
   * JVM see the real home again.
   */
  static String oldHome;

  @BeforeAll
  static void setUp() throws Exception {
    // The port the server actually uses is read back with server.port() when the saved connection
    // is written below.
    server = DatabaseServer.start(0, "TEST", dir.resolve("db").toFile());
    server.createUser("DMUSER", "DMUSER");
    // The table is created while logged in as DMUSER, so it lies in the schema that
    // findSchemaObject searches later.
    try (Connection c = DriverManager.getConnection(server.url(), "DMUSER", "DMUSER");
         Statement s = c.createStatement()) {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER, NAME VARCHAR2(20))");
    }
    oldHome = System.getProperty("user.home");
    // user.home must change before UserPreferences.init and storeConnections, so that preferences
    // and the saved connection are written under the temporary folder and not the real one.
    System.setProperty("user.home", dir.resolve("home").toString());
    UserPreferences.init();
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName("test");
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("TEST");
    ConnectionPersistence.getInstance().storeConnections(new ConnectionPersistenceInfo[] { info }, "test");
    // A deliberately wrong password, so the first OK fails and takes the error path.
    ConnectionPersistence.storeCredential("test", "wrong".toCharArray());
  }

  @AfterAll
  static void tearDown() throws Exception {
    // The main frame is still null if the test failed before logging in. It is disposed on the
    // event thread and waited for, so it is gone before the connection and then the server are
    // closed.
    BrowserFrame frame = BrowserFrame.getMainFrame();
    if (frame != null) {
      SwingUtilities.invokeAndWait(frame::dispose);
    }
    DM4JConnectionManager.close();
    server.stop();
    System.setProperty("user.home", oldHome);
  }

  @Test
  void wrongPasswordShowsLoginAgainThenMainWindowListsTheUsersObjects() throws Exception {
    // main runs on its own thread so the test thread stays free to click while main waits on
    // dialogs. The thread is a daemon so that a start left hanging cannot keep the JVM alive.
    Thread start = new Thread(() -> BrowserMain.main(new String[0]), "start");
    start.setDaemon(true);
    start.start();

    // wrong password: the error is shown, then the login dialog again
    press(waitForDialog(ConnectionDialog.class), "OK");
    // Only the error dialog carries "Cannot connect" among its words, so the login dialog, which
    // may still be listed, never matches here.
    JDialog error = waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && text((JDialog)w).contains("Cannot connect")) {
          return (JDialog)w;
        }
      }
      return null;
    });
    press(error, "OK");
    ConnectionDialog login = waitForDialog(ConnectionDialog.class);

    // The credential is replaced while the login dialog is open, so the next OK tries DMUSER's
    // real password.
    ConnectionPersistence.storeCredential("test", "DMUSER".toCharArray());
    press(login, "OK");
    BrowserFrame frame = waitFor(() -> {
      BrowserFrame f = BrowserFrame.getMainFrame();
      return (f != null && f.isShowing()) ? f : null;
    });
    assertEquals("DMUSER", DM4JConnectionManager.getUser());
    // the login made the program's repository, the activity store among it
    try (Connection c = DM4JConnectionManager.getDbConnection()) {
      assertTrue(ActivitySchema.isSchemaExists(c));
    }

    // Each child of the root holds a NodeData whose node type names one folder; the children are
    // read in tree order.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)frame.m_navigatorTree.getTreeModel().getRoot();
    List<String> folders = new ArrayList<>();
    for (int i = 0; i < root.getChildCount(); i++) {
      folders.add(((NodeData)((DefaultMutableTreeNode)root.getChildAt(i)).getUserObject()).getNodeType());
    }
    assertEquals(List.of("ACTIVITIES", "SCHEMAS", "DISCOGW", "MODELS", "RESULTS", "TASKS"), folders);

    // findSchemaObject runs on the event thread, but the selection may settle later, so the test
    // polls it rather than reading it once.
    SwingUtilities.invokeAndWait(() -> frame.findSchemaObject("DMUSER", "CUSTOMERS", "TABLE"));
    TreePath path = waitFor(() -> {
      TreePath p = frame.m_navigatorTree.getSelectionPath();
      return (p != null && ((NodeData)((DefaultMutableTreeNode)p.getLastPathComponent()).getUserObject())
                .getName().equals("CUSTOMERS")) ? p : null;
    });
    assertNotNull(path);
  }

  interface Probe<T> {
    T get() throws Exception;
  }

  /**
   * Calls the probe up to 300 times with a 100 ms sleep between calls, about 30 seconds in all,
   * and returns the first non-null value. An exception from the probe ends the wait at once. A
   * probe that only signals completion returns Boolean.TRUE, as press does.
   */
  static <T> T waitFor(Probe<T> probe) throws Exception {
    for (int i = 0; i < 300; i++) {
      T value = probe.get();
      if (value != null) {
        return value;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  /**
   * Window.getWindows also lists hidden and disposed windows, so only a showing window of the type
   * counts; the first one in that list is returned.
   */
  static <T extends JDialog> T waitForDialog(Class<T> type) throws Exception {
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      return null;
    });
  }

  /**
   * doClick is queued on the event thread so that a modal dialog the click opens cannot block the
   * test thread. press then waits until the window stops showing, so a button that leaves its
   * window open ends in a timeout.
   */
  static void press(Container window, String label) throws Exception {
    AbstractButton button = find(window, label);
    assertNotNull(button, label);
    SwingUtilities.invokeLater(button::doClick);
    waitFor(() -> window.isShowing() ? null : Boolean.TRUE);
  }

  /**
   * A depth-first search in component order that returns the first button whose text equals the
   * label exactly, or null.
   */
  static AbstractButton find(Container c, String label) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && label.equals(((AbstractButton)child).getText())) {
        return (AbstractButton)child;
      }
      if (child instanceof Container) {
        AbstractButton b = find((Container)child, label);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }

  /**
   * Appends the text of every label and text component, each followed by a newline, depth first.
   * Labels and text components are not searched further; other containers are descended into.
   */
  static String text(Container c) {
    StringBuilder b = new StringBuilder();
    for (Component child : c.getComponents()) {
      if (child instanceof javax.swing.JLabel) {
        b.append(((javax.swing.JLabel)child).getText()).append('\n');
      } else if (child instanceof javax.swing.text.JTextComponent) {
        b.append(((javax.swing.text.JTextComponent)child).getText()).append('\n');
      } else if (child instanceof Container) {
        b.append(text((Container)child));
      }
    }
    return b.toString();
  }
}
