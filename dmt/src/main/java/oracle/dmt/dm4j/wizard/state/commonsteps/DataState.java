package oracle.dmt.dm4j.wizard.state.commonsteps;

import java.util.Arrays;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * The data step of a wizard: the schema and the table or view the wizard
 * works on, and the names of its text and number columns.
 */
public class DataState extends WizardStepState
{
  /** data types of the columns that hold numbers */
  private static final Vector NUMBER_TYPES = new Vector(Arrays.asList(new String[]
    { "NUMBER", "FLOAT", "INTEGER", "BINARY_FLOAT", "BINARY_DOUBLE" }));

  /** data types of the columns that hold text */
  private static final Vector STRING_TYPES = new Vector(Arrays.asList(new String[]
    { "VARCHAR2", "CHAR", "NVARCHAR2", "NCHAR" }));

  private StringBuffer m_schemaName = new StringBuffer(0);
  private StringBuffer m_tableName = new StringBuffer(0);
  private Vector m_numberColumns = new Vector();
  private Vector m_stringColumns = new Vector();
  private Object m_model;

  public DataState(WizardState parentWizardState, String name,
                   StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  public String getSelectedSchemaName()
  {
    return m_schemaName.toString();
  }

  /**
   * A new schema makes a VALIDATED step DIRTY.
   */
  public void setSelectedSchemaName(String schemaName) throws Exception
  {
    if (schemaName != null && !schemaName.equals(m_schemaName.toString()))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_schemaName = new StringBuffer(schemaName);
    }
  }

  public String getSelectedTableName()
  {
    return m_tableName.toString();
  }

  /**
   * A new table makes a VALIDATED step DIRTY.
   */
  public void setSelectedTableName(String tableName) throws Exception
  {
    if (tableName != null && !tableName.equals(m_tableName.toString()))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_tableName = new StringBuffer(tableName);
    }
  }

  /**
   * Reads the names of the number and text columns of the selected table.
   */
  protected void loadColumnNames() throws Exception
  {
    m_numberColumns = DatabaseMetadata.getColumnNamesBasedOnDataTypes(
      getparentWizardState().getConnection(), getSelectedSchemaName(),
      getSelectedTableName(), NUMBER_TYPES);
    m_stringColumns = DatabaseMetadata.getColumnNamesBasedOnDataTypes(
      getparentWizardState().getConnection(), getSelectedSchemaName(),
      getSelectedTableName(), STRING_TYPES);
  }

  /**
   * @return the number columns read by loadColumnNames
   */
  public Vector getColumnNamesContainingNumbers()
  {
    return m_numberColumns;
  }

  /**
   * @return the text columns read by loadColumnNames
   */
  public Vector getColumnNamesContainingStrings()
  {
    return m_stringColumns;
  }

  /**
   * @return the data source the step has loaded on the selected data
   */
  public Object getModel()
  {
    return m_model;
  }

  public void setModel(Object model)
  {
    m_model = model;
  }

  /**
   * Selects the schema and the table or view of the browser context: the
   * user's schema when the context names none.
   */
  public void load() throws Exception
  {
    BrowserContext context = getparentWizardState().getBrowserContext();
    String schema = context.getSchemaName();
    setSelectedSchemaName(schema != null ? schema : DM4JConnectionManager.getUser());
    setSelectedTableName(context.getDataSourceName());
    if (getSelectedTableName().length() > 0)
      loadColumnNames();
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * The selected table or view must exist in the selected schema.
   */
  public void validate(Vector validations) throws Exception
  {
    if (getSelectedTableName().length() == 0 ||
        !DatabaseMetadata.datasourceExists(getparentWizardState().getConnection(),
                                           getSelectedSchemaName(),
                                           getSelectedTableName()))
      validations.add(new StateValidation(DataStateError.TABLE_NOT_IN_DB));
  }
}
