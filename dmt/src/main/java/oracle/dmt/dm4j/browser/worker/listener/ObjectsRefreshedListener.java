package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by RefreshObjectsWorker; the event source is the refreshed tree model.
 */
public interface ObjectsRefreshedListener extends EventListener
{
  public void objectsRefreshed( EventObject event );
}
