/*
 * Builds the predict wizard's steps in one order: data, then case id when usesCaseId allows it,
 * then target, then the name of the output table. addPages makes the pages shown in the dialog and
 * createSteps makes the matching step states under the same step types. Both ask usesCaseId, so
 * the two lists hold the same steps. The source table comes from the browser context of the state,
 * not from an activity.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.minings.MiningTaskState;
import oracle.dmt.dm4j.wizard.state.minings.PredictState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.MiningStepPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelDataPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.NamePanel;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.TargetPage;

/**
 * The predict wizard: fills in the missing values of a column of a table (the
 * target) from the other columns, in a new table of predictions by case id.
 * Also the base of the explain wizard, which has no case id step.
 */
public class PredictWizard extends MiningTaskWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "predict.gif";

  /**
   * After this() has passed the image, title and welcome keys up, the wizard is started here. The
   * protected constructor below does not call startWizard, so its caller has to.
   */
  public PredictWizard(PredictState state, boolean copy, boolean displayUI) throws Exception
  {
    this(state, copy, displayUI, "PREDICT_WIZARD_NAME",
         new String[] {"WELCOME_PREDICT_INTRO", "WELCOME_PREDICT_LINE1", "WELCOME_PREDICT_LINE2"});
    startWizard();
  }

  protected PredictWizard(MiningTaskState state, boolean copy, boolean displayUI, String titleKey,
                          String[] welcomeKeys)
  {
    super(state, LEFT_IMAGE_OF_WIZARD, copy, displayUI, titleKey, welcomeKeys);
  }

  /**
   * @return true when the task needs a case id
   */
  protected boolean usesCaseId()
  {
    // A subclass that returns false leaves the case id page out of addPages and its state out of
    // createSteps, so the two lists still match.
    return true;
  }

  protected void addPages(boolean fromActivity) throws Exception
  {
    addPage(new ModelDataPage(m_state, StepType.DATA_STEP));
    if (usesCaseId())
    {
      // The case id is made required on the state behind this page, just as createSteps does on
      // its own state, so it is required with or without a window.
      SequenceAttributePage sequence = new SequenceAttributePage(m_state, StepType.SEQ_ID_STEP);
      ((SequenceAttributeState) sequence.getWizardStepState()).setCaseIdOptional(false);
      addPage(sequence);
    }
    addPage(new TargetPage(m_state, StepType.TARGET_STEP));
    // The output table is kept under NAME_STEP, not OUTPUT_DATA_STEP, and no finish page follows
    // it. createSteps uses the same type so its state lines up with this page.
    AppliedOutputTableState output = new AppliedOutputTableState(m_state, "APPLIED_OUTPUT_STEP_NAME",
                                                                 StepType.NAME_STEP);
    MiningStepPage outputPage = new MiningStepPage(m_state, StepType.NAME_STEP, "APPLIED_OUTPUT_STEP_NAME", output);
    outputPage.setPanel(new NamePanel(m_state, output, "APPLIED_OUTPUT_STEP_NAME"));
    addPage(outputPage);
  }

  protected Vector createSteps() throws Exception
  {
    Vector steps = new Vector();
    steps.add(new ModelDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    if (usesCaseId())
    {
      SequenceAttributeState sequence = new SequenceAttributeState(m_state, "SEQUENCEID_STEP_NAME",
                                                                   StepType.SEQ_ID_STEP);
      sequence.setCaseIdOptional(false);
      steps.add(sequence);
    }
    steps.add(new TargetState(m_state, "TARGET_STEP_NAME", StepType.TARGET_STEP));
    steps.add(new AppliedOutputTableState(m_state, "APPLIED_OUTPUT_STEP_NAME", StepType.NAME_STEP));
    return addSteps(steps);
  }

  /**
   * The data the launch hands on.
   */
  protected String[] getActivityData(AbstractActivity activity)
  {
    // Reads the input descriptor of the browser context and ignores the activity argument. The
    // result is schema first, then table.
    ComplexDataStructure data = m_state.getBrowserContext().getInputDataDescriptor();
    return new String[] {data.getCaseSchema(), data.getCaseTable()};
  }
}
