/*
 * Builds the single-record filter wizard as four pages in a fixed order: data source, view name,
 * filter condition, and finish. The constructor passes the image and resource keys to
 * TransformWizard, then calls start. addPages supplies the pages.
 */
package oracle.dmt.dm4j.wizard.transforms;

import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.Filter2DState;
import oracle.dmt.dm4j.wizard.state.transformsteps.Filter2DSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.Filter2DSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The single-record filter wizard: data, view name, condition.
 */
public class Filter2DWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_filter.gif";

  public Filter2DWizard(Filter2DState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "FILTER2D_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_FILTER2D", "WELCOME_TRANSFORMATION_CLOSER");
    start(displayUI);
  }

  /**
   * The activity flag is not read. The condition page and its panel share one
   * Filter2DSettingsState, registered as SETTING_STEP.
   */
  protected void addPages(boolean activity) throws Exception
  {
    // Uses the plain DataState, unlike the multi-record wizards, which use MultiRecordCaseData.
    addPage(new TransformDataPage(m_state, StepType.DATA_STEP,
                                  new DataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP),
                                  "DATA_TRANSFORM_STEP_DESCRIPTION"));
    addPage(new ViewNamePage(m_state, StepType.NAME_STEP));
    Filter2DSettingsState settings =
      new Filter2DSettingsState(m_state, "FILTER2D_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "FILTER2D_SETTINGS_STEP_NAME", settings,
                              new Filter2DSettingsPanel(settings), "dm4j_xform_filter2d_html"));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }
}
