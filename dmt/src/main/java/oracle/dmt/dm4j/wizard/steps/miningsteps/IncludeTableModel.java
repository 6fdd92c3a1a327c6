package oracle.dmt.dm4j.wizard.steps.miningsteps;

import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * A table of the rows of a grid whose column 0 tells whether the row is
 * included (a Boolean the user can change) and whose column 1 names it; the
 * other columns shown are read-only.
 */
public class IncludeTableModel extends AbstractTableModel
{
  private final TwoDModel m_model;
  private final int[] m_columns;
  private final String[] m_headers;

  /**
   * @param columns the columns of the grid shown after the include column
   * @param headerKeys UIBundle keys of the headers, the include column's first
   */
  public IncludeTableModel(TwoDModel model, int[] columns, String[] headerKeys)
  {
    m_model = model;
    m_columns = columns;
    m_headers = new String[headerKeys.length];
    for (int i = 0; i < headerKeys.length; i++)
      m_headers[i] = ResourceUtilities.getUILabel(headerKeys[i]);
  }

  public int getRowCount()
  {
    return m_model == null ? 0 : m_model.getRowCount();
  }

  public int getColumnCount()
  {
    return m_columns.length + 1;
  }

  public String getColumnName(int column)
  {
    return m_headers[column];
  }

  public Class getColumnClass(int column)
  {
    return column == 0 ? Boolean.class : Object.class;
  }

  public boolean isCellEditable(int row, int column)
  {
    return column == 0;
  }

  public Object getValueAt(int row, int column)
  {
    return m_model.getData(column == 0 ? 0 : m_columns[column - 1], row);
  }

  public void setValueAt(Object value, int row, int column)
  {
    m_model.setData(column == 0 ? 0 : m_columns[column - 1], row, value);
    fireTableCellUpdated(row, column);
  }
}
