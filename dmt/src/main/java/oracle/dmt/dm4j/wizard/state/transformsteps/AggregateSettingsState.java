/*
 * Holds the aggregate functions as entries of the inherited entry list, each a column name and an
 * SQL expression, and joins them into the select list of the aggregation query. validate reports
 * an empty list and moves the step to DIRTY or VALIDATED.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.AggregateSettingsStateError;

/**
 * The aggregate functions (name and expression) of the aggregation view.
 */
public class AggregateSettingsState extends EntryListState
{
  public AggregateSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public AggregateSettingsEntry[] getAttributes()
  {
    // Each entry is cast to AggregateSettingsEntry by toArray, so an entry of another type makes
    // it throw ArrayStoreException.
    return (AggregateSettingsEntry[]) getEntries().toArray(new AggregateSettingsEntry[0]);
  }

  /**
   * @return the select list of the functions: expression AS "name", ...
   */
  public String getSelectClause()
  {
    AggregateSettingsEntry[] entries = getAttributes();
    StringBuffer select = new StringBuffer();
    // Entries are joined in list order, with a comma before all but the first: entries (N,
    // COUNT(*)) and (S, SUM(X)) give COUNT(*) AS "N", SUM(X) AS "S", and no entries give an empty
    // string.
    for (int i = 0; i < entries.length; i++)
      select.append(i == 0 ? "" : ", ").append(entries[i].getValue()).append(" AS \"")
            .append(entries[i].getName()).append("\"");
    return select.toString();
  }

  /**
   * At least one function must be defined.
   */
  public void validate(Vector validations) throws Exception
  {
    if (getEntries().isEmpty())
      validations.add(new StateValidation(AggregateSettingsStateError.AGGREGATE_NO_ENTRY));
    // The state follows the whole list passed in, so errors added by earlier checks also leave the
    // step DIRTY.
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
