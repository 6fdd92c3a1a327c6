/*
 * Creates a 100-row customers table in an embedded database over plain JDBC, wraps that connection
 * in an OraConnection and builds the k-means model KM1 once for all tests. The build helper saves
 * a data set, settings and a build task under names derived from the model name, runs the task and
 * returns its final status, so tests can also build an O-Cluster model or try a build that fails.
 * Tests wrap the retrieved model in ODMrOraClusteringModel and check its case counts, histograms
 * and rules against the two known halves of the data, and that a failed build leaves no model but
 * a failed scheduler job.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.datamining.ExecutionState;
import javax.datamining.ExecutionStatus;
import javax.datamining.NamedObject;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.clustering.ClusteringSettingsFactory;
import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;
import javax.datamining.rule.SimplePredicate;
import javax.datamining.statistics.UnivariateStatistics;
import javax.datamining.task.BuildTaskFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettingsFactory;
import oracle.dmt.jdm.clustering.OraClusteringModel;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.resource.OraConnection;
import standin.db.DatabaseServer;

/**
 * A k-means model built from a table, as the clustering viewer reads it: its clusters, their
 * histograms and rules come from the table's rows (young northern and old southern customers).
 */
class ODMrOraClusteringModelTest {
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static OraConnection jdm;

  @BeforeAll
  static void buildModel() throws Exception {
    server = DatabaseServer.start(0, "CLU", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    Connection conn = DriverManager.getConnection(server.url(), "DMUSER", "DMUSER");
    try (Statement s = conn.createStatement()) {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER PRIMARY KEY, AGE NUMBER, REGION VARCHAR2(10))");
    }
    try (PreparedStatement ps = conn.prepareStatement("INSERT INTO CUSTOMERS VALUES (?, ?, ?)")) {
      for (int i = 1; i <= 100; i++) {
        boolean young = i % 2 == 0;
        ps.setInt(1, i);
        // Even ids have i % 10 of 0, 2, 4, 6 or 8, giving ages 20 to 28; odd ids give 61 to 69, so
        // the two halves of 50 never overlap in age.
        ps.setInt(2, young ? 20 + i % 10 : 60 + i % 10);
        ps.setString(3, young ? "NORTH" : "SOUTH");
        ps.executeUpdate();
      }
    }
    // The OraConnection wraps the same connection that created the table, so the build sees its
    // rows.
    jdm = new OraConnection(conn);
    assertEquals(ExecutionState.success, build("CUSTOMERS", "KM1").getState());
  }

  @AfterAll
  static void stop() throws Exception {
    jdm.close();
    server.stop();
  }

  /** Builds a two-cluster k-means model of the table the way the clustering builders do. */
  static ExecutionStatus build(String table, String model) throws Exception {
    return build(table, model, false);
  }

  /** Builds a two-cluster k-means or O-Cluster model of the table the way the clustering builders do. */
  static ExecutionStatus build(String table, String model, boolean oCluster) throws Exception {
    // The table is quoted with its schema, so the name must match exactly; for model KM1 the
    // helper saves "KM1_D", "KM1_S" and "KM1_J", while the model itself is named KM1 unquoted.
    OraPhysicalDataSet data = ((OraPhysicalDataSetFactory)jdm.getFactory("javax.datamining.data.PhysicalDataSet"))
      .create("\"DMUSER\".\"" + table + "\"", false);
    data.setCaseIdColumn("ID");
    jdm.saveObject("\"" + model + "_D\"", data, true);
    ClusteringSettings settings =
      ((ClusteringSettingsFactory)jdm.getFactory("javax.datamining.clustering.ClusteringSettings")).create();
    // Two clusters match the two halves of the data, which the case count and histogram checks
    // rely on.
    settings.setMaxNumberOfClusters(2);
    settings.setAlgorithmSettings(oCluster
      ? ((OraOClusterSettingsFactory)jdm.getFactory("oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings")).create()
      : ((OraKMeansSettingsFactory)jdm.getFactory("javax.datamining.algorithm.kmeans.KMeansSettings")).create());
    jdm.saveObject("\"" + model + "_S\"", settings, true);
    jdm.saveObject("\"" + model + "_J\"", ((BuildTaskFactory)jdm.getFactory("javax.datamining.task.BuildTask"))
      .create("\"" + model + "_D\"", "\"" + model + "_S\"", model), true);
    // The status is returned, not asserted, so a failing build can be inspected by the caller.
    return jdm.execute("\"" + model + "_J\"").waitForCompletion(300);
  }

