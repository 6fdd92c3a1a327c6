/*
 * Drives the mining wizards' step states without showing their pages, against a database started
 * once for the class and filled with sixty customer rows. Each test creates a task state and feeds
 * it step states in page order through enter and enterData. It then calls finish, which constructs
 * and runs the task and waits for the server task recorded for the result, before checking the
 * tables or objects produced. The build helpers return early when their model already exists, so
 * tests that share BUYERS_NB or INCOME_SVM build it only once, whichever test runs first. The
 * static connections are shared by every test and are closed in tearDown.
 */
package oracle.dmt.dm4j.wizard.minings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import javax.datamining.ExecutionState;
import javax.datamining.NamedObject;
import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.base.Task;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.ViewerTestData;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.director.minings.AttributeExtractProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelLiftState;
import oracle.dmt.dm4j.wizard.state.minings.ExplainState;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.MiningTaskState;
import oracle.dmt.dm4j.wizard.state.minings.PredictState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelResidualPlotState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyCostMatrixState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyIDState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationTestMetricsOptionsState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelLiftNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TestTargetValueState;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ApplyIDPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.TargetPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.TestTargetValuePanel;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NameStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetValueStateError;
import oracle.dmt.jdm.resource.OraConnection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * The mining wizards' states and builders without window, as the wizard pages fill them and Finish
 * runs them: build (job 58), create like (59), apply (63), test (61), residual plot (62), predict (42)
 * and explain (43) of a table of customers.
 */
public class MiningWizardsTest
{
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  static Connection conn;
  /**
   * Written fully qualified because java.sql.Connection is imported; the wizard states and finish
   * use this data mining connection, while the SQL checks use conn.
   */
  static javax.datamining.resource.Connection jdm;

  @BeforeAll
  static void setUp() throws Exception
  {
    // The connection info below takes its port from server.port(), not from the argument passed
    // here.
    server = DatabaseServer.start(0, "MINING", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setConnectionName("test");
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("MINING");
    // The connection manager hands out both connections read next, so connect must come first; the
    // password goes in as a char array.
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
    jdm = DM4JConnectionManager.getConnection();
    // Must precede any finish, which looks up the recorded server task through DMEMetadata.
    DMEMetadata.createSchema(conn);
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE TABLE CUSTOMERS (ID NUMBER, AGE NUMBER, INCOME NUMBER, CITY VARCHAR2(10), BUYER VARCHAR2(1))");
      for (int i = 1; i <= 60; i++)
      {
        // Age runs from 20 to 69 and income from 1000 to 1899. For example, i = 1 gives age 27,
        // income 1037 and OSLO, and i = 3 gives age 41, income 1111 and ROME.
        int age = 20 + (i * 7) % 50;
        int income = 1000 + (i * 37) % 900;
        // Rows 56 to 60 get an unquoted SQL NULL and so have no target. Every other row is 'Y'
        // exactly when age is above 40: i = 1 (27) is 'N' and i = 3 (41) is 'Y'.
        String buyer = i > 55 ? "NULL" : (age > 40 ? "'Y'" : "'N'");
        s.execute("INSERT INTO CUSTOMERS VALUES (" + i + ", " + age + ", " + income + ", '" +
                  (i % 3 == 0 ? "ROME" : "OSLO") + "', " + buyer + ")");
      }
    }
    // Committed so that sessions other than conn see the rows.
    conn.commit();
  }

