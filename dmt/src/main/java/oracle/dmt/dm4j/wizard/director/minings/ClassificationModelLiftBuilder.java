/*
 * Builds and saves a classification test task from the wizard's steps, and undoes that work if the
 * task never starts. construct must run first because it fetches the factory that getMiningTask
 * uses. getMiningTask records the unique task name and the cost matrix name in fields. cleanUp
 * uses those fields to remove the saved task, the cost matrix and the metadata test record, then
 * lets the base class remove the data set and view. Each removal swallows its own exception, so
 * one failure does not stop the removals after it.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;
import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationTestMetricsOptionsState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelLiftNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TestTargetValueState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTask;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTaskFactory;

/**
 * Builds the test task of a classification model: the metrics chosen
 * (confusion matrix, lift, ROC) of the positive target value, weighted by the
 * cost matrix when asked, and records the test result.
 */
public class ClassificationModelLiftBuilder extends MiningBuilder
{
  /**
   * This is null until construct runs.
   */
  private OraClassificationTestTaskFactory m_testFactory;
  /**
   * This is null until getMiningTask names the task; cleanUp then skips removing the task.
   */
  private String m_uniqueTaskName;
  /**
   * This is set only when a cost matrix was saved.
   */
  private String m_costMatrixName;

  public ClassificationModelLiftBuilder(WizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    super.construct();
    m_testFactory = (OraClassificationTestTaskFactory) m_state.getJDMConnection().getFactory(
      "javax.datamining.supervised.classification.ClassificationTestTask");
  }

  public void cleanUp()
  {
    // After the task has been started, the saved objects are kept.
    if (!m_isCancelable)
      return;
    try
    {
      if (m_uniqueTaskName != null)
        m_state.getJDMConnection().removeObject("\"" + m_uniqueTaskName + "\"", NamedObject.task);
    }
    catch (Exception e)
    {
    }
    try
    {
      if (m_costMatrixName != null)
        m_state.getJDMConnection().removeObject("\"" + m_costMatrixName + "\"", NamedObject.costMatrix);
    }
    catch (Exception e)
    {
    }
    try
    {
      // This also runs when no task name was recorded, in which case it passes null.
      DMEMetadata.getInstance().deleteTestRec(m_state.getConnection(), m_uniqueTaskName, null);
    }
    catch (Exception e)
    {
    }
    // The base class removes the physical data set and the data usage view.
    super.cleanUp();
  }

  protected String getMiningTask() throws Exception
  {
    String modelName = ((ModelState) m_state.getStep(StepType.MODEL_STEP)).getSelectedModelName();
    String testName = ((ModelLiftNameState) m_state.getStep(StepType.NAME_STEP)).getTestMetricName();
    ClassificationTestMetricsOptionsState options =
      (ClassificationTestMetricsOptionsState) m_state.getStep(StepType.APPLY_OPTION_STEP);
    TestTargetValueState targetValue = (TestTargetValueState) m_state.getStep(StepType.TARGET_VALUE_STEP);
    FinishState finishState = (FinishState) m_state.getStep(StepType.FINISH_STEP);

    // The task gets its own unique name, prefixed DM4J$ and using the suffix _J. The test result
    // itself keeps the name testName.
    m_uniqueTaskName = ValidationUtil.createUniqueJDMObjectName(ValidationUtil.addPrefixToName("DM4J$", testName),
                                                                m_state.getConnection(), "_J");
    // The data set, and the view if one is needed, is saved first, and the base class records its
    // name so cleanUp can remove it.
    String physicalData = createPhysicalDataSpecification();
    OraClassificationTestTask task = m_testFactory.create("\"" + physicalData + "\"", modelName, "\"" + testName + "\"");
    // Each metric follows its own option, so an option that is off means that metric is not
    // computed.
    task.computeMetric(ClassificationTestMetricOption.confusionMatrix, options.IsGenerateTest());
    task.computeMetric(ClassificationTestMetricOption.lift, options.IsGenerateLift());
    task.computeMetric(ClassificationTestMetricOption.receiverOperatingCharacteristics, options.IsGenerateROC());
    // The quantile count is read only when lift is on, and it must be non-null in that case.
    if (options.IsGenerateLift())
      task.setNumberOfLiftQuantiles(options.getNumLiftQuantiles().intValue());
    task.setPositiveTargetValue(targetValue.getSelectedTargetValue());
    // The cost matrix is built from the target value step's grid. It is saved under the finish
    // step's name after the surrounding quotes are trimmed and added back.
    if (finishState.getCostMatrixName() != null)
    {
      CostMatrix costMatrix =
        targetValue.getTargetValueCostMatrixDataSource().generateCostMatrix(m_state.getJDMConnection());
      m_costMatrixName = DM4JStringUtils.trimDoubleQuotes(finishState.getCostMatrixName());
      m_state.getJDMConnection().saveObject("\"" + m_costMatrixName + "\"", costMatrix, true);
      task.setCostMatrixName("\"" + m_costMatrixName + "\"");
    }
    // The task is saved only after it names its cost matrix, so the saved copy includes that
    // reference.
    m_state.getJDMConnection().saveObject("\"" + m_uniqueTaskName + "\"", task, true);

    AbstractActivity activity = m_state.getBrowserContext().getActivity();
    // The test record stores the unquoted task name, which is the form that cleanUp's
    // deleteTestRec passes.
    DMEMetadata.getInstance().insertTestRec(m_state.getConnection(), "\"" + testName + "\"", m_uniqueTaskName,
                                            modelName, activity == null ? DMEMetadata.UNKNOWN_VALUE : activity.getName());
    // This quoted name is the one that run executes.
    return "\"" + m_uniqueTaskName + "\"";
  }
}
