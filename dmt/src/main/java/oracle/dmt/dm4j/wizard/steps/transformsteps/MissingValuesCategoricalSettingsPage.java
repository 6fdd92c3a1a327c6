package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesCategoricalSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Categorical missing values page.
 */
public class MissingValuesCategoricalSettingsPage extends TransformPage
{
  /**
   * @param activity true when launched from an activity; the numerical page
   * before this one has made the models then
   */
  public MissingValuesCategoricalSettingsPage(MissingValuesState state, StepType stepType,
                                              boolean activity) throws Exception
  {
    super(state, stepType);
    MissingValuesCategoricalSettingsState settings =
      new MissingValuesCategoricalSettingsState(state,
                                                "MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_NAME",
                                                stepType);
    setStep("MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_NAME", settings,
            new MissingValuesSettingsPanel(settings, false), "dm4j_xform_missing_cat_html");
  }
}
