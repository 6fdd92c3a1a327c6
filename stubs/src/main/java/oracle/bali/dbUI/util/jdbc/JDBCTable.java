// Stand-in for the UI toolkit's JDBCTable (oracle.bali.dbUI.util.jdbc): a table of a JDBCSchema whose
// columns are read from the connection's DatabaseMetaData.
package oracle.bali.dbUI.util.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.bali.dbUI.db.Column;

public class JDBCTable
{
  private final JDBCSchema _schema;
  private final String _name;

  public JDBCTable(Connection connection, JDBCSchema schema, String name)
  {
    _schema = schema;
    _name = JDBCDatabase.toDictionaryName(name);
  }

  /**
   * The name as a metadata search pattern that matches only itself.
   */
  private static String pattern(String name, String escape)
  {
    return name.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
  }

  /**
   * The column of this table with the name, or null when the table has none.
   */
  public Column getColumn(String name) throws SQLException
  {
    DatabaseMetaData meta = _schema.getDatabase().getMetaData();
    String escape = meta.getSearchStringEscape();
    ResultSet rs = meta.getColumns(null, pattern(_schema.getName(), escape), pattern(_name, escape),
                                   pattern(JDBCDatabase.toDictionaryName(name), escape));
    try
    {
      if (!rs.next())
        return null;
      return new Column(rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"), rs.getInt("COLUMN_SIZE"),
                        rs.getInt("DECIMAL_DIGITS"), rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
    }
    finally
    {
      rs.close();
    }
  }
}
