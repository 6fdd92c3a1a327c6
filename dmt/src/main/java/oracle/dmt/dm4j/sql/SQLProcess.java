package oracle.dmt.dm4j.sql;

import java.sql.Connection;
import java.sql.Statement;

import oracle.dmt.dm4j.browser.LongRunningProcess;

/**
 * Runs SQL statements in order on a connection, as the task of a progress
 * bar. The first statement that fails stops the run; its exception is kept
 * (getException). A cancelled progress bar stops the run between statements.
 */
public class SQLProcess extends LongRunningProcess
{
  private final Connection m_conn;
  private final StringBuffer[] m_statements;

  /**
   * @param conn connection the statements run on
   * @param statements the statements; null entries are skipped
   */
  public SQLProcess(Connection conn, StringBuffer[] statements)
  {
    m_conn = conn;
    m_statements = statements;
  }

  public void run()
  {
    try
    {
      execute(m_conn, m_statements);
    }
    catch (Exception e)
    {
      setException(e);
    }
    finally
    {
      if (getProgressBar() != null)
        getProgressBar().setDoneStatus();
    }
  }

  /**
   * Runs the statements; stops at the first error or when the progress bar
   * was cancelled.
   */
  protected void execute(Connection conn, StringBuffer[] statements)
    throws Exception
  {
    if (statements == null)
      return;
    Statement stmt = conn.createStatement();
    try
    {
      for (int i = 0; i < statements.length; i++)
      {
        if (getProgressBar() != null && getProgressBar().hasUserCancelled())
          return;
        if (statements[i] != null)
          stmt.execute(statements[i].toString());
      }
    }
    finally
    {
      stmt.close();
    }
  }
}
