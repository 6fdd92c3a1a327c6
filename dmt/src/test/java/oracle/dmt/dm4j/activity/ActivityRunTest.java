package oracle.dmt.dm4j.activity;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.button;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.press;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.datamining.NamedObject;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.NMFBuildStepOptions;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsPanel;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.ApplyCostMatrixState;
import oracle.dmt.dm4j.activity.wizard.state.ApplyDataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.ChooseBuildActivityState;
import oracle.dmt.dm4j.activity.wizard.state.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.activity.wizard.state.DataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.DataUsageState;
import oracle.dmt.dm4j.activity.wizard.state.FinishState;
import oracle.dmt.dm4j.activity.wizard.state.TargetValueState;
import oracle.dmt.dm4j.activity.wizard.state.TestActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.ApplySourceTableModel;
import oracle.dmt.dm4j.activity.wizard.steps.RelatedApplyTableDescriptor;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.browser.viewer.activity.SamplePanel;
import oracle.dmt.dm4j.browser.viewer.classification.NBPairProbabilitiesTableModel;
import oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.dialogs.SystemErrorPanel;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.db.DatabaseServer;

/**
 * A k-Means build activity made as BuildActivityWizardState.finish
 * makes it (factory, input data of the case table, defaults), stored, restored and run by
 * ActivityTaskManager (job 53): every step completes and the build step's model exists. A reset
 * of the build step (job 54) removes the model and marks the step and nothing before it undone.
 * The task list (job 16) drops finished runs older than the tasks age, and a stop that comes after
 * the run has ended leaves it finished. An apply activity (job 51) runs on data with or without the
 * build target.
 */
class ActivityRunTest {
  @TempDir
  static Path dir;
  static DatabaseServer server;
  static ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();

  @BeforeAll
  static void connect() throws Exception {
    server = DatabaseServer.start(0, "ACTRUN", dir.toFile());
    server.createUser("DMUSER", "DMUSER");
    info.setHost("127.0.0.1");
    info.setPort(String.valueOf(server.port()));
    info.setSid("ACTRUN");
    info.setUser("DMUSER");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    Connection conn = DM4JConnectionManager.getDbConnection();
    try (Statement s = conn.createStatement()) {
      s.execute("CREATE TABLE CUST (ID NUMBER PRIMARY KEY, AGE NUMBER, INCOME NUMBER, REGION VARCHAR2(10))");
      for (int i = 1; i <= 60; i++)
        s.execute("INSERT INTO CUST VALUES (" + i + ", " + (20 + i % 40) + ", " + (1000 * (i % 7)) +
                  ", '" + (i % 2 == 0 ? "EAST" : "WEST") + "')");
      s.execute("CREATE TABLE BUYERS AS SELECT C.*, CASE WHEN AGE > 40 THEN 'yes' ELSE 'no' END AS BUY FROM CUST C");
      s.execute("CREATE TABLE SPARSE_BUYERS AS SELECT B.*, CASE WHEN MOD(ID, 20) = 0 THEN AGE END AS NOTE FROM BUYERS B");
      conn.commit();
    }
    ActivitySchema.createSchema(conn);
    DMEMetadata.createSchema(conn);
    conn.close();
  }

  @AfterAll
  static void disconnect() {
    DM4JConnectionManager.close();
    server.stop();
  }

  private static AbstractActivity newKMeansActivity(String name) throws Exception {
    return newActivity(ActivityType.K_MEANS_CLUSTER, "CUST", null, name);
  }

