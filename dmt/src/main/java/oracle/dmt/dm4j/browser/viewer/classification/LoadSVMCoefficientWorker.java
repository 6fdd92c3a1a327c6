/*
 * Runs one linear SVM coefficient fetch. The constructor keeps the model, target value and filter
 * map; load() passes them unchanged to a new SVMCoefficientTableModel and returns it. tell() calls
 * svmCoefficientLoaded on each listener added through addSVMCoefficientLoadedListener.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;

import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.browser.viewer.ViewerWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Loads the coefficients of a linear SVM classification model for one target value, filtered as
 * the filter map says, into an SVMCoefficientTableModel.
 */
public class LoadSVMCoefficientWorker extends ViewerWorker
{
  private ClassificationModel m_model;
  private Object              m_targetValue;
  /**
   * Only the reference is stored, not a copy, so if the caller changes the map before load() runs,
   * the fetch uses the changed conditions.
   */
  private HashMap             m_filter;

  public LoadSVMCoefficientWorker(WorkerThreadManager threadManager, ClassificationModel model,
                                  Object targetValue, HashMap filter)
  {
    super(threadManager, SVMCoefficientLoadedListener.class);
    m_model = model;
    m_targetValue = targetValue;
    m_filter = filter;
  }

  public void addSVMCoefficientLoadedListener(SVMCoefficientLoadedListener listener)
  {
    addListener(listener);
  }

  protected Object load()
  {
    SVMCoefficientTableModel tableModel = new SVMCoefficientTableModel();
    // The target value picks whose coefficients are read; the filter map narrows and orders them.
    tableModel.load(m_model, m_targetValue, m_filter);
    return tableModel;
  }

  protected void tell(EventListener listener, EventObject event)
  {
    ((SVMCoefficientLoadedListener)listener).svmCoefficientLoaded(event);
  }
}
