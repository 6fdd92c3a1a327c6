package oracle.dmt.dm4j.sqlworksheet.db;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.viewer.table.db.JdbcDatabase;

/**
 * Creates the database object the worksheet runs its statements through.
 */
public class DatabaseFactory
{
  /**
   * @param conn The open connection; the database closes it when it is closed
   * @return The database over conn
   */
  public static JdbcDatabase createDatabase(Connection conn)
  {
    return new JdbcDatabase(conn);
  }
}
