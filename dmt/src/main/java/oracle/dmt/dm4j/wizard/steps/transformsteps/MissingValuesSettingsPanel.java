/*
 * Serves both the numerical and the categorical missing values settings steps. The numerical flag
 * decides which state subclass m_state is cast to and which model the table reads. The table lists
 * each attribute's name, treatment and drop flag straight from that model. Edit opens a strategy
 * dialog for the selected rows, writes the chosen treatment and drop flag into the model for each
 * row, marks the step DIRTY and refreshes the table. init and reinit only refresh the table.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.MissingValuesCategoricalDataSource;
import oracle.dmt.dm4j.datasources.MissingValuesDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesCategoricalSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesNumericalSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The attributes of the numerical or the categorical missing values model
 * with their treatment; Edit applies a strategy to the selected attributes.
 */
public class MissingValuesSettingsPanel extends DM4JStep
{
  private final WizardStepState m_state;
  /**
   * Must match the state's type: true needs a MissingValuesNumericalSettingsState and false a
   * MissingValuesCategoricalSettingsState. A mismatch makes the casts in numeric() and categoric()
   * throw ClassCastException.
   */
  private final boolean m_numerical;
  private final TreatmentModel m_tableModel = new TreatmentModel();
  private final JTable m_table = new JTable(m_tableModel);

  public MissingValuesSettingsPanel(WizardStepState state, boolean numerical)
  {
    super(state);
    m_state = state;
    m_numerical = numerical;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(numerical ?
      "MISSING_VALUES_NUMERICAL_SETTINGS_STEP_DESCRIPTION" :
      "MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    JScrollPane pane = new JScrollPane(m_table);
    pane.setPreferredSize(new Dimension(450, 220));
    addFilledComponent(pane, COL1_CONTROL, 1, 0, 2, 1, 1);
    JButton edit = new JButton(ResourceUtilities.getUILabel("EDIT_BUTTON"));
    edit.setMnemonic(ResourceUtilities.getUIMnemonic("EDIT_BUTTON"));
    edit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        editSelected();
      }
    });
    addComponent(edit, SIDE_RELATED_CONTROL, 2, 1);
  }

  /**
   * The model is fetched from the state on each call rather than kept, so a model the state
   * replaces is picked up at the next refresh.
   */
  private MissingValuesDataSource numeric()
  {
    return ((MissingValuesNumericalSettingsState) m_state).getModel();
  }

  private MissingValuesCategoricalDataSource categoric()
  {
    return ((MissingValuesCategoricalSettingsState) m_state).getModel();
  }

  public void init() throws Exception
  {
    m_tableModel.fireTableDataChanged();
  }

  public void reinit() throws Exception
  {
    init();
  }

  /**
   * Shows the strategy dialog; OK gives the selected attributes the chosen treatment.
   */
  private void editSelected()
  {
    int[] rows = m_table.getSelectedRows();
    // With no rows selected, an error dialog is shown and nothing changes.
    if (rows.length == 0)
    {
      DialogUtilities.createUIErrorDialog(getparentWizardState().getDialog(),
                                          "ATTRIBUTE_SELECTION_REQUIRED");
      return;
    }
    // The categorical panel extends the numerical one, so one variable holds either; the subclass
    // supplies the MODE choice and its own getTreatment.
    MissingValuesNumericalStrategyPanel strategy = m_numerical ?
      new MissingValuesNumericalStrategyPanel() : new MissingValuesCategoricalStrategyPanel();
    DM4JDialog dialog = new DM4JDialog(getparentWizardState().getDialog(),
      ResourceUtilities.getUILabel(m_numerical ? "MISSING_VALUES_NUMERICAL_STRATEGY_DIALOG_TITLE" :
                                   "MISSING_VALUES_CATEGORICAL_STRATEGY_DIALOG_TITLE"),
      DM4JDialog.OK_BUTTON | DM4JDialog.CANCEL_BUTTON);
    DialogUtilities.displayDialog(dialog, strategy, new Dimension(420, 240));
    // The choice is read only after displayDialog returns. A cancelled dialog leaves the model
    // untouched.
    if (dialog.isCancelled())
      return;
    // Only the numerical panel returns null, when the custom value is not a number. The
    // categorical panel returns the trimmed text, and an empty string is accepted.
    if (m_numerical && strategy.getTreatment() == null)
    {
      JOptionPane.showMessageDialog(getparentWizardState().getDialog(),
        ResourceUtilities.getstateExceptionMessage("MISSING_VALUES_INVALID_CUSTOM_VALUE"),
        ResourceUtilities.getUILabel("UI_ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The drop flag is stored as the strings YES or NO. Choosing drop also makes getTreatment
    // return NONE, so a dropped attribute gets drop YES and treatment NONE.
    String drop = strategy.isDropAttribute() ? MissingValuesNumericalStrategyPanel.YES :
                  MissingValuesNumericalStrategyPanel.NO;
    for (int i = 0; i < rows.length; i++)
    {
      if (m_numerical)
      {
        numeric().setDropAttribute(rows[i], drop);
        // The numerical treatment is either a strategy name String or a Double custom value; for
        // example, typing 3.5 stores Double 3.5.
        numeric().setTransformation(rows[i], strategy.getTreatment());
      }
      else
      {
        categoric().setDropAttribute(rows[i], drop);
        // The cast holds here because the categorical getTreatment returns either a String combo
        // item or the trimmed text.
        categoric().setTransformation(rows[i], (String) strategy.getTreatment());
      }
    }
    // The step is marked DIRTY once, after every selected row has been updated, and the table is
    // then redrawn from the model.
    m_state.setState(StepStateType.DIRTY);
    m_tableModel.fireTableDataChanged();
  }

  /**
   * Name, treatment and drop flag of each attribute of the model.
   */
  private class TreatmentModel extends AbstractTableModel
  {
    public int getRowCount()
    {
      // A null model gives zero rows in either mode, so getValueAt is not reached without a model.
      if (m_numerical)
        return numeric() == null ? 0 : numeric().getRowCount();
      return categoric() == null ? 0 : categoric().getRowCount();
    }

    public int getColumnCount()
    {
      return 3;
    }

    public String getColumnName(int column)
    {
      return ResourceUtilities.getUILabel(column == 0 ? "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_NAME" :
        column == 1 ? "MISSING_VALUES_ROW_DROPPING_GRID_TRANSFORMATION" : "DROP_ATTRIBUTE");
    }

    /**
     * Column 0 is the name and column 1 the treatment; any other column index returns the drop
     * flag.
     */
    public Object getValueAt(int row, int column)
    {
      if (m_numerical)
        return column == 0 ? numeric().getAttributeName(row) :
               column == 1 ? numeric().getTransformation(row) : numeric().getDropAttribute(row);
      return column == 0 ? categoric().getAttributeName(row) :
             column == 1 ? categoric().getTransformation(row) : categoric().getDropAttribute(row);
    }
  }
}
