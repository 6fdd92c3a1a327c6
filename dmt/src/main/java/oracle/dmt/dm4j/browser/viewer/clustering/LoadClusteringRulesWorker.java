/*
 * Runs a clustering model's rule load in the background: load builds a fresh RulesTableModel from
 * the model and the leaf-only, cached and action flags given at construction. ViewerWorker then
 * passes the result to each registered ClusteringRulesLoadedListener through tell. RulesTable
 * registers itself before starting the worker.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.util.EventListener;
import java.util.EventObject;

import javax.datamining.clustering.ClusteringModel;

import oracle.dmt.dm4j.browser.viewer.ViewerWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Loads the rules of a clustering model (an ODMrOraClusteringModel) into a RulesTableModel: all
 * clusters' rules or the leaf clusters' only.
 */
public class LoadClusteringRulesWorker extends ViewerWorker
{
  private ClusteringModel m_model;
  private boolean         m_leafsOnly;
  private boolean         m_cached;
  private int             m_action;

  public LoadClusteringRulesWorker(WorkerThreadManager threadManager, ClusteringModel model,
                                   boolean leafsOnly, boolean cached, int action)
  {
    // The listener interface given to ViewerWorker is the one tell casts to.
    super(threadManager, ClusteringRulesLoadedListener.class);
    m_model = model;
    m_leafsOnly = leafsOnly;
    m_cached = cached;
    m_action = action;
  }

  public void addClusteringRulesLoadedListener(ClusteringRulesLoadedListener listener)
  {
    addListener(listener);
  }

  protected Object load()
  {
    // Each run builds a new table model, so results from an earlier load are not reused here.
    RulesTableModel tableModel = new RulesTableModel();
    tableModel.load(m_model, m_leafsOnly, m_cached, m_action);
    return tableModel;
  }

  protected void tell(EventListener listener, EventObject event)
  {
    ((ClusteringRulesLoadedListener)listener).rulesLoaded(event);
  }
}
