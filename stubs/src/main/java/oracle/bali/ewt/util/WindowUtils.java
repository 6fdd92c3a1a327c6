// Stand-in for the UI toolkit's WindowUtils (oracle.bali.ewt.util), written on Swing.
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class WindowUtils
{
  /**
   * Centers the window over its owner when the owner is showing, else on the screen.
   */
  public static void centerWindow(Window window)
  {
    Window owner = window.getOwner();
    Rectangle area = (owner != null && owner.isShowing()) ? owner.getBounds()
      : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    window.setLocation(area.x + (area.width - window.getWidth()) / 2,
                       area.y + (area.height - window.getHeight()) / 2);
  }

  /**
   * The window the component is in, or the component itself when it is a window.
   */
  public static Window getWindow(Component component)
  {
    return (component instanceof Window) ? (Window) component : SwingUtilities.getWindowAncestor(component);
  }
}
