/*
 * Starts a server with a CUSTOMERS table, opens a SQL editor, and runs Explain Plan for two
 * statements in turn on the event thread. The plan table is found by walking the editor's
 * component tree for a JTable whose third column is named OPERATION. The first five columns of
 * each of its rows are compared as strings. Only the second statement's two plan rows are
 * expected, so the check also shows that each run replaces the earlier rows rather than adding to
 * them.
 */
package oracle.dmt.dm4j.sqlworksheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * The SQL worksheet's Explain Plan (job 83): the server's plan of the statement as its steps, the
 * statement first, then each table it reads and how.
 */
class ExplainPlanTest
{
  @TempDir
  static Path s_dir;
  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "PLAN", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("PLAN");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    // The try-with-resources block closes the statement and then the connection, even if CREATE
    // TABLE throws.
    try (Connection conn = DM4JConnectionManager.getDbConnection(); Statement s = conn.createStatement())
    {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, CITY VARCHAR2(20))");
    }
  }

  @AfterAll
  static void disconnect()
  {
    DM4JConnectionManager.close();
    s_server.stop();
  }

  @Test
  void planShowsTheStatementAndTheTablesItReads() throws Exception
  {
    final SqlEditor editor = new SqlEditor();
    editor.open();
    // The editor's GUI is fetched on the event thread, and this main panel is the root searched
    // later for the plan table.
    final SqlEditorMainPanel view = onEventThread(() -> (SqlEditorMainPanel)editor.getGUI());
    for (String sql : new String[] { "SELECT CITY FROM CUSTOMERS WHERE CITY = 'Rome'", "SELECT CITY FROM CUSTOMERS" })
    {
      // Setting the text and explaining run in one event-thread task, so the plan is made for
      // exactly the text just set.
      onEventThread(() -> {
        editor.setText(sql);
        editor.executeExplainPlan();
        return null;
      });
    }
    // The table is looked up and its model read on the event thread, after both explain tasks have
    // run.
    TableModel plan = onEventThread(() -> planTable(view).getModel());
    // the plan of the second statement replaces the first one's
    assertEquals(Arrays.asList(Arrays.asList("0", null, "SELECT STATEMENT", null, null),
                               Arrays.asList("1", "0", "TABLE ACCESS", "FULL", "CUSTOMERS")), rows(plan));
    editor.close();
  }

  private static <T> T onEventThread(Callable<T> task) throws Exception
  {
    FutureTask<T> future = new FutureTask<T>(task);
    EventQueue.invokeAndWait(future);
    return future.get();
  }

  private static JTable planTable(Container c)
  {
    for (Component child : c.getComponents())
    {
      // The column count is checked first because index 2 must exist before its name can be asked
      // for.
      if (child instanceof JTable && ((JTable)child).getModel().getColumnCount() > 2 &&
          "OPERATION".equals(((JTable)child).getModel().getColumnName(2)))
        return (JTable)child;
      // The search is depth-first: a child container is searched completely before its next
      // sibling, and null comes back when nothing matches anywhere.
      JTable found = child instanceof Container ? planTable((Container)child) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private static List<List<String>> rows(TableModel model)
  {
    assertNotNull(model);
    List<List<String>> rows = new ArrayList<>();
    for (int r = 0; r < model.getRowCount(); r++)
    {
      List<String> row = new ArrayList<>();
      // Only the first five columns are compared; any further columns the model has are ignored.
      for (int c = 0; c < 5; c++)
      {
        Object value = model.getValueAt(r, c);
        // A null cell stays null rather than becoming the text "null", so it matches the null
        // entries in the expected rows.
        row.add(value == null ? null : value.toString());
      }
      rows.add(row);
    }
    return rows;
  }
}
