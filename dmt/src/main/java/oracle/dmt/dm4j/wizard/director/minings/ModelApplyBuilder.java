/*
 * Assembles and saves a JDM data-set apply task for the model chosen in the wizard, and records it
 * in the tool's metadata. construct fetches the apply task factory, so it must run before
 * getMiningTask. getMiningTask reserves a unique task name and creates the physical data
 * specification. It takes apply settings from the subclass's createApplySettings and lets the
 * three add hooks fill them. It then saves the settings and the task under quoted names and
 * inserts an apply record that links output table, task, model and activity. cleanUp removes those
 * saved objects and the record for a cancelable run.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.NamedObject;
import javax.datamining.task.apply.ApplySettings;
import javax.datamining.task.apply.DataSetApplyTask;
import javax.datamining.task.apply.DataSetApplyTaskFactory;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.AbstractApplyActivity;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public abstract class ModelApplyBuilder extends MiningBuilder {
  private DataSetApplyTaskFactory m_applyFactory=null;
  private String m_settingName = null;
  /**
   * Stays null until getMiningTask reserves it; cleanUp uses null to skip removing the task.
   */
  private String m_uniqueTaskName = null;

  protected ModelApplyBuilder(WizardState inWizardState) {
    super(inWizardState);
  }

  public void construct() throws Exception {
    super.construct();
    m_applyFactory = (DataSetApplyTaskFactory)m_state.getJDMConnection().getFactory(DataSetApplyTask.class.getName());
  }

  public void cleanUp() {
    // Non-cancelable runs keep everything and also skip the parent's cleanup.
    if (! m_isCancelable) {
      return;
    }
    try {
      if (m_settingName != null) {
        // Each removal has its own try, so a failure here does not stop the task or metadata
        // removal that follows.
        m_state.getJDMConnection().removeObject("\""+m_settingName+"\"", NamedObject.applySettings);
      }
    } catch (Exception e) {}
    try {
      if (m_uniqueTaskName != null) {
        m_state.getJDMConnection().removeObject("\""+m_uniqueTaskName+"\"", NamedObject.task);
      }
    } catch (Exception e) {}
    try {
      // The apply record is keyed by the unquoted task name, matching how getMiningTask inserts
      // it.
      DMEMetadata.getInstance().deleteApplyRec(m_state.getConnection(), m_uniqueTaskName, null);
    } catch (Exception e) { }
    super.cleanUp();
  }

  /**
   * Usage: creates and saves the apply settings and the JDM apply task.
   * @return String which is the JDM task name.
   */
  protected String getMiningTask() throws Exception {
    String functionSetting = null;
    ModelState modelState = (ModelState)m_state.getStep(StepType.MODEL_STEP);
    FinishState finishState = (FinishState)m_state.getStep(StepType.FINISH_STEP);
    // The model name is passed on unquoted, while the data specification, settings and table names
    // are wrapped in quotes.
    String targetModelName = modelState.getSelectedModelName();

    // Quotes are stripped here and added back where the table is named for the task and the apply
    // record.
    String tableName = DM4JStringUtils.trimDoubleQuotes(((AppliedOutputTableState)m_state.getStep(StepType.OUTPUT_DATA_STEP)).getSelectedTableName());

    // The task name is derived from DM4J$ plus the model name, with the connection and the _J
    // argument; for model SCORE_M it is based on DM4J$SCORE_M.
    m_uniqueTaskName = ValidationUtil.createUniqueJDMObjectName("DM4J$"+targetModelName, m_state.getConnection(), "_J");

    String phySpecObj = createPhysicalDataSpecification();
    ApplySettings newAppSetting = createApplySettings();

    // Source columns are added first, then the subclass hooks, and all of them fill the settings
    // before they are saved.
    addApplySourceAttributeItem(newAppSetting);
    addApplyMultipleScoringItem(newAppSetting);
    addApplyTargetProbabilityItem(newAppSetting);
    functionSetting = DM4JStringUtils.trimDoubleQuotes(finishState.getMiningSettingsName());
    m_settingName = functionSetting;
    // The settings are saved before the task is created because the task refers to them only by
    // name.
    m_state.getJDMConnection().saveObject("\""+m_settingName+"\"", newAppSetting, true);

    // Argument order is data specification, model, settings name, output table.
    DataSetApplyTask newTask = m_applyFactory.create("\""+phySpecObj+"\"", targetModelName, "\""+functionSetting+"\"", "\""+tableName+"\"");
    m_state.getJDMConnection().saveObject("\""+m_uniqueTaskName+"\"", newTask, true);

    DMEMetadata dMEMeta = DMEMetadata.getInstance();
    // With no current activity the record gets DMEMetadata.UNKNOWN_VALUE as its activity name.
    AbstractApplyActivity activity = (AbstractApplyActivity) m_state.getBrowserContext().getActivity();
    String activityName = activity != null ? activity.getName() : DMEMetadata.UNKNOWN_VALUE;

    dMEMeta.insertApplyRec(m_state.getConnection(), "\""+tableName+"\"",  m_uniqueTaskName, targetModelName, activityName);
    // The quoted task name is returned, the same form used to save it.
    return "\""+m_uniqueTaskName+"\"";
  }

  protected abstract ApplySettings createApplySettings() throws Exception;

  /**
   * Usage: add the attributes to the Apply Mining Object Settings so that in the result table,
   * those columns can appear.
   * @param inAppSetting - JDM Apply Mining Object Settings
   * @throws JDMException
   */
  protected void addApplySourceAttributeItem(ApplySettings inAppSetting) throws JDMException{
    // Maps each quoted column alias to itself, so the column appears under the same name in the
    // result table; alias CUST_ID maps "CUST_ID" to "CUST_ID".
    Map sourceDestinationMap = new HashMap();
    AbstractApplyActivity applyActivity = (AbstractApplyActivity) m_state.getBrowserContext().getActivity();
    // With no apply activity an empty vector is used, so the loop never runs and the settings stay
    // untouched.
    Vector supplementalTables = applyActivity != null ? applyActivity.getSupplementalTables() : new Vector();
    for (int i = 0; i < supplementalTables.size(); i++) {
      Table table = (Table) supplementalTables.get(i);
      // add the input columns of every supplemental table
      Map map = table.getColumns();
      Iterator itr = map.entrySet().iterator();
      while (itr.hasNext()) {
        Map.Entry nextEntry = (Map.Entry) itr.next();
        Object nextValue = nextEntry.getValue();
        Column nextColumn = (Column) nextValue;
        // Only columns marked as input are copied to the output.
        if (nextColumn.getIsInput()) {
          String nextAlias = nextColumn.getAlias();
          nextAlias = "\""+nextAlias+"\"";
          // Because this is a HashMap, an alias that occurs in several supplemental tables ends up
          // as a single entry.
          sourceDestinationMap.put(new String(nextAlias), new String(nextAlias));
        }
      }
    }
    // An empty map is not set, which leaves the settings' own source-destination map in place.
    if (!sourceDestinationMap.isEmpty()) {
      inAppSetting.setSourceDestinationMap(sourceDestinationMap);
    }
  }

  /**
   * Hook for subclasses to add target probability items to the apply settings.
   * @param inAppSetting
   * @throws Exception
   */
  protected void addApplyTargetProbabilityItem(ApplySettings inAppSetting) throws Exception {
  }

  /**
   * Hook for subclasses to add multiple scoring items to the apply settings.
   * @param inAppSetting
   * @throws Exception
   */
  protected void addApplyMultipleScoringItem(ApplySettings inAppSetting)  throws Exception{
  }
}
