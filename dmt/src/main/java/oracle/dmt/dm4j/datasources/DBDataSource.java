package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Data source computed by SQL over a database connection. The statement that is running is kept
 * in m_statement.
 */
public abstract class DBDataSource extends DM4JDataSource
{
  protected Statement m_statement = null;

  public DBDataSource(Connection conn)
  {
    super(conn);
  }
}
