/*
 * Checks SummarizeDataSource and CDSStatsDataSource on two tables. CUSTOMERS has six rows, with
 * one null AGE and CITY, a constant CONST, an all-null EMPTY and a CLOB NOTE. ITEMS is
 * multi-record data whose attributes X and Y are keyed by CASE_ID. connect logs in once and builds
 * the tables; each test then takes fresh connections from DM4JConnectionManager and closes them.
 * Statistics are read from the DiscretizeDataSource COLUMN_NAMES columns, at the row that
 * getAttributeRow gives. Histograms are computed by getNumericFrequency on a connection passed in;
 * getBinCategories and getNullCount then reflect the most recent such call.
 */
package oracle.dmt.dm4j.datasources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import standin.db.DatabaseServer;

/**
 * The data summaries (jobs 25-27): statistics and histograms of the attributes of a table, of
 * multiple record data and of a complex data structure, as the summary viewers create them.
 */
class SummarizeDataSourceTest
{
  @TempDir
  static Path s_dir;

  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "SUM", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName("test");
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("SUM");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    Connection conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE CUSTOMERS (ID NUMBER, AGE NUMBER, INCOME NUMBER, CITY VARCHAR2(10), " +
                 "CONST NUMBER, EMPTY NUMBER, NOTE CLOB)");
    stmt.execute("INSERT INTO CUSTOMERS VALUES (1, 20, 1000.5, 'A', 7, NULL, NULL), " +
                 "(2, 30, 2000, 'A', 7, NULL, NULL), (3, 40, 3000, 'B', 7, NULL, NULL), " +
                 "(4, NULL, 1500, NULL, 7, NULL, NULL), (5, 60, 2500, 'A', 7, NULL, NULL), " +
                 "(6, 100, 4000, 'C', 7, NULL, NULL)");
    stmt.execute("CREATE TABLE ITEMS (CASE_ID NUMBER, ATTR VARCHAR2(10), VAL NUMBER)");
    stmt.execute("INSERT INTO ITEMS VALUES (1, 'X', 1), (1, 'Y', 10), (2, 'X', 3), (3, 'X', 5), (3, 'Y', 20)");
    // Only the setup connection is closed. The tables remain for the tests.
    conn.close();
  }

  @AfterAll
  static void disconnect() throws Exception
  {
    DM4JConnectionManager.close();
    s_server.stop();
  }

  /** as DataSummarizationViewer.createDataSource: the connection is closed after the run */
  private static SummarizeDataSource summarize(String table, boolean multiRecord) throws Exception
  {
    // The connection is closed right after run, so anything the assertions read must already be
    // held by the object. Histograms later need a connection of their own.
    Connection conn = DM4JConnectionManager.getDbConnection();
    SummarizeDataSource sds = multiRecord
      ? new SummarizeDataSource(conn, table, "DMUSER", DM4JConnectionManager.getUser(), "ATTR", "VAL", "CASE_ID")
      : new SummarizeDataSource(conn, table, "DMUSER", DM4JConnectionManager.getUser());
    sds.run();
    conn.close();
    assertNull(sds.getException());
    return sds;
  }

  private static double value(DiscretizeDataSource model, int column, String attribute)
  {
    // Statistics are returned as Number and widened to double before comparison.
    return ((Number)model.getData(column, model.getAttributeRow(attribute))).doubleValue();
  }

  @Test
  void summaryOfATableHasStatisticsAndHistograms() throws Exception
  {
    SummarizeDataSource sds = summarize("CUSTOMERS", false);
    assertEquals("DMUSER.CUSTOMERS", sds.getDataSource());
    // getRowCount counts attributes, not rows: ID, AGE, INCOME, CITY, CONST and EMPTY. The CLOB
    // column NOTE is not among them.
    assertEquals(6, sds.getRowCount());
    assertEquals(-1, sds.getAttributeRow("NOTE"));

    // AGE has 6 rows, 1 of them null, and 5 distinct values.
    assertEquals(6, sds.getAttributeTotalCount("AGE"));
    assertEquals(1, sds.getAttributeNullCount("AGE"));
    assertEquals(5, sds.getAttributeDistinctCount("AGE"));
    // AGE values are 20, 30, 40, 60 and 100. Their mean is 250 / 5 = 50. The squared deviations
    // 900, 400, 100, 100 and 2500 sum to 4000, and 4000 / (5 - 1) = 1000, the sample variance.
    assertEquals(20, value(sds, DiscretizeDataSource.COLUMN_NAMES.MIN, "AGE"), 1e-9);
    assertEquals(100, value(sds, DiscretizeDataSource.COLUMN_NAMES.MAX, "AGE"), 1e-9);
    assertEquals(50, value(sds, DiscretizeDataSource.COLUMN_NAMES.AVG, "AGE"), 1e-9);
    assertEquals(1000, value(sds, DiscretizeDataSource.COLUMN_NAMES.VAR, "AGE"), 1e-9);
    assertEquals(Math.sqrt(1000), value(sds, DiscretizeDataSource.COLUMN_NAMES.STDDEV, "AGE"), 1e-9);
    assertEquals(100.0 / 6, value(sds, DiscretizeDataSource.COLUMN_NAMES.MISSING_PERCENT, "AGE"), 1e-9);
    // INCOME contains 1000.5, while every AGE value is a whole number.
    assertTrue(sds.isFloat("INCOME"));
    assertFalse(sds.isFloat("AGE"));
    int city = sds.getAttributeRow("CITY");
    assertEquals("categorical", sds.getData(DiscretizeDataSource.COLUMN_NAMES.MTYPE, city));
    assertEquals("A", sds.getData(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_3, city));

    // the histogram as the histogram frame asks for it, on a connection of its own
    Connection conn = DM4JConnectionManager.getDbConnection();
    int age = sds.getAttributeRow("AGE");
    // The bins are 8 wide, (100 - 20) / 10, starting at 20, and only the non-empty ones are
    // listed. 20 falls in < 28, 30 in [28, 36), 40 in [36, 44), 60 in [60, 68) and 100 in the last
    // bin, >= 92. The null AGE falls in no bin and is counted by getNullCount.
    assertArrayEquals(new int[] { 1, 1, 1, 1, 1 }, sds.getNumericFrequency(conn, "AGE", age, true));
    assertEquals(Arrays.asList("< 28", "[28, 36)", "[36, 44)", "[60, 68)", ">= 92"), sds.getBinCategories(age));
    assertEquals(1, sds.getNullCount());
    // the most frequent values, then the rest (the null included) as "other"
    assertArrayEquals(new int[] { 3, 1, 1, 1 }, sds.getNumericFrequency(conn, "CITY", city, true));
    assertEquals(Arrays.asList("A", "C", "B", "other"), sds.getBinCategories(city));
    conn.close();
    sds.finishCleanUp();
  }

  @Test
  void constantAndEmptyAttributesHaveOneOrNoBin() throws Exception
  {
    SummarizeDataSource sds = summarize("CUSTOMERS", false);
    Connection conn = DM4JConnectionManager.getDbConnection();
    int constant = sds.getAttributeRow("CONST");
    // All six CONST values are 7, so there is a single bin holding all six.
    assertArrayEquals(new int[] { 6 }, sds.getNumericFrequency(conn, "CONST", constant, true));
    assertEquals("not null", sds.getMapCategorytoRange(constant).get("'1'"));

    int empty = sds.getAttributeRow("EMPTY");
    // EMPTY has no values, so it gets no bin bounds and no histogram, and all 6 rows count as
    // nulls.
    assertNull(sds.getBinBounds(empty));
    assertNull(sds.getNumericFrequency(conn, "EMPTY", empty, true));
    assertEquals(6, sds.getNullCount());
    conn.close();
  }

  @Test
  void summaryOfMultiRecordDataHasAnAttributePerName() throws Exception
  {
    SummarizeDataSource sds = summarize("ITEMS", true);
    // Two attributes are built from the ATTR names X and Y. X occurs in all three cases with
    // values 1, 3 and 5, giving an average of 3. Y occurs in cases 1 and 3 with 10 and 20, giving
    // 15, and case 2, which has no Y, counts as its null.
    assertEquals(2, sds.getRowCount());
    assertEquals(3, sds.getAttributeTotalCount("X"));
    assertEquals(0, sds.getAttributeNullCount("X"));
    assertEquals(3, value(sds, DiscretizeDataSource.COLUMN_NAMES.AVG, "X"), 1e-9);
    assertEquals(1, sds.getAttributeNullCount("Y"));
    assertEquals(15, value(sds, DiscretizeDataSource.COLUMN_NAMES.AVG, "Y"), 1e-9);

    Connection conn = DM4JConnectionManager.getDbConnection();
    int y = sds.getAttributeRow("Y");
    // Y ranges from 10 to 20, so the bins are 1 wide. 10 falls in the first bin and 20 in the
    // last.
    assertArrayEquals(new int[] { 1, 1 }, sds.getNumericFrequency(conn, "Y", y, true));
    assertEquals(Arrays.asList("< 11", ">= 19"), sds.getBinCategories(y));
    conn.close();

    // the sampling table is dropped on close
    sds.finishCleanUp();
    conn = DM4JConnectionManager.getDbConnection();
    // $ is not a LIKE wildcard, so only table names beginning DM4J$S match.
    assertFalse(conn.createStatement().executeQuery(
      "SELECT 1 FROM USER_TABLES WHERE TABLE_NAME LIKE 'DM4J$S%'").next());
    conn.close();
  }

  @Test
  void statisticsOfAComplexDataStructureIncludeItsNestedSource() throws Exception
  {
    // CUSTOMERS, keyed by ID, is the case table. ITEMS is nested under the name ITEMS_VAL.
    ComplexDataStructure cds = new ComplexDataStructure("ActivityData", "CUSTOMERS", "DMUSER", "ID");
    cds.addTxDataSource("DMUSER", "ITEMS", 0, true, "ATTR", "CASE_ID", "VAL", "ITEMS_VAL");
    Connection conn = DM4JConnectionManager.getDbConnection();
    CDSStatsDataSource stats = new CDSStatsDataSource(conn, cds);
    stats.run();
    assertNull(stats.getException());
    assertEquals(50, value(stats, DiscretizeDataSource.COLUMN_NAMES.AVG, "AGE"), 1e-9);

    // The nested source appears as an attribute under its name column ATTR, and COMPLEX_ATTRIBUTE
    // ties it back to ITEMS_VAL.
    int nested = stats.getAttributeRow("ATTR");
    assertEquals("ITEMS_VAL", stats.getData(DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, nested));
    // The average runs over all five VAL rows, across both names: (1 + 10 + 3 + 5 + 20) / 5 = 7.8.
    // The histogram likewise counts each of the five rows once.
    assertEquals(7.8, value(stats, DiscretizeDataSource.COLUMN_NAMES.AVG, "ATTR"), 1e-9);
    int[] histogram = stats.getNumericFrequency(conn, "ATTR", nested, true);
    assertEquals(5, Arrays.stream(histogram).sum());
    conn.close();
  }
}
