package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.MissingValuesDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesNumericalStrategyPanel;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.MissingValuesSettingsStateError;

/**
 * Treatment of the missing values of the numerical attributes; the
 * treatment of each attribute is kept by the numerical model of the data
 * usage step (NONE, MEAN, MIN, MAX or a custom number, or the attribute dropped).
 */
public class MissingValuesNumericalSettingsState extends WizardStepState
{
  public MissingValuesNumericalSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * @return the numerical model of the data usage step
   */
  public MissingValuesDataSource getModel()
  {
    return (MissingValuesDataSource)
      ((MissingValuesDataUsageState) getparentWizardState().getStep(StepType.DATA_USAGE_STEP))
      .getNumericModel();
  }

  public void load() throws Exception
  {
    setState(getModel() == null ? StepStateType.DIRTY : StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * The treatment of each kept attribute must be a strategy or a number.
   */
  public void validate(Vector validations) throws Exception
  {
    MissingValuesDataSource model = getModel();
    for (int row = 0; row < model.getRowCount(); row++)
    {
      if (MissingValuesNumericalStrategyPanel.YES.equals(model.getDropAttribute(row)))
        continue;
      Object treatment = model.getTransformation(row);
      if (!(treatment instanceof Double) &&
          !MissingValuesNumericalStrategyPanel.isStrategy(treatment))
      {
        validations.add(new StateValidation(
          MissingValuesSettingsStateError.MISSING_VALUES_INVALID_CUSTOM_VALUE));
        break;
      }
    }
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
