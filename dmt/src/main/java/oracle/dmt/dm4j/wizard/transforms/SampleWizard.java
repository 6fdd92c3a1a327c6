/*
 * Builds the random sample wizard, which runs in one of two modes. Shown, addPages puts the data
 * and name pages first, unless the wizard was launched from an activity; then those two steps are
 * filled from the browser context and get no page. Settings and finish pages always follow.
 * Without window, addSteps fills every step directly and returns false only when the data step
 * fails its post-validation.
 */
package oracle.dmt.dm4j.wizard.transforms;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.transforms.SampleState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CaseCountDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SampleSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.SampleSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The random sample wizard: data, name (table or view), sample size and seed.
 */
public class SampleWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_sample.gif";

  public SampleWizard(SampleState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "SAMPLE_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_SAMPLE", "WELCOME_TRANSFORMATION_SAMPLE_CLOSER");
    start(displayUI);
  }

  protected void addPages(boolean activity) throws Exception
  {
    CaseCountDataState data = new CaseCountDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    TableViewNameState name = new TableViewNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
    if (activity)
    {
      fillActivityDataState(data);
      // The post-validation result is ignored and its messages go to a throwaway vector, so the
      // settings and finish pages are still added.
      data.postValidate(new Vector());
      // The name comes from the input case table through createUniqueTableName with an empty
      // suffix. For input CUSTOMERS, when the user already has an object named CUSTOMERS, the name
      // becomes CUSTOMERS1.
      fillActivityNameState(name);
    }
    else
    {
      addPage(new TransformDataPage(m_state, StepType.DATA_STEP, data, "MRC_DATA_TRANSFORM_STEP_DESCRIPTION"));
      addPage(new ViewNamePage(m_state, StepType.NAME_STEP, name));
    }
    SampleSettingsState settings = new SampleSettingsState(m_state, "SAMPLE_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "SAMPLE_SETTINGS_STEP_NAME", settings,
                              new SampleSettingsPanel(settings), "dm4j_xform_sample_html"));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  /**
   * The sample of the activity's step options.
   */
  protected boolean addSteps(Vector validations) throws Exception
  {
    CaseCountDataState data = new CaseCountDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    fillActivityDataState(data);
    // A failed data step stops here, before any other step is added; autoRun then stores the
    // validations without finishing.
    if (!data.postValidate(validations))
      return false;
    fillActivityNameState(new TableViewNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP));
    SampleSettingsState settings = new SampleSettingsState(m_state, "SAMPLE_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    // The step is registered in the state before load is called on it.
    m_state.addStep(StepType.SETTING_STEP, settings);
    settings.load();
    // Settings errors do not make this method return false; they stay in the validations, which
    // autoRun checks for ERRORs before finishing.
    settings.validate(validations);
    m_state.addStep(StepType.FINISH_STEP, new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return true;
  }
}
