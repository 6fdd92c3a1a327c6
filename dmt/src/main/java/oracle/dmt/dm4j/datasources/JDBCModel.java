package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import oracle.bali.ewt.model.ArrayTwoDModel;

/**
 * A grid holding the result of a query: one column per result column, one row per result row.
 */
public class JDBCModel extends ArrayTwoDModel
{
  private Connection m_conn = null;

  public void setConnection(Connection conn)
  {
    m_conn = conn;
  }

  /**
   * Runs the query on the connection and appends its rows.
   */
  public void executeQuery(String sql) throws Exception
  {
    Statement stmt = m_conn.createStatement();
    try
    {
      ResultSet rs = stmt.executeQuery(sql);
      ResultSetMetaData md = rs.getMetaData();
      if (getColumnCount() < md.getColumnCount())
        addColumns(getColumnCount(), md.getColumnCount() - getColumnCount());
      while (rs.next())
      {
        int row = getRowCount();
        addRows(row, 1);
        for (int i = 0; i < md.getColumnCount(); i++)
          setData(i, row, rs.getObject(i + 1));
      }
      rs.close();
    }
    finally
    {
      stmt.close();
    }
  }
}