  /** A build activity of the table, predicting the target if one is given. */
  private static AbstractActivity newActivity(ActivityType type, String table, String target, String name) throws Exception {
    AbstractActivity activity = ActivityFactory.getInstance().createActivity(type);
    Connection conn = DM4JConnectionManager.getDbConnection();
    try {
      Table caseTable = ActivityUtils.getTableDescriptor(conn, "DMUSER", table);
      Vector tables = new Vector();
      tables.add(caseTable);
      String caseId = ActivityUtils.getCaseIdName();
      Table twoD = ActivityUtils.create2dDataSource(conn, tables, caseId, caseTable, true);
      ArrayList txn = ActivityUtils.createTxnDataSources(conn, tables, caseId, caseTable, false);
      activity.setInputDataDescriptor(ActivityUtils.createComplexDataStructure(twoD, txn, caseId));
      activity.setTwodDataSource(twoD);
      activity.setCaseTable(caseTable);
      activity.setCaseColumn((Column)twoD.getColumns().get(caseId));
      activity.setRelatedTables(tables);
      if (target != null) {
        caseTable.getColumnByName(target).setIsTarget(true);
        activity.setTargetTable(caseTable);
        activity.setTargetColumn(caseTable.getColumnByName(target));
        activity.setCurBuildCostMatrix(new Table("DMUSER", name + "_BC"));
        activity.setCurTestCostMatrix(new Table("DMUSER", name + "_TC"));
      }
    } finally {
      conn.close();
    }
    activity.setName(name);
    activity.setComment("");
    activity.initDefaults();
    activity.store();
    return activity;
  }

  /** An apply activity of the build activity's model on the given table, made as the apply activity wizard makes it. */
  private static AbstractApplyActivity newApplyActivity(AbstractActivity build, String table, String name,
                                                        String... supplementals) throws Exception {
    Connection conn = DM4JConnectionManager.getDbConnection();
    AbstractApplyActivity apply = ActivityFactory.getInstance().createApplyActivity(build.getType());
    try {
      String caseId = ActivityUtils.getCaseIdName();
      Table chosen = ActivityUtils.getTableDescriptor(conn, "DMUSER", table);
      Vector sources = new Vector(), supplementalSources = new Vector();
      sources.add(new RelatedApplyTableDescriptor(build.getCaseTable(), chosen));
      Table supplemental = new Table(chosen, false); // the columns ticked on the supplementals page
      supplemental.clearAllInputs();
      for (String column : supplementals)
        supplemental.getColumnByName(column).setIsInput(true);
      supplementalSources.add(new RelatedApplyTableDescriptor(build.getCaseTable(), supplemental));
      Table applyCase = ActivityUtils.createTableWithCaseIdFromView(conn, chosen);
      Table supplementalCase = new Table(applyCase, false);
      applyCase.clearAllInputs();
      supplementalCase.clearAllInputs();
      ActivityUtils.findAndReplaceCaseTable(sources, build.getCaseTable(), applyCase, true);
      ActivityUtils.findAndReplaceCaseTable(supplementalSources, build.getCaseTable(), supplementalCase, false);
      Vector supplementalTables = ActivityUtils.getApplyTables(supplementalSources);
      apply.setSupplementalTables(supplementalTables);
      apply.setSupplementalView(ActivityUtils.create2dDataSource(conn, supplementalTables, caseId, supplementalCase, true));
      ActivityUtils.prepareApplyDataSources(sources);
      Vector tables = ActivityUtils.getApplyTables(sources);
      Table twoD = ActivityUtils.create2dDataSource(conn, tables, caseId, applyCase, true);
      apply.setName(name);
      apply.setComment("");
      apply.setModelName(build.findBuildStep().getOutputMiningName());
      apply.setSourceIsActivity(true);
      apply.setInputDataDescriptor(ActivityUtils.createComplexDataStructure(twoD,
        ActivityUtils.createTxnDataSources(conn, tables, caseId, applyCase, false), caseId));
      apply.setPersistedCaseTable(applyCase);
      if (build.findMissingValuesStep() != null)
        apply.addMissingValuesStep();
      apply.refactorSteps(build);
      apply.setCaseTable(applyCase);
      apply.setCaseColumn(build.getCaseColumn());
      apply.setApplyOption(ApplyStepOptions.PROBABLE_TARGET);
      apply.setNumberOfTopNPredictions(1);
      apply.initDefaults();
      apply.store();
    } finally {
      conn.close();
    }
    return apply;
  }

