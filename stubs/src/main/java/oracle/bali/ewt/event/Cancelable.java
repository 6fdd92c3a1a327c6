// Stand-in for the UI toolkit's Cancelable (oracle.bali.ewt.event).
package oracle.bali.ewt.event;

/**
 * A long task that can be asked to stop.
 */
public interface Cancelable
{
  void cancel();

  boolean isCancelled();
}
