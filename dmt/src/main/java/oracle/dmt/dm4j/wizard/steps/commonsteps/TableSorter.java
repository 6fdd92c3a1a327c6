package oracle.dmt.dm4j.wizard.steps.commonsteps;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Table model that shows another table model and lets the user sort the
 * table by clicking a column header.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
  private final TableModel m_tableModel;

  public TableSorter(TableModel tableModel)
  {
    m_tableModel = tableModel;
    tableModel.addTableModelListener(this);
  }

  /**
   * @return the model shown
   */
  public TableModel getTableModel()
  {
    return m_tableModel;
  }

  /**
   * Clicking a column of the header sorts the header's table by it.
   */
  public void setTableHeader(JTableHeader header)
  {
    JTable table = header.getTable();
    table.setRowSorter(new TableRowSorter(this));
  }

  public int getRowCount()
  {
    return m_tableModel.getRowCount();
  }

  public int getColumnCount()
  {
    return m_tableModel.getColumnCount();
  }

  public String getColumnName(int column)
  {
    return m_tableModel.getColumnName(column);
  }

  public Class getColumnClass(int column)
  {
    return m_tableModel.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column)
  {
    return m_tableModel.isCellEditable(row, column);
  }

  public Object getValueAt(int row, int column)
  {
    return m_tableModel.getValueAt(row, column);
  }

  public void setValueAt(Object value, int row, int column)
  {
    m_tableModel.setValueAt(value, row, column);
  }

  /**
   * Passes the changes of the model shown on to the table.
   */
  public void tableChanged(TableModelEvent e)
  {
    fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(),
                                         e.getColumn(), e.getType()));
  }
}
