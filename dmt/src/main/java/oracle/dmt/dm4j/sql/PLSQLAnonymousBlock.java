package oracle.dmt.dm4j.sql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Wraps SQL statements in a PL/SQL anonymous block that runs each of them
 * with EXECUTE IMMEDIATE. With error capture the block has one VARCHAR
 * out parameter that receives the error message (SQLERRM) of the first
 * statement that fails; it stays NULL when all of them run.
 */
public class PLSQLAnonymousBlock
{
  private final StringBuffer m_block = new StringBuffer();

  /**
   * @param statements the SQL statements, run in order
   * @param captureError true to catch an error into the out parameter
   */
  public PLSQLAnonymousBlock(StringBuffer[] statements, boolean captureError)
  {
    m_block.append("BEGIN ");
    for (int i = 0; i < statements.length; i++)
    {
      // the statement becomes a string literal: its single quotes are doubled
      m_block.append("EXECUTE IMMEDIATE '")
             .append(statements[i].toString().replace("'", "''"))
             .append("'; ");
    }
    if (captureError)
      m_block.append("EXCEPTION WHEN OTHERS THEN ? := SQLERRM; ");
    m_block.append("END;");
  }

  /**
   * @return the text of the block, to be run with prepareCall
   */
  public String getResult()
  {
    return m_block.toString();
  }

  /**
   * Runs the block of a captured error.
   * @return the error message of the statement that failed, null when all ran
   */
  public String execute(Connection conn) throws SQLException
  {
    CallableStatement stmt = conn.prepareCall(getResult());
    try
    {
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.execute();
      return stmt.getString(1);
    }
    finally
    {
      stmt.close();
    }
  }
}
