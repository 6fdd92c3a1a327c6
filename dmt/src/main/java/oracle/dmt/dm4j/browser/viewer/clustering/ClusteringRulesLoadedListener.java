package oracle.dmt.dm4j.browser.viewer.clustering;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when the rules of a clustering model are loaded; the event's source is the
 * RulesTableModel.
 */
public interface ClusteringRulesLoadedListener extends EventListener
{
  public void rulesLoaded(EventObject event);
}
