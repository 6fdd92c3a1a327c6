// Stand-in for the UI toolkit's JDBCDatabase (oracle.bali.dbUI.util.jdbc): the database behind a
// JDBC connection.
package oracle.bali.dbUI.util.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class JDBCDatabase
{
  private final Connection _connection;

  public JDBCDatabase(Connection connection)
  {
    _connection = connection;
  }

  DatabaseMetaData getMetaData() throws SQLException
  {
    return _connection.getMetaData();
  }

  /**
   * The name as the data dictionary keeps it: a quoted name as written, any other in upper case.
   */
  static String toDictionaryName(String name)
  {
    if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
      return name.substring(1, name.length() - 1);
    return name.toUpperCase();
  }
}
