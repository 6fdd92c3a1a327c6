/*
 * Wizard page for the normalize and numeric schemes. It builds a NormalizeSettingsState for this
 * step and registers it with a NormalizeSettingsPanel. The help topic is picked from whether the
 * wizard state is normalized.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Page of the schemes of the normalize and numeric wizards.
 */
public class NormalizeSettingsPage extends TransformPage
{
  public NormalizeSettingsPage(NormalizeState state, StepType stepType) throws Exception
  {
    super(state, stepType);
    NormalizeSettingsState settings =
      new NormalizeSettingsState(state, "NORMALIZE_SETTINGS_STEP_NAME", stepType);
    setStep("NORMALIZE_SETTINGS_STEP_NAME", settings, new NormalizeSettingsPanel(settings),
            state.isNormalized() ? "dm4j_xform_normalize_html" : "dm4j_xform_numeric_html");
  }
}
