// Stand-in for the UI toolkit's HeaderMoveAdapter (oracle.bali.ewt.header).
package oracle.bali.ewt.header;

/**
 * Told while a header item is dragged to a new place (itemMoving) and when the drag ends
 * (itemMoved); both do nothing here, subclasses override what they need.
 */
public class HeaderMoveAdapter
{
  public void itemMoving(HeaderEvent event)
  {
  }

  public void itemMoved(HeaderEvent event)
  {
  }
}
