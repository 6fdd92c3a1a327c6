package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by WorkerThreadManager when its worker count or its running state bits change; the event
 * source is the new count or bit set as an Integer.
 */
public interface WorkerThreadListener extends EventListener
{
  public void threadCountChanged( EventObject event );

  public void threadStateChanged( EventObject event );
}
