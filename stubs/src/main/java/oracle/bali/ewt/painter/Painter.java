// Stand-in for the UI toolkit's Painter (oracle.bali.ewt.painter), written on Swing: a painter hands
// out a configured rubber-stamp component, as a Swing cell renderer does.
package oracle.bali.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;

public interface Painter
{
  Dimension getPreferredSize(PaintContext context);

  /**
   * A component set up to paint the context's data; it is only valid until the next call.
   */
  Component getPaintComponent(PaintContext context);
}
