package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.activity.data.Table;

/**
 * Rows of the related tables page: one RelatedTableDescriptor per table joined to the case table.
 * Column 0 shows the table, column 1 the link that defines its relationship.
 */
public class RelatedSourceModel extends AbstractTableModel
{
  private static final String[] COLUMNS = { "Table", "Relationship" };

  private Vector m_tables = new Vector();

  public RelatedSourceModel()
  {
  }

  /**
   * Adds a row (relationship not yet defined) for each Table of the vector.
   */
  public void addTables(Vector tables)
  {
    for (Iterator it = tables.iterator(); it.hasNext();)
    {
      m_tables.add(new RelatedTableDescriptor((Table)it.next()));
    }
    fireTableDataChanged();
  }

  /**
   * Removes the rows at the given indexes (Integers).
   */
  public void removeTables(Vector indexes)
  {
    Vector sorted = new Vector(indexes);
    Collections.sort(sorted, Collections.reverseOrder());
    for (Iterator it = sorted.iterator(); it.hasNext();)
    {
      m_tables.remove(((Integer)it.next()).intValue());
    }
    fireTableDataChanged();
  }

  /**
   * @return the RelatedTableDescriptors, in row order
   */
  public Vector getTables()
  {
    return m_tables;
  }

  /**
   * @return the table of the row
   */
  public Table getTable(int row)
  {
    return ((RelatedTableDescriptor)m_tables.get(row)).getTable();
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
    RelatedTableDescriptor descriptor = (RelatedTableDescriptor)m_tables.get(row);
    return (column == 0) ? descriptor.getTable().getFullName() : Boolean.valueOf(descriptor.isDefined());
  }

  /**
   * The relationship link opens the relationship dialog through the cell editor.
   */
  public boolean isCellEditable(int row, int column)
  {
    return column == 1;
  }
}
