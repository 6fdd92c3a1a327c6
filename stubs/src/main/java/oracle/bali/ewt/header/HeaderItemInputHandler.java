// Stand-in for the UI toolkit's HeaderItemInputHandler (oracle.bali.ewt.header).
package oracle.bali.ewt.header;

import java.awt.event.MouseEvent;

/**
 * Gets the mouse events of a Header together with the item under the mouse (a model column for a
 * column header, a model row for a row header; -1 for none).
 */
public interface HeaderItemInputHandler
{
  void mouseClicked(MouseEvent event, Header header, int item);

  void mousePressed(MouseEvent event, Header header, int item);

  void mouseReleased(MouseEvent event, Header header, int item);

  void mouseEntered(MouseEvent event, Header header, int item);

  void mouseExited(MouseEvent event, Header header, int item);

  void mouseDragged(MouseEvent event, Header header, int item);

  void mouseMoved(MouseEvent event, Header header, int item);
}
