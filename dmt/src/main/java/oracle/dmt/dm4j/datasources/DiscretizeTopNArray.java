package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.event.Cancelable;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.LongRunningProcess;

/**
 * Bins categorical attributes of a model in their most frequent values (as many as the number of
 * bins of their row) and makes their view definitions.
 */
public class DiscretizeTopNArray extends LongRunningProcess implements Cancelable
{
  protected boolean m_canceled = false;
  protected CategoricDiscretizeDataSource m_model;
  /** attribute name to row (Integer) */
  protected Hashtable m_namesRows;
  /** passed to getViewDefinition: binned rows that got no bins are unbinned */
  protected boolean m_bCleanUp = true;

  public DiscretizeTopNArray(CategoricDiscretizeDataSource model, Hashtable namesRows)
  {
    m_model = model;
    m_namesRows = namesRows;
  }

  public void setCleanupFlag(boolean cleanUp)
  {
    m_bCleanUp = cleanUp;
  }

  public void run()
  {
    Connection conn = null;
    try
    {
      conn = DM4JConnectionManager.getDbConnection();
      Vector names = new Vector();
      int[] rows = new int[m_namesRows.size()];
      int count = 0;
      for (Enumeration e = m_namesRows.keys(); e.hasMoreElements() && !m_canceled; )
      {
        String name = (String)e.nextElement();
        names.add(name);
        rows[count++] = ((Integer)m_namesRows.get(name)).intValue();
      }
      int[] done = new int[count];
      System.arraycopy(rows, 0, done, 0, count);
      m_model.getTopNStats(conn, names, m_namesRows, null);
      m_model.getViewDefinition(conn, done, m_bCleanUp);
    }
    catch (Exception e)
    {
      if (DiscretizeDataSource.isDebug())
        e.printStackTrace();
      setException(e);
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

  public boolean isCancelled()
  {
    return m_canceled;
  }

  public void cancel()
  {
    m_canceled = true;
  }
}
