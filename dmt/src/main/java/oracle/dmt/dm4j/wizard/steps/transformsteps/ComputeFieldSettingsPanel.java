/*
 * Supplies the edit dialog for the compute-field entry list: EntryListPanel calls editEntry, and
 * the expression builder, opened with a ComputeFieldContext, returns the field's name and
 * expression.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.expressionbuilder.ComputeFieldContext;
import oracle.dmt.dm4j.expressionbuilder.ExpressionBuilderDialog;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsEntry;
import oracle.dmt.dm4j.wizard.state.transformsteps.ComputeFieldSettingsState;

/**
 * The new fields of the compute field view; a field is defined in the
 * expression builder.
 */
public class ComputeFieldSettingsPanel extends EntryListPanel
{
  public ComputeFieldSettingsPanel(ComputeFieldSettingsState state)
  {
    super(state, "COMPUTEFIELD_SETTINGS", "COMPUTEFIELD_SETTINGS_PAGE_DESCRIPTION");
  }

  protected AggregateSettingsEntry editEntry(AggregateSettingsEntry entry)
  {
    DataState data = m_state.getDataState();
    // A new entry starts with an empty name and expression; the names of all current entries also
    // go to the context.
    ComputeFieldContext context =
      new ComputeFieldContext(data.getSelectedSchemaName(), data.getSelectedTableName(),
                              entry == null ? "" : entry.getName(), entry == null ? "" : entry.getValue(),
                              m_state.getEntryNames());
    ExpressionBuilderDialog dialog = new ExpressionBuilderDialog(context);
    dialog.setVisible(true);
    // Cancelling returns null, which EntryListPanel treats as no change.
    if (!dialog.isOk())
      return null;
    return new AggregateSettingsEntry(dialog.getAttributeName(), dialog.getExpression());
  }
}
