package oracle.dmt.dm4j.browser.viewer.table;

import java.util.EventObject;

/**
 * Tells the navigation listeners of a ResultSetTableModel how many rows were asked for (the fetch
 * size) and how many a fetch actually added.
 */
public class ResultSetNavigationEvent extends EventObject
{
  private int m_fetchSize;
  private int m_numberFetched = 0;

  public ResultSetNavigationEvent(ResultSetTableModel source, int fetchSize)
  {
    super(source);
    m_fetchSize = fetchSize;
  }

  public int getFetchSize()
  {
    return m_fetchSize;
  }

  public int getNumberFetched()
  {
    return m_numberFetched;
  }

  public void setNumberFetched(int numberFetched)
  {
    m_numberFetched = numberFetched;
  }
}
