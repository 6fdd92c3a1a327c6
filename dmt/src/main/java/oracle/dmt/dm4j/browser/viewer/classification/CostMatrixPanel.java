/*
 * Turns a cost matrix into a non-editable JTable, with an optional title and a description above
 * it. Rows and columns follow the category order of the OraCostMatrix, and the cast requires the
 * matrix to be one.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.GridBagConstraints;

import javax.datamining.data.CategoryMatrix;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.jdm.supervised.classification.OraCostMatrix;

/**
 * Read-only view of a cost matrix: one row per actual category, one column per predicted
 * category, the cost in each cell.
 */
public class CostMatrixPanel extends GriddedPanel
{
  JTable m_table;

  public CostMatrixPanel(String title, CategoryMatrix costMatrix)
  {
    super();
    Object[] categories = ((OraCostMatrix)costMatrix).getCategories();
    // The first column holds each row's actual category, so its header is blank and the predicted
    // categories follow it.
    Object[] header = new Object[categories.length + 1];
    header[0] = "";
    System.arraycopy(categories, 0, header, 1, categories.length);
    DefaultTableModel model = new DefaultTableModel(header, 0)
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    for (int actual = 0; actual < categories.length; actual++)
    {
      Object[] row = new Object[categories.length + 1];
      row[0] = categories[actual];
      // Cell (actual, predicted) is getValue(actual, predicted). For example, with categories A
      // and B the row for A reads A, cost(A,A), cost(A,B).
      for (int predicted = 0; predicted < categories.length; predicted++)
        row[predicted + 1] = new Double(costMatrix.getValue(categories[actual], categories[predicted]));
      model.addRow(row);
    }
    m_table = new JTable(model);
    // Without a title the description takes row 0 and the table row 1; with a title, everything
    // moves down one row.
    int row = 0;
    if (title != null && title.length() > 0)
      addComponent(new JLabel(title), TOPLABELITEMINSETS, row++, 0);
    addComponent(new JLabel(DM4JResourceUtilities.getUIString("CLASS_COST_MATRIX_DESC")),
                 TOPLABELITEMINSETS, row++, 0);
    addFilledComponent(new JScrollPane(m_table), MIDLABELITEMINSETS, row, 0, 1, 1,
                       GridBagConstraints.BOTH);
  }
}
