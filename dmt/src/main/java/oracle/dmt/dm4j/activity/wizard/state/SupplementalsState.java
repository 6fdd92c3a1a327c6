package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import oracle.dmt.dm4j.activity.wizard.steps.SupplementalsTableModel;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * State of the supplemental attributes page of the apply wizard. The data page that precedes it
 * gives it the model of the candidate columns; the selections are made on the columns of that
 * model's tables.
 */
public class SupplementalsState extends WizardStepState
{
  private SupplementalsTableModel m_supplementalsTableModel;

  public SupplementalsState(WizardState parentWizardState, String name, StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  public SupplementalsTableModel getSupplementalsTableModel()
  {
    return m_supplementalsTableModel;
  }

  /**
   * A new model (another data source was chosen) makes the page load again.
   */
  public void setSupplementalsTableModel(SupplementalsTableModel model)
  {
    m_supplementalsTableModel = model;
    if (getState() != null)
    {
      setState(StepStateType.INCONSISTENT);
    }
  }

  public void load() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  /**
   * No supplemental column is required.
   */
  public void validate(Vector validations) throws Exception
  {
    setState(StepStateType.VALIDATED);
  }
}
