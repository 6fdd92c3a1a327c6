// Stand-in for the UI toolkit's sort Comparator (oracle.bali.share.sort).
package oracle.bali.share.sort;

/**
 * Orders two values: negative, zero or positive as the first sorts before, with or after the
 * second.
 */
public interface Comparator
{
  int compare(Object o1, Object o2);
}
