/*
 * Loads the transformation models as their wizards do and runs the SQL they produce, using two
 * tables. CUSTOMERS has six rows, one with null AGE and CITY. ITEMS is multi-record data with one
 * null Y value. load runs a model and checks getException. Models are chained: an LDS data source
 * feeds the numeric model, and for discretization the numeric model feeds the categorical one. A
 * view definition class then turns the bin, cutoff or replacement settings into SQL, which the
 * test executes and reads back. Each test opens its connection from DM4JConnectionManager and
 * closes it at the end.
 */
package oracle.dmt.dm4j.datasources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.odm.binning.BinningType;
import standin.db.DatabaseServer;

/**
 * The models of the discretize, outlier treatment and missing values wizards (jobs 30, 36, 33),
 * used as their settings pages use them, and the views they define, run on the database.
 */
class TransformDataSourcesTest
{
  @TempDir
  static Path s_dir;

  static DatabaseServer s_server;

  @BeforeAll
  static void connect() throws Exception
  {
    s_server = DatabaseServer.start(0, "XF", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName("test");
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("XF");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    Connection conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = conn.createStatement();
    stmt.execute("CREATE TABLE CUSTOMERS (ID NUMBER, AGE NUMBER, INCOME NUMBER, CITY VARCHAR2(10), SCORE NUMBER)");
    stmt.execute("INSERT INTO CUSTOMERS VALUES (1, 20, 1000.5, 'A', 1), (2, 30, 2000, 'A', 2), " +
                 "(3, 40, 3000, 'B', 3), (4, NULL, 1500, NULL, 4), (5, 60, 2500, 'A', 5), (6, 100, 4000, 'C', 6)");
    stmt.execute("CREATE TABLE ITEMS (CASE_ID NUMBER, ATTR VARCHAR2(10), VAL NUMBER)");
    stmt.execute("INSERT INTO ITEMS VALUES (1, 'X', 1), (1, 'Y', NULL), (2, 'X', 3), (3, 'X', 5), (3, 'Y', 20)");
    conn.close();
  }

  @AfterAll
  static void disconnect() throws Exception
  {
    DM4JConnectionManager.close();
    s_server.stop();
  }

  private static void load(DM4JDataSource model)
  {
    // run is called synchronously, and any failure surfaces only through getException.
    model.run();
    assertNull(model.getException());
  }

  private static ComplexDataStructure customersWithItems()
  {
    // CUSTOMERS, keyed by ID, is the case table. ITEMS is nested as ITEMS_VAL, with ATTR as the
    // name column and VAL as the value column.
    ComplexDataStructure cds = new ComplexDataStructure("ActivityData", "CUSTOMERS", "DMUSER", "ID");
    cds.addTxDataSource("DMUSER", "ITEMS", 0, true, "ATTR", "CASE_ID", "VAL", "ITEMS_VAL");
    return cds;
  }

  @Test
  void discretizedViewBinsNumericalAndCategoricalAttributes() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    DiscretizationLDSDataSource lds =
      new DiscretizationLDSDataSource(conn, null, "DMUSER", "CUSTOMERS", false, true, false);
    load(lds);
    DiscretizeDataSource numeric = new DiscretizeDataSource(conn, lds, lds.getDataStructure(), "DMUSER", null);
    load(numeric);
    CategoricDiscretizeDataSource categoric = new CategoricDiscretizeDataSource(conn, numeric);
    load(categoric);
    // The numeric model holds ID, AGE, INCOME and SCORE, and the categorical model holds CITY.
    assertEquals(4, numeric.getRowCount());
    assertEquals(1, categoric.getRowCount());

    // equal width, as EqualBinningSettingsPanel bins
    int age = numeric.getAttributeRow("AGE");
    // The binning arrays receive a map from attribute name to its row in the model.
    Hashtable ageRow = new Hashtable();
    ageRow.put("AGE", new Integer(age));
    // AGE runs from 20 to 100, so four equal-width bins are each 20 wide, with edges at 40, 60 and
    // 80.
    numeric.markAttributeBinned(age, BinningType.EQ_WIDTH, 4);
    new DiscretizeEqualWidthArray(numeric, ageRow, 4).run();
    assertEquals(4, numeric.getBinBounds(age).size());

    // winsorized at the 10th and 90th percentile, as WinsorizeBinningSettingsPanel bins
    int income = numeric.getAttributeRow("INCOME");
    Hashtable incomeRow = new Hashtable();
    incomeRow.put("INCOME", new Integer(income));
    // INCOME sorted is 1000.5, 1500, 2000, 2500, 3000, 4000. At 10 percent the position 0.1 * 5 =
    // 0.5 lies halfway between 1000.5 and 1500, giving 1250.25. At 90 percent 4.5 lies halfway
    // between 3000 and 4000, giving 3500. Two bins then split at their midpoint, 2375.125.
    numeric.markAttributeBinned(income, BinningType.WINSORIZE, 2);
    DiscretizeWinsorizeArray winsorize = new DiscretizeWinsorizeArray(numeric, incomeRow, 2, 10.0);
    // The progress bar is set before run. Attributes that fail are collected in getFailed rather
    // than thrown.
    winsorize.setProgressBar(new ProgressBar(null, "", winsorize, true, true));
    winsorize.run();
    assertTrue(winsorize.getFailed().isEmpty());
    assertEquals(1250.25, ((Double)numeric.getData(DiscretizeDataSource.COLUMN_NAMES.MIN, income)).doubleValue(), 1e-9);
    assertEquals(3500, ((Double)numeric.getData(DiscretizeDataSource.COLUMN_NAMES.MAX, income)).doubleValue(), 1e-9);

    // the two most frequent cities, as TopNBinningSetiingsPanel bins
    int city = categoric.getAttributeRow("CITY");
    Hashtable cityRow = new Hashtable();
    cityRow.put("CITY", new Integer(city));
    // Two cities are kept. A has 3 rows, B and C have 1 each, and C is the one kept. B maps to
    // other in the view.
    categoric.markAttributeBinned(city, BinningType.TOPN, 2);
    new DiscretizeTopNArray(categoric, cityRow).run();
    assertEquals(2, categoric.getBinBounds(city).size());

    // quantiles, as the options of an activity's discretization step ask for
    int score = numeric.getAttributeRow("SCORE");
    // The quantile bounds are computed on the connection and stored before the attribute is marked
    // binned. SCORE values 1 to 6 split into <= 3 and > 3.
    numeric.setBinBounds(score, numeric.getQtileBounds(conn, score, 2, null));
    numeric.markAttributeBinned(score, BinningType.QTILE, 2);

    DiscretizeViewDefinition definition =
      new DiscretizeViewDefinition(conn, categoric, "\"DMUSER\".\"CUST_BINNED\"");
    definition.run();
    assertNull(definition.getException());
    Statement stmt = conn.createStatement();
    stmt.execute(definition.getView().toString());
    ResultSet rs = stmt.executeQuery("SELECT SCORE, AGE, INCOME, CITY FROM CUST_BINNED ORDER BY ID");
    // In row 4, AGE and CITY are null and stay null, while INCOME 1500 falls below 2375.125.
    String[][] expected = { { "<= 3", "< 40", "< 2375.125", "A" }, { "<= 3", "< 40", "< 2375.125", "A" },
                            { "<= 3", "[40, 60)", ">= 2375.125", "other" }, { "> 3", null, "< 2375.125", null },
                            { "> 3", "[60, 80)", ">= 2375.125", "A" }, { "> 3", ">= 80", ">= 2375.125", "C" } };
    for (int i = 0; i < expected.length; i++)
    {
      assertTrue(rs.next());
      for (int j = 0; j < 4; j++)
        assertEquals(expected[i][j], rs.getString(j + 1));
    }

    // Both calls must run before the boundary tables below are queried.
    numeric.populateBinBoundaries();
    categoric.populateBinBoundaries();
    // the layout the model viewers decode (col, val, bin): the lowest value, then each upper bound
    rs = stmt.executeQuery("SELECT val, bin FROM \"" + numeric.getNumericBinBoundatyTableName() +
                           "\" WHERE col = 'AGE' ORDER BY val");
    // The row with bin number k holds the upper bound of bin k, and the first row holds the
    // minimum, 20, with no bin.
    String[][] ageBins = { { "20", null }, { "40", "1" }, { "60", "2" }, { "80", "3" }, { "100", "4" } };
    for (int i = 0; i < ageBins.length; i++)
    {
      assertTrue(rs.next());
      assertEquals(Double.parseDouble(ageBins[i][0]), rs.getDouble(1), 1e-9);
      assertEquals(ageBins[i][1], rs.getString(2));
    }
    // AGE has exactly five boundary rows: the minimum and one row for each of the four bins.
    assertFalse(rs.next());
    rs = stmt.executeQuery("SELECT val, bin FROM \"" +
                           categoric.getCategoricBinBoundatyTableName() + "\" WHERE col = 'CITY' ORDER BY bin");
    String[][] cityBins = { { "A", "1" }, { "C", "2" }, { "other", "3" } };
    for (int i = 0; i < cityBins.length; i++)
    {
      assertTrue(rs.next());
      assertEquals(cityBins[i][0], rs.getString(1));
      assertEquals(cityBins[i][1], rs.getString(2));
    }
    conn.close();
  }

