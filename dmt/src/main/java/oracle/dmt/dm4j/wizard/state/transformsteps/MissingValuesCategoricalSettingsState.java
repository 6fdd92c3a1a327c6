package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.MissingValuesCategoricalDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesCategoricalStrategyPanel;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.MissingValuesSettingsStateError;

/**
 * Treatment of the missing values of the categorical attributes; the
 * treatment of each attribute is kept by the categorical model of the data
 * usage step (NONE, MODE or a custom value, or the attribute dropped).
 */
public class MissingValuesCategoricalSettingsState extends WizardStepState
{
  public MissingValuesCategoricalSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * @return the categorical model of the data usage step
   */
  public MissingValuesCategoricalDataSource getModel()
  {
    return ((MissingValuesDataUsageState) getparentWizardState().getStep(StepType.DATA_USAGE_STEP))
      .getCategoricModel();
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
   * Each kept attribute needs a treatment: a custom value may not be empty.
   */
  public void validate(Vector validations) throws Exception
  {
    MissingValuesCategoricalDataSource model = getModel();
    for (int row = 0; row < model.getRowCount(); row++)
    {
      if (MissingValuesCategoricalStrategyPanel.YES.equals(model.getDropAttribute(row)))
        continue;
      String treatment = model.getTransformation(row);
      if (treatment == null || treatment.length() == 0)
      {
        validations.add(new StateValidation(
          MissingValuesSettingsStateError.REQUIRED_FIELD,
          ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"),
          new String[] { ResourceUtilities.getUILabel(
            "MISSING_VALUES_CATEGORICAL_STRATEGY_REPLACE_WITH_CUSTOM_VALUE") }));
        break;
      }
    }
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
