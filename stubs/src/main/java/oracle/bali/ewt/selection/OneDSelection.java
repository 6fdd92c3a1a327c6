// Stand-in for the UI toolkit's OneDSelection (oracle.bali.ewt.selection).
package oracle.bali.ewt.selection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.bali.share.collection.Range;

/**
 * The selected indexes along one dimension, as sorted, separate inclusive ranges.
 */
public class OneDSelection
{
  private final Range[] _ranges;

  /**
   * Builds the selection of the given indexes, which must be in ascending order.
   */
  public OneDSelection(int[] sortedIndexes)
  {
    List<Range> ranges = new ArrayList<Range>();
    int i = 0;
    while (i < sortedIndexes.length)
    {
      int lower = sortedIndexes[i];
      int upper = lower;
      while (i + 1 < sortedIndexes.length && sortedIndexes[i + 1] <= upper + 1)
        upper = Math.max(upper, sortedIndexes[++i]);
      ranges.add(new Range(lower, upper));
      i++;
    }
    _ranges = ranges.toArray(new Range[ranges.size()]);
  }

  /**
   * The selected ranges in ascending order, or null when nothing is selected.
   */
  public Range[] getRanges()
  {
    return (_ranges.length == 0) ? null : _ranges.clone();
  }

  public int getSelectedItemCount()
  {
    int count = 0;
    for (Range range : _ranges)
      count += range.getUpperLimit() - range.getLowerLimit() + 1;
    return count;
  }

  /**
   * The lowest selected index, or -1 when nothing is selected.
   */
  public int getSingleItem()
  {
    return (_ranges.length == 0) ? -1 : _ranges[0].getLowerLimit();
  }

  public boolean equals(Object o)
  {
    return (o instanceof OneDSelection) && Arrays.equals(_ranges, ((OneDSelection) o)._ranges);
  }

  public int hashCode()
  {
    return Arrays.hashCode(_ranges);
  }

  public String toString()
  {
    return Arrays.toString(_ranges);
  }
}
