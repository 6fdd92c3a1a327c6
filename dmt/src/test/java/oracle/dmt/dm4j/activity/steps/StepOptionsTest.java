/*
 * Checks the step options classes: the defaults init sets for an activity type, the error types
 * validate reports, and restoreSettings putting back a snapshot taken with the copy constructor. A
 * database server and a DM4JConnectionManager session are set up once, because the cost matrix
 * tests read the saved matrices back from the server through connections taken from the manager.
 * The errors helper reduces validation results to their error types, so tests compare against the
 * error constants and count them.
 */
package oracle.dmt.dm4j.activity.steps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.AdaptiveBayesNetworkAlgorithmStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.SupportVectorMachineAlgorithmStateError;
import oracle.dmt.dm4j.wizard.validation.transformsteps.DiscretizeSettingsStateError;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * Step options as an activity sets them up for its type and as the options dialogs check and
 * restore them (job 55).
 */
class StepOptionsTest {
  @TempDir
  static Path dir;
  static DatabaseServer server;

  /** The decision tree options save their cost matrix on the server. */
  @BeforeAll
  static void connect() throws Exception {
    // Started with port 0; the connection info below uses the port the server reports back.
    server = DatabaseServer.start(0, "STEPOPT", dir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setHost("127.0.0.1");
    info.setPort(String.valueOf(server.port()));
    info.setSid("STEPOPT");
    info.setUser("DMUSER");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
  }

  @AfterAll
  static void disconnect() {
    DM4JConnectionManager.close();
    server.stop();
  }

  /**
   * Runs validate into a fresh vector and keeps only each entry's error type, in reported order
   * and with duplicates, so callers can count entries and look for specific constants.
   */
  private static Vector errors(AbstractStepOptions options) throws Exception {
    Vector v = new Vector();
    options.validate(v);
    Vector types = new Vector();
    for (Object o : v)
      types.add(((StateValidation)o).getErrorType());
    return types;
  }

  @Test
  void discretizationDefaultsFollowTheActivityType() {
    DiscretizationStepOptions nb = new DiscretizationStepOptions();
    // The same options class gets different defaults depending on the activity type passed to
    // init; three types are compared below.
    nb.init(ActivityType.NAIVE_BAYES);
    DiscretizationStepOptions abn = new DiscretizationStepOptions();
    abn.init(ActivityType.ADAPTIVE_NAIVE_BAYES_APPLY);
    DiscretizationStepOptions ocluster = new DiscretizationStepOptions();
    ocluster.init(ActivityType.O_CLUSTER);

    assertEquals(DiscretizationStepOptions.QUANTILE_BINNING, nb.getNumericalDiscretizeTreatment());
    assertEquals(DiscretizationStepOptions.TOPN_BINNING, nb.getCategoricalDiscretizeTreatment());
    assertEquals(100, nb.getCategoricalBinNumber());          // preferences' maximum
    assertEquals(30, abn.getCategoricalBinNumber());          // the ABN maximum for its apply too
    // O-Cluster uses equal width binning for numbers and no categorical binning at all.
    assertEquals(DiscretizationStepOptions.EQUAL_WIDTH_BINNING, ocluster.getNumericalDiscretizeTreatment());
    assertEquals(DiscretizationStepOptions.NONE, ocluster.getCategoricalDiscretizeTreatment());
  }

  @Test
  void binNumbersAreCheckedOnlyForStrategiesInUse() throws Exception {
    DiscretizationStepOptions options = new DiscretizationStepOptions();
    options.init(ActivityType.NAIVE_BAYES);
    assertTrue(errors(options).isEmpty());

    // Both values are refused under the default strategies, quantile and top N, giving one error
    // each.
    options.setNumericalBinNumber(128);
    options.setCategoricalBinNumber(0);
    assertEquals(2, errors(options).size());
    assertTrue(errors(options).contains(DiscretizeSettingsStateError.DISCRETIZE_INVALID_BIN_NUMBER));
    assertTrue(errors(options).contains(DiscretizeSettingsStateError.DISCRETIZE_INVALID_CATEGORICAL_BIN_NUMBER));

    // With no categorical binning its bin count of 0 is no longer checked, leaving only the
    // numerical error.
    options.setCategoricalDiscretizeTreatment(DiscretizationStepOptions.NONE);
    assertEquals(1, errors(options).size());
  }

  @Test
  void svmSettingsOutOfRangeAreRefused() throws Exception {
    SVMRBuildStepOptions options = new SVMRBuildStepOptions();
    options.init(ActivityType.SVM_REGRESSION);
    // The defaults from init pass validation, so each error below comes from one of the three
    // setters.
    assertTrue(errors(options).isEmpty());

    options.setTolerance(new Double(0.2));
    options.setKernelCacheSize(new Integer(0));
    options.setEpsilon(new Double(0));
    Vector found = errors(options);
    assertEquals(3, found.size());
    assertTrue(found.contains(SupportVectorMachineAlgorithmStateError.ALGO_SVM_TOLERANCE_INVALID));
    assertTrue(found.contains(SupportVectorMachineAlgorithmStateError.ALGO_SVM_KERNEL_CACHE_SIZE_INVALID));
    assertTrue(found.contains(SupportVectorMachineAlgorithmStateError.ALGO_SVM_EPSILON_INVALID));
  }

  @Test
  void abnMultiFeatureNeedsAPositiveNetworkFeatureDepth() throws Exception {
    ABNBuildStepOptions options = new ABNBuildStepOptions();
    options.init(ActivityType.ADAPTIVE_NAIVE_BAYES);
    // Switching to multi-feature with the init defaults still validates without errors.
    options.setModelBuildType(OraABNModelType.multiFeature);
    assertTrue(errors(options).isEmpty());

    // Zero and an unset depth give different errors, each reported first: INVALID for 0, EMPTY for
    // null.
    options.setNetworkFeatureDepth(new Integer(0));
    assertEquals(AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NETWORK_FEATURE_DEPTH_INVALID,
                 errors(options).get(0));
    options.setNetworkFeatureDepth(null);
    assertEquals(AdaptiveBayesNetworkAlgorithmStateError.ALGO_ABN_NETWORK_FEATURE_DEPTH_EMPTY,
                 errors(options).get(0));
  }

  /**
   * The advanced settings copy each step's options before editing and restore the copy on
   * Cancel.
   */
  @Test
  void cancelledEditsAreRestoredFromTheCopy() {
    SVMRBuildStepOptions options = new SVMRBuildStepOptions();
    options.init(ActivityType.SVM_REGRESSION);
    options.setKernelFunction(KernelFunction.kGaussian);
    // The copy constructor takes the snapshot that restoreSettings reads back; edits made to
    // options afterwards do not reach it, as the restore below shows.
    SVMRBuildStepOptions saved = new SVMRBuildStepOptions(options);

    options.setKernelFunction(KernelFunction.kLinear);
    options.setEpsilon(new Double(0.5));
    options.setLearningEnabled(false);
    options.restoreSettings(saved);

    assertSame(KernelFunction.kGaussian, options.getKernelFunction());
    // Epsilon returns to null and learning to enabled, the values the snapshot held.
    assertEquals(null, options.getEpsilon());
    assertTrue(options.isLearningEnabled());

    DiscretizationStepOptions discretize = new DiscretizationStepOptions();
    discretize.init(ActivityType.ATTRIBUTE_IMPORTANCE);
    DiscretizationStepOptions copy = new DiscretizationStepOptions(discretize);
    discretize.setNumericalBinNumber(7);
    // Restoring brings back the bin number 100 set by init and keeps the activity type given to
    // init.
    discretize.restoreSettings(copy);
    assertEquals(100, discretize.getNumericalBinNumber());
    assertSame(ActivityType.ATTRIBUTE_IMPORTANCE, discretize.getActivityType());
  }

  /**
   * Cancel after the weighting was turned off puts back the weighting and the cost matrix of the
   * copy, and saves that matrix again, in the decision tree build and the test metrics options.
   */
  @Test
  void cancelledEditsRestoreTheCopysCostMatrix() throws Exception {
    // Two target values with priors 0.25 and 0.75; the matrix belongs under DT_COSTS, the name
    // passed to initTargetValues.
    HashMap priors = new HashMap();
    priors.put("yes", new Double(0.25));
    priors.put("no", new Double(0.75));
    DecisionTreeBuildStepOptions options = new DecisionTreeBuildStepOptions();
    options.initTargetValues(priors, "yes", "DT_COSTS", true);
    DecisionTreeBuildStepOptions saved = new DecisionTreeBuildStepOptions(options);

    TargetValueCostMatrixDataSource edited = new TargetValueCostMatrixDataSource(new Vector(priors.keySet()));
    edited.run();                                         // every cost 1
    options.setCostMatrixDS(edited);
    options.setCurWeightedScore(false);
    // Restoring brings back the weighting flag and the copy's cost matrix object itself, not an
    // equal copy, and the server then holds that matrix under DT_COSTS.
    options.restoreSettings(saved);

    assertTrue(options.isCurWeightedScore());
    assertSame(saved.getCostMatrixDS(), options.getCostMatrixDS());
    // A JDM connection from the manager reads the stored matrix; a yes-to-no cost other than 1
    // shows the server holds the copy's matrix, not the all-ones edited one.
    Connection conn = DM4JConnectionManager.getConnection();
    CostMatrix stored = (CostMatrix) conn.retrieveObject("DT_COSTS", NamedObject.costMatrix);
    // Each connection is closed after one read, and a new one is taken for the next.
    conn.close();
    assertNotEquals(1.0, stored.getValue("yes", "no"));

    ClassificationTestMetricStepOptions test = new ClassificationTestMetricStepOptions();
    // The test metrics options also take the activity type and keep their matrix under TEST_COSTS.
    test.initTargetValues(ActivityType.NAIVE_BAYES, priors, "yes", "TEST_COSTS", true);
    ClassificationTestMetricStepOptions testSaved = new ClassificationTestMetricStepOptions(test);
    // The same all-ones matrix is reused as the edit, so a stored cost other than 1 again proves
    // the restore.
    test.setCostMatrixDS(edited);
    test.setCurWeightedScore(false);
    test.restoreSettings(testSaved);

    assertSame(testSaved.getCostMatrixDS(), test.getCostMatrixDS());
    conn = DM4JConnectionManager.getConnection();
    stored = (CostMatrix) conn.retrieveObject("TEST_COSTS", NamedObject.costMatrix);
    conn.close();
    assertNotEquals(1.0, stored.getValue("yes", "no"));
  }
}
