package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of the apply data page: one RelatedApplyTableDescriptor per table of the build activity.
 * Columns: the build table, the apply table read in its place, and the link to select another.
 */
public class ApplySourceTableModel extends AbstractTableModel
{
  private static final String[] COLUMNS = { "Build Table", "Apply Table", "" };

  private Vector m_tables = new Vector();

  public ApplySourceTableModel()
  {
  }

  /**
   * Adds the RelatedApplyTableDescriptors of the vector as rows.
   */
  public void addTables(Vector descriptors)
  {
    m_tables.addAll(descriptors);
    fireTableDataChanged();
  }

  /**
   * @return the RelatedApplyTableDescriptors, in row order
   */
  public Vector getTables()
  {
    return m_tables;
  }

  public int getRowCount()
  {
    return m_tables.size();
  }

  public int getColumnCount()
  {
    return COLUMNS.length;
  }

  public String getColumnName(int column)
  {
    return COLUMNS[column];
  }

  public Object getValueAt(int row, int column)
  {
    RelatedApplyTableDescriptor descriptor = (RelatedApplyTableDescriptor)m_tables.get(row);
    switch (column)
    {
      case 0:
        return descriptor.getTable().getFullName();
      case 1:
        return descriptor.getApplyTable() == null ? "" : descriptor.getApplyTable().getFullName();
      default:
        return Boolean.valueOf(descriptor.isDefined());
    }
  }

  /**
   * The link column opens the table chooser through the cell editor.
   */
  public boolean isCellEditable(int row, int column)
  {
    return column == 2;
  }
}
