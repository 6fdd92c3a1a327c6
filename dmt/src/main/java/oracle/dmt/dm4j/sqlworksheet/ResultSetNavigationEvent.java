package oracle.dmt.dm4j.sqlworksheet;

import java.util.EventObject;

/**
 * Tells the navigation listeners of a ResultSetTableModel how many rows were asked for (the fetch
 * size) and how many a fetch actually added.
 */
public class ResultSetNavigationEvent extends EventObject
{
  private int _fetchSize;
  private int _numberFetched = 0;

  public ResultSetNavigationEvent(ResultSetTableModel source, int fetchSize)
  {
    super(source);
    _fetchSize = fetchSize;
  }

  public int getFetchSize()
  {
    return _fetchSize;
  }

  public int getNumberFetched()
  {
    return _numberFetched;
  }

  public void setNumberFetched(int numberFetched)
  {
    _numberFetched = numberFetched;
  }
}
