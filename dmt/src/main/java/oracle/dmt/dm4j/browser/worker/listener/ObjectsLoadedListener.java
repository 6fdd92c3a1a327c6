package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by LoadObjectsWorker; the event source is the folder node whose children were loaded.
 */
public interface ObjectsLoadedListener extends EventListener
{
  public void objectsLoaded( EventObject event );
}
