package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * The data a mining wizard works on: a table or view (schema and name), its
 * attributes (the LDS data source, filled by AttributeExtractProcess) and its
 * number of cases. A new wizard starts from the table or view selected in the
 * navigator; a copy from the data of the copied object.
 */
public class DataState extends WizardStepState
{
  /** the attributes of the selected table, null until they are extracted */
  protected LDSDataSource m_ldsDataSource;
  private String m_schemaName;
  private String m_tableName;
  private ComplexDataStructure m_inputCDS;
  private int m_caseCount;
  private boolean m_multipleRecordCaseFormat = false;

  public DataState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  /**
   * The data of the object the copy starts from.
   */
  protected void loadOld() throws Exception
  {
    MiningLoader loader = (MiningLoader) getparentWizardState().getMiningLoader();
    loader.buildPhysicalDataSpecification(this);
    loader.buildLogicalDataSpecification(this);
  }

  /**
   * The table or view selected in the navigator, unless data was chosen already.
   */
  protected void loadNew() throws Exception
  {
    BrowserContext context = getparentWizardState().getBrowserContext();
    if (m_tableName == null && context.getDataSourceName() != null)
    {
      m_schemaName = context.getSchemaName();
      m_tableName = context.getDataSourceName();
    }
  }

  protected void refreshOld() throws Exception
  {
    loadOld();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  /**
   * A table or view must be chosen.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_tableName == null || m_tableName.length() == 0)
    {
      String[] args = {ResourceUtilities.getUILabel("DATA_STEP_NAME")};
      validations.add(new StateValidation(DataStateError.TABLE_NOT_IN_DB,
        ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
    }
  }

  public String getSelectedSchemaName()
  {
    return m_schemaName;
  }

  public void setSelectedSchemaName(String schemaName)
  {
    changed(m_schemaName, schemaName);
    m_schemaName = schemaName;
  }

  public String getSelectedTableName()
  {
    return m_tableName;
  }

  public void setSelectedTableName(String tableName)
  {
    changed(m_tableName, tableName);
    m_tableName = tableName;
  }

  /**
   * A different value makes a validated step DIRTY; its attributes must be
   * extracted again.
   */
  private void changed(String oldValue, String newValue)
  {
    if (oldValue == null ? newValue != null : !oldValue.equals(newValue))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
    }
  }

  /**
   * @return the data the activity hands on (a view over its tables), or null
   */
  public ComplexDataStructure getInputCDS()
  {
    return m_inputCDS;
  }

  public void setInputCDS(ComplexDataStructure inputCDS)
  {
    m_inputCDS = inputCDS;
  }

  public LDSDataSource getLDSDataSource()
  {
    return m_ldsDataSource;
  }

  public void setLDSDataSource(LDSDataSource ldsDataSource)
  {
    m_ldsDataSource = ldsDataSource;
  }

  public int getAttributeCountFromLDSDataSource()
  {
    return m_ldsDataSource == null ? 0 : m_ldsDataSource.getRowCount();
  }

  public int getCaseCount()
  {
    return m_caseCount;
  }

  public void setCaseCount(int caseCount)
  {
    m_caseCount = caseCount;
  }

  public void setMultipleRecordCaseFormat(boolean multipleRecordCaseFormat)
  {
    m_multipleRecordCaseFormat = multipleRecordCaseFormat;
  }
}
