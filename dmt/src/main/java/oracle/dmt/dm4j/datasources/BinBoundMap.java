package oracle.dmt.dm4j.datasources;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The bins of the columns of a view definition, by (quoted) column name, in the order they were
 * added.
 */
public class BinBoundMap
{
  private Hashtable m_bounds;

  public BinBoundMap(int columnCount)
  {
    m_bounds = new Hashtable(Math.max(columnCount, 1));
  }

  public void addBinBound(String column, BinBound bound)
  {
    Vector bounds = (Vector)m_bounds.get(column);
    if (bounds == null)
    {
      bounds = new Vector();
      m_bounds.put(column, bounds);
    }
    bounds.add(bound);
  }

  /**
   * The bins of the column; an empty Vector when it has none.
   */
  public Vector getBinBounds(String column)
  {
    Vector bounds = (Vector)m_bounds.get(column);
    return (bounds == null) ? new Vector() : bounds;
  }

  public boolean isEmpty(String column)
  {
    return size(column) == 0;
  }

  public int size(String column)
  {
    return getBinBounds(column).size();
  }

  public void clear()
  {
    m_bounds.clear();
  }
}
