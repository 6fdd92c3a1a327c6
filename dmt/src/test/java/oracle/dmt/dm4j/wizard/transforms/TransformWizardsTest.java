/*
 * Drives each transformation wizard from start to end against a local database server, with no
 * window shown. One connection, made once through the connection manager, holds four small seed
 * tables. Each test builds a wizard state on a navigator context for one table, adds and loads its
 * steps in page order, and fills them. It then validates the filled steps, finishes the state and
 * reads the created view or table back with plain SQL. The helpers fix the order: the data step
 * comes first, then the name and setting steps, then a finish step. Validation runs before finish,
 * so a refused step fails the test with its errors, and every test writes objects under names no
 * other test uses into the one schema.
 */
package oracle.dmt.dm4j.wizard.transforms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.NormalizeScheme;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.state.transforms.AggregateState;
import oracle.dmt.dm4j.wizard.state.transforms.ComputeFieldState;
import oracle.dmt.dm4j.wizard.state.transforms.ContextIndexState;
import oracle.dmt.dm4j.wizard.state.transforms.Filter2DState;
import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.state.transforms.FilterTxnState;
import oracle.dmt.dm4j.wizard.state.transforms.RecodeState;
import oracle.dmt.dm4j.wizard.state.transforms.SampleState;
import oracle.dmt.dm4j.wizard.state.transforms.SplitState;
import oracle.dmt.dm4j.wizard.state.transforms.StratifiedState;
import oracle.dmt.dm4j.wizard.state.transforms.TextState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsEntry;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateTableSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CaseCountDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ComputeFieldColumnsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ComputeFieldSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.Filter2DSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnAttributesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.RecodeSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SampleSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedTargetState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextCaseIdState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextFinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.FilterSettingsStateError;
import oracle.dmt.dm4j.wizard.validation.transformsteps.RecodeSettingsStateError;
import standin.db.DatabaseServer;

/**
 * The transformations launched on a table of the navigator, their steps filled as the pages fill
 * them, finished without window: each creates its view or table, whose rows are checked.
 */
class TransformWizardsTest
{
  /**
   * JUnit creates this directory before the static setup and removes it after the class; it is
   * static so login can hand it to the server for its data files.
   */
  @TempDir
  static Path dataDir;
  /**
   * Started once for the class and stopped in logout; every test shares this server, its schema
   * and the connection below.
   */
  static DatabaseServer server;
  /**
   * The connection the connection manager hands out after login; the wizard states and the row
   * queries both use it, so the tests read what the wizards wrote through the same session.
   */
  static Connection conn;

  /**
   * Starts the server on port 0 and reads the actual port back with port() for the connection
   * info, so no fixed port is needed; the user, SID and password given to the manager match the
   * ones created here.
   */
  @BeforeAll
  static void login() throws Exception
  {
    server = DatabaseServer.start(0, "XFORM", dataDir.toFile());
    server.createUser("DMUSER", "DMUSER");
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    info.setUser("DMUSER");
    info.setHost("localhost");
    info.setPort(String.valueOf(server.port()));
    info.setSid("XFORM");
    DM4JConnectionManager.connect(info, "DMUSER".toCharArray());
    conn = DM4JConnectionManager.getDbConnection();
    // Runs once on the fresh schema, before any wizard state is built.
    DMEMetadata.createSchema(conn);
    try (Statement s = conn.createStatement())
    {
      // SALES has one NULL AMOUNT (ID 3) and one NULL CITY (ID 6); the aggregate, filter, recode
      // and log tests rely on exactly these six rows.
      s.execute("CREATE TABLE SALES (ID NUMBER, CITY VARCHAR2(10), AMOUNT NUMBER)");
      s.execute("INSERT INTO SALES VALUES (1, 'A', 10), (2, 'A', 20), (3, 'B', NULL), (4, 'C', 40), " +
                "(5, 'B', 50), (6, NULL, 60)");
      s.execute("CREATE TABLE CASES (ID NUMBER, CLASS VARCHAR2(5))");
      // CASES gets IDs 1 to 40, every fourth one YES, so 10 YES and 30 NO; the sample and split
      // tests count on its 40 cases.
      for (int i = 1; i <= 40; i++)
        s.execute("INSERT INTO CASES VALUES (" + i + ", '" + (i % 4 == 0 ? "YES" : "NO") + "')");
      // GENES is in multiple-record form, one row per case and attribute name X, Y or Z: case 1
      // has X 1 and Y 10, case 2 has X 5 and Y 6.
      s.execute("CREATE TABLE GENES (CASE_ID NUMBER, NAME VARCHAR2(10), VAL NUMBER)");
      s.execute("INSERT INTO GENES VALUES (1, 'X', 1), (1, 'Y', 10), (1, 'Z', 99), " +
                "(2, 'X', 5), (2, 'Y', 6), (2, 'Z', 100)");
      // Only note 2 contains the word pie, and only notes 1 and 3 start with red; the text tests
      // check both facts.
      s.execute("CREATE TABLE NOTES (ID NUMBER, BODY VARCHAR2(100))");
      s.execute("INSERT INTO NOTES VALUES (1, 'red apple'), (2, 'green apple pie'), (3, 'red wine')");
    }
  }

