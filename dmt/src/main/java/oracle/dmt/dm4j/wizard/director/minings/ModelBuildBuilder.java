/*
 * Creates and saves a JDM build task for the model named in the wizard, then records it in the
 * tool's metadata together with the transformation tables that the current activity produced.
 * construct fetches the build task factory, so it must run before getMiningTask. getMiningTask
 * reserves a unique task name, has the subclass save function settings and return their name, and
 * creates the physical data specification. It then saves the task and inserts the build and
 * transformation records. cleanUp removes the task and its build record for a cancelable run.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;
import javax.datamining.task.BuildTask;
import javax.datamining.task.BuildTaskFactory;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public abstract class ModelBuildBuilder extends MiningBuilder {
  private BuildTaskFactory m_buildFactory=null;
  /**
   * Stays null until getMiningTask reserves it; cleanUp skips the task removal while it is null.
   */
  private String m_uniqueTaskName = null;

  protected ModelBuildBuilder(WizardState inWizardState) {
    super(inWizardState);
  }

  public void construct() throws Exception{
    super.construct();
    m_buildFactory = (BuildTaskFactory)m_state.getJDMConnection().getFactory(javax.datamining.task.BuildTask.class.getName());
  }

  public void cleanUp() {
    // Non-cancelable runs keep the task and record, and skip the parent's cleanup too.
    if (! m_isCancelable) {
      return;
    }
    try {
      if (m_uniqueTaskName != null) {
        m_state.getJDMConnection().removeObject("\""+m_uniqueTaskName+"\"", NamedObject.task);
      }
    } catch (Exception e) {}

    DMEMetadata dMEMeta = DMEMetadata.getInstance();
    try {
      // Failures here are printed to standard output, not rethrown, so super.cleanUp still runs.
      dMEMeta.deleteBuildRec(m_state.getConnection(), m_uniqueTaskName, null);
    } catch (Exception e) {
      System.out.println(e);
    }
    super.cleanUp();
  }

  /**
   * Usage: creates and saves the mining function settings used by the build task.
   * @return String which is the name of the Mining Function Settings.
   */
  protected abstract String createFunctionSettings() throws Exception;

  /**
   * Usage: creates and saves the JDM build task and records its transformation tables.
   * @return String which is the JDM task name.
   */
  protected String getMiningTask() throws Exception {
    ModelNameState modelNameState = (ModelNameState)m_state.getStep(StepType.NAME_STEP);
    String targetModelName = modelNameState.getModelName();
    m_uniqueTaskName = ValidationUtil.createUniqueJDMObjectName("DM4J$"+targetModelName, m_state.getConnection(), "_J");
    // Settings are saved by the subclass before the task that refers to them by name.
    String functionSetting = createFunctionSettings();
    String phySpecObj = createPhysicalDataSpecification();
    // Only the model name is passed unquoted; the data specification and settings names are
    // quoted.
    BuildTask newTask = m_buildFactory.create("\""+phySpecObj+"\"", "\""+functionSetting+"\"", targetModelName);
    m_state.getJDMConnection().saveObject("\""+m_uniqueTaskName+"\"", newTask, true);

    DMEMetadata dMEMeta = DMEMetadata.getInstance();
    AbstractActivity activity = m_state.getBrowserContext().getActivity();
    String activityName = activity != null ? activity.getName() : DMEMetadata.UNKNOWN_VALUE;

    // The build record is inserted before any transformation records, which are keyed by the same
    // task and model names.
    dMEMeta.insertBuildRec(m_state.getConnection(), m_uniqueTaskName, targetModelName, activityName);
    if (activity != null) {
      NormalizeStep step = activity.findNormalizeStep();
      // A normalize step takes precedence: once one exists, discretization is never checked, even
      // if that step has no table.
      if (step != null) {
        Table normalizationTable = step.getNormalizationTable();
        if (normalizationTable != null) {
          dMEMeta.insertXformTableRec(m_state.getConnection(), m_uniqueTaskName, targetModelName, "XNORM", normalizationTable.getName());
        }
      } else {
        DiscretizationStep discStep = activity.findDiscretizationStep();
        if (discStep != null) {
          Table discretizationNumTable = discStep.getDiscretizationNumTable();
          Table discretizationCatTable = discStep.getDiscretizationCatTable();
          // If either binning table exists, both the XBINN and XBINC records are written; a
          // missing table is recorded with a null name, so a categorical-only case writes XBINN
          // with null and XBINC with its table.
          if (discretizationNumTable != null || discretizationCatTable != null) {
            String numTableName = (discretizationNumTable != null) ? discretizationNumTable.getName() : null;
            dMEMeta.insertXformTableRec(m_state.getConnection(), m_uniqueTaskName, targetModelName, "XBINN", numTableName);
            String catTableName = (discretizationCatTable != null) ? discretizationCatTable.getName() : null;
            dMEMeta.insertXformTableRec(m_state.getConnection(), m_uniqueTaskName, targetModelName, "XBINC", catTableName);
          }
        }
      }
      // The text step is checked on its own, whatever normalization or discretization was found.
      AbstractStep foundStep = activity.findStep(TextStep.class.getName());
      if (foundStep != null) {
        TextStep textStep = (TextStep) foundStep;
        Table featureTable = textStep.getFeatureTable();
        if (featureTable != null) {
          dMEMeta.insertXformTableRec(m_state.getConnection(), m_uniqueTaskName, targetModelName, "XTEXT", featureTable.getName());
        }
      }
    }
    // Returns the quoted task name, the same form under which it was saved.
    return "\""+m_uniqueTaskName+"\"";
  }
}
