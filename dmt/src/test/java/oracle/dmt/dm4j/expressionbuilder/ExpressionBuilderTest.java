/*
 * Starts a database server with one user and a SALES table holding one row, and connects the
 * shared DM4J connection manager to it once for all tests. Each test builds an expression builder
 * dialog from a filter, computed-field or aggregate context and validates the context's own
 * expression, expecting success. It then overwrites the dialog's editor text with an expression
 * the server rejects and expects validateExpression to throw. The tests share SALES, and the
 * manager and server are closed only after the last test.
 */
package oracle.dmt.dm4j.expressionbuilder;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * Expression builder (job 84): the expression is checked by the server inside an anonymous block;
 * a valid one passes and the server's message of an invalid one comes back.
 */
class ExpressionBuilderTest
{
  @TempDir
  static Path s_dir;
  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    // The connection below uses the port the server reports through port(), not the 0 passed here.
    s_server = DatabaseServer.start(0, "EXP", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("EXP");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    Connection conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE SALES (REGION VARCHAR2(10), AMOUNT NUMBER)");
    // The doubled quote is SQL's escape for a single quote, so REGION holds N'E, which matches the
    // literal in the first test's filter.
    stmt.execute("INSERT INTO SALES VALUES ('N''E', 5)");
    stmt.close();
    conn.close();
  }

  @AfterAll
  static void disconnect()
  {
    // The manager's connection is closed before the server it points at is stopped.
    DM4JConnectionManager.close();
    s_server.stop();
  }

  @Test
  void filterConditionIsCheckedByTheServer() throws Exception
  {
    ExpressionBuilderDialog dialog =
      new ExpressionBuilderDialog(new Filter2DContext("DMUSER", "SALES", "REGION = 'N''E' AND AMOUNT > 1"));
    assertTrue(dialog.validateExpression());
    // Replacing the editor text makes validateExpression check what is typed in the dialog rather
    // than the context's initial expression.
    editor(dialog).setText("NO_SUCH_COLUMN > 1");
    Exception e = assertThrows(Exception.class, () -> dialog.validateExpression());
    // The server's message is passed as the failure text, so a mismatch shows what the server
    // actually said.
    assertTrue(e.getMessage().contains("NO_SUCH_COLUMN"), e.getMessage());
    dialog.dispose();
  }

  @Test
  void computedFieldAndGroupingFormTheirOwnQueries() throws Exception
  {
    ExpressionBuilderDialog field = new ExpressionBuilderDialog(
      new ComputeFieldContext("DMUSER", "SALES", "DOUBLE_AMOUNT", "AMOUNT * 2", new String[0]));
    assertTrue(field.validateExpression());
    field.dispose();

    // the HAVING clause edited, the GROUP BY clause kept
    ExpressionBuilderDialog having = new ExpressionBuilderDialog(
      new AggregateContext("DMUSER", "SALES", "REGION, SUM(AMOUNT)", "REGION", "SUM(AMOUNT) > 1", false));
    // Here the whole aggregate query is checked, with REGION kept as the GROUP BY and SUM(AMOUNT)
    // > 1 as the HAVING condition.
    assertTrue(having.validateExpression());
    // The comparison has no right-hand operand, so this is a syntax error rather than an
    // unknown-name error.
    editor(having).setText("SUM(AMOUNT) >");
    assertThrows(Exception.class, () -> having.validateExpression());
    having.dispose();
  }

  private static javax.swing.JTextArea editor(ExpressionBuilderDialog dialog)
  {
    // Component 0 of the content pane is cast to the main panel and its package-visible editor is
    // returned, so a layout that puts another component first breaks this cast.
    return ((ExpressionBuilderMainPanel)dialog.getContentPane().getComponent(0)).m_taExpressionEditor;
  }
}
