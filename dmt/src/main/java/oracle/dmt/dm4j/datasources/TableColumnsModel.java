package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

import oracle.dmt.dm4j.activity.data.Column;

/**
 * The column names of a table or view, read when it is made, to be picked by kind: data type 0
 * stands for the numerical (NUMBER, FLOAT) columns and 1 for all the others, as in TXColumn.
 */
public class TableColumnsModel
{
  private Vector m_columns = new Vector();

  public TableColumnsModel(Connection conn, String schema, String table) throws Exception
  {
    TableColumnsDataSource source = new TableColumnsDataSource(conn, schema, table);
    source.run();
    if (source.getException() != null)
      throw source.getException();
    for (Iterator it = source.getAllAttributes().values().iterator(); it.hasNext(); )
      m_columns.add(it.next());
  }

  /**
   * The names of the columns of the given kind, in name order; with includeNumeric the numerical
   * columns are added to the other kind.
   */
  public Vector getColumnsByDataType(int dataType, boolean includeNumeric)
  {
    Vector names = new Vector();
    for (int i = 0; i < m_columns.size(); i++)
    {
      Column column = (Column) m_columns.get(i);
      boolean numeric = TableColumnsDataSource.isNumber(column.getDataType());
      if ((numeric && (dataType == 0 || includeNumeric)) || (!numeric && dataType == 1))
        names.add(column.getName());
    }
    return names;
  }
}
