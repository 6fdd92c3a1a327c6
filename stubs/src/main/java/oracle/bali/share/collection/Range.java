// Stand-in for the UI toolkit's Range (oracle.bali.share.collection).
package oracle.bali.share.collection;

/**
 * An inclusive range of indexes from lowerLimit to upperLimit.
 */
public class Range
{
  private final int _lower;
  private final int _upper;

  public Range(int lowerLimit, int upperLimit)
  {
    _lower = lowerLimit;
    _upper = upperLimit;
  }

  public int getLowerLimit()
  {
    return _lower;
  }

  public int getUpperLimit()
  {
    return _upper;
  }

  public boolean equals(Object o)
  {
    return (o instanceof Range) && ((Range) o)._lower == _lower && ((Range) o)._upper == _upper;
  }

  public int hashCode()
  {
    return _lower * 31 + _upper;
  }

  public String toString()
  {
    return "[" + _lower + ".." + _upper + "]";
  }
}
