/*
 * Lets the user define one aggregate column of a view in a modal dialog and turns the choices into
 * an SQL expression. EntryListPanel calls editEntry with null for a new entry or with the current
 * entry for an edit. The column choices are read from the database for the schema and table chosen
 * in the data step. The dialog rejects OK while the name is blank, and the returned
 * AggregateSettingsEntry pairs the trimmed name with the built expression.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsEntry;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.SampleSettingsStateError;

/**
 * The aggregate functions of the view; a function is defined by its name,
 * the function, ALL or DISTINCT, and the column it aggregates (no function:
 * the column itself, a column of the GROUP BY).
 */
public class AggregateSettingsPanel extends EntryListPanel
{
  /**
   * The empty first item stands for no function, so the column is taken as it is; it is also the
   * initial selection of the function box.
   */
  static final String[] FUNCTIONS = { "", "COUNT", "SUM", "AVG", "MIN", "MAX", "STDDEV", "VARIANCE", "MEDIAN" };

  public AggregateSettingsPanel(AggregateSettingsState state)
  {
    super(state, "AGGREGATE_SETTINGS", "AGGREGATE_SETTINGS_STEP_DESCRIPTION");
  }

  protected AggregateSettingsEntry editEntry(AggregateSettingsEntry entry) throws Exception
  {
    DataState data = m_state.getDataState();
    Vector columns = DatabaseMetadata.getColumnNames(getparentWizardState().getConnection(),
                                                     data.getSelectedSchemaName(), data.getSelectedTableName());
    // The parameter choices are "*" followed by every column wrapped in double quotes, so the
    // names are passed as quoted SQL identifiers that keep their case and any special characters.
    Vector parameters = new Vector();
    parameters.add("*");
    for (int i = 0; i < columns.size(); i++)
      parameters.add("\"" + columns.get(i) + "\"");
    // Only the name is taken from an existing entry; function, quantifier and parameter start at
    // their first items.
    final JTextField name = new JTextField(entry == null ? "" : entry.getName(), 20);
    final JComboBox function = new JComboBox(FUNCTIONS);
    final JComboBox quantifier = new JComboBox(new String[] { "ALL", "DISTINCT" });
    final JComboBox parameter = new JComboBox(parameters);
    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("AGGREGATE_FUNCTION_STEP_DESCRIPTION"));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 2, 1, 1);
    panel.addComponent(ViewNamePanel.label("AGGREGATE_FUNCTION_NAME", name), GriddedPanel.COL1_LABEL, 1, 0);
    panel.addFilledComponent(name, GriddedPanel.COL_VALUE, 1, 1);
    panel.addComponent(ViewNamePanel.label("AGGREGATE_FUNCTION", function), GriddedPanel.COL1_LABEL, 2, 0);
    panel.addFilledComponent(function, GriddedPanel.COL_VALUE, 2, 1);
    panel.addComponent(ViewNamePanel.label("AGGREGATE_FUNCTION_ALL_DISTINCT", quantifier), GriddedPanel.COL1_LABEL, 3, 0);
    panel.addFilledComponent(quantifier, GriddedPanel.COL_VALUE, 3, 1);
    panel.addComponent(ViewNamePanel.label("AGGREGATE_FUNCTION_PARAMETER", parameter), GriddedPanel.COL1_LABEL, 4, 0);
    panel.addFilledComponent(parameter, GriddedPanel.COL_VALUE, 4, 1);
    DM4JDialog dialog = new DM4JDialog(getparentWizardState().getDialog(),
                                       ResourceUtilities.getUILabel("AGGREGATE_FUNCTION_DIALOG_TITLE"),
                                       DM4JDialog.OK_BUTTON | DM4JDialog.CANCEL_BUTTON);
    // Checks the name only when OK is pressed; other buttons pass through untouched.
    dialog.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if ("ok".equals(e.getActionCommand()) && name.getText().trim().length() == 0)
        {
          Vector validations = new Vector();
          validations.add(new StateValidation(SampleSettingsStateError.REQUIRED_FIELD,
            ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"),
            new String[] { ResourceUtilities.getUILabel("AGGREGATE_FUNCTION_NAME") }));
          // If showing the validations throws, the OK event is cancelled instead.
          try
          {
            DialogUtilities.displayValidations(validations, (DM4JEvent) e, null);
          }
          catch (Exception ex)
          {
            ((DM4JEvent) e).cancel();
          }
        }
      }
    });
    // Blocks until the dialog closes; only afterwards are the combo selections read.
    DialogUtilities.displayDialog(dialog, panel, new Dimension(420, 260));
    if (dialog.isCancelled())
      return null;
    String argument = (String) parameter.getSelectedItem();
    // With no function the argument alone is the value, e.g. "AGE" in quotes; otherwise it is
    // FUNCTION(QUANTIFIER argument): SUM, DISTINCT and "AGE" give SUM(DISTINCT "AGE"), while "*"
    // drops the quantifier, so COUNT and * give COUNT(*).
    String value = "".equals(function.getSelectedItem()) ? argument : function.getSelectedItem() + "(" +
      ("*".equals(argument) ? "" : quantifier.getSelectedItem() + " ") + argument + ")";
    return new AggregateSettingsEntry(name.getText().trim(), value);
  }
}
