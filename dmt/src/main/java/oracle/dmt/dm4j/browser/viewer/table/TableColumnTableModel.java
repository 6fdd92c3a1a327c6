package oracle.dmt.dm4j.browser.viewer.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;

/**
 * The columns of a table for the structure tab, one row per column: key flag, name, type, size,
 * scale, nullable. The two flags are JLabel icons.
 */
public class TableColumnTableModel extends AbstractTableModel
{
  private static final String[] COLUMN_KEYS = { "TBLVIEW_STRUCTURE_PK", "TBLVIEW_STRUCTURE_NAME",
                                                "TBLVIEW_STRUCTURE_TYPE", "TBLVIEW_STRUCTURE_SIZE",
                                                "TBLVIEW_STRUCTURE_SCALE", "TBLVIEW_STRUCTURE_ALLOW_NULLS" };

  private List m_rows = new ArrayList();

  public TableColumnTableModel()
  {
  }

  /**
   * @param rows one List of the six cells per column of the table
   */
  public void setData(List rows)
  {
    m_rows = (rows != null) ? rows : new ArrayList();
    fireTableDataChanged();
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public int getColumnCount()
  {
    return COLUMN_KEYS.length;
  }

  public String getColumnName(int column)
  {
    return DM4JResourceUtilities.getUIString(COLUMN_KEYS[column]);
  }

  public Class getColumnClass(int column)
  {
    return (column == 0 || column == COLUMN_KEYS.length - 1) ? JLabel.class : String.class;
  }

  public Object getValueAt(int row, int column)
  {
    return ((List) m_rows.get(row)).get(column);
  }
}
