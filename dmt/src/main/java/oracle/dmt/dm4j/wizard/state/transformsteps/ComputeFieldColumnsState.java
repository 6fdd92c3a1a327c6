/*
 * Holds the full list of columns of the data step's table and the subset the compute field view
 * keeps; ComputeFieldSettingsState reads the subset through getSelectedColumns to build its
 * SELECT. load and refresh both reread the columns and select all of them, so any earlier choice
 * is lost.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The columns of the data the compute field view keeps.
 */
public class ComputeFieldColumnsState extends WizardStepState
{
  private Vector m_columns = new Vector();
  private Vector m_selected = new Vector();

  public ComputeFieldColumnsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * Reads the columns of the data; all are kept.
   */
  public void load() throws Exception
  {
    DataState data = (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
    m_columns = DatabaseMetadata.getColumnNames(getparentWizardState().getConnection(),
                                                data.getSelectedSchemaName(), data.getSelectedTableName());
    // A copy of the list, so removing columns from the selection leaves the full list intact.
    m_selected = new Vector(m_columns);
  }

  public void refresh() throws Exception
  {
    load();
  }

  public Vector getColumns()
  {
    return m_columns;
  }

  public Vector getSelectedColumns()
  {
    return m_selected;
  }

  public void setSelectedColumns(Vector selected)
  {
    m_selected = selected;
    // Only a VALIDATED step falls back to DIRTY; a LOADED one stays LOADED.
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  public void validate(Vector validations) throws Exception
  {
    // No check of its own: the state follows whatever errors the vector already holds.
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
