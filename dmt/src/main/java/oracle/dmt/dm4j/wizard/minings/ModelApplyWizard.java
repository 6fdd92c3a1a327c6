package oracle.dmt.dm4j.wizard.minings;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.minings.MiningTaskState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyCostMatrixState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ApplyOutputOptionPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.MiningStepPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.NamePanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;

/**
 * Base of the apply wizards: the model applied, the data and its case id, what
 * is written for each case (apply output option, where the function has a
 * choice), the output table. From an activity the model and the data are the
 * activity's: the data is the view of its apply step, with the supplemental
 * attributes when there are any.
 */
public abstract class ModelApplyWizard extends MiningTaskWizard
{
  private final String m_modelFunction;

  /**
   * @param modelFunction the DMEMetadata function of the models applied
   */
  protected ModelApplyWizard(MiningTaskState state, String image, boolean copy, boolean displayUI,
                             String modelFunction, String titleKey, String[] welcomeKeys)
  {
    super(state, image, copy, displayUI, titleKey, welcomeKeys);
    m_modelFunction = modelFunction;
  }

  /**
   * @return a new state of the model step (of the model class of the function)
   */
  protected abstract ModelState createModelState();

  /**
   * @return a new state of the apply output options, null when the function has none
   */
  protected abstract ApplyOutputOptionState createOptionState();

  /**
   * @return true when the apply may score with a saved cost matrix
   */
  protected abstract boolean usesCostMatrix();

  private ModelState modelState()
  {
    ModelState model = createModelState();
    model.setModelFunction(m_modelFunction);
    return model;
  }

  protected void addPages(boolean fromActivity) throws Exception
  {
    ModelState model = modelState();
    MiningStepPage modelPage = new MiningStepPage(m_state, StepType.MODEL_STEP, "MODEL_STEP_NAME", model);
    modelPage.setPanel(new ModelPanel(m_state, model, "MODEL_STEP_APPLY_DESCRIPTION"));
    modelPage.setVisible(!fromActivity);
    addPage(modelPage);
    ModelTestDataState data = new ModelTestDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    MiningStepPage dataPage = new MiningStepPage(m_state, StepType.DATA_STEP, "DATA_STEP_NAME", data);
    dataPage.setPanel(new DataPanel(m_state, data, "MODEL_APPLY_DATA_STEP_DESCRIPTION"));
    dataPage.setVisible(!fromActivity);
    addPage(dataPage);
    SequenceAttributePage sequence = new SequenceAttributePage(m_state, StepType.SEQ_ID_STEP);
    sequence.setVisible(!fromActivity);
    addPage(sequence);
    ApplyOutputOptionState options = createOptionState();
    if (options != null)
    {
      MiningStepPage optionPage = new MiningStepPage(m_state, StepType.APPLY_OPTION_STEP, "APPLY_OPTION_STEP_NAME",
                                                     options);
      optionPage.setPanel(new ApplyOutputOptionPanel(m_state, options));
      addPage(optionPage);
    }
    if (usesCostMatrix())
    {
      ApplyCostMatrixState costMatrix = new ApplyCostMatrixState(m_state, "TARGET_VALUE_STEP_NAME",
                                                                 StepType.TARGET_VALUE_STEP);
      m_state.addStep(StepType.TARGET_VALUE_STEP, costMatrix);
      costMatrix.load();
    }
    AppliedOutputTableState output = new AppliedOutputTableState(m_state, "APPLIED_OUTPUT_STEP_NAME",
                                                                 StepType.OUTPUT_DATA_STEP);
    MiningStepPage outputPage = new MiningStepPage(m_state, StepType.OUTPUT_DATA_STEP, "APPLIED_OUTPUT_STEP_NAME",
                                                   output);
    outputPage.setPanel(new NamePanel(m_state, output, "MODEL_APPLY_NAME"));
    addPage(outputPage);
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  protected Vector createSteps() throws Exception
  {
    Vector steps = new Vector();
    steps.add(modelState());
    steps.add(new ModelTestDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    steps.add(new SequenceAttributeState(m_state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP));
    ApplyOutputOptionState options = createOptionState();
    if (options != null)
      steps.add(options);
    if (usesCostMatrix())
      steps.add(new ApplyCostMatrixState(m_state, "TARGET_VALUE_STEP_NAME", StepType.TARGET_VALUE_STEP));
    steps.add(new AppliedOutputTableState(m_state, "APPLIED_OUTPUT_STEP_NAME", StepType.OUTPUT_DATA_STEP));
    steps.add(new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return addSteps(steps);
  }

  /**
   * The view of the apply step: with the supplemental attributes, if any.
   */
  protected String[] getActivityData(AbstractActivity activity)
  {
    ApplyStep step = activity.findApplyStep();
    Table usage = step.getOutputDataUsageView();
    if (usage != null)
      return new String[] {usage.getSchema(), usage.getName()};
    ComplexDataStructure data = step.getOutputDataDescriptor();
    return new String[] {data.getCaseSchema(), data.getCaseTable()};
  }
}
