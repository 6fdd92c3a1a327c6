/*
 * Starts a server, connects the manager, and drives one SQL editor through a create, two inserts,
 * a query, a failing query and a repeated statement. Each statement goes through run, which sets
 * the text and executes it on the event thread, then polls until the editor's view is enabled
 * again. After the relevant steps the test checks the results table, the status label or the
 * history list.
 */
package oracle.dmt.dm4j.sqlworksheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.table.TableModel;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * SQL worksheet (job 83): statements run as typed, a query's rows show, an error's text shows,
 * and the history keeps every statement once, the latest first.
 */
class SqlWorksheetTest
{
  @TempDir
  static Path s_dir;
  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "SQLW", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("SQLW");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
  }

  @AfterAll
  static void disconnect()
  {
    DM4JConnectionManager.close();
    s_server.stop();
  }

  @Test
  void statementsRunAndTheirResultsAndHistoryShow() throws Exception
  {
    final SqlEditor editor = new SqlEditor();
    editor.open();
    final SqlEditorMainPanel view = onEventThread(() -> (SqlEditorMainPanel)editor.getGUI());

    run(editor, "CREATE TABLE T (ID NUMBER, NAME VARCHAR2(10))");
    run(editor, "INSERT INTO T VALUES (1, 'A')");
    run(editor, "INSERT INTO T VALUES (2, 'B')");
    // The trailing semicolon still runs the query; ordering by ID puts B in row 1.
    run(editor, "SELECT NAME FROM T ORDER BY ID;");
    // This is read right after run returns, once the view is enabled again.
    TableModel rows = view.tblResults.getModel();
    assertEquals(2, rows.getRowCount());
    assertEquals("NAME", rows.getColumnName(0));
    assertEquals("B", rows.getValueAt(1, 0));

    run(editor, "SELECT NO_SUCH_COLUMN FROM T");
    assertTrue(view.lblStatus.getText().contains("NO_SUCH_COLUMN"), view.lblStatus.getText());
    // The failed query leaves an empty results table, not the previous query's two rows.
    assertEquals(0, view.tblResults.getModel().getRowCount());

    // This text repeats the third statement, and the history lists it once, at the front, so
    // repeating a statement moves it rather than adding a second entry.
    run(editor, "INSERT INTO T VALUES (2, 'B')");
    assertEquals(Arrays.asList("INSERT INTO T VALUES (2, 'B')", "SELECT NO_SUCH_COLUMN FROM T",
                               "SELECT NAME FROM T ORDER BY ID;", "INSERT INTO T VALUES (1, 'A')",
                               "CREATE TABLE T (ID NUMBER, NAME VARCHAR2(10))"),
                 editor.getHistoryList().getHistory());
    editor.close();
  }

  /**
   * Runs the statement as Ctrl+Enter does and waits until the view shows its outcome.
   */
  private static void run(final SqlEditor editor, final String sql) throws Exception
  {
    onEventThread(() -> {
      editor.setText(sql);
      editor.executeSql();
      return null;
    });
    // Up to 200 checks 50 ms apart, about ten seconds. There is no error on timeout, so a
    // statement that never finishes shows up in the next assertion instead.
    for (int i = 0; i < 200 && !onEventThread(() -> editor.view.isEnabled()); i++)
      Thread.sleep(50);
  }

  static <T> T onEventThread(Callable<T> task) throws Exception
  {
    // invokeAndWait runs the FutureTask on the event thread, and get returns its result or throws
    // an ExecutionException wrapping what the task threw.
    FutureTask<T> future = new FutureTask<T>(task);
    EventQueue.invokeAndWait(future);
    return future.get();
  }
}
