/*
 * Starts a server with CUST and ORDERS tables of two rows each, and keeps one connection, s_conn,
 * open across both tests until disconnect closes it. The first test gives the JDBC query builder
 * two tables, a renamed column, an unticked column and a WHERE text. It checks CreateViewState's
 * name validation, runs the builder's SQL as a CREATE VIEW through SQLProcess, and reads the view
 * back. The second test opens the query builder window with a table added and posts a
 * window-closing event. It then presses Cancel in the dialog that appears and checks that both the
 * window and its database connection are still open.
 */
package oracle.dmt.dm4j.querybuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.sql.SQLProcess;
import oracle.dmt.jdm.resource.OraConnection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * Create view (job 19): the query built from two joined tables, a renamed column and a condition
 * becomes the view, under a name the state accepts.
 */
class QueryBuilderTest
{
  @TempDir
  static Path s_dir;
  static DatabaseServer s_server;
  static Connection s_conn;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "QB", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("QB");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    // This connection is shared by the tests and closed in disconnect before the manager.
    s_conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = s_conn.createStatement();
    stmt.execute("CREATE TABLE CUST (ID NUMBER, NAME VARCHAR2(20))");
    stmt.execute("CREATE TABLE ORDERS (ID NUMBER, CUST_ID NUMBER, AMOUNT NUMBER)");
    stmt.execute("INSERT INTO CUST VALUES (1, 'ANN')");
    stmt.execute("INSERT INTO CUST VALUES (2, 'BOB')");
    stmt.execute("INSERT INTO ORDERS VALUES (10, 1, 5)");
    // Only order 11 (customer 2, BOB, amount 7) meets the test's AMOUNT > 6 condition; order 10
    // with amount 5 does not.
    stmt.execute("INSERT INTO ORDERS VALUES (11, 2, 7)");
    stmt.close();
  }

  @AfterAll
  static void disconnect() throws Exception
  {
    s_conn.close();
    DM4JConnectionManager.close();
    s_server.stop();
  }

  @Test
  void builtQueryBecomesTheView() throws Exception
  {
    DM4JJDBCQueryBuilder builder = new DM4JJDBCQueryBuilder();
    builder.setConnection(s_conn);
    // No table has been added yet, and for that the builder gives null.
    assertNull(builder.getSQLString());
    builder.addTable("DMUSER", "CUST");
    builder.addTable("DMUSER", "ORDERS");
    // Adding CUST a second time adds no rows, so five column rows remain.
    builder.addTable("DMUSER", "CUST");
    // rows: CUST.ID, CUST.NAME, ORDERS.ID, ORDERS.CUST_ID, ORDERS.AMOUNT
    assertEquals(5, builder.m_columns.getRowCount());
    // Row 2 is ORDERS.ID and column 3 holds its alias, so the view exposes that column as
    // ORDER_ID.
    builder.m_columns.setValueAt("ORDER_ID", 2, 3);
    // Unticking column 0 of row 3, ORDERS.CUST_ID, leaves it out of the select list, so the view's
    // columns are ID, NAME, ORDER_ID and AMOUNT.
    builder.m_columns.setValueAt(Boolean.FALSE, 3, 0);
    builder.m_taWhere.setText("\"CUST\".\"ID\" = \"ORDERS\".\"CUST_ID\" AND \"AMOUNT\" > 6");

    CreateViewState state = new CreateViewState(s_conn);
    state.setView("CUST");
    // A name that matches the existing table CUST is refused with the table-exists message, while
    // an accepted name makes validate return null.
    assertEquals(DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_EXISTS_IN_SOURCE"), state.validate());
    state.setView("BIG_ORDERS");
    assertNull(state.validate());

    // the statements DM4JQueryBuilder runs on Create View
    SQLProcess process = new SQLProcess(s_conn, new StringBuffer[] {
      new StringBuffer("CREATE VIEW \"" + DM4JConnectionManager.getUser() + "\".\"" + state.getView() +
                       "\" AS " + builder.getSQLString()) });
    process.run();
    // SQLProcess reports a failure through getException rather than by throwing, so null here
    // means the view was created.
    assertNull(process.getException());

    ResultSet rs = s_conn.createStatement().executeQuery("SELECT * FROM BIG_ORDERS");
    assertEquals("ID,NAME,ORDER_ID,AMOUNT", columns(rs));
    rs.next();
    // Columns 2 to 4 of the only row hold NAME, ORDER_ID and AMOUNT for order 11.
    assertEquals("BOB 11 7", rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
    // There is no second row, because order 10 fails the amount condition.
    assertEquals(false, rs.next());
  }

  @Test
  void closingWithAnUnsavedQueryAndCancelKeepsTheWindow() throws Exception
  {
    OraConnection conn = (OraConnection) DM4JConnectionManager.getConnection();
    // The one-element array lets the lambda run on the event thread hand the frame back, since a
    // lambda can only capture effectively final locals.
    DM4JQueryBuilder[] frame = new DM4JQueryBuilder[1];
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        frame[0] = new DM4JQueryBuilder(conn);
      }
      catch (Exception e)
      {
        // Runnable cannot throw checked exceptions, so the constructor's exception is wrapped, and
        // invokeAndWait reports it as an InvocationTargetException.
        throw new RuntimeException(e);
      }
      // This gives the window an unsaved query, which is the case in which closing asks before
      // going.
      frame[0].m_viewBuilder.addTable("DMUSER", "CUST");
      frame[0].setVisible(true);
    });
    // The close arrives as a posted window event rather than a dispose call, so the frame's own
    // closing handling runs.
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame[0], WindowEvent.WINDOW_CLOSING));
    // The button is found by the look and feel's cancel label, so the lookup follows whatever text
    // the UI uses.
    GuiTestSupport.press(GuiTestSupport.waitForWindow(w -> w instanceof JDialog),
                         UIManager.getString("OptionPane.cancelButtonText"));
    // An empty task waits for every event queued before it, so the effects of Cancel are complete
    // before the asserts.
    SwingUtilities.invokeAndWait(() -> { });

    assertTrue(frame[0].isVisible());
    // Cancel must leave the JDBC connection inside the OraConnection open, not just the window.
    assertFalse(conn.getDatabaseConnection().isClosed());
    SwingUtilities.invokeAndWait(frame[0]::dispose);
    conn.close();
  }

  private static String columns(ResultSet rs) throws Exception
  {
    StringBuffer names = new StringBuffer();
    // JDBC columns start at 1, and a comma is written before every label except the first.
    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
      names.append(i == 1 ? "" : ",").append(rs.getMetaData().getColumnLabel(i));
    return names.toString();
  }
}