  /**
   * Closes the test's connection, then the manager's, and only then stops the server, so nothing
   * is still connected when it goes down.
   */
  @AfterAll
  static void logout() throws Exception
  {
    conn.close();
    DM4JConnectionManager.close();
    server.stop();
  }

  /**
   * Shorthand that runs the query over the shared connection.
   */
  static List<List<Object>> rows(String query) throws Exception
  {
    return rows(conn, query);
  }

  /** The rows of the query, numbers as doubles. */
  static List<List<Object>> rows(Connection conn, String query) throws Exception
  {
    List<List<Object>> rows = new ArrayList<>();
    try (Statement s = conn.createStatement(); ResultSet rs = s.executeQuery(query))
    {
      while (rs.next())
      {
        List<Object> row = new ArrayList<>();
        // Each value that is a Number is read again with getDouble, whatever type the driver
        // returns, so assertions can compare with literals such as 30.0; a SQL NULL is no Number
        // and stays null, which the recode and log tests expect.
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          row.add(rs.getObject(i) instanceof Number ? (Object) rs.getDouble(i) : rs.getObject(i));
        rows.add(row);
      }
    }
    return rows;
  }

  /**
   * Builds the context that a context-menu launch on a DMUSER table node gives; every wizard state
   * takes it as its source.
   */
  static BrowserContext on(String table) throws Exception
  {
    return new BrowserContext(new LeafNodeData(table, "TABLE", "DMUSER"), LaunchPoint.CONTEXT_MENU);
  }

