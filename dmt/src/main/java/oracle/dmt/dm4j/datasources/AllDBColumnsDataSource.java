package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import oracle.dmt.dm4j.activity.data.Column;

/**
 * The columns of a table as TableColumnsDataSource lists them, limited to the columns whose data
 * type is accepted (setAcceptableDataTypes).
 */
public class AllDBColumnsDataSource extends TableColumnsDataSource
{
  private List m_dataTypes = null;
  private boolean m_accepted = true;

  public AllDBColumnsDataSource(Connection conn, String schema, String table) throws Exception
  {
    super(conn, schema, table);
  }

  /**
   * With accepted true only columns of these data types are listed, with false all others.
   */
  public void setAcceptableDataTypes(String[] dataTypes, boolean accepted)
  {
    m_dataTypes = Arrays.asList(dataTypes);
    m_accepted = accepted;
  }

  public void createData() throws Exception
  {
    super.createData();
    if (m_dataTypes == null)
      return;
    for (int i = getRowCount() - 1; i >= 0; i--)
    {
      Column column = (Column) getData(NAME, i);
      if (m_dataTypes.contains(column.getDataType()) != m_accepted)
        removeRows(i, 1);
    }
    _NameRow.clear();
    for (int i = 0; i < getRowCount(); i++)
      _NameRow.put(((Column) getData(NAME, i)).getName(), new Integer(i));
  }
}
