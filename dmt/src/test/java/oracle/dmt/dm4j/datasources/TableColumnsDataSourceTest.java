/*
 * Checks TableColumnsDataSource by running it on a DMUSER table or view. miningTypes renders each
 * attribute as "name miningType", in the order that getAllAttributes' values iterate, and the
 * tests expect that order to be sorted by name. The second test first creates a view from a
 * ComplexDataStructure that nests PURCHASES under each customer, then checks the type of the
 * nested column.
 */
package oracle.dmt.dm4j.datasources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import standin.db.DatabaseServer;

/**
 * The attributes of an activity's data: every column of a table or view, sorted by name, with the
 * mining type its data type gives, nested columns of multi-record data included.
 */
class TableColumnsDataSourceTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static Connection conn;

  @BeforeAll
  static void login() throws Exception {
    server = DatabaseServer.start(0, "COLS", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("COLS");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
    try (Statement s = conn.createStatement()) {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, CITY VARCHAR2(20), SINCE DATE, NOTES CLOB)");
      s.execute("CREATE TABLE PURCHASES (ID NUMBER, ITEM VARCHAR2(20), QTY NUMBER)");
    }
  }

  @AfterAll
  static void logout() throws Exception {
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  private static List<String> miningTypes(String table) {
    // The data source is run synchronously on the shared connection and checked for an exception
    // before its attributes are read.
    TableColumnsDataSource columns = new TableColumnsDataSource(conn, newTable(table));
    columns.run();
    assertNull(columns.getException());
    List<String> types = new ArrayList<>();
    for (Iterator i = columns.getAllAttributes().values().iterator(); i.hasNext();) {
      Column column = (Column) i.next();
      types.add(column.getName() + " " + column.getMiningType());
    }
    return types;
  }

  /**
   * Only schema and name are set, which is all that miningTypes passes on.
   */
  private static Table newTable(String name) {
    Table table = new Table();
    table.setSchema("DMUSER");
    table.setName(name);
    return table;
  }

  @Test
  void columnsComeSortedWithTheirMiningTypes() {
    // The mappings checked are: VARCHAR2 gives categorical, NUMBER and DATE give numerical, and
    // CLOB gives text.
    assertEquals(Arrays.asList("CITY categorical", "ID numerical", "NOTES text", "SINCE numerical"),
                 miningTypes("CUSTOMERS"));
  }

  @Test
  void multiRecordDataBecomesANestedAttribute() throws Exception {
    // the input view of a build activity: the cases with their purchases nested, made as BuildStep does
    ComplexDataStructure cds = new ComplexDataStructure("INPUT", "CUSTOMERS", "DMUSER", "ID");
    // PURCHASES is joined by ID, takes ITEM as the attribute name and QTY as the value, and is
    // nested under the column PURCHASED.
    cds.addTxDataSource("DMUSER", "PURCHASES", 0, false, "ITEM", "ID", "QTY", "PURCHASED");
    // The returned SQL creates the view BUILD_INPUT. It is executed through a prepared statement,
    // which is not closed.
    String view = cds.getSQLComplexQueryViewDefinition("DMUSER", "BUILD_INPUT");
    conn.prepareStatement(view).executeQuery();

    // The nested column sorts between NOTES and SINCE. Its values, QTY, are NUMBER, and its type
    // is nested numerical.
    assertEquals(Arrays.asList("CITY categorical", "ID numerical", "NOTES text", "PURCHASED nested numerical",
                               "SINCE numerical"),
                 miningTypes("BUILD_INPUT"));
  }
}
