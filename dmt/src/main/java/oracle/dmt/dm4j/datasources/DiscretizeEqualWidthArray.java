/*
 * Bins numerical attributes on a background run. For each attribute in the name-to-row table, it
 * fetches the minimum and maximum, stores them as that row's first-order statistics, and sets
 * equal-width bin bounds for the requested bin count. It then asks the model for the view
 * definition of the rows it handled. Cancelling stops the loop between attributes, but the view is
 * still built for the rows already done.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.bali.ewt.event.Cancelable;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.LongRunningProcess;

/**
 * Gives attributes of a model equal-width bins over the range of their values, and makes their
 * view definitions.
 */
public class DiscretizeEqualWidthArray extends LongRunningProcess implements Cancelable
{
  /**
   * Set by cancel and checked by run before each attribute.
   */
  protected boolean m_canceled = false;
  protected DiscretizeDataSource m_model;
  /** attribute name to row (Integer) */
  protected Hashtable m_namesRows;
  protected int m_binNumber;

  public DiscretizeEqualWidthArray(DiscretizeDataSource model, Hashtable namesRows, int binNumber)
  {
    m_model = model;
    m_namesRows = namesRows;
    m_binNumber = binNumber;
  }

  /**
   * An attribute without values gets no bins (null).
   */
  public void run()
  {
    Connection conn = null;
    try
    {
      conn = DM4JConnectionManager.getDbConnection();
      int[] rows = new int[m_namesRows.size()];
      int count = 0;
      for (Enumeration names = m_namesRows.keys(); names.hasMoreElements() && !m_canceled; )
      {
        String name = (String)names.nextElement();
        int row = ((Integer)m_namesRows.get(name)).intValue();
        rows[count++] = row;
        // the 0 and 100 percentiles: minimum and maximum
        double[] minMax = m_model.getWinsorizedStats(conn, name, 0);
        if (minMax != null)
          m_model.set1stOrderStatistics(row, minMax);
        m_model.setBinBounds(row, m_model.getEqualWidthBounds(minMax, m_binNumber));
      }
      // Trims the array to the rows actually handled, since a cancel can leave it partly filled;
      // for example, 5 attributes cancelled after 2 gives a length of 2.
      int[] done = new int[count];
      System.arraycopy(rows, 0, done, 0, count);
      m_model.getViewDefinition(conn, done, true);
    }
    catch (Exception e)
    {
      if (DiscretizeDataSource.isDebug())
        e.printStackTrace();
      setException(e);
    }
    finally
    {
      // Closing the connection happens on success and failure alike, and close errors are ignored.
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
