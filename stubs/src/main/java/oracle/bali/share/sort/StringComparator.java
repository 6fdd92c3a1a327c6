// Stand-in for the UI toolkit's StringComparator (oracle.bali.share.sort).
package oracle.bali.share.sort;

import java.text.Collator;

/**
 * Compares the text of two values with a Collator; null sorts first.
 */
public class StringComparator implements Comparator
{
  private final Collator _collator;

  public StringComparator(Collator collator)
  {
    _collator = collator;
  }

  public int compare(Object o1, Object o2)
  {
    if (o1 == null || o2 == null)
      return (o1 == o2) ? 0 : (o1 == null ? -1 : 1);
    return _collator.compare(o1.toString(), o2.toString());
  }
}
