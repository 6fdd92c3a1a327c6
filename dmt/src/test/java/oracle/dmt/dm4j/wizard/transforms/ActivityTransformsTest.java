/*
 * Runs the transformation wizards that an activity launches against a database started for this
 * class, then checks the rows of the table each wizard creates. login starts the database,
 * connects DMUSER through DM4JConnectionManager and fills CUST with 40 rows. Each test builds step
 * options and wraps them, with an activity, in a BrowserContext via context. It hands that context
 * and the shared connection to a state, constructs the wizard on the state, and reads the result
 * through output. All tests read the same CUST table, and conn and server stay open from login
 * until logout.
 */
package oracle.dmt.dm4j.wizard.transforms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.KMeansActivity;
import oracle.dmt.dm4j.activity.NaiveBayesActivity;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStepOptions;
import oracle.dmt.dm4j.activity.steps.NormalizeStepOptions;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStepOptions;
import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.transforms.DiscretizeState;
import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.state.transforms.OutlierDiscretizeState;
import oracle.dmt.dm4j.wizard.state.transforms.SplitState;
import oracle.dmt.dm4j.wizard.state.transforms.StratifiedState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import standin.db.DatabaseServer;

/**
 * The transformation steps of an activity as its run launches them: the wizard without window,
 * its steps filled from the step options; each creates its output, whose rows are checked.
 */
class ActivityTransformsTest
{
  /**
   * JUnit creates this directory before login runs; the database server keeps its files there.
   */
  @TempDir
  static Path dataDir;
  static DatabaseServer server;
  /**
   * The connection that DM4JConnectionManager holds, passed to every state and used by rows;
   * logout closes it before closing the manager.
   */
  static Connection conn;

  @BeforeAll
  static void login() throws Exception
  {
    // The port is read back with server.port() below, so the connection info takes whatever port
    // the server reports.
    server = DatabaseServer.start(0, "ACTX", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("ACTX");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE TABLE CUST (ID NUMBER, CITY VARCHAR2(10), AMOUNT NUMBER, CLASS VARCHAR2(5))");
      // CITY is NULL only for ID 6, 'B' for the other 12 multiples of 3 and 'A' for the remaining
      // 27. AMOUNT is NULL only for ID 3 and otherwise ID * 10, so 10 to 400. CLASS is 'YES' for
      // the 10 multiples of 4 and 'NO' for the other 30.
      for (int i = 1; i <= 40; i++)
        s.execute("INSERT INTO CUST VALUES (" + i + ", " + (i == 6 ? "NULL" : i % 3 == 0 ? "'B'" : "'A'") +
                  ", " + (i == 3 ? "NULL" : String.valueOf(i * 10)) + ", '" + (i % 4 == 0 ? "YES" : "NO") + "')");
    }
  }

  /** An activity of the type on the table CUST, whose target is CLASS. */
  static AbstractActivity activity(AbstractActivity activity)
  {
    // construct() comes first; the setters then point the activity at DMUSER.CUST with CLASS as
    // target.
    activity.construct();
    activity.setCaseTable(new Table("DMUSER", "CUST"));
    activity.setTargetColumn(new Column("CLASS"));
    activity.setInputDataDescriptor(input());
    return activity;
  }

  @AfterAll
  static void logout() throws Exception
  {
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  static ComplexDataStructure input()
  {
    // A new descriptor is built on each call, so the activity and the context each get their own
    // instance.
    return new ComplexDataStructure("CUST_INPUT", "CUST", "DMUSER", "ID");
  }

  static BrowserContext context(AbstractStepOptions options)
  {
    // Without an explicit type the context uses a Naive Bayes activity; the discretize, stratified
    // and split tests take this default.
    return context(new NaiveBayesActivity(), options);
  }

  static BrowserContext context(AbstractActivity type, AbstractStepOptions options)
  {
    AbstractActivity activity = activity(type);
    // The options are initialised for the activity's type before the context holds them; tests
    // later change them through the same reference.
    options.init(activity.getType());
    BrowserContext context = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity, input(), null);
    context.setStepOptions(options);
    context.setValidations(new Vector());
    return context;
  }

  static List<List<Object>> rows(String query) throws Exception
  {
    return TransformWizardsTest.rows(conn, query);
  }

  /** The output of the finished wizard, whose rows are read. */
  static List<List<Object>> output(TransformWizardState state, String columns) throws Exception
  {
    // Joins the description, cause class and cause message of every validation the state recorded,
    // so a wizard that did not finish fails with the reasons in the assertion message.
    StringBuffer problems = new StringBuffer();
    for (Object v : state.getValidations())
      problems.append(((StateValidation) v).getDescription()).append(' ')
              .append(((StateValidation) v).getCauseClass()).append(": ")
              .append(((StateValidation) v).getCauseMessage()).append('\n');
    assertTrue(state.isWizardFinished(), problems.toString());
    ComplexDataStructure output = state.getOutputDataDescriptor();
    // Schema and table names are quoted to keep their case, and ORDER BY ID puts the case with ID
    // i + 1 at list index i, which the tests index by.
    return rows("SELECT " + columns + " FROM \"" + output.getCaseSchema() + "\".\"" +
                                     output.getCaseTable() + "\" ORDER BY ID");
  }

