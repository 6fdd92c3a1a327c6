/*
 * Builds a one-class support vector machine model through the MiningTaskWizard flow. The
 * constructor calls startWizard last, once the superclass has stored the state that the hooks use.
 * With a window that leads to addPages, and without one to createSteps, so only one of the two
 * runs. Both produce the same six steps in the same order, and each restricts its own algorithm
 * state to support vector machines, because the page and the step do not share a state object.
 * When the wizard starts from an activity, getActivityData supplies the activity's build data.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.minings.AnomalyDetectionModelBuildState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ClassificationAlgorithmPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataUsagePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelDataPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelNamePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;

/**
 * The anomaly detection model build wizard: a one-class support vector
 * machine (a classification model without target) that tells typical cases
 * from outliers. It builds a new model or one like an existing model.
 */
public class AnomalyDetectionModelBuildWizard extends MiningTaskWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "one_class_build.gif";

  public AnomalyDetectionModelBuildWizard(AnomalyDetectionModelBuildState state, boolean copy, boolean displayUI)
    throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, "ONE_CLASS_SVM_BUILD_WIZARD_NAME",
          new String[] {"WELCOME_ONE_CLASS_SVM_MODEL_BUILD_INTRO", "WELCOME_ONE_CLASS_SVM_MODEL_BUILD_LINE1",
                        "WELCOME_ONE_CLASS_SVM_MODEL_BUILD_LINE2"});
    startWizard();
  }

  protected void addPages(boolean fromActivity) throws Exception
  {
    ModelDataPage data = new ModelDataPage(m_state, StepType.DATA_STEP);
    // From an activity, the table and case id come from the activity, so these pages are hidden;
    // run() then loads every hidden page, so their values are still set.
    data.setVisible(!fromActivity);
    addPage(data);
    ClassificationAlgorithmPage algorithm = new ClassificationAlgorithmPage(m_state, StepType.ALGORITHM_STEP);
    ((ClassificationAlgorithmState) algorithm.getWizardStepState()).setSupportVectorMachineOnly();
    addPage(algorithm);
    SequenceAttributePage sequence = new SequenceAttributePage(m_state, StepType.SEQ_ID_STEP);
    sequence.setVisible(!fromActivity);
    addPage(sequence);
    addPage(new DataUsagePage(m_state, StepType.DATA_USAGE_STEP));
    addPage(new ModelNamePage(m_state, StepType.NAME_STEP));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  protected Vector createSteps() throws Exception
  {
    Vector steps = new Vector();
    steps.add(new ModelDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    ClassificationAlgorithmState algorithm =
      new ClassificationAlgorithmState(m_state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);
    algorithm.setSupportVectorMachineOnly();
    steps.add(algorithm);
    steps.add(new SequenceAttributeState(m_state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP));
    steps.add(new DataUsageState(m_state, "DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP));
    steps.add(new ModelNameState(m_state, "NAME_STEP_NAME", StepType.NAME_STEP));
    steps.add(new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    // addSteps registers each state under its step type and returns the same Vector, so autoRun
    // loads and validates them in this order. DATA_STEP comes first because attributes are
    // extracted as soon as it is valid, before any later step validates.
    return addSteps(steps);
  }

  protected String[] getActivityData(AbstractActivity activity)
  {
    ComplexDataStructure data = activity.findBuildStep().getOutputDataDescriptor();
    // Index 0 is the schema and index 1 the table, the order in which setActivityValues reads
    // them.
    return new String[] {data.getCaseSchema(), data.getCaseTable()};
  }
}
