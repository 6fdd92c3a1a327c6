/*
 * Builds the ABN detail-rules table for a model. load() reads the rule collection from the model's
 * ABN detail and hands it, with the rule limit, to DetailRulesTableModel.load, which sorts by
 * descending confidence and keeps the first ones. The filled model is returned, and tell() passes
 * the finished event to each ABNRulesLoadedListener added through addABNRulesLoadedListener.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.EventListener;
import java.util.EventObject;

import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.browser.viewer.ViewerWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.jdm.modeldetail.abn.OraABNModelDetail;

/**
 * Loads the topNRules most confident rules of an ABN model into a DetailRulesTableModel; the
 * listeners get it as the event source.
 */
public class LoadABNDetailRulesWorker extends ViewerWorker
{
  private ClassificationModel m_model;
  private int                 m_topNRules;

  public LoadABNDetailRulesWorker(WorkerThreadManager threadManager, ClassificationModel model,
                                  int topNRules)
  {
    super(threadManager, ABNRulesLoadedListener.class);
    m_model = model;
    // Zero or less keeps every rule; otherwise the count is capped at the number of rules, so 10
    // of 25 rules keeps the 10 most confident, while 10 of 3 keeps all 3.
    m_topNRules = topNRules;
  }

  public void addABNRulesLoadedListener(ABNRulesLoadedListener listener)
  {
    addListener(listener);
  }

  protected Object load()
  {
    DetailRulesTableModel tableModel = new DetailRulesTableModel();
    // The cast requires the model's detail to be an ABN detail; any other kind throws
    // ClassCastException here.
    tableModel.load(((OraABNModelDetail)m_model.getModelDetail()).getRules(), m_topNRules);
    return tableModel;
  }

  protected void tell(EventListener listener, EventObject event)
  {
    ((ABNRulesLoadedListener)listener).rulesLoaded(event);
  }
}
