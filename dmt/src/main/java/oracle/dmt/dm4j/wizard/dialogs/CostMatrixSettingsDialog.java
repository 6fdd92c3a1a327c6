/*
 * Edits the cost matrix of a test step's target values in a modal dialog. The constructor copies
 * the step's costs into m_costs and shows the copy in a spread table whose label column cannot be
 * edited and whose other columns take decimal numbers. OK runs okPressed, which checks every cost
 * and then writes the copy back cell by cell into the step's data source. Cancel leaves the step
 * untouched because edits only reach the copy.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.NumberInputHandler;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.miningsteps.TestTargetValueState;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;

/**
 * Dialog in which the user edits the costs of the target values of a test:
 * rows are the actual values, columns the predicted ones. The costs are
 * edited on a copy; OK takes them into the step when every cost is a number
 * >= 0, Cancel leaves the step as it was.
 */
public class CostMatrixSettingsDialog extends DM4JDialog
{
  private static final int WIDTH = 520;
  private static final int HEIGHT = 400;

  private final TestTargetValueState m_state;
  /**
   * Starts empty and is filled by the clone call in the constructor; the table edits this copy,
   * not the step's.
   */
  private final TargetValueCostMatrixDataSource m_costs =
    new TargetValueCostMatrixDataSource((java.util.Vector) null);

  /**
   * Shows the dialog modally.
   */
  public CostMatrixSettingsDialog(JDialog parent, TestTargetValueState state)
  {
    super(parent, ResourceUtilities.getUILabel("COST_MATRIX_SETTINGS_DIALOG_TITLE"),
          OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    m_state = state;
    m_costs.clone(state.getTargetValueCostMatrixDataSource());
    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("COST_MATRIX_SETTINGS_DIALOG_DESCRIPTION"));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 1, 1, 1);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("COST_MATRIX_MATRIX_NOTE")),
                       GriddedPanel.COL1_LABEL, 1, 0);
    ComponentSpreadTable table = new ComponentSpreadTable(null);
    table.setModels2(m_costs, m_costs.getColumnDataSource(), null);
    table.getGrid().setColumnCellInputHandler(TargetValueCostMatrixDataSource.TARGET_VALUE,
                                              NullInputHandler.getCellInputHandler());
    // Cost columns start at 1; each gets its own NumberTextField that takes Double values with
    // decimals.
    for (int column = 1; column < m_costs.getColumnCount(); column++)
    {
      NumberTextField field = new NumberTextField();
      field.setDataType(Double.class);
      field.setDecimal(true);
      table.getGrid().setColumnCellInputHandler(column, new NumberInputHandler(field));
    }
    JScrollPane pane = new JScrollPane();
    pane.getViewport().add(table);
    panel.addFilledComponent(pane, GriddedPanel.COL1_CONTROL, 2, 0, 1, 1, 1);
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Cancel and Help pass through, so DM4JDialog closes the dialog or shows help as usual.
        if ("ok".equals(e.getActionCommand()))
          okPressed((DM4JEvent) e);
      }
    });
    // Called after the listener is added, so the OK check is in place before the dialog is shown.
    DialogUtilities.displayDialog(this, panel, new Dimension(WIDTH, HEIGHT),
                                  "dm4j_cost_matrix_settings_html");
  }

  /**
   * Every cost must be a number >= 0; then the costs go into the step.
   */
  private void okPressed(DM4JEvent event)
  {
    for (int row = 0; row < m_costs.getRowCount(); row++)
    {
      for (int column = 1; column < m_costs.getColumnCount(); column++)
      {
        Object cost = m_costs.getData(column, row);
        // A blank cell is not a Number and fails like a negative cost: 0 and 2.5 pass, while -1 or
        // an empty cell stops the check.
        if (!(cost instanceof Number) || ((Number) cost).doubleValue() < 0)
        {
          // Cancelling keeps the dialog open, and returning before the copy leaves the step's
          // costs unchanged.
          event.cancel();
          DialogUtilities.createUIErrorDialog(this, "ERR_COST_MATRIX_COST_OUT_OF_RANGE");
          return;
        }
      }
    }
    TargetValueCostMatrixDataSource costs = m_state.getTargetValueCostMatrixDataSource();
    // The step's existing data source is updated cell by cell rather than replaced; column 0 is
    // skipped.
    for (int row = 0; row < m_costs.getRowCount(); row++)
      for (int column = 1; column < m_costs.getColumnCount(); column++)
        costs.setData(column, row, m_costs.getData(column, row));
    // A VALIDATED step becomes DIRTY because its costs changed; steps in any other state keep it.
    if (m_state.getState() == StepStateType.VALIDATED)
      m_state.setState(StepStateType.DIRTY);
  }
}
