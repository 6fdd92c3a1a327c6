// Stand-in for the UI toolkit's OneDModel (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

/**
 * A list of items, such as the labels of a table header.
 */
public abstract class OneDModel
{
  public abstract int getItemCount();

  public abstract Object getData(int index);
}