  /**
   * Job 51: the apply activity of a classification build activity runs on new data without the
   * target (CUST) as on data with it (BUYERS), with one prediction per row, the same for both.
   */
  @Test
  void applyActivityRunsOnDataWithAndWithoutTheTarget() throws Exception {
    AbstractActivity build = buyersNaiveBayes(true);
    ArrayList<ArrayList<String>> predictions = new ArrayList<>();
    for (String table : new String[] {"BUYERS", "CUST"})
      predictions.add(predictions(newApplyActivity(build, table, "APPLY_" + table)));
    assertEquals(60, predictions.get(1).size());
    assertEquals(predictions.get(0), predictions.get(1));
  }

  /**
   * The apply activity of a Naive Bayes build activity whose discretize step was skipped skips it
   * too: it scores the new data as the model applied without the activity's transforms does, and
   * carries the ID ticked as supplemental column.
   */
  @Test
  void applyActivitySkipsTheTransformStepsItsBuildSkipped() throws Exception {
    AbstractActivity build = buyersNaiveBayes(false);
    AbstractApplyActivity ofModel = newApplyActivity(build, "CUST", "RAW_MODEL_APPLY");
    ofModel.removeTransformSteps(); // as the apply activity wizard makes it for a model
    AbstractApplyActivity apply = newApplyActivity(build, "CUST", "RAW_APPLY", "ID");
    ArrayList<String> rows = predictions(apply);
    assertEquals(60, rows.size());
    assertEquals(predictions(ofModel), rows);
    // the supplemental ID, which the apply data already holds, is each row's own
    assertEquals(60, rowsAsInTheirCase(apply, "DMR$CASE_ID", "ID"));
  }

  /**
   * An apply activity of a build activity whose Discretize view is gone is not made: the wizard
   * shows the failure instead of making an activity that bins the new data anew.
   */
  @Test
  void applyActivityOfABuildWithoutItsTransformViewFails() throws Exception {
    AbstractActivity build = newActivity(ActivityType.NAIVE_BAYES, "BUYERS", "BUY", "GONE_NB");
    ActivityTaskManager.getInstance().start(build);
    assertTrue(waitFor("GONE_NB").getIsSuccessful());
    Connection conn = DM4JConnectionManager.getDbConnection();
    DatabaseMetadata.dropView(conn, "DMUSER", build.findDiscretizationStep().getOutputDataDescriptor().getCaseTable());
    conn.close();
    assertThrows(Exception.class, () -> newApplyActivity(build, "CUST", "GONE_APPLY"));
  }

