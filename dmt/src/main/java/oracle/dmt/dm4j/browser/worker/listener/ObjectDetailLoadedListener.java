package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by LoadObjectDetailWorker; the event source is an ArrayList of the tree node, the Integer tab index and the mining Connection.
 */
public interface ObjectDetailLoadedListener extends EventListener
{
  public void objectDetailLoaded( EventObject event );
}
