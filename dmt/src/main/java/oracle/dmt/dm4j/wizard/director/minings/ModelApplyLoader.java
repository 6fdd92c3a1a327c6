package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.base.Task;
import javax.datamining.task.apply.ApplySettings;
import javax.datamining.task.apply.ApplyTask;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelResidualPlotState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyIDState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.task.apply.OraDataSetApplyTask;

/**
 * Loads an apply result into an apply wizard that repeats it: the apply task
 * with its model, data, settings and the attributes copied to the output.
 */
public class ModelApplyLoader extends MiningLoader
{
  public ModelApplyLoader(WizardState state, String resultName)
  {
    super(state, resultName);
  }

  protected Task findTaskForMiningObj(String resultName) throws Exception
  {
    // a residual plot is made by an apply task too, and recorded as a plot
    String type = m_state instanceof RegressionModelResidualPlotState ? DMEMetadata.RESIDUAL_PLOT_TYPE
      : DMEMetadata.APPLY_TYPE;
    String taskName = DMEMetadata.getInstance().getTaskNameForMiningObject(m_state.getConnection(),
      type, DM4JStringUtils.addDoubleQuotes(DM4JStringUtils.trimDoubleQuotes(resultName)));
    return taskName == null ? null :
      (Task) m_state.getJDMConnection().retrieveObject(DM4JStringUtils.addDoubleQuotes(taskName), NamedObject.task);
  }

  /**
   * @return the apply task of the result
   */
  protected MiningObject restoreMiningObject(String resultName) throws Exception
  {
    m_task = findTaskForMiningObj(resultName);
    return m_task;
  }

  protected String findPDSForMiningObj(String resultName) throws Exception
  {
    OraPhysicalDataSet data = m_task == null ? null : ((OraDataSetApplyTask) m_task).getApplyData();
    if (data == null)
      return null;
    String schema = data.getSchemaName() != null ? data.getSchemaName() : DM4JConnectionManager.getUser();
    return schema + "." + data.getTableName();
  }

  /**
   * @return the apply settings of the task
   */
  protected ApplySettings getApplySettings()
  {
    return ((OraDataSetApplyTask) m_task).getApplySettings(null);
  }

  /**
   * The attributes of the apply data.
   */
  public void buildLogicalDataSpecification(DataState dataState) throws Exception
  {
    LDSDataSource lds = new LDSDataSource(m_state.getConnection(), null, dataState.getSelectedSchemaName(),
                                          dataState.getSelectedTableName(), false, false);
    lds.run();
    if (lds.getException() != null)
      throw lds.getException();
    dataState.setLDSDataSource(lds);
  }

  /**
   * The case id of the apply data.
   */
  public void buildSequenceAttribute(SequenceAttributeState state) throws Exception
  {
    OraPhysicalDataSet data = ((OraDataSetApplyTask) m_task).getApplyData();
    state.setSequenceAttribute(data == null ? null : data.getCaseIdColumn());
    state.setUseCaseId(state.getSequenceAttribute() != null);
  }

  /**
   * The model the task applies.
   */
  public void buildModel(ModelState state) throws Exception
  {
    state.setSelectedModelName(((ApplyTask) m_task).getModelName());
  }

  /**
   * The attributes the task copies to its output.
   */
  public void buildApplySourceAttributes(ApplyIDState state) throws Exception
  {
    DataState data = (DataState) m_state.getStep(oracle.dmt.dm4j.wizard.steps.minings.StepType.DATA_STEP);
    state.setLDSDataSource(data.getLDSDataSource());
    state.setAllAttributesToExclude();
    Vector attributes = new Vector();
    Map map = getApplySettings().getSourceDestinationMap();
    for (Object source : map == null ? Collections.emptySet() : map.keySet())
      attributes.add(DM4JStringUtils.trimDoubleQuotes((String) source));
    state.setAttributeToInclude(attributes);
  }
}
