// Stand-in for the UI toolkit's ArrayOneDModel (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

/**
 * A OneDModel over a copy of the given items.
 */
public class ArrayOneDModel extends OneDModel
{
  private final Object[] _items;

  public ArrayOneDModel(Object[] items)
  {
    _items = (items == null) ? new Object[0] : java.util.Arrays.copyOf(items, items.length, Object[].class);
  }

  public int getItemCount()
  {
    return _items.length;
  }

  public Object getData(int index)
  {
    return _items[index];
  }

  public void setData(int index, Object data)
  {
    _items[index] = data;
  }
}
