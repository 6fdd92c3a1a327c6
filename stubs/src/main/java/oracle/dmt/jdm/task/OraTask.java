/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): base of the tasks. A task runs as a job of the server's scheduler, named after the task; its execution handle reads the job's row.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.task;

import java.sql.SQLException;

import javax.datamining.ExecutionHandle;
import javax.datamining.base.Task;

import oracle.dmt.jdm.base.OraMiningObject;
import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Jobs;

public abstract class OraTask extends OraMiningObject implements Task
{
  private transient OraConnection m_connection;

  // Set by the connection that saves or retrieves the task.
  public void setConnection(OraConnection connection)
  {
    m_connection = connection;
  }

  public OraConnection getConnection()
  {
    return m_connection;
  }

  // Null while the task has not been started.
  public ExecutionHandle getExecutionHandle()
  {
    if (m_connection == null || getName() == null)
      return null;
    try
    {
      return Jobs.handle(m_connection.getDatabaseConnection(), getName());
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
  }

  // The scheduler program that runs the task, and the arguments the job shows.
  public abstract String getProgramName();

  public abstract java.util.Map<String, String> getJobArguments();

  // Does the task's work (on the job's thread).
  public abstract void run(OraConnection connection) throws Exception;
}
