/*
 * Tests a classification model through the MiningTaskWizard flow in six steps: model, test data,
 * positive target value, test metric options, result name and finish. With a window, every page
 * except finish is a generic MiningStepPage given a state and a panel over that same state.
 * Without a window, createSteps makes fresh states of the same classes in the same order. Both
 * paths take the model state from modelState(), so the function is fixed in each. From an
 * activity, the model and data pages are hidden and the data comes from the activity's test metric
 * step.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelLiftState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationTestMetricsOptionsState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelLiftNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TestTargetValueState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ClassificationTestMetricsOptionsPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.MiningStepPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.NamePanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.TestTargetValuePanel;

/**
 * The classification test wizard: tests a model on data with known target
 * values and computes its confusion matrix, lift and ROC of a positive target
 * value. From an activity the model and the data are the activity's (the
 * view of its test step).
 */
public class ClassificationModelLiftWizard extends MiningTaskWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "classification_test.gif";

  public ClassificationModelLiftWizard(ClassificationModelLiftState state, boolean copy, boolean displayUI)
    throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, "CLASSIFICATION_LIFT_WIZARD_NAME",
          new String[] {"WELCOME_CLASSIFICATION_LIFT_INTRO", "WELCOME_CLASSIFICATION_LIFT_LINE1",
                        "WELCOME_CLASSIFICATION_LIFT_LINE2"});
    startWizard();
  }

  /**
   * Makes a new state on each call, so the page path and the run without a window never share one;
   * both paths get the function set to CLASSIFICATION here.
   */
  private ClassificationModelState modelState()
  {
    ClassificationModelState model = new ClassificationModelState(m_state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    model.setModelFunction(DMEMetadata.CLASSIFICATION);
    return model;
  }

  /**
   * The data page is the third (TestTargetValuePanel goes back to it).
   */
  protected void addPages(boolean fromActivity) throws Exception
  {
    ClassificationModelState model = modelState();
    MiningStepPage modelPage = new MiningStepPage(m_state, StepType.MODEL_STEP, "MODEL_STEP_NAME", model);
    modelPage.setPanel(new ModelPanel(m_state, model, "MODEL_STEP_LIFT_DESCRIPTION"));
    // Hidden when started from an activity; run() loads hidden pages, so this step still gets its
    // values.
    modelPage.setVisible(!fromActivity);
    addPage(modelPage);
    ModelTestDataState data = new ModelTestDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    MiningStepPage dataPage = new MiningStepPage(m_state, StepType.DATA_STEP, "DATA_STEP_NAME", data);
    dataPage.setPanel(new DataPanel(m_state, data, "MODEL_LIFT_DATA_STEP_DESCRIPTION"));
    dataPage.setVisible(!fromActivity);
    addPage(dataPage);
    // Unlike the model and data pages, the target value page stays visible when started from an
    // activity.
    TestTargetValueState targetValue = new TestTargetValueState(m_state, "TARGET_VALUE_STEP_NAME",
                                                                StepType.TARGET_VALUE_STEP);
    MiningStepPage targetValuePage = new MiningStepPage(m_state, StepType.TARGET_VALUE_STEP,
                                                        "TARGET_VALUE_STEP_NAME", targetValue);
    targetValuePage.setPanel(new TestTargetValuePanel(m_state, targetValue));
    addPage(targetValuePage);
    ClassificationTestMetricsOptionsState options = new ClassificationTestMetricsOptionsState(m_state,
      "TEST_STEP_NAME", StepType.APPLY_OPTION_STEP);
    MiningStepPage optionPage = new MiningStepPage(m_state, StepType.APPLY_OPTION_STEP, "TEST_STEP_NAME", options);
    optionPage.setPanel(new ClassificationTestMetricsOptionsPanel(m_state, options));
    addPage(optionPage);
    ModelLiftNameState name = new ModelLiftNameState(m_state, "NAME_STEP_NAME", StepType.NAME_STEP);
    MiningStepPage namePage = new MiningStepPage(m_state, StepType.NAME_STEP, "NAME_STEP_NAME", name);
    namePage.setPanel(new NamePanel(m_state, name, "MODEL_LIFT_NAME"));
    addPage(namePage);
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  protected Vector createSteps() throws Exception
  {
    Vector steps = new Vector();
    // The data step comes second. autoRun extracts the data's attributes right after it validates,
    // before the target value and options steps are validated.
    steps.add(modelState());
    steps.add(new ModelTestDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    steps.add(new TestTargetValueState(m_state, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP));
    steps.add(new ClassificationTestMetricsOptionsState(m_state, "TEST_STEP_NAME", StepType.APPLY_OPTION_STEP));
    steps.add(new ModelLiftNameState(m_state, "NAME_STEP_NAME", StepType.NAME_STEP));
    steps.add(new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return addSteps(steps);
  }

  protected String[] getActivityData(AbstractActivity activity)
  {
    // Unlike the build wizards, this uses the output of the activity's test metric step rather
    // than its build step, with the schema at index 0 and the table at index 1.
    ComplexDataStructure data = activity.findTestMetricStep().getOutputDataDescriptor();
    return new String[] {data.getCaseSchema(), data.getCaseTable()};
  }
}
