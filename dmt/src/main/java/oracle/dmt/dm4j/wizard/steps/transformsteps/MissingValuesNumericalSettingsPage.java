package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesDataUsageState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesNumericalSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Numerical missing values page.
 */
public class MissingValuesNumericalSettingsPage extends TransformPage
{
  private final boolean m_activity;

  /**
   * @param activity true when launched from an activity: the data usage step
   * has no page, its models are computed when this page is first shown
   */
  public MissingValuesNumericalSettingsPage(MissingValuesState state, StepType stepType,
                                            boolean activity) throws Exception
  {
    super(state, stepType);
    m_activity = activity;
    MissingValuesNumericalSettingsState settings =
      new MissingValuesNumericalSettingsState(state, "MISSING_VALUES_NUMERICAL_SETTINGS_STEP_NAME",
                                              stepType);
    setStep("MISSING_VALUES_NUMERICAL_SETTINGS_STEP_NAME", settings,
            new MissingValuesSettingsPanel(settings, true), "dm4j_xform_missing_num_html");
  }

  public void load() throws Exception
  {
    MissingValuesDataUsageState usage =
      (MissingValuesDataUsageState) getparentWizardState().getStep(StepType.DATA_USAGE_STEP);
    if (m_activity && usage.getNumericModel() == null)
      usage.postValidate(new Vector());
    super.load();
  }
}
