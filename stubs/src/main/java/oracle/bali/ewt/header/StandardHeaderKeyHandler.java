// Stand-in for the UI toolkit's StandardHeaderKeyHandler (oracle.bali.ewt.header).
package oracle.bali.ewt.header;

import java.awt.event.KeyEvent;

/**
 * The keys of a focused Header: the arrow keys along the header, Home and End move the focus
 * item; space selects it as a click would.
 */
public class StandardHeaderKeyHandler
{
  public void handleKeyEvent(Header header, KeyEvent event)
  {
    if (event.getID() != KeyEvent.KEY_PRESSED)
      return;
    int step = 0;
    switch (event.getKeyCode())
    {
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_UP:
        step = -1;
        break;
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_DOWN:
        step = 1;
        break;
      case KeyEvent.VK_HOME:
        step = -Integer.MAX_VALUE;
        break;
      case KeyEvent.VK_END:
        step = Integer.MAX_VALUE;
        break;
      case KeyEvent.VK_SPACE:
        header.selectItem(header.getFocusItem(), event.isControlDown(), event.isShiftDown());
        event.consume();
        return;
      default:
        return;
    }
    header.moveFocus(step);
    event.consume();
  }
}
