/*
 * Runs LDSDataSource, AttrValueCountDataSource and CDSCaseCountDataSource directly on a plain JDBC
 * connection to a server started in a temporary directory. connect creates two tables that all
 * tests share. SCORES has one row per case, with a null and a zero AMOUNT and a CLOB column. ITEMS
 * is multi-record data with two cases over three rows. Each data source is built, executed with
 * run(), and then checked with getException before its results are read.
 */
package oracle.dmt.dm4j.datasources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * The data sources the data steps of the wizards read: the attributes of a table with their
 * statistics, the value counts of stratified sampling and the case count of multi-record data.
 */
class DataSourcesTest
{
  @TempDir
  static Path s_dir;

  static DatabaseServer s_server;

  static Connection s_conn;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "DS", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    // This is an ordinary DriverManager connection; DM4JConnectionManager is not involved.
    s_conn = DriverManager.getConnection(s_server.url(), "DMUSER", "DMUSER");
    Statement stmt = s_conn.createStatement();
    stmt.execute("CREATE TABLE SCORES (ID NUMBER PRIMARY KEY, CITY VARCHAR2(10), AMOUNT NUMBER, NOTES CLOB)");
    stmt.execute("INSERT INTO SCORES VALUES (1, 'A', 0, NULL)");
    stmt.execute("INSERT INTO SCORES VALUES (2, 'A', 5, NULL)");
    stmt.execute("INSERT INTO SCORES VALUES (3, 'B', NULL, NULL)");
    stmt.execute("CREATE TABLE ITEMS (CASE_ID NUMBER, ITEM VARCHAR2(10), QTY NUMBER)");
    stmt.execute("INSERT INTO ITEMS VALUES (1, 'X', 1)");
    stmt.execute("INSERT INTO ITEMS VALUES (1, 'Y', 2)");
    stmt.execute("INSERT INTO ITEMS VALUES (2, 'X', 1)");
    stmt.close();
  }

  @AfterAll
  static void disconnect() throws Exception
  {
    s_conn.close();
    s_server.stop();
  }

  @Test
  void attributesCarryTheirStatistics()
  {
    // getRowCount counts attributes, not table rows. SCORES holds three data rows, but 3 here
    // means the three non-CLOB columns ID, CITY and AMOUNT, which is why NOTES has no index (-1).
    LDSDataSource lds = new LDSDataSource(s_conn, null, "DMUSER", "SCORES", false, true);
    lds.run();
    assertNull(lds.getException());
    assertEquals(3, lds.getRowCount());
    assertEquals(-1, lds.getAttributeIndex("NOTES"));

    int amount = lds.getAttributeIndex("AMOUNT");
    // AMOUNT holds 0, 5 and NULL. COUNT is the 2 non-null values. MISSING is 1 null of 3 rows =
    // 33.3 percent. SPARSITY is 2 of 3 rows null or zero = 66.7 percent.
    assertEquals(new Integer(2), lds.getData(LDSDataSource.COUNT, amount));
    assertEquals(100.0 / 3, ((Double) lds.getData(LDSDataSource.MISSING, amount)).doubleValue(), 1e-9);
    assertEquals(200.0 / 3, ((Double) lds.getData(LDSDataSource.SPARSITY, amount)).doubleValue(), 1e-9);
    // ID is the primary key. CITY repeats A, so it is not unique.
    assertEquals(Boolean.TRUE, lds.getData(LDSDataSource.UNIQUE, lds.getAttributeIndex("ID")));
    assertEquals(Boolean.FALSE, lds.getData(LDSDataSource.UNIQUE, lds.getAttributeIndex("CITY")));

    assertEquals(1, lds.getCountOfCategoricals(true));
    // The indexes come back as strings, so CITY's index is converted with Integer.toString before
    // the contains check.
    assertTrue(lds.getInEligibleTargetAttributeIndexes(1).contains(Integer.toString(lds.getAttributeIndex("CITY"))));
    assertTrue(lds.getInEligibleTargetAttributeIndexes(2).isEmpty());
    // Once AMOUNT's INCLUDE flag is cleared, only ID and CITY are counted by getAttributes(true,
    // false).
    lds.setData(LDSDataSource.INCLUDE, amount, Boolean.FALSE);
    assertEquals(2, lds.getAttributes(true, false).size());

    LDSDataSource withText = new LDSDataSource(s_conn, null, "DMUSER", "SCORES", true, false);
    withText.run();
    // With the other flag combination, NOTES is counted too, which makes 4 attributes.
    assertEquals(4, withText.getRowCount());
  }

  @Test
  void valueCountsGiveTheStratifiedSampleSize()
  {
    AttrValueCountDataSource ds =
      new AttrValueCountDataSource(s_conn, "DMUSER", "SCORES", "CITY", 3, 50.0, 2);
    ds.run();
    assertNull(ds.getException());
    Map counts = (Map) ds.getAttributeValueCounts();
    // Half of each value, rounded: 1 of the two A cases and 1 of the single B case.
    assertArrayEquals(new long[] { 2, 1 }, (long[]) counts.get("A"));
    assertArrayEquals(new long[] { 1, 1 }, (long[]) counts.get("B"));
    assertEquals(2, ds.getSamplePercentageOfCases());

    // Multi-record form: CASE_ID, ITEM and QTY are given as the case id, name and value columns of
    // ITEMS.
    AttrValueCountDataSource items = new AttrValueCountDataSource(
      s_conn, "DMUSER", "ITEMS", "X", 2, 100.0, 2, "CASE_ID", "ITEM", "QTY");
    items.run();
    assertNull(items.getException());
    // Keys are BigDecimal values rather than strings, so the lookup has to use a BigDecimal of
    // scale 0. BigDecimal.equals compares scale, so 1.0 would miss. QTY 1 occurs for X in cases 1
    // and 2, which gives 2.
    assertEquals(2, ((long[]) ((Map) items.getAttributeValueCounts()).get(new java.math.BigDecimal(1)))[0]);
  }

  @Test
  void multiRecordDataCountsDistinctCases() throws Exception
  {
    // There is no case table, so the cases come only from ITEMS. Its three rows carry two distinct
    // CASE_ID values, 1 and 2.
    ComplexDataStructure cds = new ComplexDataStructure("ITEMS", null, null, null);
    cds.addTxDataSource("DMUSER", "ITEMS", 0, true, "ITEM", "CASE_ID", "QTY", "DMUSER:ITEMS:QTY");
    CDSCaseCountDataSource count = new CDSCaseCountDataSource(s_conn, cds);
    count.run();
    assertNull(count.getException());
    assertEquals(2, count.getCaseCount());

    CDSCaseCountDataSource cases = new CDSCaseCountDataSource(
      s_conn, new ComplexDataStructure("SCORES", "SCORES", "DMUSER", "ID"));
    cases.run();
    assertEquals(3, cases.getCaseCount());
  }
}
