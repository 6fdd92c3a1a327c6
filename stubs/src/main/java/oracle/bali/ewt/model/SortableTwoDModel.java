// Stand-in for the UI toolkit's SortableTwoDModel (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.share.sort.Comparator;

/**
 * An in-memory TwoDModel whose rows can be sorted by the values of one column. Each column may
 * have its own Comparator; without one, Comparable values compare naturally and other values by
 * their text, nulls first.
 */
public class SortableTwoDModel extends ArrayTwoDModel
{
  private final Map<Integer, Comparator> _comparators = new HashMap<Integer, Comparator>();

  public SortableTwoDModel()
  {
    super();
  }

  public void setColumnComparator(int column, Comparator comparator)
  {
    if (comparator == null)
      _comparators.remove(column);
    else
      _comparators.put(column, comparator);
  }

  /**
   * Reorders the rows by the values in column; equal values keep their order.
   */
  public void sort(final int column, final boolean ascending)
  {
    final Comparator comparator = _comparators.get(column);
    Collections.sort(_rows, new java.util.Comparator<Object[]>()
    {
      public int compare(Object[] r1, Object[] r2)
      {
        int result = compareValues(comparator, r1[column], r2[column]);
        return ascending ? result : -result;
      }
    });
    fireInvalidateCells(-1, -1);
  }

  private static int compareValues(Comparator comparator, Object o1, Object o2)
  {
    if (comparator != null)
      return comparator.compare(o1, o2);
    if (o1 == null || o2 == null)
      return (o1 == o2) ? 0 : (o1 == null ? -1 : 1);
    if (o1 instanceof Comparable && o1.getClass().isInstance(o2))
      return ((Comparable) o1).compareTo(o2);
    return o1.toString().compareTo(o2.toString());
  }
}