  /** The default options of a k-Means activity: mean and mode, as their labels name them. */
  @Test
  void missingValuesGetTheMeanAndTheMode() throws Exception
  {
    MissingValuesStepOptions options = new MissingValuesStepOptions();
    MissingValuesState state = new MissingValuesState(context(new KMeansActivity(), options), conn);
    new MissingValuesWizard(state, false);
    List<List<Object>> rows = output(state, "ID, CITY, AMOUNT");
    // ID 3 has no AMOUNT, so the mean is over the other 39 cases: (820 - 3) * 10 / 39 = 8170 / 39,
    // about 209.49, expected at index 2.
    double mean = (40 * 41 / 2 - 3) * 10.0 / 39;
    assertEquals(mean, (Double) rows.get(2).get(2), 1e-6);
    // ID 6 at index 5 lacks CITY, and 'A' (27 cases) outnumbers 'B' (12), so the mode is 'A'; ID 1
    // keeps its own AMOUNT of 10.
    assertEquals("A", rows.get(5).get(1));
    assertEquals(10.0, rows.get(0).get(2));
  }

  @Test
  void normalizeScalesTheNumbersToTheRange() throws Exception
  {
    NormalizeStepOptions options = new NormalizeStepOptions();
    NormalizeState state = new NormalizeState(context(new KMeansActivity(), options), conn, true);
    // Set after the state is built but before the wizard is constructed, on the same object the
    // context holds.
    options.setMinMaxScheme(true);
    options.setMinValue(0);
    options.setMaxValue(1);
    new NormalizeWizard(state, false);
    List<List<Object>> rows = output(state, "ID, AMOUNT");
    // Min-max scaling maps 10..400 onto 0..1: ID 1 gives 0, ID 40 gives 1, and ID 2 gives (20 -
    // 10) / 390.
    assertEquals(0.0, (Double) rows.get(0).get(1), 1e-6);
    assertEquals(1.0, (Double) rows.get(39).get(1), 1e-6);
    assertEquals(10.0 / 390, (Double) rows.get(1).get(1), 1e-6);
  }

  @Test
  void discretizeBinsTheAttributes() throws Exception
  {
    DiscretizationStepOptions options = new DiscretizationStepOptions();
    DiscretizeState state = new DiscretizeState(context(options), conn);
    options.setNumericalBinNumber(4);
    new DiscretizeWizard(state, false);
    List<List<Object>> rows = output(state, "ID, AMOUNT");
    assertEquals(40, rows.size(), rows.toString());
    List<List<Object>> bins = rows("SELECT DISTINCT AMOUNT FROM \"" +
                                   state.getOutputDataDescriptor().getCaseTable() + "\"");
    // Four bins are asked for; the check allows 3 to 5 distinct AMOUNT values around that count.
    assertTrue(bins.size() >= 3 && bins.size() <= 5, bins.toString());
    // IDs 1 and 2 (10 and 20) must share a bin, while ID 40 (400) must land in another.
    assertEquals(rows.get(0).get(1), rows.get(1).get(1));
    assertTrue(!rows.get(0).get(1).equals(rows.get(39).get(1)), rows.toString());
  }

  @Test
  void outlierTreatmentKeepsTheValuesInTheirRange() throws Exception
  {
    OutlierTreatmentStepOptions options = new OutlierTreatmentStepOptions();
    OutlierDiscretizeState state = new OutlierDiscretizeState(context(new KMeansActivity(), options), conn);
    new OutlierWizard(state, false);
    List<List<Object>> rows = output(state, "ID, AMOUNT");
    assertEquals(40, rows.size());
    // Every treated value must stay within the original 10 to 400; ID 3 may stay NULL.
    for (List<Object> row : rows)
      assertTrue(row.get(1) == null || ((Double) row.get(1) >= 10 && (Double) row.get(1) <= 400), row.toString());
  }

  @Test
  void stratifiedSampleTakesCasesOfEachClass() throws Exception
  {
    SampleStepOptions options = new SampleStepOptions();
    StratifiedState state = new StratifiedState(context(options), conn);
    options.setCaseCount(40);
    options.setSampleByNumberOfCases(true);
    // 20 of the 40 cases, chosen by count rather than by percentage.
    options.setSampleNumOfCases(new Long(20));
    new StratifiedWizard(state, false);
    List<List<Object>> rows = output(state, "ID, CLASS");
    // half of the 30 NO and of the 10 YES, though the options keep their default percentage
    assertEquals(20, ((StratifiedSettingsState) state.getStep(StepType.SETTING_STEP_1)).getTableModel().getSampleTotal());
    // Only wide bounds are checked on the output size, together with both CLASS values being
    // present in it.
    assertTrue(rows.size() > 5 && rows.size() < 35, rows.toString());
    assertEquals(2, rows("SELECT DISTINCT CLASS FROM \"" +
                                              state.getOutputDataDescriptor().getCaseTable() + "\"").size());
  }

  @Test
  void splitMakesBuildAndTestTables() throws Exception
  {
    SplitStepOptions options = new SplitStepOptions();
    SplitState state = new SplitState(context(options), conn);
    new SplitWizard(state, false);
    List<List<Object>> build = output(state, "ID");
    String test = state.getTestOutputDataDescriptor().getCaseTable();
    // Every case goes to either the build or the test table, so the two counts add up to the 40
    // CUST rows.
    assertEquals(40, build.size() + rows("SELECT ID FROM \"" + test + "\"").size());
  }
}
