/*
 * Starts a database server for user DMUSER, fills a CUSTOMERS table with 120 generated rows and
 * builds the naive Bayes model NB1 on BUYER, once for the class. The test first applies NB1 to the
 * same data and tallies a 2×2 table of actual against predicted values from the output joined to
 * CUSTOMERS. It then runs a test task and checks two things: that ConfusionMatrixTableModel,
 * loaded from the test's confusion matrix, shows exactly those counts, and that the stored
 * accuracy matches them. The server and the JDM connection are static and shared from buildModel
 * until stop.
 */
package oracle.dmt.dm4j.browser.viewer.testMetrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.datamining.ExecutionState;
import javax.datamining.NamedObject;
import javax.datamining.base.Task;
import javax.datamining.supervised.classification.ClassificationApplyContent;
import javax.datamining.supervised.classification.ClassificationApplySettingsFactory;
import javax.datamining.task.BuildTaskFactory;
import javax.datamining.task.apply.DataSetApplyTaskFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettingsFactory;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.supervised.classification.OraClassificationApplySettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestMetrics;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTaskFactory;
import standin.db.DatabaseServer;

/**
 * A naive Bayes model applied to and tested on its customers: the apply writes a prediction per
 * customer, and the test's confusion matrix, as the test metrics viewer shows it, counts the same
 * predictions against the actual values.
 */
class ConfusionMatrixTableModelTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static OraConnection jdm;

  @BeforeAll
  static void buildModel() throws Exception {
    server = DatabaseServer.start(0, "CTM", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    Connection conn = DriverManager.getConnection(server.url(), "DMUSER", "DMUSER");
    try (Statement s = conn.createStatement()) {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, AGE NUMBER, REGION VARCHAR2(10), BUYER VARCHAR2(3))");
    }
    try (PreparedStatement ps = conn.prepareStatement("INSERT INTO CUSTOMERS VALUES (?, ?, ?, ?)")) {
      for (int i = 1; i <= 120; i++) {
        ps.setInt(1, i);
        // Ages cycle from 20 to 69.
        ps.setInt(2, 20 + i % 50);
        // Every third customer is in NORTH.
        ps.setString(3, i % 3 == 0 ? "NORTH" : "SOUTH");
        // mostly the older ones buy, with a few exceptions
        ps.setString(4, (20 + i % 50 >= 45) != (i % 11 == 0) ? "YES" : "NO");
        ps.executeUpdate();
      }
    }
    jdm = new OraConnection(conn);
    OraPhysicalDataSet data = ((OraPhysicalDataSetFactory)jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
      .create("CUSTOMERS", false);
    // ID becomes the case id; the apply output carries it, and the later join on ID relies on
    // that.
    data.setCaseIdColumn("ID");
    jdm.saveObject("\"CUST_D\"", data, true);
    OraClassificationSettings settings = ((OraClassificationSettingsFactory)jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings")).create();
    settings.setTargetAttributeName("BUYER");
    settings.setAlgorithmSettings(((OraNaiveBayesSettingsFactory)jdm.getFactory(
      "javax.datamining.algorithm.naivebayes.NaiveBayesSettings")).create());
    jdm.saveObject("\"NB_S\"", settings, true);
    run("NB_J", ((BuildTaskFactory)jdm.getFactory("javax.datamining.task.BuildTask")).create("\"CUST_D\"", "\"NB_S\"", "NB1"));
  }

  @AfterAll
  static void stop() throws Exception {
    // The JDM connection is closed before the server goes down.
    jdm.close();
    server.stop();
  }

  /**
   * Saves the task under its name in quotes, executes it and waits up to 300 for completion; any
   * final state other than success fails the test.
   */
  static void run(String name, Task task) throws Exception {
    jdm.saveObject("\"" + name + "\"", task, true);
    assertEquals(ExecutionState.success, jdm.execute("\"" + name + "\"").waitForCompletion(300).getState());
  }

  @Test
  void applyPredictsEachCustomerAndTheTestCountsThesePredictions() throws Exception {
    OraClassificationApplySettings applySettings = (OraClassificationApplySettings)((ClassificationApplySettingsFactory)
      jdm.getFactory("javax.datamining.supervised.classification.ClassificationApplySettings")).create();
    // The top-ranked category goes to column Top_0_Category and the probability of YES to
    // PROBABILITY_YES; the query reads both unquoted, as upper-case names.
    applySettings.mapByRank(ClassificationApplyContent.predictedCategory, new String[] {"Top_0_Category"}, true);
    applySettings.mapByCategory(ClassificationApplyContent.probability, "YES", "PROBABILITY_YES");
    jdm.saveObject("\"NB_A\"", applySettings, true);
    run("AP_J", ((DataSetApplyTaskFactory)jdm.getFactory("javax.datamining.task.apply.DataSetApplyTask"))
      .create("\"CUST_D\"", "NB1", "\"NB_A\"", "\"NB_OUT\""));

    // one row per customer; the prediction is the more probable value
    int[][] counts = new int[2][2];
    // The counts are indexed [actual][predicted], with 1 for YES and 0 for NO.
    try (Statement s = jdm.getDatabaseConnection().createStatement();
         ResultSet rs = s.executeQuery("SELECT c.BUYER, o.TOP_0_CATEGORY, o.PROBABILITY_YES FROM NB_OUT o, CUSTOMERS c "
                                       + "WHERE o.ID = c.ID")) {
      int rows = 0;
      while (rs.next()) {
        rows++;
        // With two values, the prediction must be YES exactly when P(YES) is at least 0.5, so a
        // tie counts as YES.
        assertEquals(rs.getDouble(3) >= 0.5 ? "YES" : "NO", rs.getString(2));
        // For example, an actual YES predicted as NO adds one to counts[1][0].
        counts["YES".equals(rs.getString(1)) ? 1 : 0]["YES".equals(rs.getString(2)) ? 1 : 0]++;
      }
      // The join must return all 120 customers.
      assertEquals(120, rows);
    }

    // The test task scores NB1 on the same CUST_D data and stores its metrics as NB_T.
    run("TT_J", ((OraClassificationTestTaskFactory)jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationTestTask")).create("\"CUST_D\"", "NB1", "\"NB_T\""));
    OraClassificationTestMetrics metrics =
      (OraClassificationTestMetrics)jdm.retrieveObject("\"NB_T\"", NamedObject.testMetrics);
    ConfusionMatrixTableModel table = new ConfusionMatrixTableModel();
    // The table model returns cells as strings, and getData takes the column first, so the check
    // passes predicted before actual.
    table.load(metrics.getConfusionMatrix());
    // rows: actual NO, YES; columns: predicted NO, YES
    for (int actual = 0; actual < 2; actual++)
      for (int predicted = 0; predicted < 2; predicted++)
        assertEquals(String.valueOf(counts[actual][predicted]), table.getData(predicted, actual));
    // More than 100 of the 120 customers must be predicted correctly.
    assertTrue(counts[0][0] + counts[1][1] > 100);
    try (Statement s = jdm.getDatabaseConnection().createStatement();
         ResultSet rs = s.executeQuery("SELECT METRIC_NUM_VALUE FROM NB_T WHERE METRIC_NAME = 'ACCURACY'")) {
      assertTrue(rs.next());
      // ACCURACY in NB_T must equal the diagonal divided by 120; with 108 correct predictions that
      // is 0.9.
      assertEquals((counts[0][0] + counts[1][1]) / 120.0, rs.getDouble(1), 1e-9);
    }
  }
}
