package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when the coefficients of an NMF feature are loaded; the event's source is the
 * NMFFeaturesTableModel.
 */
public interface NMFFeaturesLoadedListener extends EventListener
{
  public void featuresLoaded(EventObject event);
}
