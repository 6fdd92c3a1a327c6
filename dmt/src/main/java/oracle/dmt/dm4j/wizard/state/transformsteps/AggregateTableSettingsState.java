/*
 * Keeps the GROUP BY and HAVING text of the aggregation query, each trimmed and never null. It
 * reaches the other steps through the parent wizard: the data step for the source and the settings
 * step for the select list. load clears both clauses, refresh marks the step LOADED, and validate
 * adds no checks of its own.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The GROUP BY and HAVING clauses of the aggregation query.
 */
public class AggregateTableSettingsState extends WizardStepState
{
  /**
   * An empty string stands for no clause; the setters turn null into it.
   */
  private String m_groupBy = "";
  private String m_having = "";

  public AggregateTableSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public DataState getDataState()
  {
    return (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
  }

  /**
   * @return the select list of the aggregate functions
   */
  public String getSelect()
  {
    // Read again on each call, so it shows the functions as they are now; a settings step that is
    // missing or of another type makes this throw.
    return ((AggregateSettingsState) getparentWizardState().getStep(StepType.SETTING_STEP)).getSelectClause();
  }

  public String getGroupBy()
  {
    return m_groupBy;
  }

  public void setGroupBy(String groupBy)
  {
    // Trimming makes a blank entry count as no clause, as "  " becomes "".
    m_groupBy = groupBy == null ? "" : groupBy.trim();
  }

  public String getHaving()
  {
    return m_having;
  }

  public void setHaving(String having)
  {
    m_having = having == null ? "" : having.trim();
  }

  public void load() throws Exception
  {
    // Loading discards the clauses typed before, so a step loaded again starts empty.
    m_groupBy = "";
    m_having = "";
  }

  public void refresh() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  public void validate(Vector validations) throws Exception
  {
    // Only errors already in the list decide the state, since this step adds none.
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
