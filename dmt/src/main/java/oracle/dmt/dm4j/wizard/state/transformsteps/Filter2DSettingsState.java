/*
 * Holds the WHERE condition of a filtered view of the data step's table, and checks it by running
 * SELECT * FROM that table with the condition in the database. The condition is kept trimmed and
 * never null; load clears it, while refresh keeps it and only resets the state to LOADED.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.sql.PLSQLAnonymousBlock;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.FilterSettingsStateError;

/**
 * The condition (WHERE clause) the rows of the filtered view meet.
 */
public class Filter2DSettingsState extends WizardStepState
{
  private String m_condition = "";

  public Filter2DSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public DataState getDataState()
  {
    return (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
  }

  public String getCondition()
  {
    return m_condition;
  }

  public void setCondition(String condition)
  {
    // Null becomes an empty string and surrounding whitespace is trimmed, so validate can test the
    // length alone.
    String value = condition == null ? "" : condition.trim();
    // The comparison comes before the assignment, so setting the same text leaves a VALIDATED step
    // VALIDATED.
    if (!value.equals(m_condition) && getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    m_condition = value;
  }

  public void load() throws Exception
  {
    m_condition = "";
  }

  public void refresh() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  /**
   * The condition may not be empty and must be valid on the data: the query
   * of the filter is run in the database.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_condition.length() == 0)
      validations.add(new StateValidation(FilterSettingsStateError.FILTER_2D_EMPTY_EXPRESSION));
    else
    {
      DataState data = getDataState();
      // The condition is appended as typed: "AGE > 30" gives SELECT * FROM "S"."T" WHERE AGE > 30.
      String query = "SELECT * FROM \"" + data.getSelectedSchemaName() + "\".\"" +
                     data.getSelectedTableName() + "\" WHERE " + m_condition;
      PLSQLAnonymousBlock block = new PLSQLAnonymousBlock(new StringBuffer[] { new StringBuffer(query) }, true);
      // A non-null result of execute is taken as the condition failing.
      if (block.execute(getparentWizardState().getConnection()) != null)
        validations.add(new StateValidation(FilterSettingsStateError.FILTER_2D_INVALID_EXPRESSION));
    }
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
