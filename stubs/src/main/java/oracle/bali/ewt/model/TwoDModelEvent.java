// Stand-in for the UI toolkit's TwoDModelEvent (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

import java.util.EventObject;

/**
 * Event sent by a TwoDModel whose cells changed; the source is the model.
 */
public class TwoDModelEvent extends EventObject
{
  public TwoDModelEvent(TwoDModel source)
  {
    super(source);
  }
}