  @AfterAll
  static void tearDown() throws Exception
  {
    // Closes in the reverse order of setUp: the two connections, then the manager that opened
    // them, then the server.
    jdm.close();
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  /** The context of a wizard launched from the menu on the table. */
  private static BrowserContext onTable() throws Exception
  {
    // The three values are the table name, its node type and the owning schema, matching the user
    // created in setUp.
    return new BrowserContext(new LeafNodeData("CUSTOMERS", "TABLE", "DMUSER"), LaunchPoint.MENU);
  }

  /** Loads a step as its page does and validates it as leaving the page does. */
  public static void enter(MiningTaskState state, WizardStepState step) throws Exception
  {
    // The step is registered under its own type before loading, so it can be looked up through the
    // task state. The getState() check lets a caller load a step itself and change it before
    // enter, as buildModel does with the data usage step, without enter loading it again.
    state.addStep(step.getStepType(), step);
    if (step.getState() == null)
      step.load();
    // validate appends StateValidation entries to this raw Vector. An empty list means the page
    // could be left; otherwise the failure message names the step and its errors.
    Vector validations = new Vector();
    step.validate(validations);
    assertTrue(validations.isEmpty(), step.getName() + ": " + validations);
  }

  /** The data step: the table, with its attributes extracted as leaving the data page does. */
  public static void enterData(MiningTaskState state, ModelDataState data) throws Exception
  {
    enter(state, data);
    // The extraction runs under a progress bar with no parent window. start launches it and
    // waitUntilDone blocks until it ends. Any failure is read back through getException, because
    // it is recorded rather than thrown.
    AttributeExtractProcess extract = new AttributeExtractProcess(data);
    ProgressBar progress = new ProgressBar(null, "", extract, true, true);
    extract.setProgressBar(progress);
    progress.start("", "");
    progress.waitUntilDone();
    assertNull(extract.getException());
  }

  /** Finish, then waits for the server task recorded for the result; returns the task's name. */
  public static String finish(MiningTaskState state, String type, String result) throws Exception
  {
    // construct must run before finish; the empty Vector receives whatever finish reports, and
    // that content is not checked here.
    state.construct();
    state.finish(new Vector());
    // The result name must match what was recorded, so callers pass it upper-cased or quoted: for
    // example, "BUYERS_NB" for a build and "\"BUYERS_APPLY\"" for an apply.
    String taskName = DMEMetadata.getInstance().getTaskNameForMiningObject(state.getConnection(), type, result);
    assertNotNull(taskName, "no " + type + " task recorded for " + result);
    // The recorded name is wrapped in double quotes so retrieveObject uses it with its exact case;
    // the quoted form is also what this method returns.
    taskName = "\"" + taskName + "\"";
    Task task = (Task) state.getJDMConnection().retrieveObject(taskName, NamedObject.task);
    // Blocks for up to 120 seconds and fails unless the task ended in success; a timeout or error
    // state fails the test.
    assertEquals(ExecutionState.success, task.getExecutionHandle().waitForCompletion(120).getState());
    return taskName;
  }

  private static Vector columns(String table) throws Exception
  {
    Vector names = new Vector();
    // WHERE 1 = 0 returns no rows, but the metadata still lists every column in table order. The
    // table may be given quoted, as in "\"BUYERS_NB_V\"".
    try (Statement s = conn.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0"))
    {
      ResultSetMetaData meta = rs.getMetaData();
      for (int i = 1; i <= meta.getColumnCount(); i++)
        names.add(meta.getColumnName(i));
    }
    return names;
  }

  private static int count(String sql) throws Exception
  {
    try (Statement s = conn.createStatement(); ResultSet rs = s.executeQuery(sql))
    {
      // The query must return at least one row, as the COUNT(*) queries passed in always do; only
      // the first column of that row is read.
      rs.next();
      return rs.getInt(1);
    }
  }

  /** Builds the classification model BUYERS_NB (naive Bayes) without attribute CITY. */
  private static void buildModel() throws Exception
  {
    // The name is lower case on purpose: buildModel upper-cases it for the existence check and for
    // finish, and the model is stored as BUYERS_NB.
    buildModel("buyers_nb", false);
  }

  /** Builds a naive Bayes or a decision tree model without attribute CITY. */
  private static void buildModel(String modelName, boolean decisionTree) throws Exception
  {
    // This early return lets several tests share one model; a second call neither builds nor
    // records anything.
    if (DMEMetadata.getInstance().doesModelExist(conn, modelName.toUpperCase()))
      return;
    ClassificationModelBuildState state = new ClassificationModelBuildState(onTable(), jdm, false);
    enterData(state, new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    ClassificationAlgorithmState algorithm =
      new ClassificationAlgorithmState(state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);
    // false selects naive Bayes and true selects a decision tree;
    // applyWritesTheTopPredictionsOfEachCase passes true for BUYERS_DT.
    algorithm.setDecisionTreeSelected(decisionTree);
    enter(state, algorithm);
    SequenceAttributeState sequence = new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    sequence.setSequenceAttribute("ID");
    enter(state, sequence);
    TargetState target = new TargetState(state, "TARGET_STEP_NAME", StepType.TARGET_STEP);
    target.setTargetAttribute("BUYER");
    enter(state, target);
    DataUsageState usage = new DataUsageState(state, "DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP);
    // Loaded by hand so CITY can be excluded before enter, whose getState() check then skips a
    // second load that would undo the edit.
    state.addStep(StepType.DATA_USAGE_STEP, usage);
    usage.load();
    LDSDataSource lds = usage.getLDSDataSource();
    lds.setData(LDSDataSource.INCLUDE, lds.getAttributeIndex("CITY"), Boolean.FALSE);
    enter(state, usage);
    enter(state, new ModelTargetValueState(state, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP));
    ModelNameState name = new ModelNameState(state, "NAME_STEP_NAME", StepType.NAME_STEP);
    name.setModelName(modelName);
    enter(state, name);
    enter(state, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    finish(state, DMEMetadata.BUILD_TYPE, modelName.toUpperCase());
  }

  @Test
  void buildMakesTheModelFromTheDataUsageView() throws Exception
  {
    buildModel();
    assertEquals("NAIVE_BAYES", DMEMetadata.getInstance().getModelAlgoType(conn, "BUYERS_NB"));
    // Exactly one BUILD row for BUYERS_NB confirms that later buildModel calls in other tests
    // returned early instead of building again.
    assertEquals(1, count("SELECT COUNT(*) FROM DM4J$RESULTS WHERE RESULT_NAME = 'BUYERS_NB' AND TYPE = 'BUILD'"));
    // the model is built on a view of the case id, the included attributes and the target, named
    // after the model
    try (Statement s = conn.createStatement();
         ResultSet rs = s.executeQuery("SELECT VIEW_NAME FROM USER_VIEWS WHERE VIEW_NAME = 'BUYERS_NB_V'"))
    {
      assertTrue(rs.next());
      // The view name is quoted so columns queries it with its stored case.
      Vector viewColumns = columns("\"" + rs.getString(1) + "\"");
      assertTrue(viewColumns.containsAll(java.util.Arrays.asList("ID", "AGE", "INCOME", "BUYER")));
      assertFalse(viewColumns.contains("CITY"));
    }
  }

  /** The target page of a regression build offers the numeric attributes only. */
  @Test
  void regressionTargetIsChosenAmongTheNumbers() throws Exception
  {
    RegressionModelBuildState state = new RegressionModelBuildState(onTable(), jdm, false);
    ModelDataState data = new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP);
    enterData(state, data);
    // The algorithm step is only registered, neither loaded nor validated; the target page is then
    // loaded against this task state.
    state.addStep(StepType.ALGORITHM_STEP,
                  new RegressionAlgorithmState(state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP));
    TargetPage page = new TargetPage(state, StepType.TARGET_STEP);
    page.load();
    ComponentSpreadTable table = (ComponentSpreadTable) ViewerTestData.find((java.awt.Container) page.getContent(), ComponentSpreadTable.class);
    JTable grid = table.getGrid();
    Vector shown = new Vector();
    // Rows are read in view order and mapped to model rows, so the list follows what the grid
    // shows after any sort.
    for (int row = 0; row < grid.getRowCount(); row++)
      shown.add(data.getLDSDataSource().getData(LDSDataSource.NAME, grid.convertRowIndexToModel(row)));
    // CITY and BUYER are text columns, so only the three number columns are offered.
    assertEquals(java.util.Arrays.asList("AGE", "ID", "INCOME"), shown);
    // once ID is the case id, a sort by name still hides it
    SequenceAttributeState sequence = new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    sequence.setSequenceAttribute("ID");
    state.addStep(StepType.SEQ_ID_STEP, sequence);
    // Simulates a click on the name column header with no mouse event. After the sort, ID no
    // longer appears, because the sequence step now names it as the case id.
    table.getColumnHeader().getItemInputHandler().mouseReleased(null, table.getColumnHeader(), LDSDataSource.NAME);
    shown.clear();
    for (int row = 0; row < grid.getRowCount(); row++)
      shown.add(data.getLDSDataSource().getData(LDSDataSource.NAME, grid.convertRowIndexToModel(row)));
    assertEquals(java.util.Arrays.asList("AGE", "INCOME"), shown);
  }

  /** A prior of zero is refused, also after a row that makes the total 100. */
  @Test
  void priorsWithAZeroEntryAreRefused() throws Exception
  {
    ClassificationModelBuildState state = new ClassificationModelBuildState(onTable(), jdm, false);
    enterData(state, new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    TargetState target = new TargetState(state, "TARGET_STEP_NAME", StepType.TARGET_STEP);
    target.setTargetAttribute("BUYER");
    enter(state, target);
    ModelTargetValueState values = new ModelTargetValueState(state, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP);
    enter(state, values);
    // Switched on after enter, so the validation in enter did not check priors; validatePriors is
    // called directly below.
    values.setPriorsIndicator(true);
    TargetValueDataSource ds = values.getTargetValuesDataSource();
    for (int i = 0; i < ds.getRowCount(); i++)
      ds.setData(3, i, new Double(i == 0 ? 100 : 0));
    Vector errors = values.validatePriors();
    assertEquals(1, errors.size());
    assertEquals(TargetValueStateError.PRIORS_HAS_ZERO_ENTRY, ((StateValidation) errors.get(0)).getErrorType());
  }

  /** Builds the regression model INCOME_SVM (Gaussian kernel, AGE categorical). */
  private static void buildRegressionModel() throws Exception
  {
    // Same early return as buildModel; the name is already upper case here, so no conversion is
    // needed.
    if (DMEMetadata.getInstance().doesModelExist(conn, "INCOME_SVM"))
      return;
    RegressionModelBuildState state = new RegressionModelBuildState(onTable(), jdm, false);
    enterData(state, new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    RegressionAlgorithmState algorithm = new RegressionAlgorithmState(state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);
    algorithm.getSupportVectorMachine().setKernelFunction(KernelFunction.kGaussian);
    enter(state, algorithm);
    SequenceAttributeState sequence = new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    sequence.setSequenceAttribute("ID");
    enter(state, sequence);
    TargetState target = new TargetState(state, "TARGET_STEP_NAME", StepType.TARGET_STEP);
    target.setTargetAttribute("INCOME");
    enter(state, target);
    DataUsageState usage = new DataUsageState(state, "DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP);
    state.addStep(StepType.DATA_USAGE_STEP, usage);
    usage.load();
    LDSDataSource lds = usage.getLDSDataSource();
    // AGE is a number column switched to categorical here, so createLikeKeepsTheSettingsOfTheModel
    // can tell whether a copy took this setting from the model rather than from the table.
    lds.setData(LDSDataSource.MINING_TYPE, lds.getAttributeIndex("AGE"), "categorical");
    enter(state, usage);
    ModelNameState name = new ModelNameState(state, "NAME_STEP_NAME", StepType.NAME_STEP);
    name.setModelName("INCOME_SVM");
    enter(state, name);
    enter(state, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    finish(state, DMEMetadata.BUILD_TYPE, "INCOME_SVM");
  }

  /**
   * Create Like (job 59) of a regression model: the copy starts from its table with its kernel and
   * the mining type the model gave each attribute.
   */
  @Test
  void createLikeKeepsTheSettingsOfTheModel() throws Exception
  {
    buildRegressionModel();
    BrowserContext onModel =
      new BrowserContext(new LeafNodeData("INCOME_SVM", "SVM_REGRESSION_MODEL", "DMUSER"), LaunchPoint.MENU);
    // The true flag, with a context on the model node, makes construct take its settings from the
    // model before any step is entered.
    RegressionModelBuildState copy = new RegressionModelBuildState(onModel, jdm, true);
    copy.construct();
    ModelDataState data = new ModelDataState(copy, "DATA_STEP_NAME", StepType.DATA_STEP);
    enter(copy, data);
    assertEquals("CUSTOMERS", data.getSelectedTableName());
    LDSDataSource copied = data.getLDSDataSource();
    assertEquals("categorical", copied.getData(LDSDataSource.MINING_TYPE, copied.getAttributeIndex("AGE")));
    // ID was the case id of the original build, so the copied data usage leaves it out of the
    // mining attributes.
    assertEquals(Boolean.FALSE, copied.getData(LDSDataSource.INCLUDE, copied.getAttributeIndex("ID")));
    RegressionAlgorithmState copiedAlgorithm =
      new RegressionAlgorithmState(copy, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);
    enter(copy, copiedAlgorithm);
    assertEquals(KernelFunction.kGaussian, copiedAlgorithm.getSupportVectorMachine().getKernelFunction());
  }

  /** Create Like of an NMF model keeps the random seed it was built with. */
  @Test
  void createLikeKeepsTheSeedOfAFeatureModel() throws Exception
  {
    FeatureExtractionModelBuildState state = new FeatureExtractionModelBuildState(onTable(), jdm, false);
    enterData(state, new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    FeatureExtractionAlgorithmState algorithm =
      new FeatureExtractionAlgorithmState(state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);
    algorithm.setNMFSelected(true);
    // Three features and seed 7 are the values the copy must give back below.
    algorithm.getNMF().setNumberofFeatures(new Integer(3));
    algorithm.getNMF().setRandomSeedSelected(true);
    algorithm.getNMF().setRandomSeed(new Long(7));
    enter(state, algorithm);
    SequenceAttributeState sequence = new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    sequence.setSequenceAttribute("ID");
    enter(state, sequence);
    // Entered without edits, so enter loads the data usage step with its defaults.
    enter(state, new DataUsageState(state, "DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP));
    ModelNameState name = new ModelNameState(state, "NAME_STEP_NAME", StepType.NAME_STEP);
    name.setModelName("CUSTOMERS_NMF");
    enter(state, name);
    enter(state, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    finish(state, DMEMetadata.BUILD_TYPE, "CUSTOMERS_NMF");
    FeatureExtractionModelBuildState copy = new FeatureExtractionModelBuildState(
      new BrowserContext(new LeafNodeData("CUSTOMERS_NMF", "NMF_MODEL", "DMUSER"), LaunchPoint.MENU), jdm, true);
    copy.construct();
    enter(copy, new ModelDataState(copy, "DATA_STEP_NAME", StepType.DATA_STEP));
    FeatureExtractionAlgorithmState copied =
      new FeatureExtractionAlgorithmState(copy, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);
    enter(copy, copied);
    assertEquals(7L, copied.getNMF().getRandomSeed().longValue());
    assertEquals(3, copied.getNMF().getNumberofFeatures().intValue());
  }

  /**
   * Create Like of a model whose data usage view was dropped asks for the data, as when the data is
   * not known, and the copy goes on with the table picked.
   */
  @Test
  void createLikeAsksForDataThatIsGone() throws Exception
  {
    buildModel("buyers_gone", false);
    try (Statement s = conn.createStatement())
    {
      // The view name follows the MODEL_V pattern checked in
      // buildMakesTheModelFromTheDataUsageView.
      s.execute("DROP VIEW BUYERS_GONE_V");
    }
    ClassificationModelBuildState copy = new ClassificationModelBuildState(
      new BrowserContext(new LeafNodeData("BUYERS_GONE", "NAIVE_BAYES_MODEL", "DMUSER"), LaunchPoint.MENU), jdm, true);
    // construct blocks on a modal dialog, so it runs on its own thread while this thread answers
    // the dialog.
    Thread construct = GuiTestSupport.async(() -> {
      try { copy.construct(); } catch (Exception e) { throw new RuntimeException(e); }
    });
    Window prompt =
      GuiTestSupport.waitForWindow(w -> w instanceof Dialog && "Select a datasource".equals(((Dialog) w).getTitle()));
    // The selection is made on the event dispatch thread, and invokeAndWait returns only after it
    // is done, so OK is pressed with CUSTOMERS already selected.
    SwingUtilities.invokeAndWait(() -> GuiTestSupport.find(prompt, JList.class).setSelectedValue("CUSTOMERS", true));
    GuiTestSupport.press(prompt, "OK");
    // Waits until construct has returned after the dialog closed, so the data step below sees the
    // chosen table.
    construct.join();
    ModelDataState data = new ModelDataState(copy, "DATA_STEP_NAME", StepType.DATA_STEP);
    enter(copy, data);
    assertEquals("CUSTOMERS", data.getSelectedTableName());
  }

  @Test
  void nameOfAnExistingModelIsRefused() throws Exception
  {
    buildModel();
    ClassificationModelBuildState state = new ClassificationModelBuildState(onTable(), jdm, false);
    ModelNameState name = new ModelNameState(state, "NAME_STEP_NAME", StepType.NAME_STEP);
    // Mixed case still collides with BUYERS_NB, so unquoted names are compared without regard to
    // case.
    name.setModelName("Buyers_NB");
    Vector validations = new Vector();
    name.validate(validations);
    assertEquals(NameStateError.MODEL_NAME_DUPLICATE,
                 ((StateValidation) validations.get(0)).getErrorType());
    // the default name is made from the data and is free
    state.addStep(StepType.DATA_STEP, new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    ((DataState) state.getStep(StepType.DATA_STEP)).setSelectedTableName("CUSTOMERS");
    ModelNameState defaultName = new ModelNameState(state, "NAME_STEP_NAME", StepType.NAME_STEP);
    defaultName.load();
    // CUSTOMERS plus the suffix _CLAS gives this name, and no model with that name exists yet.
    assertEquals("CUSTOMERS_CLAS", defaultName.getModelName());
    validations.clear();
    defaultName.validate(validations);
    assertTrue(validations.isEmpty(), validations.toString());
  }

  /** A decision tree's node ids get rank columns of their own beside the categories. */
  @Test
  void applyWritesTheTopPredictionsOfEachCase() throws Exception
  {
    buildModel("buyers_dt", true);
    ClassificationModelApplyState state = new ClassificationModelApplyState(onTable(), jdm, false);
    ClassificationModelState model = new ClassificationModelState(state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    model.setModelFunction(DMEMetadata.CLASSIFICATION);
    model.setSelectedModelName("BUYERS_DT");
    enter(state, model);
    enterData(state, new ModelTestDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    SequenceAttributeState sequence = new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    sequence.setSequenceAttribute("ID");
    enter(state, sequence);
    ClassificationApplyOutputOptionState options =
      new ClassificationApplyOutputOptionState(state, "APPLY_OPTION_STEP_NAME", StepType.APPLY_OPTION_STEP);
    state.addStep(StepType.APPLY_OPTION_STEP, options);
    // Loaded by hand so top-N can be set before enter validates the options; 2 asks for two
    // predictions per case.
    options.load();
    options.setTopNPredictions(true);
    options.setNumberOfTopNPredictions(new Integer(2));
    enter(state, options);
    // The cost matrix step is registered under the target value step type.
    enter(state, new ApplyCostMatrixState(state, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP));
    AppliedOutputTableState output =
      new AppliedOutputTableState(state, "APPLIED_OUTPUT_STEP_NAME", StepType.OUTPUT_DATA_STEP);
    // Given in lower case, while finish receives the quoted upper-case name under which the result
    // is recorded.
    output.setSelectedTableName("buyers_apply");
    enter(state, output);
    enter(state, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    finish(state, DMEMetadata.APPLY_TYPE, "\"BUYERS_APPLY\"");
    // All 60 rows are scored, including the five rows whose BUYER is NULL.
    assertEquals(60, count("SELECT COUNT(*) FROM BUYERS_APPLY"));
    assertEquals(java.util.Arrays.asList("ID", "TOP_0_NODE", "TOP_1_NODE", "TOP_0_CATEGORY", "TOP_1_CATEGORY"), columns("BUYERS_APPLY"));
    // With two target values and top 2, each case lists both Y and N in some order.
    assertEquals(60, count("SELECT COUNT(*) FROM BUYERS_APPLY WHERE TOP_0_CATEGORY IN ('Y', 'N') AND TOP_1_CATEGORY IN ('Y', 'N')"));
    // Create Like of the result repeats its model, case id and option
    ClassificationModelApplyState copy = new ClassificationModelApplyState(
      new BrowserContext(new LeafNodeData("\"BUYERS_APPLY\"", "APPLY_RESULT", "DMUSER"), LaunchPoint.MENU), jdm, true);
    copy.construct();
    ClassificationModelState copiedModel = new ClassificationModelState(copy, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    enter(copy, copiedModel);
    assertEquals("BUYERS_DT", copiedModel.getSelectedModelName());
    enter(copy, new ModelTestDataState(copy, "DATA_STEP_NAME", StepType.DATA_STEP));
    SequenceAttributeState copiedSequence =
      new SequenceAttributeState(copy, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    enter(copy, copiedSequence);
    assertEquals("ID", copiedSequence.getSequenceAttribute());
    ClassificationApplyOutputOptionState copiedOptions =
      new ClassificationApplyOutputOptionState(copy, "APPLY_OPTION_STEP_NAME", StepType.APPLY_OPTION_STEP);
    enter(copy, copiedOptions);
    assertEquals(2, copiedOptions.getNumberOfTopNPredictions().intValue());
  }

  @Test
  void testComputesTheMetricsOfThePositiveValue() throws Exception
  {
    buildModel();
    ClassificationModelLiftState state = new ClassificationModelLiftState(onTable(), jdm, false);
    ClassificationModelState model = new ClassificationModelState(state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    model.setModelFunction(DMEMetadata.CLASSIFICATION);
    model.setSelectedModelName("BUYERS_NB");
    enter(state, model);
    enterData(state, new ModelTestDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    TestTargetValueState targetValue =
      new TestTargetValueState(state, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP);
    state.addStep(StepType.TARGET_VALUE_STEP, targetValue);
    // Loaded by hand to read the target the model was built with before choosing Y as the positive
    // value.
    targetValue.load();
    assertEquals("BUYER", targetValue.getTargetAttribute());
    targetValue.setSelectedTargetValue("Y");
    enter(state, targetValue);
    ClassificationTestMetricsOptionsState options =
      new ClassificationTestMetricsOptionsState(state, "TEST_STEP_NAME", StepType.APPLY_OPTION_STEP);
    enter(state, options);
    ModelLiftNameState name = new ModelLiftNameState(state, "NAME_STEP_NAME", StepType.NAME_STEP);
    // Entered with no name set, so the name used below is whatever load supplies, and it is read
    // back through getTestMetricName.
    enter(state, name);
    enter(state, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    finish(state, DMEMetadata.TEST_TYPE, "\"" + name.getTestMetricName() + "\"");
    // The test metrics object exists under its quoted name once its task has succeeded.
    assertNotNull(jdm.retrieveObject("\"" + name.getTestMetricName() + "\"", NamedObject.testMetrics));
  }

  /** On the target value page of a test the user weights the score by costs, and may then set them. */
  @Test
  void testCanWeightTheScoreByCosts() throws Exception
  {
    buildModel();
    ClassificationModelLiftState state = new ClassificationModelLiftState(onTable(), jdm, false);
    ClassificationModelState model = new ClassificationModelState(state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    model.setModelFunction(DMEMetadata.CLASSIFICATION);
    model.setSelectedModelName("BUYERS_NB");
    enter(state, model);
    enterData(state, new ModelTestDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    TestTargetValueState targetValue =
      new TestTargetValueState(state, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP);
    enter(state, targetValue);
    TestTargetValuePanel panel = new TestTargetValuePanel(state, targetValue);
    // init builds the panel's buttons, which are found below by their resource labels.
    panel.init();
    GuiTestSupport.button(panel, ResourceUtilities.getUILabel("TARGET_VALUE_WEIGHT_YES")).doClick();
    assertTrue(targetValue.getWeightedScoreIndicator());
    // The cost matrix button is enabled once the weighted score is chosen.
    assertTrue(GuiTestSupport.button(panel, ResourceUtilities.getUILabel("TARGET_VALUE_COST_MATRIX_SETTING")).isEnabled());
  }

  /** A quoted test name keeps its case and is kept without its quotes, as the builder quotes it. */
  @Test
  void quotedTestNameIsValid() throws Exception
  {
    ClassificationModelLiftState state = new ClassificationModelLiftState(onTable(), jdm, false);
    ModelLiftNameState name = new ModelLiftNameState(state, "NAME_STEP_NAME", StepType.NAME_STEP);
    name.setModelTestName("\"Buyer lift\"");
    Vector validations = new Vector();
    name.validate(validations);
    // The quotes let the name keep its space and mixed case; the stored name drops them.
    assertTrue(validations.isEmpty(), validations.toString());
    assertEquals("Buyer lift", name.getTestMetricName());
  }

  @Test
  void liftNeedsTwoToAHundredQuantiles() throws Exception
  {
    ClassificationModelLiftState state = new ClassificationModelLiftState(onTable(), jdm, false);
    ClassificationTestMetricsOptionsState options =
      new ClassificationTestMetricsOptionsState(state, "TEST_STEP_NAME", StepType.APPLY_OPTION_STEP);
    Vector validations = new Vector();
    // A single quantile is refused while lift is on, the default here.
    options.setNumLiftQuantiles(new Integer(1));
    options.validate(validations);
    assertEquals(1, validations.size());
    validations.clear();
    options.setGenerateLift(false);
    // With lift off, the quantile count is no longer checked, so the same value of 1 passes.
    options.validate(validations);
    assertTrue(validations.isEmpty());
    options.setGenerateTest(false);
    options.setGenerateROC(false);
    // Turning test and ROC off as well, with lift already off, gives one error again.
    options.validate(validations);
    assertEquals(1, validations.size());
  }

  @Test
  void predictFillsInTheMissingTargets() throws Exception
  {
    PredictState state = new PredictState(onTable(), jdm, false);
    enterData(state, new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    SequenceAttributeState sequence = new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    // Makes the case id required, and ID fills it.
    sequence.setCaseIdOptional(false);
    sequence.setSequenceAttribute("ID");
    enter(state, sequence);
    TargetState target = new TargetState(state, "TARGET_STEP_NAME", StepType.TARGET_STEP);
    target.setTargetAttribute("BUYER");
    enter(state, target);
    // The output table step is registered under the name step type, and no finish step is entered
    // before finish.
    AppliedOutputTableState output = new AppliedOutputTableState(state, "APPLIED_OUTPUT_STEP_NAME", StepType.NAME_STEP);
    output.setSelectedTableName("BUYERS_PREDICTED");
    enter(state, output);
    finish(state, DMEMetadata.PREDICT_TYPE, "BUYERS_PREDICTED");
    // At least the five rows with a NULL BUYER (ids 56 to 60) reach the output.
    assertTrue(count("SELECT COUNT(*) FROM BUYERS_PREDICTED") >= 5);
  }

  /** The residual plot (job 62) applies the model to the data, with the target beside its prediction. */
  @Test
  void residualPlotPutsThePredictionBesideTheTarget() throws Exception
  {
    buildRegressionModel();
    RegressionModelResidualPlotState state = new RegressionModelResidualPlotState(onTable(), jdm, false);
    RegressionModelState model = new RegressionModelState(state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    model.setModelFunction(DMEMetadata.REGRESSION);
    model.setSelectedModelName("INCOME_SVM");
    enter(state, model);
    enterData(state, new ModelTestDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    SequenceAttributeState sequence = new SequenceAttributeState(state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    sequence.setCaseIdOptional(false);
    sequence.setSequenceAttribute("ID");
    enter(state, sequence);
    ApplyIDState supplemental = new ApplyIDState(state, "APPLY_ID_STEP_NAME", StepType.APPLY_ID_STEP);
    state.addStep(StepType.APPLY_ID_STEP, supplemental);
    // Adds the target to the supplemental columns; the step is registered but neither loaded nor
    // validated.
    ApplyIDPage.includeTarget(supplemental);
    AppliedOutputTableState output =
      new AppliedOutputTableState(state, "APPLIED_OUTPUT_STEP_NAME", StepType.OUTPUT_DATA_STEP);
    output.setSelectedTableName("INCOME_RESIDUALS");
    enter(state, output);
    enter(state, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    finish(state, DMEMetadata.RESIDUAL_PLOT_TYPE, "\"INCOME_RESIDUALS\"");
    // INCOME is the target kept by includeTarget, and it sits between the case id and the
    // prediction.
    assertEquals(java.util.Arrays.asList("ID", "INCOME", "PREDICTION"), columns("INCOME_RESIDUALS"));
    // Every one of the 60 rows gets a prediction, since INCOME is never NULL.
    assertEquals(60, count("SELECT COUNT(*) FROM INCOME_RESIDUALS WHERE PREDICTION IS NOT NULL"));
  }

  /** Explain (job 43) ranks the columns by how much they tell of the target: BUYER follows AGE. */
  @Test
  void explainRanksTheColumnsThatTellTheTarget() throws Exception
  {
    ExplainState state = new ExplainState(onTable(), jdm, false);
    enterData(state, new ModelDataState(state, "DATA_STEP_NAME", StepType.DATA_STEP));
    TargetState target = new TargetState(state, "TARGET_STEP_NAME", StepType.TARGET_STEP);
    target.setTargetAttribute("BUYER");
    enter(state, target);
    AppliedOutputTableState output = new AppliedOutputTableState(state, "APPLIED_OUTPUT_STEP_NAME", StepType.NAME_STEP);
    output.setSelectedTableName("BUYERS_EXPLAINED");
    enter(state, output);
    finish(state, DMEMetadata.EXPLAIN_TYPE, "BUYERS_EXPLAINED");
    // For ids 1 to 55, BUYER is 'Y' exactly when AGE is above 40, so AGE alone fixes the target
    // and is expected at rank 1.
    assertEquals(1, count("SELECT COUNT(*) FROM BUYERS_EXPLAINED WHERE ATTRIBUTE_NAME = 'AGE' AND RANK = 1"));
  }
}
