/*
 * Builds the recode transformation wizard. The constructor hands its image and resource keys to
 * TransformWizard and then starts it. addPages supplies the data, view name, recode settings and
 * finish pages that follow the welcome page. The class defines no addSteps, so a run without
 * window uses the inherited one, which returns false, and nothing is finished.
 */
package oracle.dmt.dm4j.wizard.transforms;

import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.RecodeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.RecodeSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.RecodeSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The recode wizard: data, view name, attribute and recode scheme.
 */
public class RecodeWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_recode.gif";

  public RecodeWizard(RecodeState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "RECODE_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_RECODE", "WELCOME_TRANSFORMATION_CLOSER");
    start(displayUI);
  }

  protected void addPages(boolean activity) throws Exception
  {
    // The activity flag is never read, so data and name get their own pages even when the wizard
    // is launched from an activity.
    addPage(new TransformDataPage(m_state, StepType.DATA_STEP,
                                  new DataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP),
                                  "DATA_TRANSFORM_STEP_DESCRIPTION"));
    addPage(new ViewNamePage(m_state, StepType.NAME_STEP));
    // The same settings state object goes to the page and to its panel.
    RecodeSettingsState settings = new RecodeSettingsState(m_state, "RECODE_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "RECODE_SETTINGS_STEP_NAME", settings,
                              new RecodeSettingsPanel(settings), "dm4j_xform_recode_html"));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }
}
