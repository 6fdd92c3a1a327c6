// Stand-in for the UI toolkit's JDBCSchema (oracle.bali.dbUI.util.jdbc): a schema of a JDBCDatabase.
package oracle.bali.dbUI.util.jdbc;

import java.sql.Connection;

public class JDBCSchema
{
  private final JDBCDatabase _database;
  private final String _name;

  public JDBCSchema(Connection connection, JDBCDatabase database, String name)
  {
    _database = database;
    _name = JDBCDatabase.toDictionaryName(name);
  }

  JDBCDatabase getDatabase()
  {
    return _database;
  }

  String getName()
  {
    return _name;
  }
}
