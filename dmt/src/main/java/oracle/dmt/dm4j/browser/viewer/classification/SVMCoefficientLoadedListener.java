package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when the SVM coefficients table model (SVMCoefficientTableModel) is loaded; it is the event's source.
 */
public interface SVMCoefficientLoadedListener extends EventListener
{
  public void svmCoefficientLoaded(EventObject event);
}
