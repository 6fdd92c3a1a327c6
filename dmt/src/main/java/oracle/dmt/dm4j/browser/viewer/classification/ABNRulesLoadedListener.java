package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when the ABN rules table model (RulesTableModel) is loaded; it is the event's source.
 */
public interface ABNRulesLoadedListener extends EventListener
{
  public void rulesLoaded(EventObject event);
}
