/*
 * Builds a naive Bayes classifier on a small generated customers table in an embedded database,
 * then checks the pair-probability table the viewer loads for the target value YES. The static
 * setup starts the server, connects through DM4JConnectionManager, fills CUSTOMERS, saves a data
 * set, settings and a build task as named objects and runs the task. The single test reads the
 * model back and compares each region's probability with the expected smoothed share. Teardown
 * closes the connection, the manager and the server, the reverse of the order they were opened.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.datamining.ExecutionState;
import javax.datamining.NamedObject;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.datamining.task.BuildTaskFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettingsFactory;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;
import standin.db.DatabaseServer;

/**
 * The pair probabilities of a naive Bayes model, as its viewer reads them: how often each value
 * comes with a target value in the build data.
 */
class NBPairProbabilitiesTableModelTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static OraConnection jdm;

  @BeforeAll
  static void buildModel() throws Exception {
    server = DatabaseServer.start(0, "NBP", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("dmuser");
    info.setHost("localhost");
    // The port comes from server.port() rather than a fixed number, so the connection follows
    // whatever port the server started on.
    info.setPort(String.valueOf(server.port()));
    info.setSid("NBP");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    jdm = (OraConnection)DM4JConnectionManager.getConnection();
    Connection conn = jdm.getDatabaseConnection();
    try (Statement s = conn.createStatement()) {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, REGION VARCHAR2(10), BUYER VARCHAR2(3))");
    }
    // 30 buyers, 24 of them in the north; 50 others, 10 in the north
    try (PreparedStatement ps = conn.prepareStatement("INSERT INTO CUSTOMERS VALUES (?, ?, ?)")) {
      for (int i = 1; i <= 80; i++) {
        boolean buyer = i <= 30;
        ps.setInt(1, i);
        // Traced: ids 1 to 24 are NORTH buyers and 25 to 30 SOUTH buyers; ids 31 to 40 are NORTH
        // non-buyers and 41 to 80 SOUTH non-buyers, giving 24 of 30 buyers in the north.
        ps.setString(2, (buyer ? i <= 24 : i <= 40) ? "NORTH" : "SOUTH");
        ps.setString(3, buyer ? "YES" : "NO");
        ps.executeUpdate();
      }
    }
    OraPhysicalDataSet data = ((OraPhysicalDataSetFactory)jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
      .create("CUSTOMERS", false);
    data.setCaseIdColumn("ID");
    jdm.saveObject("CUST_D", data, true);
    OraClassificationSettings settings = ((OraClassificationSettingsFactory)jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings")).create();
    settings.setTargetAttributeName("BUYER");
    settings.setAlgorithmSettings(((OraNaiveBayesSettingsFactory)jdm.getFactory(
      "javax.datamining.algorithm.naivebayes.NaiveBayesSettings")).create());
    jdm.saveObject("NB_S", settings, true);
    // The task names the data set and settings saved just above, so both saves must come first;
    // the model it builds is NB1, which the test retrieves.
    jdm.saveObject("NB_J", ((BuildTaskFactory)jdm.getFactory("javax.datamining.task.BuildTask"))
      .create("CUST_D", "NB_S", "NB1"), true);
    // Setup fails for every test unless the job finishes with state success within the wait of
    // 300.
    assertEquals(ExecutionState.success, jdm.execute("NB_J").waitForCompletion(300).getState());
  }

  @AfterAll
  static void stop() throws Exception {
    jdm.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  @Test
  void probabilitiesOfTheValuesWithATargetValueComeFromTheBuildData() throws Exception {
    NBPairProbabilitiesTableModel table = new NBPairProbabilitiesTableModel();
    HashMap filter = new HashMap();
    // Restricts the loaded rows to the REGION attribute, which is why exactly two rows, NORTH and
    // SOUTH, are expected.
    filter.put("COMMON_FILTER_ATTRIBUTES", new Vector(java.util.Arrays.asList("REGION")));
    // The target value YES makes the table hold probabilities among the 30 buyers only.
    table.load((ClassificationModel)jdm.retrieveObject("NB1", NamedObject.model), "YES", filter);
    assertEquals(2, table.getRowCount());
    HashMap probabilities = new HashMap();
    for (int row = 0; row < table.getRowCount(); row++) {
      assertEquals("REGION", table.getData(0, row));
      // Column 0 is the attribute, column 1 its value and column 2 a BigDecimal probability;
      // keying by value makes the checks independent of row order.
      probabilities.put(table.getData(1, row), ((BigDecimal)table.getData(2, row)).doubleValue());
    }
    // Laplace-smoothed shares of the 30 buyers: (24 + 1) / (30 + 2) and (6 + 1) / (30 + 2)
    assertEquals(25.0 / 32, (Double)probabilities.get("NORTH"), 1e-6);
    // 25 / 32 = 0.78125 and 7 / 32 = 0.21875, which sum to 1.
    assertEquals(7.0 / 32, (Double)probabilities.get("SOUTH"), 1e-6);
  }
}