  @Test
  void binsOfAnAttributeWithoutValuesFail() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    // The single value of V is null. These statements are not closed.
    conn.createStatement().execute("CREATE TABLE NOVALUES (ID NUMBER, V NUMBER)");
    conn.createStatement().execute("INSERT INTO NOVALUES VALUES (1, NULL)");
    DiscretizationLDSDataSource lds =
      new DiscretizationLDSDataSource(conn, null, "DMUSER", "NOVALUES", false, false, false);
    load(lds);
    DiscretizeDataSource numeric = new DiscretizeDataSource(conn, lds, lds.getDataStructure(), "DMUSER", null);
    load(numeric);
    int v = numeric.getAttributeRow("V");
    Hashtable row = new Hashtable();
    row.put("V", new Integer(v));
    numeric.markAttributeBinned(v, BinningType.EQ_WIDTH, 4);
    // The attribute was marked binned before the run, but the run leaves it with no bounds and
    // unmarked.
    new DiscretizeEqualWidthArray(numeric, row, 4).run();
    // EqualBinningSettingsPanel reports an attribute left without bins
    assertNull(numeric.getBinBounds(v));
    assertFalse(numeric.isAttributeBinned(v));
    conn.close();
  }

  @Test
  void outliersAreCutOffAtPercentiles() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    ComplexDataStructure cds = new ComplexDataStructure("ActivityData", "CUSTOMERS", "DMUSER", "ID");
    CDSOutlierDiscretizationLDSDataSource lds =
      new CDSOutlierDiscretizationLDSDataSource(conn, null, null, cds, false, true);
    load(lds);
    CDSOutlierDiscretizeDataSource outliers = new CDSOutlierDiscretizeDataSource(conn, lds, "DMUSER", "V_OUT");
    load(outliers);
    int age = outliers.getAttributeRow("AGE");
    // Cutting AGE at the 20th and 80th percentile moves its range from 20..100 to 30..60.
    outliers.setOutlierPercent2D(conn, age, "AGE", 20, 80, false);
    assertEquals(30, ((Double)outliers.getData(DiscretizeDataSource.COLUMN_NAMES.MIN, age)).doubleValue(), 1e-9);
    assertEquals(60, ((Double)outliers.getData(DiscretizeDataSource.COLUMN_NAMES.MAX, age)).doubleValue(), 1e-9);
    int income = outliers.getAttributeRow("INCOME");
    // INCOME is limited to 2000..3000, so 1000.5, 1500 and 4000 become null in the view.
    outliers.setCutoffRange(income, "[2000, 3000]", 2000, 3000, 0, 0, true);

    CDSOutlierViewDefinition definition = new CDSOutlierViewDefinition(outliers, "\"DMUSER\".\"V_OUT\"");
    definition.run();
    assertNull(definition.getException());
    Statement stmt = conn.createStatement();
    // The view definition is a ComplexDataStructure, and executing its case query creates V_OUT.
    stmt.execute(((ComplexDataStructure)definition.getView()).getSQLCaseQuery().toString());
    ResultSet rs = stmt.executeQuery("SELECT AGE, INCOME FROM V_OUT ORDER BY ID");
    // edge values replace the outliers of AGE, nulls those of INCOME (exclusive range)
    double[][] expected = { { 30, -1 }, { 30, 2000 }, { 40, 3000 }, { -1, -1 }, { 60, 2500 }, { 60, -1 } };
    for (int i = 0; i < expected.length; i++)
    {
      assertTrue(rs.next());
      for (int j = 0; j < 2; j++)
        assertEquals(expected[i][j], (rs.getObject(j + 1) == null) ? -1 : rs.getDouble(j + 1), 1e-9);
    }
    conn.close();
  }

  @Test
  void multiRecordOutliersWithoutCutOffKeepTheirValues() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    ComplexDataStructure cds = new ComplexDataStructure("ITEMS", null, null, null);
    // ITEMS alone, with no case table, nested under DMUSER:ITEMS:VAL.
    cds.addTxDataSource("DMUSER", "ITEMS", 0, false, "ATTR", "CASE_ID", "VAL", "DMUSER:ITEMS:VAL");
    CDSOutlierDiscretizationLDSDataSource lds =
      new CDSOutlierDiscretizationLDSDataSource(conn, null, null, cds, false, true);
    load(lds);
    CDSOutlierDiscretizeDataSource outliers = new CDSOutlierDiscretizeDataSource(conn, lds, "DMUSER", "V_OUT_TX");
    load(outliers);

    CDSOutlierViewDefinition definition = new CDSOutlierViewDefinition(outliers, "\"DMUSER\".\"V_OUT_TX\"");
    definition.run();
    assertNull(definition.getException());
    Statement stmt = conn.createStatement();
    stmt.execute(((ComplexDataStructure)definition.getView()).getSQLCaseQuery().toString());
    ResultSet rs = stmt.executeQuery("SELECT SUM(VAL) FROM V_OUT_TX");
    assertTrue(rs.next());
    // With no cutoffs set, the values pass through unchanged. SUM skips the null Y, so the total
    // is 1 + 3 + 5 + 20 = 29.
    assertEquals(29, rs.getDouble(1), 1e-9);
    conn.close();
  }

  @Test
  void missingValuesModelsHoldTheReplacements() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    CDSLDSDataSource lds = new CDSLDSDataSource(conn, null, null, customersWithItems(), false, true);
    load(lds);
    // the case id is not transformed, the nested source is an attribute of its own
    assertTrue(lds.getSkippedAttributes().contains("ID"));
    assertEquals("ITEMS_VAL", lds.getComplexAttributeInfo("ITEMS_VAL"));

    // The categorical model is attached before load and is never run on its own, yet it is read
    // below.
    MissingValuesDataSource numeric = new CDSMissingValuesDataSource(conn, lds, "DMUSER", "V_MV", true);
    MissingValuesCategoricalDataSource categoric = new CDSMissingValuesCategoricalDataSource(conn, true);
    numeric.setAdditionalSource(categoric);
    load(numeric);

    int age = numeric.getAttributeRow("AGE");
    // AGE's non-null values 20, 30, 40, 60 and 100 give an average of 50 and a range of 20 to 100.
    assertEquals(50, numeric.getAverage(age).doubleValue(), 1e-9);
    assertEquals(20, numeric.getMin(age).doubleValue(), 1e-9);
    assertEquals(100, numeric.getMax(age).doubleValue(), 1e-9);
    assertEquals("NO", numeric.getDropAttribute(age));
    assertEquals("NONE", numeric.getTransformation(age));
    assertFalse(numeric.getSparsityFlag(age));
    int items = numeric.getAttributeRow("ITEMS_VAL");
    // The average is taken over the four non-null VAL values across X and Y: (1 + 3 + 5 + 20) / 4
    // = 7.25.
    assertEquals(7.25, numeric.getAverage(items).doubleValue(), 1e-9);
    assertTrue(numeric.getSparsityFlag(items));

    int city = categoric.getAttributeRow("CITY");
    // A occurs in 3 of the 5 non-null CITY rows.
    assertEquals("A", categoric.getMode(city));
    assertEquals("VARCHAR2", categoric.getDataType(city));
    assertTrue(categoric.getOutputCDS().getTXColumn("ITEMS_VAL") != null);
    conn.close();
  }
}