  /** Adds the steps in the order of the pages: data (loaded from the context), then the others. */
  static void steps(TransformWizardState state, DataState data, WizardStepState... others) throws Exception
  {
    // The data step goes in and is loaded first, ahead of the steps that follow it in the pages.
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    for (WizardStepState step : others)
    {
      state.addStep(step.getStepType(), step);
      // Name steps built by name() already hold their name and comment and are added without load;
      // every other step is loaded right after it is added.
      if (!(step instanceof ViewNameState))
        step.load();
    }
    // The finish step is added last, after all pages.
    state.addStep(StepType.FINISH_STEP, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
  }

  /**
   * Returns a name step that holds the given view name and a fixed comment and is not yet added,
   * for steps() to add.
   */
  static ViewNameState name(TransformWizardState state, String name) throws Exception
  {
    ViewNameState step = new ViewNameState(state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
    step.setViewName(name);
    step.setViewComment("made by a test");
    return step;
  }

  /**
   * Validates only the steps passed in, in that order, into one vector; any error fails the test
   * with the errors as its message, otherwise the state is finished with a fresh vector, which
   * creates the output object.
   */
  static void finish(TransformWizardState state, WizardStepState... validated) throws Exception
  {
    Vector validations = new Vector();
    for (WizardStepState step : validated)
      step.validate(validations);
    assertTrue(validations.isEmpty(), validations.toString());
    state.finish(new Vector());
  }

  @Test
  void aggregateGroupsTheSums() throws Exception
  {
    AggregateState state = new AggregateState(on("SALES"), conn);
    AggregateSettingsState functions = new AggregateSettingsState(state, "S", StepType.SETTING_STEP);
    AggregateTableSettingsState clauses = new AggregateTableSettingsState(state, "T", StepType.SETTING_STEP_1);
    steps(state, new DataState(state, "D", StepType.DATA_STEP), name(state, "SALES_AGG"), functions, clauses);
    // Each entry pairs an output column name with its SQL expression; CITY is passed through
    // unchanged so the view can group on it.
    functions.getEntries().add(new AggregateSettingsEntry("CITY", "\"CITY\""));
    functions.getEntries().add(new AggregateSettingsEntry("TOTAL", "SUM(ALL \"AMOUNT\")"));
    // Grouping by CITY gives A with 10 + 20 = 30 over 2 rows, B with NULL and 50 summing to 50
    // over 2 rows, C with one row and the NULL city with one row; HAVING COUNT(*) > 1 keeps only A
    // and B.
    clauses.setGroupBy("\"CITY\"");
    clauses.setHaving("COUNT(*) > 1");
    finish(state, functions, clauses);
    assertEquals(Arrays.asList(Arrays.asList("A", 30.0), Arrays.asList("B", 50.0)),
                 rows("SELECT * FROM SALES_AGG ORDER BY CITY"));
    // The state's output descriptor names the created view as its case table.
    assertEquals("SALES_AGG", state.getOutputDataDescriptor().getCaseTable());
  }

  @Test
  void computeFieldAddsTheNewColumnToTheChosenOnes() throws Exception
  {
    ComputeFieldState state = new ComputeFieldState(on("SALES"), conn);
    ComputeFieldColumnsState columns = new ComputeFieldColumnsState(state, "C", StepType.SETTING_STEP);
    ComputeFieldSettingsState fields = new ComputeFieldSettingsState(state, "F", StepType.SETTING_STEP_1);
    steps(state, new DataState(state, "D", StepType.DATA_STEP), name(state, "SALES_TWICE"), columns, fields);
    // Only ID is carried over, so the view holds ID plus the computed column and nothing else, as
    // the two-column rows below show.
    columns.setSelectedColumns(new Vector(Arrays.asList("ID")));
    Vector validations = new Vector();
    // Validated before it has any entry, the field step reports COMPUTE_FIELD_NO_EXPRESSION as its
    // first error.
    fields.validate(validations);
    assertEquals("COMPUTE_FIELD_NO_EXPRESSION", ((StateValidation) validations.get(0)).getErrorType().toString());
    // TWICE doubles AMOUNT: ID 1 gives 10 × 2 = 20 and ID 2 gives 20 × 2 = 40.
    fields.getEntries().add(new AggregateSettingsEntry("TWICE", "\"AMOUNT\" * 2"));
    finish(state, fields);
    assertEquals(Arrays.asList(Arrays.asList(1.0, 20.0), Arrays.asList(2.0, 40.0)),
                 rows("SELECT * FROM SALES_TWICE WHERE ID < 3 ORDER BY ID"));
  }

  @Test
  void filterKeepsTheRowsOfTheConditionAndRefusesABadOne() throws Exception
  {
    Filter2DState state = new Filter2DState(on("SALES"), conn);
    Filter2DSettingsState condition = new Filter2DSettingsState(state, "F", StepType.SETTING_STEP);
    steps(state, new DataState(state, "D", StepType.DATA_STEP), name(state, "BIG_SALES"), condition);
    // A condition on a column SALES lacks is refused at validate with
    // FILTER_2D_INVALID_EXPRESSION, before any finish.
    condition.setCondition("NO_SUCH_COLUMN > 25");
    Vector validations = new Vector();
    condition.validate(validations);
    assertEquals(FilterSettingsStateError.FILTER_2D_INVALID_EXPRESSION,
                 ((StateValidation) validations.get(0)).getErrorType());
    // AMOUNT > 25 keeps IDs 4, 5 and 6 (40, 50, 60); ID 3 is left out because a comparison with
    // its NULL amount is not true.
    condition.setCondition("\"AMOUNT\" > 25");
    finish(state, condition);
    assertEquals(Arrays.asList(Arrays.asList(4.0), Arrays.asList(5.0), Arrays.asList(6.0)),
                 rows("SELECT ID FROM BIG_SALES ORDER BY ID"));
  }

  @Test
  void variationFilterKeepsTheCasesThatVaryEnough() throws Exception
  {
    FilterTxnState state = new FilterTxnState(on("GENES"), conn);
    MultiRecordCaseData data = new MultiRecordCaseData(state, "D", StepType.DATA_STEP);
    TableViewNameState name = new TableViewNameState(state, "N", StepType.NAME_STEP);
    name.setViewName("VARYING");
    name.setViewComment("made by a test");
    FilterTxnAttributesState attributes = new FilterTxnAttributesState(state, "A", StepType.SETTING_STEP);
    FilterTxnSettingsState criteria = new FilterTxnSettingsState(state, "C", StepType.SETTING_STEP_1);
    // The data step is added and loaded by hand here so its multiple-record mappings can be set;
    // steps() then adds and loads it once more.
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    // CASE_ID names the case, NAME the attribute and VAL its value, which is why the attributes
    // step lists X, Y and Z.
    data.setMultipleRecordCaseFormat(true);
    data.setSequenceIDMapping("CASE_ID");
    data.setAttributeNameMapping("NAME");
    data.setValueMapping("VAL");
    steps(state, data, name, attributes, criteria);
    assertEquals(Arrays.asList("X", "Y", "Z"), attributes.getAttributes());
    // With only X chosen, the attributes step reports FILTER_XNL_MIN_ATTRIBUTES.
    attributes.setSelectedAttributes(new Vector(Arrays.asList("X")));
    Vector validations = new Vector();
    attributes.validate(validations);
    assertEquals(FilterSettingsStateError.FILTER_XNL_MIN_ATTRIBUTES,
                 ((StateValidation) validations.get(0)).getErrorType());
    attributes.setSelectedAttributes(new Vector(Arrays.asList("X", "Y")));
    // With X and Y chosen and ratio 2, case 1 (X 1, Y 10) is kept with all three of its rows, Z
    // included, while case 2 (X 5, Y 6) is not.
    criteria.setRatio(true, 2);
    finish(state, attributes, criteria);
    assertEquals(Arrays.asList(Arrays.asList(1.0, 3.0)), rows("SELECT CASE_ID, COUNT(*) FROM VARYING GROUP BY CASE_ID"));
    // Applying NOT reverses the choice; the same state is finished again under a new name without
    // a new validation, and STEADY holds only case 2.
    criteria.setApplyNot(true);
    name.setViewName("STEADY");
    state.finish(new Vector());
    assertEquals(Arrays.asList(Arrays.asList(2.0)), rows("SELECT DISTINCT CASE_ID FROM STEADY"));
  }

  @Test
  void recodeReplacesValuesNullAndOthers() throws Exception
  {
    RecodeState state = new RecodeState(on("SALES"), conn);
    RecodeSettingsState scheme = new RecodeSettingsState(state, "R", StepType.SETTING_STEP);
    steps(state, new DataState(state, "D", StepType.DATA_STEP), name(state, "SALES_REGION"), scheme);
    // CITY is recoded by three definitions: the value A to North, NULL to Unknown and any other
    // value to South.
    scheme.setAttribute("CITY");
    Vector validations = new Vector();
    assertTrue(scheme.addDefinition(new RecodeSettingsState.Definition(RecodeSettingsState.VALUE, "A", "", "North"), validations));
    assertTrue(scheme.addDefinition(new RecodeSettingsState.Definition(RecodeSettingsState.NULL, "", "", "Unknown"), validations));
    assertTrue(scheme.addDefinition(new RecodeSettingsState.Definition(RecodeSettingsState.OTHERS, "", "", "South"), validations));
    // A refused definition makes addDefinition return false and adds its error to the same vector:
    // a second OTHERS rule gives RECODE_SCHEME_ONLY_ONE_INSTANCE, then the target 7 among text
    // targets gives RECODE_SCHEME_DIFF_TARGET_DATATYPE, in that order.
    assertFalse(scheme.addDefinition(new RecodeSettingsState.Definition(RecodeSettingsState.OTHERS, "", "", "East"), validations));
    assertFalse(scheme.addDefinition(new RecodeSettingsState.Definition(RecodeSettingsState.VALUE, "C", "", "7"), validations));
    assertEquals(Arrays.asList(RecodeSettingsStateError.RECODE_SCHEME_ONLY_ONE_INSTANCE,
                               RecodeSettingsStateError.RECODE_SCHEME_DIFF_TARGET_DATATYPE),
                 Arrays.asList(((StateValidation) validations.get(0)).getErrorType(),
                               ((StateValidation) validations.get(1)).getErrorType()));
    finish(state, scheme);
    // ID 1 (A) becomes North, ID 3 (B) falls to the others rule as South, and ID 6 (NULL city)
    // becomes Unknown.
    assertEquals(Arrays.asList(Arrays.asList(1.0, "North"), Arrays.asList(3.0, "South"), Arrays.asList(6.0, "Unknown")),
                 rows("SELECT ID, CITY FROM SALES_REGION WHERE ID IN (1, 3, 6) ORDER BY ID"));
  }

  @Test
  void sampleTakesSomeOfTheCases() throws Exception
  {
    SampleState state = new SampleState(on("CASES"), conn);
    CaseCountDataState data = new CaseCountDataState(state, "D", StepType.DATA_STEP);
    TableViewNameState name = new TableViewNameState(state, "N", StepType.NAME_STEP);
    name.setViewName("CASES_SAMPLE");
    name.setViewComment("made by a test");
    SampleSettingsState settings = new SampleSettingsState(state, "S", StepType.SETTING_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    // After postValidate on the data step, the settings step reports the full case count of 40
    // checked below.
    assertTrue(data.postValidate(new Vector()));
    steps(state, data, name, settings);
    assertEquals(40, settings.getOptions().getCaseCount());
    // Asking for all 40 of the 40 cases is refused with RANGE_VALIDATION.
    settings.getOptions().setSampleNumOfCases(new Long(40));
    Vector validations = new Vector();
    settings.validate(validations);
    assertEquals("RANGE_VALIDATION", ((StateValidation) validations.get(0)).getErrorType().toString());
    settings.getOptions().setSampleNumOfCases(new Long(20));
    finish(state, settings);
    List<List<Object>> sample = rows("SELECT ID FROM CASES_SAMPLE");
    // Twenty cases are asked for, but the count is only checked to lie between 6 and 34, not to
    // equal 20; the next query checks that every sampled ID is an ID of CASES.
    assertTrue(sample.size() > 5 && sample.size() < 35, sample.toString());
    assertEquals(sample.size(), rows("SELECT ID FROM CASES WHERE ID IN (SELECT ID FROM CASES_SAMPLE)").size());
  }

  /** Half of 37 C and of three single values: 19 + 3 cases, each value's count rounded once. */
  @Test
  void stratifiedPlanAddsUpToTheSampleSize() throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      // PICKS gives IDs 1 to 3 the kinds R1, R2 and R3, one case each, and the other 37 rows kind
      // C.
      s.execute("CREATE TABLE PICKS AS SELECT ID, CASE WHEN ID < 4 THEN 'R' || ID ELSE 'C' END KIND FROM CASES");
    }
    StratifiedState state = new StratifiedState(on("PICKS"), conn);
    CaseCountDataState data = new CaseCountDataState(state, "D", StepType.DATA_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    assertTrue(data.postValidate(new Vector()));
    // Only the plan is checked here: no name or finish step is added and the state is never
    // finished.
    StratifiedSettingsState settings = new StratifiedSettingsState(state, "S", StepType.SETTING_STEP_1);
    StratifiedTargetState target = new StratifiedTargetState(state, "T", StepType.SETTING_STEP);
    state.addStep(StepType.SETTING_STEP_1, settings);
    state.addStep(StepType.SETTING_STEP, target);
    target.load();
    target.setTargetColumnName("KIND");
    target.setSampleNumberOfCases(new Long(20));
    // postValidate replaces the requested 20 with the planned total, so both the target step and
    // the table model then report 22.
    assertTrue(target.postValidate(new Vector()));
    assertEquals(22, target.getSampleNumberOfCases().longValue());
    assertEquals(22, settings.getTableModel().getSampleTotal());
  }

  /** All of multiple record data: each case, the one whose value of Z is null too, is kept. */
  @Test
  void stratifiedSampleOfMultiRecordDataKeepsEveryValue() throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      // Case 2's Z value becomes NULL; the rest of GENES is copied unchanged.
      s.execute("CREATE TABLE TAGS AS SELECT CASE_ID, NAME, CASE WHEN CASE_ID = 2 AND NAME = 'Z' THEN NULL " +
                "ELSE VAL END VAL FROM GENES");
    }
    StratifiedState state = new StratifiedState(on("TAGS"), conn);
    CaseCountDataState data = new CaseCountDataState(state, "D", StepType.DATA_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    data.setMultipleRecordCaseFormat(true);
    data.setSequenceIDMapping("CASE_ID");
    data.setAttributeNameMapping("NAME");
    data.setValueMapping("VAL");
    assertTrue(data.postValidate(new Vector()));
    // Here every step is added by hand, in the order data, name, settings, target, finish.
    TableViewNameState name = new TableViewNameState(state, "N", StepType.NAME_STEP);
    name.setViewName("TAGS_ALL");
    name.setViewComment("made by a test");
    state.addStep(StepType.NAME_STEP, name);
    StratifiedSettingsState settings = new StratifiedSettingsState(state, "S", StepType.SETTING_STEP_1);
    StratifiedTargetState target = new StratifiedTargetState(state, "T", StepType.SETTING_STEP);
    state.addStep(StepType.SETTING_STEP_1, settings);
    state.addStep(StepType.SETTING_STEP, target);
    state.addStep(StepType.FINISH_STEP, new FinishState(state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    target.load();
    // In multiple-record form the target is the attribute name Z, not a column of TAGS.
    target.setTargetColumnName("Z");
    // Sampling switches from a number of cases to a percentage, and 100 percent asks for every
    // case.
    target.setSampleByNumberOfCases(false);
    target.setSamplePercentageOfCases(new Double(100));
    assertTrue(target.postValidate(new Vector()));
    finish(state, target, settings);
    assertEquals(Arrays.asList(Arrays.asList(1.0), Arrays.asList(2.0)),
                 rows("SELECT DISTINCT CASE_ID FROM TAGS_ALL ORDER BY 1"));
  }

  @Test
  void splitSharesTheCasesBetweenBuildAndTest() throws Exception
  {
    SplitState state = new SplitState(on("CASES"), conn);
    CaseCountDataState data = new CaseCountDataState(state, "D", StepType.DATA_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    assertTrue(data.postValidate(new Vector()));
    SplitNameState name = new SplitNameState(state, "N", StepType.NAME_STEP);
    SplitSettingsState settings = new SplitSettingsState(state, "S", StepType.SETTING_STEP);
    // The split name step holds both names: the build output under the view name and the test
    // output under the test name.
    state.addStep(StepType.NAME_STEP, name);
    name.setViewName("CASES_BUILD");
    name.setTestName("CASES_TEST");
    // steps() adds the data step again, then only the settings step; the name step is already in
    // place.
    steps(state, data, settings);
    settings.getOptions().setBuildTablePercentage(new Integer(60));
    settings.getOptions().setTestTablePercentage(new Integer(40));
    finish(state, name, settings);
    List<List<Object>> build = rows("SELECT ID FROM CASES_BUILD");
    List<List<Object>> test = rows("SELECT ID FROM CASES_TEST");
    // A total of 40 plus a distinct union of 40 means no ID lands in both tables and none is lost;
    // the build table must also be the larger one.
    assertEquals(40, build.size() + test.size());
    assertEquals(40, rows("SELECT ID FROM CASES_BUILD UNION SELECT ID FROM CASES_TEST").size());
    assertTrue(build.size() > test.size(), build.size() + " " + test.size());
    // The state describes each of its two outputs through its own descriptor.
    assertEquals("CASES_TEST", state.getTestOutputDataDescriptor().getCaseTable());
    assertEquals("CASES_BUILD", state.getOutputDataDescriptor().getCaseTable());
  }

  @Test
  void numericTakesTheLogarithmOfTheChosenAttribute() throws Exception
  {
    // The third constructor argument is false here and true in the next test.
    NormalizeState state = new NormalizeState(on("SALES"), conn, false);
    NormalizeDataState data = new NormalizeDataState(state, "D", StepType.DATA_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    assertTrue(data.postValidate(new Vector()));
    NormalizeSettingsState schemes = new NormalizeSettingsState(state, "S", StepType.SETTING_STEP);
    steps(state, data, name(state, "SALES_LOG"), schemes);
    NormalizeScheme log = new NormalizeScheme();
    // copySchemes gives an empty vector while the LOG scheme's first parameter is -10, and a
    // one-element vector once it is 0; the AMOUNT row is the only attribute passed.
    log.setScheme(NormalizeScheme.LOG, -10, 0);
    schemes.setCopyScheme(log);
    Vector amount = new Vector(Arrays.asList(schemes.getModel().getAttributeRow("AMOUNT")));
    assertTrue(schemes.copySchemes(amount).isEmpty());
    log.setScheme(NormalizeScheme.LOG, 0, 0);
    assertEquals(1, schemes.copySchemes(amount).size());
    finish(state, schemes);
    // The view holds base-10 logarithms: log10(10) = 1 for ID 1, log10(40) for ID 4, and ID 3's
    // NULL amount stays NULL.
    List<List<Object>> rows = rows("SELECT ID, AMOUNT FROM SALES_LOG WHERE ID IN (1, 3, 4) ORDER BY ID");
    assertEquals(1.0, (Double) rows.get(0).get(1), 1e-6);
    assertEquals(null, rows.get(1).get(1));
    assertEquals(Math.log10(40), (Double) rows.get(2).get(1), 1e-6);
  }

  /** A column of one value has no variance: the mean scheme gives it the new mean, under its name. */
  @Test
  void normalizeGivesAColumnOfOneValueTheNewMean() throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      // FLAT has the six IDs of SALES, each with RATE 5.
      s.execute("CREATE TABLE FLAT AS SELECT ID, 5 RATE FROM SALES");
    }
    NormalizeState state = new NormalizeState(on("FLAT"), conn, true);
    NormalizeDataState data = new NormalizeDataState(state, "D", StepType.DATA_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    assertTrue(data.postValidate(new Vector()));
    NormalizeSettingsState schemes = new NormalizeSettingsState(state, "S", StepType.SETTING_STEP);
    steps(state, data, name(state, "FLAT_MEAN"), schemes);
    NormalizeScheme mean = new NormalizeScheme();
    // MEAN with parameters 1 and 3; the distinct query below finds the single value 3.0 in RATE
    // across all six rows.
    mean.setScheme(NormalizeScheme.MEAN, 1, 3);
    schemes.setCopyScheme(mean);
    assertEquals(1, schemes.copySchemes(new Vector(Arrays.asList(schemes.getModel().getAttributeRow("RATE")))).size());
    finish(state, schemes);
    assertEquals(Arrays.asList(Arrays.asList(3.0)), rows("SELECT DISTINCT RATE FROM FLAT_MEAN"));
  }

  @Test
  void textTurnsTheTextColumnIntoTerms() throws Exception
  {
    TextState state = new TextState(on("NOTES"), conn);
    TextDataState data = new TextDataState(state, "D", StepType.DATA_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    assertTrue(data.postValidate(new Vector()));
    TableNameState name = new TableNameState(state, "N", StepType.NAME_STEP);
    name.setViewName("NOTES_TERMS");
    TextCaseIdState caseId = new TextCaseIdState(state, "C", StepType.SETTING_STEP);
    TextSettingsState text = new TextSettingsState(state, "T", StepType.SETTING_STEP_1);
    state.addStep(StepType.NAME_STEP, name);
    state.addStep(StepType.SETTING_STEP, caseId);
    caseId.load();
    // The case id step takes ID, so each row of terms is tied to its note.
    caseId.setSequenceAttribute("ID");
    state.addStep(StepType.SETTING_STEP_1, text);
    Vector validations = new Vector();
    // Before any text column is chosen, the text step reports exactly one error.
    text.validate(validations);
    assertEquals(1, validations.size());
    text.setSelectedAttributes(new Object[] { "BODY" });
    // The text wizard ends with a TextFinishState in place of a FinishState.
    state.addStep(StepType.FINISH_STEP, new TextFinishState(state, "F", StepType.FINISH_STEP));
    finish(state, text);
    // Finishing runs as a scheduler job named after the new task; quotes are stripped from the
    // task name to compare it with JOB_NAME.
    String job = "SELECT STATE FROM USER_SCHEDULER_JOBS WHERE JOB_NAME = '" +
                 state.getNewTaskName().replace("\"", "") + "'";
    // Polls every 100 ms, at most 600 times (about 60 seconds), while the job state is RUNNING;
    // afterwards the job must read SUCCEEDED.
    for (int i = 0; i < 600 && rows(job).toString().contains("RUNNING"); i++)
      Thread.sleep(100);
    assertEquals(Arrays.asList(Arrays.asList("SUCCEEDED")), rows(job));
    // One row per note, ordered by ID: the row of ID 2 mentions PIE and the row of ID 1 does not.
    List<List<Object>> rows = rows("SELECT * FROM NOTES_TERMS ORDER BY ID");
    assertEquals(3, rows.size(), rows.toString());
    assertTrue(String.valueOf(rows.get(1)).toUpperCase().contains("PIE"), rows.toString());
    assertFalse(String.valueOf(rows.get(0)).toUpperCase().contains("PIE"), rows.toString());
  }

  @Test
  void textIndexGoesOnATableMadeFromTheView() throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      // RED_NOTES is a view holding notes 1 and 3, the ones starting with red.
      s.execute("CREATE VIEW RED_NOTES AS SELECT * FROM NOTES WHERE BODY LIKE 'red%'");
    }
    ContextIndexState state = new ContextIndexState(on("RED_NOTES"), conn);
    TextDataState data = new TextDataState(state, "D", StepType.DATA_STEP);
    state.addStep(StepType.DATA_STEP, data);
    data.load();
    // With a view as source, the state reports that a table is needed, and the name step names it
    // RED_NOTES_T.
    assertTrue(state.isTableNeeded());
    TableNameState name = new TableNameState(state, "N", StepType.NAME_STEP);
    name.setViewName("RED_NOTES_T");
    TextSettingsState text = new TextSettingsState(state, "T", StepType.SETTING_STEP);
    state.addStep(StepType.NAME_STEP, name);
    state.addStep(StepType.SETTING_STEP, text);
    text.setSelectedAttributes(new Object[] { "BODY" });
    state.addStep(StepType.FINISH_STEP, new TextFinishState(state, "F", StepType.FINISH_STEP));
    finish(state, name, text);
    assertEquals(Arrays.asList(Arrays.asList(1.0), Arrays.asList(3.0)), rows("SELECT ID FROM RED_NOTES_T ORDER BY ID"));
    // The text index on BODY of the new table is named BPRESS_CTX1.
    assertEquals("BPRESS_CTX1", DatabaseMetadata.getIndexName(conn, "DMUSER", "RED_NOTES_T", "BODY"));
    assertEquals("RED_NOTES_T", state.getOutputDataDescriptor().getCaseTable());

    // a second text index, on another table, gets a name of its own
    ContextIndexState second = new ContextIndexState(on("NOTES"), conn);
    // The second state is built on the table NOTES and has no name step, so its index goes on
    // NOTES itself, as checked below.
    TextDataState notes = new TextDataState(second, "D", StepType.DATA_STEP);
    second.addStep(StepType.DATA_STEP, notes);
    notes.load();
    TextSettingsState body = new TextSettingsState(second, "T", StepType.SETTING_STEP);
    second.addStep(StepType.SETTING_STEP, body);
    body.setSelectedAttributes(new Object[] { "BODY" });
    second.addStep(StepType.FINISH_STEP, new TextFinishState(second, "F", StepType.FINISH_STEP));
    finish(second, body);
    // The index name's number counts on from 1 to 2.
    assertEquals("BPRESS_CTX2", DatabaseMetadata.getIndexName(conn, "DMUSER", "NOTES", "BODY"));
  }
}
