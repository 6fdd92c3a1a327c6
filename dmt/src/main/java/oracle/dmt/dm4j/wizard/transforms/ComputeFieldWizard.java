/*
 * Builds the compute field transform wizard: pick the data source, name the view, choose which
 * existing columns to keep, define the computed fields, and finish. The constructor passes the
 * left image and the name, welcome and closer resource keys to TransformWizard, then calls start.
 * addPages lists the pages in display order, using each step type once.
 */
package oracle.dmt.dm4j.wizard.transforms;

import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.ComputeFieldState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ComputeFieldColumnsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ComputeFieldSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ComputeFieldColumnsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ComputeFieldSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The compute field wizard: data, view name, columns kept, new fields.
 */
public class ComputeFieldWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_compute.gif";

  public ComputeFieldWizard(ComputeFieldState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "COMPUTEFIELD_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_COMPUTEFIELD", "WELCOME_TRANSFORMATION_COMPUTEFIELD_CLOSER");
    start(displayUI);
  }

  /**
   * The activity flag is not read, so the pages are the same either way. The column step
   * (SETTING_STEP) comes before the field step (SETTING_STEP_1), and each panel is built on the
   * same state object that its page holds.
   */
  protected void addPages(boolean activity) throws Exception
  {
    addPage(new TransformDataPage(m_state, StepType.DATA_STEP,
                                  new DataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP),
                                  "TRANSFORMATION_COMPUTEFIELD_DATA_STEP_DESCRIPTION"));
    addPage(new ViewNamePage(m_state, StepType.NAME_STEP));
    ComputeFieldColumnsState columns =
      new ComputeFieldColumnsState(m_state, "COMPUTEFIELD_SEL_COL_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "COMPUTEFIELD_SEL_COL_STEP_NAME", columns,
                              new ComputeFieldColumnsPanel(columns), "dm4j_xform_compute_cols_html"));
    ComputeFieldSettingsState fields =
      new ComputeFieldSettingsState(m_state, "COMPUTEFIELD_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "COMPUTEFIELD_SETTINGS_STEP_NAME", fields,
                              new ComputeFieldSettingsPanel(fields), "dm4j_xform_compute_html"));
    // Unlike the plain finish page, this one is given a compute field description key.
    addPage(new FinishPage(m_state, StepType.FINISH_STEP, "COMPUTEFIELD_FINISH_STEP_DESCRIPTION"));
  }
}
