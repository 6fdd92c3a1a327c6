package oracle.dmt.dm4j.wizard.director.transforms;

import java.text.MessageFormat;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.wizard.state.transforms.SplitState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CaseCountDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Makes the build and the test table (or view) of a split: the cases go to
 * the build table when their number (hashed when the cases are shuffled)
 * falls below the build case count, else to the test table.
 */
public class SplitDirector extends TransformsDirector
{
  /** seed of the hash that shuffles the cases */
  static final int SEED = 12345;

  interface SQL_TEMPLATES
  {
    /** {0} the case number, {1} the case count, {2} the seed */
    String SHUFFLED = "ORA_HASH({0}, {1} - 1, {2})";
    /** the case number as it is: 1 to the case count */
    String ORDERED = "({0} - 1)";
  }

  private final StringBuffer m_query = new StringBuffer();

  public SplitDirector(TransformWizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    CaseCountDataState data = (CaseCountDataState) getWizardState().getStep(StepType.DATA_STEP);
    SplitNameState name = (SplitNameState) getWizardState().getStep(StepType.NAME_STEP);
    SplitSettingsState settings = (SplitSettingsState) getWizardState().getStep(StepType.SETTING_STEP);
    SplitStepOptions options = settings.getOptions();
    String type = options.isCreateTable() ? "TABLE" : "VIEW";
    String key = MessageFormat.format(options.isRandomizeBeforeSplit() ? SQL_TEMPLATES.SHUFFLED :
                                      SQL_TEMPLATES.ORDERED,
                                      new Object[] { "t.RNUM", Integer.toString(data.getCaseCount()),
                                                     Integer.toString(SEED) });
    String select = "SELECT " + SampleDirector.columns(getWizardState(), data) + " FROM " +
                    SampleDirector.source(data) + " t WHERE " + key;
    long buildCases = settings.getBuildCaseCount();
    String build = SampleDirector.newObject(name.getViewName());
    String test = SampleDirector.newObject(name.getTestName());
    m_query.setLength(0);
    m_query.append(select).append(" < ").append(buildCases);
    SplitState split = (SplitState) getWizardState();
    // the test table first: its output data structure is kept aside
    StringBuffer[] testStatements = SampleDirector.withOutputStructure(split,
      new StringBuffer("CREATE " + type + " " + test + " AS \n" + select + " >= " + buildCases),
      SampleDirector.comment(test, name.getTestComment()), "Split Test Output", name.getTestName(), type);
    split.setNewTranformName(DM4JConnectionManager.getUser(), name.getTestName(), !options.isCreateTable());
    split.setTestOutputDataDescriptor(split.getOutputDataDescriptor());
    split.setOutputDataDescriptor(null);
    StringBuffer[] buildStatements = SampleDirector.withOutputStructure(split,
      new StringBuffer("CREATE " + type + " " + build + " AS \n" + m_query),
      SampleDirector.comment(build, name.getViewComment()), "Split Build Output", name.getViewName(), type);
    split.setNewTranformName(DM4JConnectionManager.getUser(), name.getViewName(), !options.isCreateTable());
    StringBuffer[] statements = new StringBuffer[buildStatements.length + testStatements.length];
    System.arraycopy(buildStatements, 0, statements, 0, buildStatements.length);
    System.arraycopy(testStatements, 0, statements, buildStatements.length, testStatements.length);
    m_stmtComponentArray = statements;
  }

  public String getConstructResultsQueryOnly() throws Exception
  {
    return m_query.toString();
  }
}
