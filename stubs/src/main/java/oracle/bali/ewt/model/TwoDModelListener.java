// Stand-in for the UI toolkit's two-dimensional model listener (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

import java.util.EventListener;

/**
 * Told when cells of a TwoDModel change.
 */
public interface TwoDModelListener extends EventListener
{
  void invalidateCells(TwoDModelEvent event);
}
