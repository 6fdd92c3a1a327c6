package oracle.dmt.dm4j.wizard.director.transforms;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CaseCountDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SampleSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Makes the table or view of a random sample: the rows of the cases whose
 * number, hashed with the seed, falls below the sample size.
 */
public class SampleDirector extends TransformsDirector
{
  interface SQL_TEMPLATES
  {
    /** {0} the case (a row number or a case id), {1} the case count, {2} the seed, {3} the limit */
    String HASH_BELOW = "ORA_HASH({0}, {1} - 1, {2}) < {3}";

    /** {0} the new object, {1} the comment */
    String COMMENT = "COMMENT ON TABLE {0} IS ''{1}''";
  }

  private final StringBuffer m_query = new StringBuffer();

  public SampleDirector(TransformWizardState state)
  {
    super(state);
  }

  /**
   * @return the source as a select whose rows have the number of their case,
   * RNUM: the row number, or (multiple record data) the rank of the case id
   */
  static String source(CaseCountDataState data)
  {
    String table = "\"" + data.getSelectedSchemaName() + "\".\"" + data.getSelectedTableName() + "\"";
    String number = data.isMultipleRecordCaseFormat() ?
      "DENSE_RANK() OVER (ORDER BY s.\"" + data.getSequenceIDMapping() + "\")" : "ROWNUM";
    return "(SELECT /*+ no_merge */ s.*, " + number + " RNUM FROM " + table + " s)";
  }

  /**
   * @return the columns of the source, without RNUM
   */
  static String columns(TransformWizardState state, CaseCountDataState data) throws Exception
  {
    StringBuffer columns = new StringBuffer();
    Vector names = DatabaseMetadata.getColumnNames(state.getConnection(), data.getSelectedSchemaName(),
                                                   data.getSelectedTableName());
    for (int i = 0; i < names.size(); i++)
      columns.append(i == 0 ? "" : ", ").append("t.\"").append(names.get(i)).append("\"");
    return columns.toString();
  }

  /**
   * @return the quoted name of the new object in the user's schema
   */
  static String newObject(String name)
  {
    return "\"" + DM4JConnectionManager.getUser() + "\".\"" + DM4JStringUtils.trimDoubleQuotes(name) + "\"";
  }

  static StringBuffer comment(String object, String comment) throws Exception
  {
    return new StringBuffer(MessageFormat.format(SQL_TEMPLATES.COMMENT,
      new Object[] { object, getReplacedString(comment, "'", "''") }));
  }

  public void construct() throws Exception
  {
    CaseCountDataState data = (CaseCountDataState) getWizardState().getStep(StepType.DATA_STEP);
    TableViewNameState name = (TableViewNameState) getWizardState().getStep(StepType.NAME_STEP);
    SampleSettingsState settings = (SampleSettingsState) getWizardState().getStep(StepType.SETTING_STEP);
    String object = newObject(name.getViewName());
    String type = name.getCreateTable() ? "TABLE" : "VIEW";
    String condition = MessageFormat.format(SQL_TEMPLATES.HASH_BELOW, new Object[] {
      "t.RNUM", Integer.toString(data.getCaseCount()),
      settings.getOptions().getRandomSeed().toString(), Long.toString(settings.getSampleSize()) });
    String select = "SELECT " + columns(getWizardState(), data) + " FROM " + source(data) +
                    " t WHERE " + condition;
    m_query.setLength(0);
    m_query.append(select);
    StringBuffer create = new StringBuffer("CREATE " + type + " " + object + " AS \n" + select);
    m_stmtComponentArray = withOutputStructure(getWizardState(), create,
                                               comment(object, name.getViewComment()),
                                               "Sample Output", name.getViewName(), type);
    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(), name.getViewName(),
                                        !name.getCreateTable());
  }

  /**
   * @return the statements: the create and the comment; launched from an
   * activity, also those that copy the nested sources of its input, whose
   * output data structure becomes the state's output
   */
  static StringBuffer[] withOutputStructure(TransformWizardState state, StringBuffer create,
                                            StringBuffer comment, String structureName,
                                            String name, String type)
  {
    if (!state.getBrowserContext().getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
      return new StringBuffer[] { create, comment };
    ComplexDataStructure input = state.getBrowserContext().getInputDataDescriptor();
    StringBuffer[] statements = new StringBuffer[2 + 2 * input.getColumnMap().size()];
    statements[0] = create;
    statements[1] = comment;
    ComplexDataStructure output = createCDSDataStructureAndSQL(input, structureName,
      input.getCaseSchema(), input.getCaseTable(), DM4JStringUtils.trimDoubleQuotes(name), type,
      statements, 2);
    state.setOutputDataDescriptor(output);
    return statements;
  }

  public String getConstructResultsQueryOnly() throws Exception
  {
    return m_query.toString();
  }
}
