// Stand-in for the UI toolkit's NumberComparator (oracle.bali.share.sort).
package oracle.bali.share.sort;

/**
 * Compares Numbers by value; null sorts first. Text that is not a Number is parsed as one and
 * sorts after all numbers when it cannot be parsed.
 */
public class NumberComparator implements Comparator
{
  private static final NumberComparator _sComparator = new NumberComparator();

  public static Comparator getComparator()
  {
    return _sComparator;
  }

  public int compare(Object o1, Object o2)
  {
    Double d1 = toDouble(o1);
    Double d2 = toDouble(o2);
    if (d1 == null || d2 == null)
      return (d1 == d2) ? 0 : (d1 == null ? -1 : 1);
    return Double.compare(d1.doubleValue(), d2.doubleValue());
  }

  private static Double toDouble(Object o)
  {
    if (o == null)
      return null;
    if (o instanceof Number)
      return ((Number) o).doubleValue();
    try
    {
      return Double.valueOf(o.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return Double.POSITIVE_INFINITY;
    }
  }
}
