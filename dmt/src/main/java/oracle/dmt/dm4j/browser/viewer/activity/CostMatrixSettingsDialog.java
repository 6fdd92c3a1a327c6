/*
 * Edits the cost matrix of a classification test metric step in a grid. The first column shows
 * target values with no number editor, and every later column takes decimal costs. The grid works
 * on m_costs, filled from the step options' matrix, and the options receive it only when OK passes
 * validation. On OK, each cell from column 1 on is checked; a non-number or negative cost cancels
 * the OK event and shows an error, leaving the options' matrix as before.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.NumberInputHandler;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;

/**
 * Costs of the target values of a test metric step: rows are the actual values, columns the
 * predicted ones. The costs are edited on a copy; OK hands them to the step options (which save
 * the cost matrix) when every cost is a number >= 0, Cancel leaves the options as they were.
 */
public class CostMatrixSettingsDialog extends DM4JDialog
{
  private static final int WIDTH = 520;
  private static final int HEIGHT = 400;

  private ClassificationTestMetricStepOptions m_state;
  /**
   * Built empty from a null vector; the constructor fills it and both the grid and okPressed work
   * on it.
   */
  private TargetValueCostMatrixDataSource m_costs =
    new TargetValueCostMatrixDataSource((java.util.Vector) null);

  public CostMatrixSettingsDialog(JDialog parent, ClassificationTestMetricStepOptions state)
  {
    super(parent, ResourceUtilities.getUILabel("COST_MATRIX_SETTINGS_DIALOG_TITLE"),
          OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    m_state = state;
    // Fills the working matrix from the step's current cost matrix before the grid is bound to it.
    m_costs.clone(state.getCostMatrixDS());
    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("COST_MATRIX_SETTINGS_DIALOG_DESCRIPTION"));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 1, 1, GridBagConstraints.BOTH);
    ComponentSpreadTable table = new ComponentSpreadTable(null);
    table.setModels2(m_costs, m_costs.getColumnDataSource(), null);
    // The target value column gets NullInputHandler instead of a number editor.
    table.getGrid().setColumnCellInputHandler(TargetValueCostMatrixDataSource.TARGET_VALUE,
                                              NullInputHandler.getCellInputHandler());
    // Column 0 holds the target values, so number editors start at 1. For example, with
    // getColumnCount 4, columns 1, 2 and 3 each get their own Double decimal field.
    for (int column = 1; column < m_costs.getColumnCount(); column++)
    {
      NumberTextField field = new NumberTextField();
      field.setDataType(Double.class);
      field.setDecimal(true);
      table.getGrid().setColumnCellInputHandler(column, new NumberInputHandler(field));
    }
    JScrollPane pane = new JScrollPane();
    pane.getViewport().add(table);
    panel.addFilledComponent(pane, GriddedPanel.COL1_CONTROL, 1, 0, 2, 2, GridBagConstraints.BOTH);
    // Only the ok command is handled. Cancel and other buttons never reach setCostMatrixDS, so the
    // step keeps its previous matrix.
    addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if ("ok".equals(e.getActionCommand()))
            okPressed((DM4JEvent) e);
        }
      });
    DialogUtilities.displayDialog(this, panel, new Dimension(WIDTH, HEIGHT),
                                  "dm4j_cost_matrix_settings_html");
  }

  private void okPressed(DM4JEvent event)
  {
    // The first bad cell stops the scan. For example, a cost of -0.5 or an empty (non-Number) cell
    // cancels the event and shows ERR_COST_MATRIX_COST_OUT_OF_RANGE, while 0 and any positive
    // number pass.
    for (int row = 0; row < m_costs.getRowCount(); row++)
    {
      for (int column = 1; column < m_costs.getColumnCount(); column++)
      {
        Object cost = m_costs.getData(column, row);
        if (!(cost instanceof Number) || ((Number) cost).doubleValue() < 0)
        {
          event.cancel();
          DialogUtilities.createUIErrorDialog(this, "ERR_COST_MATRIX_COST_OUT_OF_RANGE");
          return;
        }
      }
    }
    // Reached only when every cost passed; the options take m_costs itself.
    m_state.setCostMatrixDS(m_costs);
  }
}
