package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by LoadActivityDetailWorker; the event source is an ArrayList of the tree node, the ActivityViewer and the Integer tab index.
 */
public interface ActivityDetailLoadedListener extends EventListener
{
  public void activityDetailLoaded( EventObject event );
}
