package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when the naive Bayes pair probabilities table model (NBPairProbabilitiesTableModel) is loaded; it is the event's source.
 */
public interface NBPairProbabilitiesLoadedListener extends EventListener
{
  public void pairProbabilitiesLoaded(EventObject event);
}
