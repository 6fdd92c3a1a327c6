/*
 * Builds the regression build wizard in this order: data, algorithm settings, case id, target,
 * data usage, model name, finish. addPages makes these as pages and createSteps as step states,
 * each pair under one step type. Started from an activity, the wizard hides the data, case id and
 * target pages, and getActivityData takes the data from the activity's build step. The algorithm,
 * data usage, name and finish pages stay visible either way.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelBuildState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.AlgorithmSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataUsagePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.MiningStepPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelDataPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelNamePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.TargetPage;

/**
 * The regression model build wizard: a support vector machine that predicts
 * a numerical target. It builds a new model or one like an existing model.
 */
public class RegressionModelBuildWizard extends MiningTaskWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "regression_build.gif";

  public RegressionModelBuildWizard(RegressionModelBuildState state, boolean copy, boolean displayUI)
    throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, "REGRESSION_BUILD_WIZARD_NAME",
          new String[] {"WELCOME_REGRESSION_MODEL_BUILD_INTRO", "WELCOME_REGRESSION_BUILD_LINE1",
                        "WELCOME_REGRESSION_BUILD_LINE2"});
    startWizard();
  }

  protected void addPages(boolean fromActivity) throws Exception
  {
    // This page is hidden when the wizard runs from an activity, because getActivityData supplies
    // the table instead.
    ModelDataPage data = new ModelDataPage(m_state, StepType.DATA_STEP);
    data.setVisible(!fromActivity);
    addPage(data);
    // One algorithm state is created here and handed to both the page and its settings panel, so
    // the two edit the same object.
    RegressionAlgorithmState algorithm = new RegressionAlgorithmState(m_state, "ALGORITHM_STEP_NAME",
                                                                      StepType.ALGORITHM_STEP);
    MiningStepPage algorithmPage = new MiningStepPage(m_state, StepType.ALGORITHM_STEP, "ALGORITHM_STEP_NAME", algorithm);
    algorithmPage.setPanel(new AlgorithmSettingsPanel(m_state, algorithm));
    addPage(algorithmPage);
    // Unlike the predict and residual plot wizards, this one leaves the case id at the state's
    // default optionality.
    SequenceAttributePage sequence = new SequenceAttributePage(m_state, StepType.SEQ_ID_STEP);
    sequence.setVisible(!fromActivity);
    addPage(sequence);
    TargetPage target = new TargetPage(m_state, StepType.TARGET_STEP);
    target.setVisible(!fromActivity);
    addPage(target);
    // These last pages are shown whether or not the wizard runs from an activity.
    addPage(new DataUsagePage(m_state, StepType.DATA_USAGE_STEP));
    addPage(new ModelNamePage(m_state, StepType.NAME_STEP));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  protected Vector createSteps() throws Exception
  {
    Vector steps = new Vector();
    steps.add(new ModelDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    steps.add(new RegressionAlgorithmState(m_state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP));
    // The states follow the same order as the pages in addPages, so the two lists match step for
    // step.
    steps.add(new SequenceAttributeState(m_state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP));
    steps.add(new TargetState(m_state, "TARGET_STEP_NAME", StepType.TARGET_STEP));
    steps.add(new DataUsageState(m_state, "DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP));
    steps.add(new ModelNameState(m_state, "NAME_STEP_NAME", StepType.NAME_STEP));
    steps.add(new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return addSteps(steps);
  }

  protected String[] getActivityData(AbstractActivity activity)
  {
    // Returns the output descriptor of the activity's build step, schema first, then table.
    ComplexDataStructure data = activity.findBuildStep().getOutputDataDescriptor();
    return new String[] {data.getCaseSchema(), data.getCaseTable()};
  }
}
