/*
 * Holds the new fields of a compute field view as entries of name and expression, and combines
 * them with the columns kept by the setting step into the view's SELECT. validate requires at
 * least one field and requires the database to accept that SELECT on the data step's table.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.sql.PLSQLAnonymousBlock;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.ComputeFieldSettingsStateError;

/**
 * The new fields (name and expression) of the compute field view.
 */
public class ComputeFieldSettingsState extends EntryListState
{
  public ComputeFieldSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * @return the SELECT of the view: the columns kept and the new fields
   */
  public String getQuery()
  {
    // The setting step must be a ComputeFieldColumnsState, or the cast fails.
    Vector columns = ((ComputeFieldColumnsState) getparentWizardState().getStep(StepType.SETTING_STEP))
      .getSelectedColumns();
    StringBuffer select = new StringBuffer();
    for (int i = 0; i < columns.size(); i++)
      select.append(select.length() == 0 ? "" : ", ").append("\"").append(columns.get(i)).append("\"");
    for (int i = 0; i < getEntries().size(); i++)
    {
      AggregateSettingsEntry entry = (AggregateSettingsEntry) getEntries().get(i);
      // The expression goes in as written and only its alias is quoted: with kept columns A and B
      // and a field X = A+B, the query reads SELECT "A", "B", A+B AS "X" FROM "S"."T".
      select.append(select.length() == 0 ? "" : ", ").append(entry.getValue()).append(" AS \"")
            .append(entry.getName()).append("\"");
    }
    return "SELECT " + select + " FROM \"" + getDataState().getSelectedSchemaName() + "\".\"" +
           getDataState().getSelectedTableName() + "\"";
  }

  /**
   * At least one field must be defined, and the query of the view must be valid.
   */
  public void validate(Vector validations) throws Exception
  {
    if (getEntries().isEmpty())
      validations.add(new StateValidation(ComputeFieldSettingsStateError.COMPUTE_FIELD_NO_EXPRESSION));
    else
    {
      PLSQLAnonymousBlock block =
        new PLSQLAnonymousBlock(new StringBuffer[] { new StringBuffer(getQuery()) }, true);
      // A non-null result of execute is taken as the query failing.
      if (block.execute(getparentWizardState().getConnection()) != null)
        validations.add(new StateValidation(ComputeFieldSettingsStateError.COMPUTE_FIELD_INVALID_EXPRESSION));
    }
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
