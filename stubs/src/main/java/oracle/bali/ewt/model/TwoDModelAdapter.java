// Stand-in for the UI toolkit's TwoDModelAdapter (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

/**
 * Listener base that ignores every notification; subclasses override what they need.
 */
public class TwoDModelAdapter implements TwoDModelListener
{
  public void invalidateCells(TwoDModelEvent event)
  {
  }
}
