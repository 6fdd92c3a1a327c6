package oracle.dmt.dm4j.wizard.director.minings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.base.BuildSettings;
import javax.datamining.base.Model;
import javax.datamining.base.Task;
import javax.datamining.data.ModelSignature;
import javax.datamining.data.SignatureAttribute;
import javax.datamining.supervised.SupervisedModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.jdm.base.OraBuildSettings;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.task.OraBuildTask;

/**
 * Loads an existing model into a build wizard that makes a copy of it: its
 * build data, case id, target, the attributes it uses and its settings.
 */
public class ModelBuildLoader extends MiningLoader
{
  public ModelBuildLoader(WizardState state, String modelName)
  {
    super(state, modelName);
  }

  protected MiningObject restoreMiningObject(String modelName) throws Exception
  {
    return m_state.getJDMConnection().retrieveObject(DM4JStringUtils.addDoubleQuotes(modelName), NamedObject.model);
  }

  /**
   * @return the build task of the model, null when it is gone
   */
  protected Task findTaskForMiningObj(String modelName) throws Exception
  {
    String taskName = DMEMetadata.getInstance().getTaskNameForMiningObject(m_state.getConnection(),
      DMEMetadata.BUILD_TYPE, DM4JStringUtils.trimDoubleQuotes(modelName).toUpperCase());
    return taskName == null ? null :
      (Task) m_state.getJDMConnection().retrieveObject(DM4JStringUtils.addDoubleQuotes(taskName), NamedObject.task);
  }

  /**
   * @return schema.table of the data the model was built on, null when it is not known or no
   * longer exists
   */
  protected String findPDSForMiningObj(String modelName) throws Exception
  {
    m_task = findTaskForMiningObj(modelName);
    OraPhysicalDataSet data = m_task instanceof OraBuildTask ? ((OraBuildTask) m_task).getBuildData() : null;
    if (data == null)
      return null;
    String schema = data.getSchemaName() != null ? data.getSchemaName() : DM4JConnectionManager.getUser();
    String table = data.getTableName();
    // a model built on the chosen attributes is built on the wizard's data usage view, whose query
    // ends in FROM "schema"."table"; the copy starts from the table or view it selects from
    String text = DatabaseMetadata.getViewText(m_state.getConnection(), schema, table);
    Matcher from = text == null ? null : VIEW_SOURCE.matcher(text);
    if (from != null && from.find())
    {
      schema = from.group(1).replace("\"\"", "\"");
      table = from.group(2).replace("\"\"", "\"");
    }
    return DatabaseMetadata.datasourceExists(m_state.getConnection(), schema, DM4JStringUtils.addDoubleQuotes(table)) ?
      schema + "." + table : null;
  }

  /** the end of the query of a data usage view: FROM "schema"."table" */
  private static final Pattern VIEW_SOURCE =
    Pattern.compile("\\sFROM\\s+\"((?:[^\"]|\"\")+)\"\\.\"((?:[^\"]|\"\")+)\"\\s*$", Pattern.CASE_INSENSITIVE);

  /**
   * @return the build settings of the model
   */
  protected BuildSettings getMiningFunctionSettings()
  {
    return ((Model) getMiningObj()).getBuildSettings();
  }

  /**
   * The attributes of the data; those the model uses (and its target) are included,
   * with the mining type the model gave them.
   */
  public void buildLogicalDataSpecification(DataState dataState) throws Exception
  {
    LDSDataSource lds = new LDSDataSource(m_state.getConnection(), null, dataState.getSelectedSchemaName(),
                                          dataState.getSelectedTableName(), false, false);
    lds.run();
    if (lds.getException() != null)
      throw lds.getException();
    ModelSignature signature = ((Model) getMiningObj()).getSignature();
    String target = getMiningObj() instanceof SupervisedModel ?
      ((SupervisedModel) getMiningObj()).getTargetAttributeName() : null;
    for (int i = 0; i < lds.getRowCount(); i++)
    {
      String name = lds.getAttributeName(i);
      SignatureAttribute attribute = signature == null ? null : signature.getAttribute(name);
      boolean used = name.equals(target) || attribute != null;
      lds.setData(LDSDataSource.INCLUDE, i, Boolean.valueOf(used));
      if (attribute != null)
        lds.setData(LDSDataSource.MINING_TYPE, i, attribute.getAttributeType().name());
    }
    dataState.setLDSDataSource(lds);
  }

  /**
   * The case id of the model's build data.
   */
  public void buildSequenceAttribute(SequenceAttributeState state) throws Exception
  {
    OraPhysicalDataSet data = m_task instanceof OraBuildTask ? ((OraBuildTask) m_task).getBuildData() : null;
    state.setSequenceAttribute(data == null ? null : data.getCaseIdColumn());
    state.setUseCaseId(state.getSequenceAttribute() != null);
  }

  /**
   * The target of the model.
   */
  public void buildTarget(TargetState state) throws Exception
  {
    if (getMiningObj() instanceof SupervisedModel)
      state.setTargetAttribute(((SupervisedModel) getMiningObj()).getTargetAttributeName());
    else if (((Model) getMiningObj()).getBuildSettings() instanceof OraBuildSettings)
      // an attribute importance model: its settings keep the target
      state.setTargetAttribute(((OraBuildSettings) ((Model) getMiningObj()).getBuildSettings()).getTargetAttributeName());
  }
}
