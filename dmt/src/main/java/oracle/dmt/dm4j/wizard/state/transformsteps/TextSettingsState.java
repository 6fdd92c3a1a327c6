/*
 * Keeps the columns chosen on the text settings step and checks that there is at least one. load,
 * which refresh repeats, preselects the activity's text column when the wizard is launched from
 * the activity guide. validate records an error on an empty choice and sets the state to DIRTY or
 * VALIDATED.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.TextSettingsStateError;

/**
 * The text columns the text transformation turns into nested tables of terms.
 */
public class TextSettingsState extends WizardStepState
{
  /**
   * Never null: it starts empty and setSelectedAttributes turns null into an empty array, so
   * validate can read its length.
   */
  private Object[] m_selectedAttributes = new Object[0];

  public TextSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public Object[] getSelectedAttributes()
  {
    return m_selectedAttributes;
  }

  public void setSelectedAttributes(Object[] attributes)
  {
    m_selectedAttributes = attributes == null ? new Object[0] : attributes;
    // A changed choice voids an earlier validation; other states are kept.
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  /**
   * Launched from an activity, the text column of the activity is selected.
   */
  public void load() throws Exception
  {
    if (getparentWizardState().getBrowserContext().getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
    {
      AbstractActivity activity = getparentWizardState().getBrowserContext().getActivity();
      // Without a text column the earlier selection stays.
      if (activity.getTextColumn() != null)
        m_selectedAttributes = new Object[] { activity.getTextColumn().getName() };
    }
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * A text column must be selected.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_selectedAttributes.length == 0)
      validations.add(new StateValidation(TextSettingsStateError.TEXT_SETTINGS_NO_ATTRIBUTE_SELECTED));
    // Errors added to validations before this call also keep the state DIRTY.
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