  /** The rows of the apply activity's result whose values of the columns are those of their case in the apply data. */
  private static int rowsAsInTheirCase(AbstractApplyActivity apply, String... columns) throws Exception {
    StringBuilder where = new StringBuilder(" WHERE 1 = 1");
    for (String column : columns)
      where.append(" AND r.\"").append(column).append("\" = c.\"").append(column).append('"');
    Connection conn = DM4JConnectionManager.getDbConnection();
    try (ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM " +
           apply.findApplyStep().getOutputMiningName() + " r, \"" + apply.getPersistedCaseTable().getName() + "\" c" + where)) {
      rs.next();
      return rs.getInt(1);
    } finally {
      conn.close();
    }
  }

  /** Runs the apply activity and reads its result: case id and prediction, in case id order. */
  private static ArrayList<String> predictions(AbstractApplyActivity apply) throws Exception {
    ActivityTaskManager.getInstance().start(apply);
    assertTrue(waitFor(apply.getName()).getIsSuccessful(), apply.getName());
    ArrayList<String> rows = new ArrayList<>();
    Connection conn = DM4JConnectionManager.getDbConnection();
    try (Statement s = conn.createStatement();
         ResultSet rs = s.executeQuery("SELECT * FROM " + apply.findApplyStep().getOutputMiningName() + " ORDER BY 1")) {
      while (rs.next()) // the prediction is the last column, after any supplemental ones
        rows.add(rs.getString(1) + " " + rs.getString(rs.getMetaData().getColumnCount()));
    } finally {
      conn.close();
    }
    return rows;
  }

  /**
   * The Advanced Settings of the apply and test activity wizards show the activity their Finish
   * page makes: for a build activity that skipped Discretize, Discretize shows skipped there, so an
   * OK, which copies each step's settings onto the wizard's activity, keeps it skipped.
   */
  @Test
  void advancedSettingsShowTheStepsTheBuildSkippedAsSkipped() throws Exception {
    AbstractActivity build = buyersNaiveBayes(false);
    ArrayList<AbstractActivity> shown = shownByAdvancedSettings(build);
    for (AbstractActivity activity : shown)
      assertFalse(activity.findDiscretizationStep().getIsEnabled(), activity.getTitle());
    AbstractApplyActivity apply = newApplyActivity(build, "BUYERS", "OK_APPLY");
    for (int i = 0; i < apply.getSteps().size(); i++) // an OK on the apply wizard's Advanced Settings
      apply.getStep(i).setIsEnabled(shown.get(1).getStep(i).getIsEnabled());
    assertFalse(apply.findDiscretizationStep().getIsEnabled());
  }

  /**
   * A build activity with a sparse input has a Missing Values step: its output keeps the case id,
   * which Discretize then leaves unbinned, so each row of the apply activity's result carries the
   * case id of its case; and the Advanced Settings of the test and apply activity wizards show
   * that step where their activities have it, so an OK copies each step's settings onto its own.
   */
  @Test
  void missingValuesStepKeepsTheCaseIdAndShowsInAdvancedSettings() throws Exception {
    AbstractActivity build = newActivity(ActivityType.NAIVE_BAYES, "SPARSE_BUYERS", "BUY", "SPARSE_NB");
    build.addMissingValuesStep(); // as the Finish page of the build activity wizard adds it
    build.initDefaults();
    ActivityTaskManager.getInstance().start(build);
    assertTrue(waitFor("SPARSE_NB").getIsSuccessful());
    ArrayList<AbstractActivity> shown = shownByAdvancedSettings(build);
    for (AbstractActivity activity : shown) // first, as in the activities the wizards make
      assertSame(activity.getStep(0), activity.findMissingValuesStep(), activity.getTitle());
    AbstractApplyActivity apply = newApplyActivity(build, "SPARSE_BUYERS", "SPARSE_APPLY");
    for (int i = 0; i < apply.getSteps().size(); i++) // an OK on the apply wizard's Advanced Settings
      apply.getStep(i).setStepOptions(shown.get(1).getStep(i).getStepOptions());
    predictions(apply); // runs it
    assertEquals(60, rowsAsInTheirCase(apply, "DMR$CASE_ID"));
  }

  /** The activities that the Advanced Settings of the test and apply activity wizards show, as their Finish page makes them. */
  private static ArrayList<AbstractActivity> shownByAdvancedSettings(AbstractActivity build) throws Exception {
    ArrayList<AbstractActivity> shown = new ArrayList<>();
    Connection conn = DM4JConnectionManager.getDbConnection();
    Vector tables = new Vector();
    tables.add(new RelatedApplyTableDescriptor(build.getCaseTable(), ActivityUtils.getTableDescriptor(conn, "DMUSER", build.getCaseTable().getName())));
    conn.close();
    for (WizardState wizard : new WizardState[] {new TestActivityWizardState(null, null), new ApplyActivityWizardState(null, null)}) {
      ChooseBuildActivityState chooser = new ChooseBuildActivityState(wizard, "", ActivityStepType.ACTIVITY_STEP);
      chooser.setSourceName(build.getName(), true);
      chooser.validate(new Vector());
      ApplyDataSourceState data = new ApplyDataSourceState(wizard, "", ActivityStepType.APPLY_TABLES_STEP);
      data.setDataSource(new ApplySourceTableModel());
      data.getDataSource().addTables(tables);
      for (WizardStepState step : new WizardStepState[] {chooser, data,
             new TargetValueState(wizard, "", ActivityStepType.TARGET_VALUE_STEP),
             new ApplyCostMatrixState(wizard, "", ActivityStepType.COST_MATRIX_STEP),
             new ClassificationApplyOutputOptionState(wizard, "", ActivityStepType.APPLY_CLASS_OPTION_STEP)})
        wizard.addStep(step.getStepType(), step);
      FinishState finish = new FinishState(wizard, "", ActivityStepType.FINISH_STEP);
      shown.add(wizard instanceof TestActivityWizardState ? finish.getTestActivity() : finish.getApplyActivity());
    }
    return shown;
  }

  private static final HashMap<Boolean, AbstractActivity> s_buyersNaiveBayes = new HashMap<>();

  /** The Naive Bayes build activity of BUYERS, with its discretize step or without, made and run once. */
  private static AbstractActivity buyersNaiveBayes(boolean discretize) throws Exception {
    if (!s_buyersNaiveBayes.containsKey(discretize)) {
      String name = discretize ? "BUYERS_NB" : "RAW_NB";
      AbstractActivity activity = newActivity(ActivityType.NAIVE_BAYES, "BUYERS", "BUY", name);
      activity.findDiscretizationStep().setIsEnabled(discretize);
      ActivityTaskManager.getInstance().start(activity);
      assertTrue(waitFor(name).getIsSuccessful());
      s_buyersNaiveBayes.put(discretize, activity);
    }
    return s_buyersNaiveBayes.get(discretize);
  }

  private static ActivityTask waitFor(String name) throws InterruptedException {
    ActivityTask task = ActivityTaskManager.getInstance().getTask(name);
    while (!task.getHasRun())
      Thread.sleep(200);
    return task;
  }

  /** A run of an activity with every step disabled: it ends at once. */
  private static ActivityTask runWithoutSteps(String name) throws Exception {
    AbstractActivity activity = ActivityFactory.getInstance().createActivity(ActivityType.K_MEANS_CLUSTER);
    activity.setName(name);
    for (Object step : activity.getSteps())
      ((AbstractStep)step).setIsEnabled(false);
    ActivityTaskManager.getInstance().start(activity);
    return waitFor(name);
  }

  @Test
  void storedActivityRunsAllItsStepsAndBuildsTheModel() throws Exception {
    newKMeansActivity("CUST_BA");
    AbstractActivity restored = AbstractActivity.restore("CUST_BA");
    assertSame(ActivityType.K_MEANS_CLUSTER, restored.getType());
    assertEquals(5, restored.getSteps().size());

    ActivityTaskManager.getInstance().start(restored);
    ActivityTask task = waitFor("CUST_BA");
    assertTrue(task.getIsSuccessful());
    for (Object o : restored.getSteps()) {
      AbstractStep step = (AbstractStep)o;
      assertEquals(step.getIsEnabled(), step.getIsComplete(), step.getTitle());
    }
    String model = restored.findBuildStep().getOutputMiningName();
    Connection conn = DM4JConnectionManager.getDbConnection();
    try {
      assertTrue(BrowserUtils.modelExists(conn, model));
    } finally {
      conn.close();
    }
    // stored as it ran: the next restore sees the completed steps
    assertTrue(AbstractActivity.restore("CUST_BA").findBuildStep().getIsComplete());
  }

  /**
   * A Naive Bayes build activity with its default discretize step (jobs 44, 57, 64): the pair
   * probabilities of its model, read with the bin tables the step recorded for the model, list
   * the age bins with the smoothed shares of the buyers of the build data in them.
   */
  @Test
  void naiveBayesActivityModelListsThePairProbabilitiesOfItsBins() throws Exception {
    Connection conn = DM4JConnectionManager.getDbConnection();
    AbstractActivity activity = buyersNaiveBayes(true);
    for (Object o : activity.getSteps())
      assertEquals(((AbstractStep)o).getIsEnabled(), ((AbstractStep)o).getIsComplete(), ((AbstractStep)o).getTitle());
    String model = activity.findBuildStep().getOutputMiningName();
    HashMap filter = new HashMap();
    filter.put("MENU_DATA_XFORM_BIN", DMEMetadata.getInstance().getTransparencyTables(conn, null, model));
    filter.put("COMMON_FILTER_ATTRIBUTES", new Vector(Arrays.asList("AGE")));
    NBPairProbabilitiesTableModel table = new NBPairProbabilitiesTableModel();
    table.load(DM4JConnectionManager.getConnection().retrieveObject(model, NamedObject.model), "yes", filter);

    String build = activity.findBuildStep().getInputDataDescriptor().getCaseTable();
    ResultSet rs = conn.createStatement().executeQuery(
      "SELECT COUNT(*) FROM \"" + build + "\" WHERE BUY = 'yes'");
    rs.next();
    int buyers = rs.getInt(1), bins = table.getRowCount(), counted = 0;
    assertTrue(bins > 2, String.valueOf(table.getData(0, 0)));
    for (int row = 0; row < bins; row++) {
      assertEquals("AGE", table.getData(0, row));
      String label = (String)table.getData(1, row);
      rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM \"" + build + "\" WHERE BUY = 'yes' AND AGE = '" + label + "'");
      rs.next();
      counted += rs.getInt(1);
      assertEquals((rs.getInt(1) + 1.0) / (buyers + bins), ((BigDecimal)table.getData(2, row)).doubleValue(), 1e-6, label);
    }
    assertEquals(buyers, counted);
    conn.close();
  }

  /** An NMF build activity whose feature count and seed the wizard's settings cleared still builds. */
  @Test
  void nmfActivityWithClearedSettingsBuilds() throws Exception {
    AbstractActivity activity = newActivity(ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION, "CUST", null, "CUST_NMF");
    NMFBuildStepOptions options = (NMFBuildStepOptions)activity.findBuildStep().getStepOptions();
    options.setNumOfFeatures(null);
    options.setRandomSeed(null);
    ActivityTaskManager.getInstance().start(activity);
    assertTrue(waitFor("CUST_NMF").getIsSuccessful());
  }

  @Test
  void resetBuildStepRemovesItsModelOnly() throws Exception {
    AbstractActivity activity = newKMeansActivity("CUST_RESET");
    ActivityTaskManager.getInstance().start(activity);
    waitFor("CUST_RESET");
    BuildStep build = activity.findBuildStep();
    String model = build.getOutputMiningName();
    String normalized = activity.findNormalizeStep().getOutputDataDescriptor().getCaseTable();

    build.reset();

    assertFalse(build.getIsComplete());
    assertNull(build.getOutputMiningName());
    assertTrue(activity.findNormalizeStep().getIsComplete());
    Connection conn = DM4JConnectionManager.getDbConnection();
    try {
      assertFalse(BrowserUtils.modelExists(conn, model));
      assertNotNull(DatabaseMetadata.getViewText(conn, "DMUSER", normalized));
    } finally {
      conn.close();
    }
  }

  @Test
  void stopAfterTheRunHasEndedLeavesItFinished() throws Exception {
    ActivityTask task = runWithoutSteps("ENDED");
    ActivityTaskManager.getInstance().stop("ENDED");
    assertTrue(task.getIsIdle());
    assertTrue(task.getIsSuccessful());
  }

  @Test
  void startDropsTheEldestFinishedRunOnlyOnceItIsOlderThanTheTasksAge() throws Exception {
    UserPreferences preferences = UserPreferences.getInstance();
    ActivityTaskManager manager = ActivityTaskManager.getInstance();
    int age = preferences.getFinishedTasksAge();
    try {
      runWithoutSteps("FIRST");
      int count = manager.getTasks().size();
      runWithoutSteps("SECOND");
      assertEquals(count + 1, manager.getTasks().size());
      preferences.setFinishedTasksAge(0);
      Thread.sleep(20);
      runWithoutSteps("THIRD");
      assertEquals(count + 1, manager.getTasks().size());
    } finally {
      preferences.setFinishedTasksAge(age);
    }
  }

  /** Activities of every type are kept in DM4J$ACTIVITIES and listed under their type (job 51: NMF apply). */
  @Test
  void everyTypeIsStoredAndListedUnderItsType() throws Exception {
    for (ActivityType type : ActivityType.values()) {
      AbstractActivity activity = ActivityFactory.getInstance().createActivity(type);
      activity.setName("T_" + type.ordinal());
      activity.setComment("");
      activity.store();
      Connection conn = DM4JConnectionManager.getDbConnection();
      try {
        String[] names = AbstractActivity.getNames(conn, new ActivityType[] {type});
        assertTrue(Arrays.asList(names).contains(activity.getName()), type.name());
      } finally {
        conn.close();
      }
    }
  }

  /** The state of the data page of a build activity wizard opened from the menu, the table given. */
  private static DataSourceState dataSourceState(String table) throws Exception {
    BrowserContext context = new BrowserContext(null, LaunchPoint.MENU);
    context.setDataSourceName(table);
    BuildActivityWizardState wizard = new BuildActivityWizardState(context, DM4JConnectionManager.getConnection());
    return new DataSourceState(wizard, "", ActivityStepType.DATA_STEP);
  }

  /** The data page: a table of the same name in the schema chosen next is that schema's own. */
  @Test
  void dataSourceStateReadsTheTableOfTheSchemaChosen() throws Exception {
    server.createUser("OTHER", "OTHER");
    try (Connection other = DriverManager.getConnection(server.url(), "OTHER", "OTHER");
         Statement s = other.createStatement()) {
      s.execute("CREATE TABLE BUYERS (ID NUMBER)");
      s.execute("COMMENT ON TABLE BUYERS IS 'other buyers'");
      s.execute("GRANT SELECT ON BUYERS TO DMUSER");
    }
    DataSourceState data = dataSourceState("BUYERS");
    data.setSelectedSchemaName("DMUSER");
    assertEquals("", data.getSelectedTableComment());
    data.setSelectedSchemaName("OTHER");
    assertEquals("BUYERS", data.getSelectedTableName());
    assertEquals("other buyers", data.getSelectedTableComment());
  }

  /** Columns of the data page that cannot be loaded, here for want of a connection, are reported. */
  @Test
  void dataSourceStateReportsColumnsThatCannotBeLoaded() throws Exception {
    DataSourceState data = dataSourceState("CUST");
    data.setSelectedSchemaName("DMUSER");
    DM4JConnectionManager.close();
    try {
      assertThrows(IllegalStateException.class, () -> data.loadColumnsDataSource(null));
    } finally {
      DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    }
  }

  /**
   * Advanced Settings of the build activity wizard: input of a tab that cannot be read,
   * here an emptied sample size, is shown as an error and keeps the user on that tab, on a tab
   * change as on OK.
   */
  @Test
  void advancedSettingsKeepATabWhoseInputCannotBeRead() throws Exception {
    DataSourceState data = dataSourceState("CUST");
    data.setSelectedSchemaName("DMUSER");
    data.loadColumnsDataSource(null);
    data.validate(new Vector());
    BuildActivityWizardState wizard = (BuildActivityWizardState) data.getparentWizardState();
    wizard.setActivityType(ActivityType.K_MEANS_CLUSTER);
    wizard.addStep(ActivityStepType.DATA_STEP, data);
    wizard.addStep(ActivityStepType.DATA_USAGE_STEP, new DataUsageState(wizard, "", ActivityStepType.DATA_USAGE_STEP));
    FinishState finish = new FinishState(wizard, "", ActivityStepType.FINISH_STEP);
    SwingUtilities.invokeLater(() -> {
      try {
        new AdvancedSettingsDialog((JDialog) null, finish);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    Window dialog = waitForWindow(w -> w instanceof AdvancedSettingsDialog);
    SamplePanel sample = GuiTestSupport.waitFor(() -> find(dialog, SamplePanel.class));
    AdvancedSettingsPanel tabs = find(dialog, AdvancedSettingsPanel.class);
    SwingUtilities.invokeAndWait(() -> find(sample, DM4JNumberTextField.class).setText("")); // after the tabs are built
    assertEquals(0, tabs.getSelectedIndex());
    String ok = DM4JResourceUtilities.getUIString("COMMON_OK");

    SwingUtilities.invokeLater(() -> tabs.setSelectedIndex(1));
    press(waitForWindow(w -> find(w, SystemErrorPanel.class) != null), ok);
    GuiTestSupport.waitFor(() -> tabs.getSelectedIndex() == 0);

    SwingUtilities.invokeLater(button(dialog, ok)::doClick);
    press(waitForWindow(w -> find(w, SystemErrorPanel.class) != null), ok);
    assertTrue(dialog.isShowing());
    press(dialog, DM4JResourceUtilities.getUIString("COMMON_CANCEL"));
  }
}
