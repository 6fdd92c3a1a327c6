// Stand-in for the UI toolkit's NumericOneDModel (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

/**
 * A OneDModel of the numbers 1 to count, as used for row numbers.
 */
public class NumericOneDModel extends OneDModel
{
  private final int _count;

  public NumericOneDModel(int count)
  {
    _count = count;
  }

  public int getItemCount()
  {
    return _count;
  }

  public Object getData(int index)
  {
    return Integer.valueOf(index + 1);
  }
}
