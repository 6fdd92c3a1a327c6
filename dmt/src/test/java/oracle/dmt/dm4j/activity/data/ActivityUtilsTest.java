/*
 * Exercises ActivityUtils against a database seeded once in the before-all hook with basket,
 * product and customer tables. The connection comes from DM4JConnectionManager and is handed both
 * to every ActivityUtils call and to the rows helper, so the created views are read back over the
 * same connection that made them. One test builds the transactional data source and lookup view of
 * an association rules activity, one joins two related tables onto a case table, and one checks
 * which task type each mining step is mapped to.
 */
package oracle.dmt.dm4j.activity.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AssociationRulesActivity;
import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.wizard.state.TransactionalTable;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import standin.db.DatabaseServer;

/**
 * The views an association rules activity builds over transactional data: one row per item of a
 * basket, the item named as text, and the lookup view from item ids to their descriptions.
 */
class ActivityUtilsTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static Connection conn;

  @BeforeAll
  static void login() throws Exception {
    server = DatabaseServer.start(0, "AU", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("AU");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
    try (Statement s = conn.createStatement()) {
      s.execute("CREATE TABLE BASKETS (ORDER_ID NUMBER, PROD_ID NUMBER)");
      // Order 7 holds items 10 and 200, order 9 holds 10 and 0.5; the fractional id checks that an
      // item is named by its plain value.
      s.execute("INSERT INTO BASKETS VALUES (7, 10), (7, 200), (9, 10), (9, 0.5)");
      s.execute("CREATE TABLE PRODUCTS (ID NUMBER, NAME VARCHAR2(20))");
      s.execute("INSERT INTO PRODUCTS VALUES (10, 'bread'), (200, 'milk'), (0.5, 'salt')");
      // CUST is the case table; CUST_AGE and CUST_CITY each key their rows by their own column,
      // AGE_CID and CITY_CID, whose values match CUST.ID.
      s.execute("CREATE TABLE CUST (ID NUMBER)");
      s.execute("INSERT INTO CUST VALUES (1), (2)");
      s.execute("CREATE TABLE CUST_AGE (AGE_CID NUMBER, AGE NUMBER)");
      s.execute("INSERT INTO CUST_AGE VALUES (1, 30), (2, 40)");
      s.execute("CREATE TABLE CUST_CITY (CITY_CID NUMBER, CITY VARCHAR2(20))");
      s.execute("INSERT INTO CUST_CITY VALUES (1, 'Oslo'), (2, 'Rome')");
    }
  }

  @AfterAll
  static void logout() throws Exception {
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  /**
   * Returns the first two columns of each row as text joined by one space, in result order, so
   * every query passed here must select at least two columns.
   */
  private static List<String> rows(String sql) throws Exception {
    List<String> rows = new ArrayList<>();
    try (Statement s = conn.createStatement(); ResultSet rs = s.executeQuery(sql)) {
      while (rs.next()) {
        rows.add(rs.getString(1) + " " + rs.getString(2));
      }
    }
    return rows;
  }

  @Test
  void numericItemsAreNamedByTheirPlainValue() throws Exception {
    Table baskets = ActivityUtils.getTableDescriptor(conn, "DMUSER", "BASKETS");
    // PROD_ID is the item column and ORDER_ID groups the items into cases.
    baskets.setJoinColumns(new ArrayList(Arrays.asList(baskets.getColumnByName("PROD_ID"))));
    baskets.setCaseTableJoinColumns(new ArrayList(Arrays.asList(baskets.getColumnByName("ORDER_ID"))));
    // The mapping's fields carry the lookup: ID as its key column, NAME as its description,
    // PRODUCTS as its table and DMUSER as its schema, as the KEY and VALUE rows checked below
    // show.
    Mapping lookup = new Mapping();
    lookup.setName("ID");
    lookup.setDataType("NAME");
    lookup.setAggregation("PRODUCTS");
    lookup.setSuffix("DMUSER");
    lookup.setIsVisible(true);
    baskets.setTxnMappings(new ArrayList(Arrays.asList(lookup)));
    AssociationRulesActivity activity = new AssociationRulesActivity();

    TransactionalTable items = (TransactionalTable) ActivityUtils.createARTxnDataSources(conn, activity, baskets).get(0);

    // Case ids are renumbered from 1, here order 7 becoming case 1 and order 9 case 2, and each
    // item appears as text in its plain form, such as 0.5.
    assertEquals(Arrays.asList("1 10", "1 200", "2 0.5", "2 10"),
                 rows("SELECT DMR$CASE_ID, NAME FROM \"DMUSER\".\"" + items.getTxnTable().getName() + "\" ORDER BY 1, 2"));
    assertEquals(Arrays.asList("0.5 salt", "10 bread", "200 milk"),
                 rows("SELECT KEY, VALUE FROM \"DMUSER\".\"" + activity.getLookupView() + "\" ORDER BY 1"));
  }

  /** Each related table joins the case table on its own columns; their joins are all applied. */
  @Test
  void twoRelatedTablesJoinTheCaseTable() throws Exception {
    Table cust = ActivityUtils.getTableDescriptor(conn, "DMUSER", "CUST");
    Vector tables = new Vector(Arrays.asList(cust));
    for (String name : new String[] { "AGE", "CITY" }) {
      Table related = ActivityUtils.getTableDescriptor(conn, "DMUSER", "CUST_" + name);
      related.setJoinColumns(new ArrayList(Arrays.asList(related.getColumnByName(name + "_CID"))));
      related.setCaseTableJoinColumns(new ArrayList(Arrays.asList(cust.getColumnByName("ID"))));
      tables.add(related);
    }

    // Each related table adds its column through its own join on CUST.ID; a join left out would
    // leave AGE or CITY absent from the view and the query below would fail.
    Table view = ActivityUtils.create2dDataSource(conn, tables, ActivityUtils.getCaseIdName(), cust, true);

    assertEquals(Arrays.asList("30 Oslo", "40 Rome"),
                 rows("SELECT AGE, CITY FROM \"DMUSER\".\"" + view.getName() + "\" ORDER BY 1"));
  }

  /** A run waits for each mining step's server task, looked up by the type its result is kept under. */
  @Test
  void miningStepsWaitForTheTaskTypeOfTheirResult() {
    assertEquals(DMEMetadata.BUILD_TYPE, ActivityUtils.mapStepToTaskType(new BuildStep()));
    assertEquals(DMEMetadata.APPLY_TYPE, ActivityUtils.mapStepToTaskType(new ApplyStep()));
    assertEquals(DMEMetadata.TEST_TYPE, ActivityUtils.mapStepToTaskType(new TestMetricStep()));
    assertEquals(DMEMetadata.RESIDUAL_PLOT_TYPE, ActivityUtils.mapStepToTaskType(new ResidualPlotStep()));
  }
}
