package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by LoadAssocRulesWorker and SortAssocRulesWorker; the event source is the loaded RulesTableModel.
 */
public interface AssocRulesLoadedListener extends EventListener
{
  public void rulesLoaded( EventObject event );
}
