package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Vector;


import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.jdmresult.OraNamedObject;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Base of the builders that turn the state of a mining wizard into a task of
 * the mining server: the subclass makes and saves the task (getMiningTask),
 * the builder then starts it; the task runs on the server and its result
 * appears once it is done. Until the task is started the builder can be
 * cancelled, and cleanUp removes what it saved.
 */
public abstract class MiningBuilder extends LongRunningProcess
{
  /** the state of the wizard the task is made from */
  protected WizardState m_state;
  /** true until the task is started: cleanUp removes what was saved */
  protected boolean m_isCancelable = true;

  private OraPhysicalDataSetFactory m_dataSetFactory;
  private String m_physicalDataSetName;
  private String m_dataUsageViewName;

  protected MiningBuilder(WizardState state)
  {
    m_state = state;
  }

  /**
   * Gets the factory of the data sets the builder saves.
   */
  public void construct() throws Exception
  {
    m_dataSetFactory = (OraPhysicalDataSetFactory) m_state.getJDMConnection().getFactory(
      "javax.datamining.data.PhysicalDataSet");
  }

  /**
   * Makes and saves the task.
   * @return the (quoted) name of the saved task
   */
  protected abstract String getMiningTask() throws Exception;

  /**
   * Makes the task and starts it, unless the user cancelled meanwhile; on an
   * error or a cancel what was saved is removed again. The error is kept
   * (getException).
   */
  public void run()
  {
    try
    {
      construct();
      String taskName = getMiningTask();
      if (getProgressBar() != null && getProgressBar().hasUserCancelled())
        cleanUp();
      else
      {
        ((OraConnection) m_state.getJDMConnection()).execute(taskName);
        m_isCancelable = false;
      }
    }
    catch (Exception e)
    {
      cleanUp();
      setException(e);
    }
    finally
    {
      if (getProgressBar() != null)
        getProgressBar().setDoneStatus();
    }
  }

  /**
   * Removes the data set and the data usage view made for a task that was not started.
   */
  public void cleanUp()
  {
    if (!m_isCancelable)
      return;
    try
    {
      if (m_physicalDataSetName != null)
        m_state.getJDMConnection().removeObject("\"" + m_physicalDataSetName + "\"", OraNamedObject.physicalDataSet);
    }
    catch (Exception e)
    {
    }
    try
    {
      if (m_dataUsageViewName != null)
        DatabaseMetadata.dropView(m_state.getConnection(), DM4JConnectionManager.getUser(), m_dataUsageViewName);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Saves the data of the wizard (its data step) as a physical data set with
   * its case id. When the wizard chose the attributes used, the data set is a
   * view (the data usage view) of these attributes and the case id, numbers of
   * categorical mining type turned into text.
   * @return the (unquoted) name of the saved data set
   */
  protected String createPhysicalDataSpecification() throws Exception
  {
    DataState data = (DataState) m_state.getStep(StepType.DATA_STEP);
    String schema = data.getSelectedSchemaName();
    String table = data.getSelectedTableName();
    SequenceAttributeState sequence = (SequenceAttributeState) m_state.getStep(StepType.SEQ_ID_STEP);
    String caseId = sequence == null ? null : sequence.getSequenceAttribute();
    DataUsageState usage = (DataUsageState) m_state.getStep(StepType.DATA_USAGE_STEP);
    FinishState finish = (FinishState) m_state.getStep(StepType.FINISH_STEP);
    if (usage != null && finish != null && finish.getDataUsageViewName() != null)
    {
      String select = selectUsedAttributes(usage.getLDSDataSource(), caseId, schema, table);
      schema = DM4JConnectionManager.getUser();
      table = finish.getDataUsageViewName();
      DatabaseMetadata.createViewAs(m_state.getConnection(), select, schema, table);
      m_dataUsageViewName = table;
    }
    String uri = (schema == null ? "" : schema + ".") + table;
    OraPhysicalDataSet dataSet = m_dataSetFactory.create(uri, false);
    dataSet.setCaseIdColumn(caseId);
    String name = ValidationUtil.createUniqueJDMObjectName("DM4J$" + table, m_state.getConnection(), "_D");
    m_state.getJDMConnection().saveObject("\"" + name + "\"", dataSet, true);
    m_physicalDataSetName = name;
    return name;
  }

  /**
   * @return the query of the included attributes and the case id of the table
   */
  private static String selectUsedAttributes(LDSDataSource lds, String caseId, String schema, String table)
  {
    Vector columns = new Vector();
    StringBuffer select = new StringBuffer("SELECT ");
    if (caseId != null)
    {
      columns.add(caseId);
      select.append(quote(caseId));
    }
    for (int i = 0; i < lds.getRowCount(); i++)
    {
      if (!Boolean.TRUE.equals(lds.getData(LDSDataSource.INCLUDE, i)))
        continue;
      Object nested = lds.getData(LDSDataSource.COMPLEX_ATTRIBUTE, i);
      String column = nested != null ? (String) nested : lds.getAttributeName(i);
      if (columns.contains(column))
        continue;
      select.append(columns.isEmpty() ? "" : ", ");
      columns.add(column);
      if (nested == null && "categorical".equals(lds.getData(LDSDataSource.MINING_TYPE, i)) &&
          TableColumnsDataSource.isNumber((String) lds.getData(LDSDataSource.DATA_TYPE, i)))
        select.append("TO_CHAR(").append(quote(column)).append(") ");
      select.append(quote(column));
    }
    select.append(" FROM ").append(schema == null ? "" : quote(schema) + ".").append(quote(table));
    return select.toString();
  }

  private static String quote(String name)
  {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }
}
