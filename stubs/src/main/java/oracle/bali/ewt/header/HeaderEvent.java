// Stand-in for the UI toolkit's HeaderEvent (oracle.bali.ewt.header).
package oracle.bali.ewt.header;

import java.util.EventObject;

/**
 * A change of a Header's items, such as an item being moved; the source is the header.
 */
public class HeaderEvent extends EventObject
{
  public HeaderEvent(Header source)
  {
    super(source);
  }
}
