/*
 * Wraps RulesTableModel.load for the ABN rules viewer. load() builds a fresh model from the stored
 * ClassificationModel, keeping the rules in collection order, with one "no rules" row when there
 * are none. tell() passes the event to ABNRulesLoadedListener.rulesLoaded.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.EventListener;
import java.util.EventObject;

import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.browser.viewer.ViewerWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Loads the rules of a single-feature ABN model into a RulesTableModel.
 */
public class LoadABNRulesWorker extends ViewerWorker
{
  private ClassificationModel m_model;

  public LoadABNRulesWorker(WorkerThreadManager threadManager, ClassificationModel model)
  {
    // Uses the same listener type as the detail-rules worker, so one listener can be added to
    // both.
    super(threadManager, ABNRulesLoadedListener.class);
    m_model = model;
  }

  public void addABNRulesLoadedListener(ABNRulesLoadedListener listener)
  {
    addListener(listener);
  }

  protected Object load()
  {
    RulesTableModel tableModel = new RulesTableModel();
    tableModel.load(m_model);
    return tableModel;
  }

  protected void tell(EventListener listener, EventObject event)
  {
    ((ABNRulesLoadedListener)listener).rulesLoaded(event);
  }
}
