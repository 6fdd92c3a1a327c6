/*
 * Builds the outlier treatment wizard and can also run it without pages for an activity. addPages
 * adds data usage, cutoff settings and finish pages. When activity is false, it also adds data and
 * view name pages; when activity is true, it fills those states from the activity instead.
 * addSteps registers the same steps on the shared OutlierDiscretizeState in auto-run mode and
 * stops at the first failed check. cleanUp finds the data usage step by its step type and releases
 * its numeric model.
 */
package oracle.dmt.dm4j.wizard.transforms;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.transforms.OutlierDiscretizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CDSOutlierSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationViewNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.OutlierDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.OutlierDataUsageState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.OutlierDataUsagePanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.OutlierSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The outlier treatment wizard: data, view name, mining types, cutoff
 * ranges of the numerical attributes.
 */
public class OutlierWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_outlier.gif";

  public OutlierWizard(OutlierDiscretizeState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "OUTLIER_TRANSFORM_WIZARD_NAME",
          "WELCOME_OUTLIER_DISCRETIZE", "WELCOME_TRANSFORMATION_CLOSER");
    start(displayUI);
  }

  protected void addPages(boolean activity) throws Exception
  {
    // For an activity, the data and name states come from the activity, so only the usage,
    // settings and finish pages are added.
    if (activity)
    {
      fillActivityDataState(new OutlierDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
      fillActivityNameState(new DiscretizationViewNameState(m_state, "VIEW_NAME_STEP_NAME",
                                                            StepType.NAME_STEP));
    }
    else
    {
      addPage(new TransformDataPage(m_state, StepType.DATA_STEP,
                                    new OutlierDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP),
                                    "MRC_DATA_TRANSFORM_STEP_DESCRIPTION"));
      addPage(new ViewNamePage(m_state, StepType.NAME_STEP,
                               new DiscretizationViewNameState(m_state, "VIEW_NAME_STEP_NAME",
                                                               StepType.NAME_STEP)));
    }
    OutlierDataUsageState usage =
      new OutlierDataUsageState(m_state, "DISCRETIZE_DATA_USAGE_TITLE", StepType.DATA_USAGE_STEP);
    addPage(new TransformPage(m_state, StepType.DATA_USAGE_STEP, "DISCRETIZE_DATA_USAGE_TITLE", usage,
                              new OutlierDataUsagePanel(usage), "dm4j_xform_outlier_usage_html"));
    // The CDS settings state is used in both interactive and activity runs, unlike the binning
    // wizard, which picks its categorical state through isActivity.
    CDSOutlierSettingsState settings =
      new CDSOutlierSettingsState(m_state, "OUTLIER_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "OUTLIER_SETTINGS_STEP_NAME", settings,
                              new OutlierSettingsPanel(settings), "dm4j_xform_outlier_html"));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  /**
   * The cutoff ranges are those the model makes for a run without window.
   */
  protected boolean addSteps(Vector validations) throws Exception
  {
    // Follows the activity branch of addPages, but registers states with addStep instead of adding
    // pages.
    fillActivityDataState(new OutlierDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    fillActivityNameState(new DiscretizationViewNameState(m_state, "VIEW_NAME_STEP_NAME",
                                                          StepType.NAME_STEP));
    OutlierDataUsageState usage =
      new OutlierDataUsageState(m_state, "DISCRETIZE_DATA_USAGE_TITLE", StepType.DATA_USAGE_STEP);
    // Auto-run is switched on before the step is registered and loaded, so load already runs with
    // it set.
    usage.setAutoRun(true);
    // The step is registered before load, so cleanUp can reach it through getStep even when a
    // check below returns false.
    m_state.addStep(StepType.DATA_USAGE_STEP, usage);
    usage.load();
    usage.validate(validations);
    // Both checks share the validations vector. A false postValidate ends the run before the
    // settings step exists.
    if (!usage.postValidate(validations))
      return false;
    CDSOutlierSettingsState settings =
      new CDSOutlierSettingsState(m_state, "OUTLIER_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    m_state.addStep(StepType.SETTING_STEP_1, settings);
    // autoRunPostValidate takes no validations vector. A false result ends the run before the
    // finish step is added.
    if (!settings.autoRunPostValidate())
      return false;
    m_state.addStep(StepType.FINISH_STEP, new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return true;
  }

  /**
   * Only the numeric model is released here; unlike the binning wizard, no categoric model is
   * touched.
   */
  protected void cleanUp()
  {
    OutlierDataUsageState usage = (OutlierDataUsageState) m_state.getStep(StepType.DATA_USAGE_STEP);
    if (usage != null && usage.getNumericModel() != null)
      usage.getNumericModel().finishCleanUp();
  }
}
