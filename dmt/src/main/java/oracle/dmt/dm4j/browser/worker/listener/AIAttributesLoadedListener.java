package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by LoadAIAttributesWorker; the event source is the loaded RankTableModel.
 */
public interface AIAttributesLoadedListener extends EventListener
{
  public void attributesLoaded( EventObject event );
}
