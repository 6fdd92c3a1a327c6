/*
 * Builds the regression test wizard in this order: model, test data, case id, the name of the test
 * result, finish. addPages makes these as pages and createSteps as step states, in the same order
 * and under the same step types. modelState makes a fresh model state, fixed to the regression
 * function, for each list. From an activity the model, data and case id pages are hidden, and the
 * data is the output of the activity's test metric step. The name and finish pages are always
 * shown.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelTestState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.MiningStepPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.NamePanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;

/**
 * The regression test wizard: tests a model on data with known target values
 * and computes its errors. From an activity the model and the data are the
 * activity's (the view of its test step).
 */
public class RegressionModelTestWizard extends MiningTaskWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "regression_test.gif";

  public RegressionModelTestWizard(RegressionModelTestState state, boolean copy, boolean displayUI)
    throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, "REGRESSION_TEST_WIZARD_NAME",
          new String[] {"WELCOME_REGRESSION_MODEL_TEST_INTRO", "WELCOME_REGRESSION_TEST_LINE1",
                        "WELCOME_REGRESSION_TEST_LINE2"});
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
    modelPage.setPanel(new ModelPanel(m_state, model, "MODEL_STEP_TEST_DESCRIPTION"));
    modelPage.setVisible(!fromActivity);
    addPage(modelPage);
    ModelTestDataState data = new ModelTestDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    MiningStepPage dataPage = new MiningStepPage(m_state, StepType.DATA_STEP, "DATA_STEP_NAME", data);
    dataPage.setPanel(new DataPanel(m_state, data, "MODEL_TEST_DATA_STEP_DESCRIPTION"));
    dataPage.setVisible(!fromActivity);
    addPage(dataPage);
    // The case id keeps the state's default optionality here, unlike the residual plot wizard,
    // which makes it required.
    SequenceAttributePage sequence = new SequenceAttributePage(m_state, StepType.SEQ_ID_STEP);
    sequence.setVisible(!fromActivity);
    addPage(sequence);
    // The name step holds a ModelTestNameState, shown in a NamePanel with the model test name
    // text.
    ModelTestNameState name = new ModelTestNameState(m_state, "NAME_STEP_NAME", StepType.NAME_STEP);
    MiningStepPage namePage = new MiningStepPage(m_state, StepType.NAME_STEP, "NAME_STEP_NAME", name);
    namePage.setPanel(new NamePanel(m_state, name, "MODEL_TEST_NAME"));
    addPage(namePage);
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  protected Vector createSteps() throws Exception
  {
    Vector steps = new Vector();
    steps.add(modelState());
    // The states follow addPages step for step, so each state matches its page's step type.
    steps.add(new ModelTestDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    steps.add(new SequenceAttributeState(m_state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP));
    steps.add(new ModelTestNameState(m_state, "NAME_STEP_NAME", StepType.NAME_STEP));
    steps.add(new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return addSteps(steps);
  }

  protected String[] getActivityData(AbstractActivity activity)
  {
    // Returns the output descriptor of the activity's test metric step, schema first, then table.
    ComplexDataStructure data = activity.findTestMetricStep().getOutputDataDescriptor();
    return new String[] {data.getCaseSchema(), data.getCaseTable()};
  }
}