  @Test
  void builtModelIsListedAndItsClustersComeFromTheTable() throws Exception {
    try (Statement s = jdm.getDatabaseConnection().createStatement();
         ResultSet rs = s.executeQuery("SELECT FUNCTION_NAME, ALGORITHM_NAME FROM DM_USER_MODELS WHERE NAME = 'KM1'")) {
      assertTrue(rs.next());
      assertEquals("CLUSTERING", rs.getString(1));
      assertEquals("KMEANS", rs.getString(2));
    }
    ODMrOraClusteringModel model =
      new ODMrOraClusteringModel(jdm, (OraClusteringModel)jdm.retrieveObject("KM1", NamedObject.model));
    // Cluster 1 is the root and holds all 100 cases.
    assertEquals(100, model.getODMrCluster(1).getCaseCount());
    Collection leaves = model.getLeafClusters();
    assertEquals(2, leaves.size());
    for (Object leaf : leaves) {
      ODMrCluster cluster = (ODMrCluster)leaf;
      // Each leaf holds exactly one half, 50 cases.
      assertEquals(50, cluster.getCaseCount());
      // the histograms of the cluster's cases: one region only, ages of one half only
      UnivariateStatistics region = cluster.getStatistics().getStatistics("REGION");
      double[] regionCounts = region.getProbabilities();
      // For k-means these values are counts, not shares: one REGION bin holds all 50 cases of the
      // leaf and the other none, assuming two bins.
      assertEquals(50.0, Math.max(regionCounts[0], regionCounts[1]));
      assertEquals(0.0, Math.min(regionCounts[0], regionCounts[1]));
      double[] ages = cluster.getStatistics().getStatistics("AGE").getProbabilities();
      // The first five of ten AGE bins cover the young half and the last five the old half, so one
      // sum is 50 and the other 0.
      double low = ages[0] + ages[1] + ages[2] + ages[3] + ages[4];
      double high = ages[5] + ages[6] + ages[7] + ages[8] + ages[9];
      assertEquals(50.0, Math.max(low, high));
      assertEquals(0.0, Math.min(low, high));
    }

    // the rule of each cluster: the range of its ages and its region
    List<String> antecedents = new ArrayList<String>();
    for (Object o : model.getRules()) {
      Rule rule = (Rule)o;
      // Rule 1 belongs to the root, which covers both halves, so it is skipped.
      if (rule.getRuleIdentifier() == 1)
        continue;
      // Each leaf is pure, so its rule holds for every case it covers.
      assertEquals(1.0, rule.getConfidence());
      StringBuffer text = new StringBuffer();
      // Renders each predicate as "attribute operator value; ", taking the first category for
      // categorical values.
      for (Predicate p : ((CompoundPredicate)rule.getAntecedent()).getPredicates()) {
        SimplePredicate sp = (SimplePredicate)p;
        text.append(sp.getAttributeName()).append(' ').append(sp.getComparisonOperator().name()).append(' ')
            .append(sp.isNumericalValue() ? sp.getNumericalValue().toString() : sp.getCategoryValues()[0]).append("; ");
      }
      antecedents.add(text.toString());
    }
    // Natural ordering makes the comparison independent of rule order; "AGE lessOrEqual 28.0"
    // sorts before "AGE lessOrEqual 69.0".
    antecedents.sort(null);
    // The bounds are the lowest and highest ages of each half: 20 to 28 in the north, 61 to 69 in
    // the south.
    assertEquals("[AGE lessOrEqual 28.0; AGE greaterOrEqual 20.0; REGION isIn NORTH; , "
                 + "AGE lessOrEqual 69.0; AGE greaterOrEqual 61.0; REGION isIn SOUTH; ]", antecedents.toString());
  }

  /** An O-Cluster histogram gives each bin's share of the cluster's cases (the viewer shows it * 100). */
  @Test
  void oClusterHistogramsAreSharesOfTheCluster() throws Exception {
    assertEquals(ExecutionState.success, build("CUSTOMERS", "OC1", true).getState());
    ODMrOraClusteringModel model =
      new ODMrOraClusteringModel(jdm, (OraClusteringModel)jdm.retrieveObject("OC1", NamedObject.model));
    for (Object leaf : model.getLeafClusters()) {
      double sum = 0;
      for (double share : ((ODMrCluster)leaf).getStatistics().getStatistics("REGION").getProbabilities())
        sum += share;
      // Unlike the k-means counts that add to 50, the O-Cluster values of a leaf are shares that
      // add to 1 within 1e-9.
      assertEquals(1.0, sum, 1e-9);
    }
  }

  @Test
  void buildOfMissingDataFailsAndListsNoModel() throws Exception {
    // The table does not exist, so the build job fails.
    ExecutionStatus status = build("NO_SUCH_TABLE", "KM2");
    assertEquals(ExecutionState.error, status.getState());
    assertTrue(status.getDescription().startsWith("FAILED"));
    // No model named KM2 is left to retrieve.
    assertNull(jdm.retrieveObject("KM2", NamedObject.model));
    try (Statement s = jdm.getDatabaseConnection().createStatement();
         ResultSet rs = s.executeQuery("SELECT STATE FROM USER_SCHEDULER_JOBS WHERE JOB_NAME = 'KM2_J'")) {
      assertTrue(rs.next());
      assertEquals("FAILED", rs.getString(1));
    }
  }
}
