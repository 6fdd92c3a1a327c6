/*
 * Checks DatabaseMetadata's static dictionary lookups in a setup with two users. OTHER owns
 * SHARED, which is granted to DMUSER, and HIDDEN, which is not. DMUSER connects through
 * DM4JConnectionManager and owns CUSTOMERS, the view ADULTS and DM4J$T1. All tests use the same
 * connection and objects. The objects that tests create themselves have names no other assertion
 * looks for.
 */
package oracle.dmt.dm4j.datasources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import standin.db.DatabaseServer;

/**
 * The schema objects the navigator and the activities work on, as the data dictionary shows them:
 * schemas, tables and views, columns by type, view texts, and dropping objects that views use.
 */
class DatabaseMetadataTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static Connection conn;

  @BeforeAll
  static void login() throws Exception {
    server = DatabaseServer.start(0, "META", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    server.createUser("OTHER", "OTHER");
    // OTHER's objects are made on a separate plain JDBC connection. try-with-resources closes it
    // before DMUSER logs in.
    try (Connection other = DriverManager.getConnection(server.url(), "OTHER", "OTHER");
         Statement s = other.createStatement()) {
      s.execute("CREATE TABLE SHARED (X NUMBER)");
      s.execute("CREATE TABLE HIDDEN (X NUMBER)");
      s.execute("GRANT SELECT ON SHARED TO DMUSER");
    }
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    // The user is written in lower case here and in some calls below, while the objects are
    // created in upper case. The assertions expect these names to match.
    info.setUser("dmuser");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("META");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
    try (Statement s = conn.createStatement()) {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, AGE NUMBER(3), CITY VARCHAR2(20), SINCE DATE)");
      s.execute("CREATE TABLE DM4J$T1 (ID NUMBER)");
      s.execute("CREATE VIEW ADULTS AS SELECT * FROM CUSTOMERS WHERE AGE >= 18");
    }
  }

  @AfterAll
  static void logout() throws Exception {
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  @Test
  void navigatorListsTheSchemasAndTheirTablesAndViews() throws Exception {
    // The comparison is on lists, so the order DMUSER, OTHER is checked, and so is the absence of
    // any other schema.
    assertEquals(Arrays.asList("DMUSER", "OTHER"), DatabaseMetadata.getAccessibleSchemas(conn));
    // the program's own repository tables are left out
    Vector own = DatabaseMetadata.getAccessableTablesAndViews(conn, "DMUSER");
    assertTrue(own.containsAll(Arrays.asList("ADULTS", "CUSTOMERS")));
    assertFalse(own.contains("DM4J$T1"));
    // of another schema only what was granted
    assertEquals(Arrays.asList("SHARED"), DatabaseMetadata.getAccessableTablesAndViews(conn, "OTHER"));
    assertTrue(DatabaseMetadata.isTable(conn, "dmuser", "CUSTOMERS"));
    // ADULTS is a view, so isTable is false, while datasourceExists accepts both tables and views.
    assertFalse(DatabaseMetadata.isTable(conn, "dmuser", "ADULTS"));
    assertTrue(DatabaseMetadata.datasourceExists(conn, "dmuser", "adults"));
  }

  @Test
  void columnsAreChosenByTheServersTypeNames() throws Exception {
    // Compared as sets, so column order is not checked. AGE, declared NUMBER(3), still matches the
    // type name NUMBER. CITY is VARCHAR2 and is left out.
    assertEquals(new HashSet(Arrays.asList("AGE", "ID")),
                 new HashSet(DatabaseMetadata.getColumnNames(conn, "DMUSER", "CUSTOMERS", "NUMBER")));
    assertEquals(Arrays.asList("SINCE"), DatabaseMetadata.getColumnNames(conn, "DMUSER", "CUSTOMERS", "DATE"));
  }

  @Test
  void viewTextIsTheQueryItWasCreatedFrom() throws Exception {
    String query = "SELECT \"ID\", \"CITY\" FROM \"DMUSER\".\"CUSTOMERS\" WHERE \"CITY\" IS NOT NULL";
    // The stored view text has to come back character for character, quoting included.
    DatabaseMetadata.createViewAs(conn, query, "DMUSER", "CITIES");
    assertEquals(query, DatabaseMetadata.getViewText(conn, "DMUSER", "CITIES"));
  }

  @Test
  void droppingATableKeepsTheViewsOnIt() throws Exception {
    // createTableAs copies CUSTOMERS into CUSTOMERS_COPY, and a view is then made on that copy.
    DatabaseMetadata.createTableAs(conn, "DMUSER", "CUSTOMERS", "DMUSER", "CUSTOMERS_COPY");
    DatabaseMetadata.createViewAs(conn, "SELECT ID FROM DMUSER.CUSTOMERS_COPY", "DMUSER", "COPY_IDS");

    DatabaseMetadata.dropTable(conn, "DMUSER", "CUSTOMERS_COPY");

    assertFalse(DatabaseMetadata.datasourceExists(conn, "DMUSER", "CUSTOMERS_COPY"));
    // The view on the dropped table is still present, and it is removed separately below.
    assertTrue(DatabaseMetadata.datasourceExists(conn, "DMUSER", "COPY_IDS"));
    DatabaseMetadata.dropView(conn, "DMUSER", "COPY_IDS");
    assertFalse(DatabaseMetadata.datasourceExists(conn, "DMUSER", "COPY_IDS"));
  }
}
