/*
 * Background worker that builds an NMFFeaturesTableModel holding one feature's coefficients and
 * hands it to NMFFeaturesLoadedListener listeners; NMFFeaturesTable registers itself and reads the
 * model back as the event source.
 */
package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;

import oracle.dmt.dm4j.browser.viewer.ViewerWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;

/**
 * Loads the attribute coefficients of one feature of an NMF model, filtered as the filter map
 * says, into an NMFFeaturesTableModel.
 */
public class LoadNMFFeaturesWorker extends ViewerWorker
{
  private OraFeatureExtractionModel m_model;
  private Integer                   m_featureId;
  private HashMap                   m_filter;

  public LoadNMFFeaturesWorker(WorkerThreadManager threadManager, OraFeatureExtractionModel model,
                               Integer featureId, HashMap filter)
  {
    // The listener class given to ViewerWorker is the type that tell casts to, and
    // addNMFFeaturesLoadedListener accepts only that type.
    super(threadManager, NMFFeaturesLoadedListener.class);
    m_model = model;
    m_featureId = featureId;
    m_filter = filter;
  }

  public void addNMFFeaturesLoadedListener(NMFFeaturesLoadedListener listener)
  {
    addListener(listener);
  }

  /**
   * Each run builds a fresh table model; the model, feature id and filter go to it unchanged.
   */
  protected Object load()
  {
    NMFFeaturesTableModel tableModel = new NMFFeaturesTableModel();
    tableModel.load(m_model, m_featureId, m_filter);
    return tableModel;
  }

  protected void tell(EventListener listener, EventObject event)
  {
    ((NMFFeaturesLoadedListener)listener).featuresLoaded(event);
  }
}
