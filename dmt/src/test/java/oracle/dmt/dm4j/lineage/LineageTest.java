/*
 * Builds a two-level chain in which the view REPORT reads the view BIG_SALES and the table
 * REGIONS, and BIG_SALES reads SALES. It then checks the lineage split panel's tree and view text
 * against that chain. Swing objects are created and read on the event thread through
 * onEventThread. waitFor polls a condition there until a node's dependents are loaded and the
 * expected text has appeared, so the test never depends on how long loading takes. Each step
 * (open, expand all, select) waits for its own outcome before the next one starts.
 */
package oracle.dmt.dm4j.lineage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * Show lineage (job 24): the tree of what a view reads, down to the tables, and the query text of
 * the view selected in it.
 */
class LineageTest
{
  @TempDir
  static Path s_dir;
  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "LIN", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("LIN");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    Connection conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE SALES (ID NUMBER, AMOUNT NUMBER)");
    stmt.execute("CREATE TABLE REGIONS (ID NUMBER)");
    // The quoted, schema-qualified names match the DMUSER.NAME labels the tree's nodes are
    // expected to carry.
    stmt.execute("CREATE VIEW BIG_SALES AS SELECT * FROM \"DMUSER\".\"SALES\" WHERE AMOUNT > 10");
    stmt.execute("CREATE VIEW REPORT AS SELECT s.ID FROM \"DMUSER\".\"BIG_SALES\" s, \"DMUSER\".\"REGIONS\" r" +
                 " WHERE s.ID = r.ID");
    stmt.close();
    conn.close();
  }

  @AfterAll
  static void disconnect()
  {
    DM4JConnectionManager.close();
    s_server.stop();
  }

  @Test
  void viewShowsWhatItReadsDownToTheTables() throws Exception
  {
    // The panel is a Swing component, so it is built on the event thread and handed back through
    // the FutureTask.
    final LineageViewerSplitPanel panel = onEventThread(new Callable<LineageViewerSplitPanel>()
    {
      public LineageViewerSplitPanel call()
      {
        return new LineageViewerSplitPanel("DMUSER", "REPORT");
      }
    });
    final LineageTreeNode root = (LineageTreeNode)panel.m_tree.getModel().getRoot();
    waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        // Both conditions must hold: the root's children are loaded, and REPORT's query text,
        // which names REGIONS, is shown.
        return root.isDependentsLoaded() && panel.m_taViewText.getText().contains("REGIONS");
      }
    });
    // The names are sorted by children, so the order in which the panel adds the nodes does not
    // matter.
    assertEquals("[DMUSER.BIG_SALES, DMUSER.REGIONS]", children(root));
    final LineageTreeNode bigSales = child(root, "DMUSER.BIG_SALES");
    // BIG_SALES is a view and can be expanded further, while REGIONS is a table and ends its
    // branch.
    assertTrue(bigSales.isView() && !child(root, "DMUSER.REGIONS").isView());

    onEventThread(new Callable<Object>()
    {
      public Object call()
      {
        // Expanding the whole tree makes BIG_SALES load its own dependents, which the next wait
        // polls for.
        panel.expandAll(root);
        return null;
      }
    });
    waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        // REPORT, BIG_SALES, SALES, REGIONS
        return bigSales.isDependentsLoaded() && panel.m_tree.getRowCount() == 4;
      }
    });
    // BIG_SALES has a single source, the table it selects from.
    assertEquals("[DMUSER.SALES]", children(bigSales));

    onEventThread(new Callable<Object>()
    {
      public Object call()
      {
        // Selecting BIG_SALES switches the text area to its query, which holds the condition
        // AMOUNT > 10.
        panel.m_tree.setSelectionPath(new javax.swing.tree.TreePath(bigSales.getPath()));
        return null;
      }
    });
    waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return panel.m_taViewText.getText().contains("AMOUNT > 10");
      }
    });
  }

  /**
   * The names of the node's children, sorted.
   */
  private static String children(LineageTreeNode node)
  {
    // Each child's user object is cast to String. For children REGIONS then BIG_SALES, the result
    // after sorting is "[DMUSER.BIG_SALES, DMUSER.REGIONS]".
    java.util.List<String> names = new java.util.ArrayList<String>();
    for (int i = 0; i < node.getChildCount(); i++)
      names.add((String)((LineageTreeNode)node.getChildAt(i)).getUserObject());
    java.util.Collections.sort(names);
    return names.toString();
  }

  private static LineageTreeNode child(LineageTreeNode node, String name)
  {
    for (int i = 0; i < node.getChildCount(); i++)
      if (name.equals(((LineageTreeNode)node.getChildAt(i)).getUserObject()))
        return (LineageTreeNode)node.getChildAt(i);
    // A name that is not found fails the test with an AssertionError carrying that name.
    throw new AssertionError(name);
  }

  static <T> T onEventThread(Callable<T> task) throws Exception
  {
    // invokeAndWait runs the FutureTask on the event thread. get then returns the Callable's
    // result, or throws an ExecutionException wrapping what it threw.
    FutureTask<T> future = new FutureTask<T>(task);
    EventQueue.invokeAndWait(future);
    return future.get();
  }

  static void waitFor(Callable<Boolean> condition) throws Exception
  {
    // Up to 200 checks 50 ms apart, about ten seconds in all, with each check run on the event
    // thread.
    for (int i = 0; i < 200; i++)
    {
      if (onEventThread(condition).booleanValue())
        return;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }
}
