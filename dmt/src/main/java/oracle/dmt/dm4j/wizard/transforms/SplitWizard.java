/*
 * Builds the split wizard. In an activity launch only the data step is filled from the browser
 * context, and the name step keeps its page in both modes. Without window, addSteps fills the data
 * step and stops with false if its post-validation fails. Otherwise it adds the name, settings and
 * finish steps and leaves any of their errors in the validations for autoRun to find.
 */
package oracle.dmt.dm4j.wizard.transforms;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.transforms.SplitState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CaseCountDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.SplitNamePanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.SplitSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;

/**
 * The split wizard: data, names of the build and test tables, their shares
 * of the cases.
 */
public class SplitWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_split.gif";

  public SplitWizard(SplitState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "SPLIT_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_SPLIT", "WELCOME_TRANSFORMATION_SPLIT_CLOSER");
    start(displayUI);
  }

  protected void addPages(boolean activity) throws Exception
  {
    CaseCountDataState data = new CaseCountDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    if (activity)
    {
      fillActivityDataState(data);
      // Post-validation runs on a fresh vector whose messages are then dropped, and its return
      // value is ignored.
      data.postValidate(new Vector());
    }
    else
      addPage(new TransformDataPage(m_state, StepType.DATA_STEP, data,
                                    "TRANSFORMATION_SPLIT_DATA_STEP_DESCRIPTION"));
    // The split names are not filled from the browser context, so this page is added whether or
    // not the wizard came from an activity.
    SplitNameState name = new SplitNameState(m_state, "SPLIT_NAME_STEP_NAME", StepType.NAME_STEP);
    addPage(new TransformPage(m_state, StepType.NAME_STEP, "SPLIT_NAME_STEP_NAME", name,
                              new SplitNamePanel(name), "dm4j_xform_split_name_html"));
    SplitSettingsState settings = new SplitSettingsState(m_state, "SPLIT_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "SPLIT_SETTINGS_STEP_NAME", settings,
                              new SplitSettingsPanel(settings), "dm4j_xform_split_html"));
    // This finish page takes a split-specific description key.
    addPage(new FinishPage(m_state, StepType.FINISH_STEP, "SPLIT_FINISH_STEP_DESCRIPTION"));
  }

  /**
   * The shares of the activity's step options.
   */
  protected boolean addSteps(Vector validations) throws Exception
  {
    CaseCountDataState data = new CaseCountDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    fillActivityDataState(data);
    if (!data.postValidate(validations))
      return false;
    SplitNameState name = new SplitNameState(m_state, "SPLIT_NAME_STEP_NAME", StepType.NAME_STEP);
    m_state.addStep(StepType.NAME_STEP, name);
    // Both steps are added and loaded before either is validated. Validation errors do not stop
    // the method, which still returns true.
    name.load();
    SplitSettingsState settings = new SplitSettingsState(m_state, "SPLIT_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    m_state.addStep(StepType.SETTING_STEP, settings);
    settings.load();
    name.validate(validations);
    settings.validate(validations);
    // The finish step is added whatever the validations hold; autoRun decides from them whether to
    // call finish.
    m_state.addStep(StepType.FINISH_STEP, new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return true;
  }
}
