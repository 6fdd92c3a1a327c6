package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by RemoveObjectsWorker; the event source is the Vector of the tree nodes whose objects were removed.
 */
public interface ObjectsRemovedListener extends EventListener
{
  public void objectsRemoved( EventObject event );
}
