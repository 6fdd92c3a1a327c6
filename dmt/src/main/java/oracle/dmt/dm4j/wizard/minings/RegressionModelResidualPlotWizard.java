/*
 * Builds the regression residual plot wizard in this order: model, test data, a required case id,
 * the apply id step, the output table name, finish. addPages and createSteps list these in the
 * same order under the same step types. modelState gives each list its own model state, fixed to
 * the regression function. From an activity the model, data and case id pages are hidden, while
 * the apply id, output and finish pages stay. loadStep fills the apply id step itself so that only
 * the model's target is copied to the output.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelResidualPlotState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyIDState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ApplyIDPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.MiningStepPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.NamePanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;

/**
 * The regression residual plot wizard: applies a model to data with known
 * target values and writes the actual and the predicted value of each case
 * (their difference is the residual). From an activity the model and the
 * data are the activity's (the view of its residual plot step).
 */
public class RegressionModelResidualPlotWizard extends MiningTaskWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "regression_residual.gif";

  public RegressionModelResidualPlotWizard(RegressionModelResidualPlotState state, boolean copy, boolean displayUI)
    throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, "REGRESSION_RESIDUAL_PLOT_WIZARD_NAME",
          new String[] {"WELCOME_REGRESSION_MODEL_RESIDUAL_PLOT_INTRO", "WELCOME_REGRESSION_RESIDUAL_PLOT_LINE1",
                        "WELCOME_REGRESSION_RESIDUAL_PLOT_LINE2"});
    startWizard();
  }

  private RegressionModelState modelState()
  {
    // Each call makes a new state, so the page and createSteps never share one. Setting REGRESSION
    // ties the model step to that function.
    RegressionModelState model = new RegressionModelState(m_state, "MODEL_STEP_NAME", StepType.MODEL_STEP);
    model.setModelFunction(DMEMetadata.REGRESSION);
    return model;
  }

  protected void addPages(boolean fromActivity) throws Exception
  {
    RegressionModelState model = modelState();
    MiningStepPage modelPage = new MiningStepPage(m_state, StepType.MODEL_STEP, "MODEL_STEP_NAME", model);
    // The panel uses the model test description, the same text the regression test wizard shows.
    modelPage.setPanel(new ModelPanel(m_state, model, "MODEL_STEP_TEST_DESCRIPTION"));
    modelPage.setVisible(!fromActivity);
    addPage(modelPage);
    ModelTestDataState data = new ModelTestDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    MiningStepPage dataPage = new MiningStepPage(m_state, StepType.DATA_STEP, "DATA_STEP_NAME", data);
    dataPage.setPanel(new DataPanel(m_state, data, "MODEL_TEST_DATA_STEP_DESCRIPTION"));
    dataPage.setVisible(!fromActivity);
    addPage(dataPage);
    // The case id is made required on this page's own state and again in createSteps, so both the
    // dialog and the run without a window require it.
    SequenceAttributePage sequence = new SequenceAttributePage(m_state, StepType.SEQ_ID_STEP);
    ((SequenceAttributeState) sequence.getWizardStepState()).setCaseIdOptional(false);
    sequence.setVisible(!fromActivity);
    addPage(sequence);
    // This page is never hidden, not even when the wizard runs from an activity.
    addPage(new ApplyIDPage(m_state, StepType.APPLY_ID_STEP));
    // The output is kept under OUTPUT_DATA_STEP with the model apply name panel, as in
    // ModelApplyWizard.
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
    SequenceAttributeState sequence = new SequenceAttributeState(m_state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
    sequence.setCaseIdOptional(false);
    steps.add(sequence);
    steps.add(new ApplyIDState(m_state, "APPLY_ID_STEP_NAME", StepType.APPLY_ID_STEP));
    steps.add(new AppliedOutputTableState(m_state, "APPLIED_OUTPUT_STEP_NAME", StepType.OUTPUT_DATA_STEP));
    steps.add(new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return addSteps(steps);
  }

  /**
   * The attributes copied to the output are the target of the model only.
   */
  protected void loadStep(WizardStepState step) throws Exception
  {
    // The apply id state skips the usual loading. ApplyIDPage.includeTarget fills it with the
    // model's target, and the step is then marked LOADED, meaning loaded but not yet validated.
    // Every other step goes on to MiningTaskWizard's loadStep.
    if (step instanceof ApplyIDState)
    {
      ApplyIDPage.includeTarget((ApplyIDState) step);
      step.setState(StepStateType.LOADED);
    }
    else
      super.loadStep(step);
  }

  protected String[] getActivityData(AbstractActivity activity)
  {
    // Returns the output descriptor of the activity's residual plot step, schema first, then
    // table.
    ComplexDataStructure data = activity.findResidualPlotStep().getOutputDataDescriptor();
    return new String[] {data.getCaseSchema(), data.getCaseTable()};
  }
}
