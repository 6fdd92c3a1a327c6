/*
 * Builds the stratified sample wizard, which has two setting steps: the stratifying target under
 * SETTING_STEP and the sample settings under SETTING_STEP_1. Shown, the data and name pages come
 * first unless the wizard was launched from an activity, and the target page then comes before the
 * settings page. Without window, addSteps fills data and name from the activity and registers both
 * setting states. It returns false in two cases: a failed data post-validation or a failed target
 * post-validation.
 */
package oracle.dmt.dm4j.wizard.transforms;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.transforms.StratifiedState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CaseCountDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedTargetState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.StratifiedSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.StratifiedTargetPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The stratified sample wizard: data, name (table or view), stratifying
 * attribute and sample size, sample counts of its values and seed.
 */
public class StratifiedWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_stratified.gif";

  public StratifiedWizard(StratifiedState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "STRATIFIED_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_STRATIFIED", "WELCOME_TRANSFORMATION_STRATIFIED_CLOSER");
    start(displayUI);
  }

  protected void addPages(boolean activity) throws Exception
  {
    CaseCountDataState data = new CaseCountDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    TableViewNameState name = new TableViewNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
    if (activity)
    {
      fillActivityDataState(data);
      // Post-validation messages go to a throwaway vector and its result is ignored.
      data.postValidate(new Vector());
      fillActivityNameState(name);
    }
    else
    {
      addPage(new TransformDataPage(m_state, StepType.DATA_STEP, data, "MRC_DATA_TRANSFORM_STEP_DESCRIPTION"));
      addPage(new ViewNamePage(m_state, StepType.NAME_STEP, name));
    }
    // The settings state is built before the target state, but its page is added after the target
    // page.
    StratifiedSettingsState settings =
      new StratifiedSettingsState(m_state, "STRATIFIED_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    StratifiedTargetState target =
      new StratifiedTargetState(m_state, "STRATIFIED_TARGET_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "STRATIFIED_TARGET_STEP_NAME", target,
                              new StratifiedTargetPanel(target), "dm4j_xform_stratified_target_html"));
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "STRATIFIED_SETTINGS_STEP_NAME", settings,
                              new StratifiedSettingsPanel(settings), "dm4j_xform_stratified_html"));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  /**
   * The stratifying attribute is the target of the activity; the sample
   * size, seed and shares are those of its step options.
   */
  protected boolean addSteps(Vector validations) throws Exception
  {
    CaseCountDataState data = new CaseCountDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
    fillActivityDataState(data);
    if (!data.postValidate(validations))
      return false;
    // The new name comes from the input case table. createUniqueTableName with no suffix appends
    // 1, 2 ... until no object of the user has the name, shortening the base so the result fits 30
    // characters.
    fillActivityNameState(new TableViewNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP));
    StratifiedSettingsState settings =
      new StratifiedSettingsState(m_state, "STRATIFIED_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    // Settings are registered under SETTING_STEP_1 before the target is registered and loaded.
    m_state.addStep(StepType.SETTING_STEP_1, settings);
    StratifiedTargetState target =
      new StratifiedTargetState(m_state, "STRATIFIED_TARGET_STEP_NAME", StepType.SETTING_STEP);
    m_state.addStep(StepType.SETTING_STEP, target);
    target.load();
    // The target gets two checks: validate records its problems, and a false postValidate ends the
    // method before the settings are validated.
    target.validate(validations);
    if (!target.postValidate(validations))
      return false;
    // Settings errors are only recorded here; the method still returns true, and autoRun refuses
    // to finish when any ERROR is present.
    settings.validate(validations);
    m_state.addStep(StepType.FINISH_STEP, new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return true;
  }
}
