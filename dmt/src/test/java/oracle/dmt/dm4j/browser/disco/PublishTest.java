/*
 * Tests the report-gateway panels against a live database. One DMUSER session, opened through
 * DM4JConnectionManager in connect, serves every test, so tables made in one test stay for the
 * others and each test uses tables with names of its own. The model tests first build a model
 * through the JDM connection: a physical data set, settings, a build task, then execute and wait.
 * A panel's execute then writes report tables or views, whose names come from getGWObjectName.
 * queryOne checks the created objects and the gateway tables EUL_GW_OBJS and EUL_GW_COLS.
 */
package oracle.dmt.dm4j.browser.disco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.datamining.ExecutionState;
import javax.datamining.base.BuildSettings;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.task.BuildTaskFactory;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.datasources.DMEMetadata;

import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettingsFactory;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettingsFactory;
import oracle.dmt.jdm.association.OraAssociationSettingsFactory;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceSettings;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceSettingsFactory;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTask;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTaskFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * Publish to the report gateway (jobs 86, 87): the panel of a table or model makes the report
 * tables or views and registers them and their columns in the gateway tables the navigator reads.
 */
class PublishTest
{
  @TempDir
  static Path s_dir;
  static DatabaseServer s_server;
  static Connection s_conn;

  @BeforeAll
  static void connect() throws Exception
  {
    // The database files go directly into the temporary directory.
    s_server = DatabaseServer.start(0, "PUB", s_dir.toFile());
    s_server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(s_server.port()));
    info.setSid("PUB");
    // All panels and JDM calls go through this manager connection; s_conn is a plain JDBC
    // connection from the same manager, used to set up data and to run queryOne.
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    s_conn = DM4JConnectionManager.getDbConnection();
    Statement stmt = s_conn.createStatement();
    // SALES holds two rows whose amounts add up to 30; CUSTOMERS starts empty and is filled by the
    // k-means test.
    stmt.execute("CREATE TABLE SALES (ID NUMBER, AMOUNT NUMBER)");
    stmt.execute("INSERT INTO SALES VALUES (1, 10)");
    stmt.execute("INSERT INTO SALES VALUES (2, 20)");
    stmt.execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, AGE NUMBER)");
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
  void publishedTableAndViewAreMadeAndRegistered() throws Exception
  {
    ANY_DGWPanel table = new ANY_DGWPanel("SALES");
    // A null result means no validation error.
    assertNull(table.validatePanelInputs());
    table.execute(DM4JConnectionManager.getConnection());
    String tableName = table.getGWObjectName();
    // queryOne returns the first column as a string, so the count is compared as "2".
    assertEquals("2", queryOne("SELECT COUNT(*) FROM " + tableName));
    assertEquals("TABLE", queryOne("SELECT O_OBJ_TYPE FROM EUL_GW_OBJS WHERE O_OBJ_NAME = ?", tableName));
    // The panel's description is stored as the comment on the new table.
    assertEquals(table.getGWObjectDescription(),
                 queryOne("SELECT COMMENTS FROM ALL_TAB_COMMENTS WHERE TABLE_NAME = ?", tableName));
    // Columns are registered in display order, which matches the order of the source columns.
    assertEquals("ID,AMOUNT", queryOne("SELECT LISTAGG(C_COL_NAME, ',') WITHIN GROUP (ORDER BY C_DISP_SEQ)" +
                                       " FROM EUL_GW_COLS WHERE C_O_OBJ_NAME = ?", tableName));

    // the name proposed next is another one; the view reads the table as it is now
    ANY_DGWPanel view = new ANY_DGWPanel("SALES");
    // Selecting the radio button with the localized view label makes the panel create a view
    // instead of a table.
    find(view, JRadioButton.class, DM4JResourceUtilities.getUIString("STRING_VIEW")).setSelected(true);
    view.execute(DM4JConnectionManager.getConnection());
    String viewName = view.getGWObjectName();
    assertEquals("VIEW", queryOne("SELECT O_OBJ_TYPE FROM EUL_GW_OBJS WHERE O_OBJ_NAME = ?", viewName));
    assertNotNull(queryOne("SELECT VIEW_NAME FROM USER_VIEWS WHERE VIEW_NAME = ?", viewName));
    // 10 + 20 = 30, read through the view.
    assertEquals("30", queryOne("SELECT SUM(AMOUNT) FROM " + viewName));
  }

  @Test
  void clusterDetailsRulesAndHistogramsOfAKMeansModel() throws Exception
  {
    PreparedStatement ps = s_conn.prepareStatement("INSERT INTO CUSTOMERS VALUES (?, ?)");
    for (int i = 1; i <= 40; i++)
    {
      ps.setInt(1, i);
      // Even IDs get ages 20 to 24 and odd IDs ages 60 to 64: two groups of 20 cases each, far
      // apart, for a two-cluster k-means model.
      ps.setInt(2, i % 2 == 0 ? 20 + i % 5 : 60 + i % 5);
      ps.executeUpdate();
    }
    ps.close();
    OraConnection jdm = (OraConnection)DM4JConnectionManager.getConnection();
    OraPhysicalDataSet data = ((OraPhysicalDataSetFactory)jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
      .create("\"DMUSER\".\"CUSTOMERS\"", false);
    data.setCaseIdColumn("ID");
    jdm.saveObject("KM_D", data, true);
    ClusteringSettings settings =
      ((ClusteringSettingsFactory)jdm.getFactory("javax.datamining.clustering.ClusteringSettings")).create();
    settings.setMaxNumberOfClusters(2);
    settings.setAlgorithmSettings(
      ((OraKMeansSettingsFactory)jdm.getFactory("javax.datamining.algorithm.kmeans.KMeansSettings")).create());
    jdm.saveObject("KM_S", settings, true);
    jdm.saveObject("KM_J", ((BuildTaskFactory)jdm.getFactory("javax.datamining.task.BuildTask"))
      .create("KM_D", "KM_S", "KM"), true);
    // The build must end in success before the panel reads the model.
    assertEquals(ExecutionState.success, jdm.execute("KM_J").waitForCompletion(300).getState());

    CLU_DGWPanel panel = new CLU_DGWPanel("KM");
    panel.execute(jdm);
    // the root and its two leaves
    assertEquals("3 40", queryOne("SELECT COUNT(*) || ' ' || MAX(RECORD_COUNT) FROM " + panel.getGWObjectName(0)));
    assertEquals("AGE", queryOne("SELECT MIN(ATTRIBUTE_NAME) FROM " + panel.getGWObjectName(1)));
    // The histogram bins of cluster 1 add up to 40, which is every case.
    assertEquals("40", queryOne("SELECT SUM(BIN_COUNT) FROM " + panel.getGWObjectName(2) + " WHERE CLUSTER_ID = 1"));
    // All three report objects are registered in the gateway.
    assertEquals("3", queryOne("SELECT COUNT(*) FROM EUL_GW_OBJS WHERE O_OBJ_NAME IN (?, ?, ?)",
                               panel.getGWObjectName(0), panel.getGWObjectName(1), panel.getGWObjectName(2)));
  }

  @Test
  void treeImportanceAndAssociationReportsOfModels() throws Exception
  {
    Statement stmt = s_conn.createStatement();
    stmt.execute("CREATE TABLE BUYERS (ID NUMBER PRIMARY KEY, AGE NUMBER, REGION VARCHAR2(10), BUYER VARCHAR2(3))");
    stmt.close();
    PreparedStatement ps = s_conn.prepareStatement("INSERT INTO BUYERS VALUES (?, ?, ?, ?)");
    for (int i = 1; i <= 40; i++)
    {
      ps.setInt(1, i);
      ps.setInt(2, i % 2 == 0 ? 20 + i % 5 : 60 + i % 5);
      ps.setString(3, i % 3 == 0 ? "NORTH" : "SOUTH");
      // the older ones buy; every tenth customer is not known yet
      ps.setString(4, i % 10 == 0 ? null : i % 2 == 0 ? "NO" : "YES");
      ps.executeUpdate();
    }
    ps.close();
    OraConnection jdm = (OraConnection)DM4JConnectionManager.getConnection();
    OraPhysicalDataSet data = ((OraPhysicalDataSetFactory)jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
      .create("\"DMUSER\".\"BUYERS\"", false);
    data.setCaseIdColumn("ID");
    jdm.saveObject("BUYERS_D", data, true);
    OraClassificationSettings tree = ((OraClassificationSettingsFactory)jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings")).create();
    tree.setTargetAttributeName("BUYER");
    tree.setAlgorithmSettings(((OraTreeSettingsFactory)jdm.getFactory(
      "javax.datamining.algorithm.tree.TreeSettings")).create());
    build(jdm, "DT", tree);
    OraAttributeImportanceSettings importance = ((OraAttributeImportanceSettingsFactory)jdm.getFactory(
      "javax.datamining.attributeimportance.AttributeImportanceSettings")).create();
    importance.setTargetAttributeName("BUYER");
    build(jdm, "AI", importance);
    // Association settings have no target and are built over the same BUYERS data.
    build(jdm, "AR", ((OraAssociationSettingsFactory)jdm.getFactory(
      "javax.datamining.association.AssociationSettings")).create());

    // the tree's nodes as a view: the root holds the 36 customers with a target value
    DT_DGWPanel nodes = new DT_DGWPanel("DT");
    // Selects the view option by its localized label, as in the SALES test.
    find(nodes, JRadioButton.class, DM4JResourceUtilities.getUIString("STRING_VIEW")).setSelected(true);
    nodes.execute(jdm);
    // "36 36" means the root covers the 36 labelled cases and its target counts add up to 36;
    // TARGET_COUNT is converted with TO_NUMBER before it is summed.
    assertEquals("36 36", queryOne("SELECT MAX(RECORD_COUNT) || ' ' || SUM(TO_NUMBER(TARGET_COUNT)) FROM " +
                                   nodes.getGWObjectName() + " WHERE NODE_ID = 0"));
    // below the root, each node with the condition on the age that leads to it
    assertEquals("0", queryOne("SELECT COUNT(*) FROM " + nodes.getGWObjectName() +
                               " WHERE NODE_ID > 0 AND NODE_RULE NOT LIKE '%field=\"AGE\"%'"));
    AI_DGWPanel factors = new AI_DGWPanel("AI");
    factors.execute(jdm);
    // Age ranks first because it alone separates the buyers.
    assertEquals("AGE", queryOne("SELECT ATTRIBUTE_NAME FROM " + factors.getGWObjectName() + " WHERE RANK = 1"));
    AR_DGWPanel rules = new AR_DGWPanel("AR");
    rules.execute(jdm);
    // At least one rule has BUYER as its consequent at rule length 1.
    assertNotNull(queryOne("SELECT RULE_ANTECEDENT_ITEMS FROM " + rules.getGWObjectName() +
                           " WHERE RULE_CONSEQUENT_ITEMS = 'BUYER' AND RULE_LENGTH = 1"));
  }

  /**
   * Saves the settings as model_S and a build task over BUYERS_D as model_J, runs the task and
   * requires success. It works only for models built on BUYERS.
   */
  private static void build(OraConnection jdm, String model, BuildSettings settings) throws Exception
  {
    jdm.saveObject(model + "_S", settings, true);
    jdm.saveObject(model + "_J", ((BuildTaskFactory)jdm.getFactory("javax.datamining.task.BuildTask"))
      .create("BUYERS_D", model + "_S", model), true);
    assertEquals(ExecutionState.success, jdm.execute(model + "_J").waitForCompletion(300).getState());
  }

  @Test
  void failedPublishDropsWhatItMadeAndReportsTheServersError() throws Exception
  {
    Statement stmt = s_conn.createStatement();
    // TM stands in the place of a test's metrics table. Its confusion matrix table is SALES, which
    // exists, and its lift table is NO_SUCH_LIFT, which does not, so publishing fails after the
    // confusion matrix copy has been made.
    stmt.execute("CREATE TABLE TM (METRIC_NAME VARCHAR2(30), METRIC_VARCHAR_VALUE VARCHAR2(30))");
    stmt.execute("INSERT INTO TM VALUES ('CONFUSION_MATRIX_TABLE', 'SALES')");
    stmt.execute("INSERT INTO TM VALUES ('LIFT_TABLE', 'NO_SUCH_LIFT')");
    stmt.close();
    CTM_DGWPanel panel = new CTM_DGWPanel("TM");
    // The exception's message has to carry the name of the missing table.
    Exception e = assertThrows(Exception.class, () -> panel.execute(DM4JConnectionManager.getConnection()));
    assertTrue(e.getMessage().contains("NO_SUCH_LIFT"), e.getMessage());
    // the confusion matrix copy was made first, then dropped again; nothing was registered
    assertNull(queryOne("SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME = ?", panel.getGWObjectName(0)));
    assertNull(queryOne("SELECT O_OBJ_NAME FROM EUL_GW_OBJS WHERE O_OBJ_NAME = ?", panel.getGWObjectName(0)));
  }

  @Test
  void testResultChosenInTheListPublishesItsOwnMetricTables() throws Exception
  {
    Statement stmt = s_conn.createStatement();
    stmt.execute("CREATE TABLE VOTERS (ID NUMBER PRIMARY KEY, AGE NUMBER, VOTED VARCHAR2(3))");
    PreparedStatement ps = s_conn.prepareStatement("INSERT INTO VOTERS VALUES (?, ?, ?)");
    for (int i = 1; i <= 40; i++)
    {
      ps.setInt(1, i);
      ps.setInt(2, i % 2 == 0 ? 20 + i % 5 : 60 + i % 5);
      ps.setString(3, i % 2 == 0 ? "NO" : "YES");
      ps.executeUpdate();
    }
    ps.close();
    // FIRST_VOTERS keeps the first 10 of the 40 voters.
    stmt.execute("CREATE TABLE FIRST_VOTERS AS SELECT * FROM VOTERS WHERE ID <= 10");
    stmt.close();
    OraConnection jdm = (OraConnection)DM4JConnectionManager.getConnection();
    for (String table : new String[] { "VOTERS", "FIRST_VOTERS" })
    {
      OraPhysicalDataSet data = ((OraPhysicalDataSetFactory)jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
        .create("\"DMUSER\".\"" + table + "\"", false);
      data.setCaseIdColumn("ID");
      jdm.saveObject(table + "_D", data, true);
    }
    OraClassificationSettings nb = ((OraClassificationSettingsFactory)jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings")).create();
    nb.setTargetAttributeName("VOTED");
    nb.setAlgorithmSettings(((OraNaiveBayesSettingsFactory)jdm.getFactory(
      "javax.datamining.algorithm.naivebayes.NaiveBayesSettings")).create());
    jdm.saveObject("VOTE_S", nb, true);
    jdm.saveObject("VOTE_J", ((BuildTaskFactory)jdm.getFactory("javax.datamining.task.BuildTask"))
      .create("VOTERS_D", "VOTE_S", "VOTE"), true);
    assertEquals(ExecutionState.success, jdm.execute("VOTE_J").waitForCompletion(300).getState());
    // listed by name: the test on the first 10 voters comes before the one on all 40
    for (String table : new String[] { "VOTERS", "FIRST_VOTERS" })
    {
      // Each test task is named T_ plus the table name and computes confusion matrix, lift and ROC
      // with YES as the positive value.
      OraClassificationTestTask test = ((OraClassificationTestTaskFactory)jdm.getFactory(
        "javax.datamining.supervised.classification.ClassificationTestTask")).create(table + "_D", "VOTE", "T_" + table);
      test.computeMetric(ClassificationTestMetricOption.confusionMatrix, true);
      test.computeMetric(ClassificationTestMetricOption.lift, true);
      test.computeMetric(ClassificationTestMetricOption.receiverOperatingCharacteristics, true);
      test.setPositiveTargetValue("YES");
      jdm.saveObject("T_" + table + "_J", test, true);
      assertEquals(ExecutionState.success, jdm.execute("T_" + table + "_J").waitForCompletion(300).getState());
      // Registering the test record is what makes the test result appear in the panel's list.
      DMEMetadata.getInstance().insertTestRec(s_conn, "T_" + table, "T_" + table + "_J", "VOTE", DMEMetadata.UNKNOWN_VALUE);
    }
    // finally removes every test record so that
    // testResultsPanelOpensWithoutNameWhenNoTestResultExists finds none, whatever the order the
    // tests run in.
    try
    {
      CTM_DGWPanel panel = new CTM_DGWPanel(null);
      find(panel, JComboBox.class, null).setSelectedItem("T_VOTERS");
      // T_FIRST_VOTERS comes first in the list, so choosing T_VOTERS checks that the chosen test
      // is published: its confusion matrix adds up to 40 cases, not 10.
      panel.execute(jdm);
      // the confusion matrix copy counts the cases of the chosen test
      assertEquals("40", queryOne("SELECT SUM(VALUE) FROM " + panel.getGWObjectName(0)));
    }
    finally
    {
      // the other tests find no test result
      DMEMetadata.getInstance().deleteTestRec(s_conn, null, null);
    }
  }

  @Test
  void nameOfAnExistingObjectOrNoNameIsRefused() throws Exception
  {
    ANY_DGWPanel panel = new ANY_DGWPanel("SALES");
    JTextField name = find(panel, JTextField.class, null);
    // SALES already exists, so the name is refused. The empty name below gets a message of its
    // own.
    name.setText("SALES");
    assertEquals(DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_EXISTS_IN_SOURCE"),
                 panel.validatePanelInputs());
    name.setText("");
    assertEquals(DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_EMPTY"), panel.validatePanelInputs());
  }

  @Test
  void namesProposedForTheQuotedNameOfAnActivitysTestResultAreValid() throws Exception
  {
    Statement stmt = s_conn.createStatement();
    stmt.execute("CREATE TABLE TMQ (METRIC_NAME VARCHAR2(30), METRIC_VARCHAR_VALUE VARCHAR2(30))");
    stmt.execute("INSERT INTO TMQ VALUES ('CONFUSION_MATRIX_TABLE', 'SALES')");
    stmt.close();
    // The quotes are dropped from the name, and the confusion matrix copy is named TMQ plus CFM.
    CTM_DGWPanel panel = new CTM_DGWPanel("\"TMQ\"");
    assertEquals("TMQCFM", panel.getGWObjectName(0));
    assertNull(panel.validatePanelInputs());
  }

  @Test
  void testResultsPanelOpensWithoutNameWhenNoTestResultExists() throws Exception
  {
    CTM_DGWPanel panel = new CTM_DGWPanel(null);
    // The name is null when no test record exists.
    assertNull(panel.getDMObjectName());
  }

  /**
   * Binds every argument as a string in order and returns the first column of the first row, or
   * null if there is none; closing the statement also closes its result set.
   */
  private static String queryOne(String sql, String... args) throws Exception
  {
    PreparedStatement ps = s_conn.prepareStatement(sql);
    try
    {
      for (int i = 0; i < args.length; i++)
        ps.setString(i + 1, args[i]);
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      ps.close();
    }
  }

  /**
   * Depth-first search for the first component of the type, optionally with the given text. A
   * non-null text is read through AbstractButton, so the type must then be a button type.
   */
  private static <T extends Component> T find(Container c, Class<T> type, String text)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child)
          && (text == null || text.equals(((javax.swing.AbstractButton)child).getText())))
        return type.cast(child);
      if (child instanceof Container)
      {
        T found = find((Container)child, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
