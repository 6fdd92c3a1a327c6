package oracle.dmt.dm4j.browser.viewer.clustering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;

import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.ThreadState;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Loads the clusters of a clustering model viewer into a ClustersTableModel (the cluster tree,
 * or the leaf clusters only as the viewer says), then shows the number of leaf clusters in the
 * status label and hands the table model to the viewer.
 */
public class LoadClustersWorker extends SwingWorker implements ThreadState
{
  private static int            s_thread = 0;
  private ClusteringModelViewer m_viewer;
  private JLabel                m_statusLabel;
  private int                   m_rows;
  private boolean               m_clusterIdDesc;
  private int                   m_leafCount;

  /**
   * @param rows at most this many clusters are listed to the table model (all if 0 or less)
   * @param clusterIdDesc whether that list goes by descending cluster id
   */
  public LoadClustersWorker(WorkerThreadManager threadManager, ClusteringModelViewer viewer,
                            JLabel statusLabel, int rows, boolean clusterIdDesc)
  {
    super(threadManager);
    m_viewer = viewer;
    m_statusLabel = statusLabel;
    m_rows = rows;
    m_clusterIdDesc = clusterIdDesc;
  }

  public Object construct()
  {
    synchronized (LoadClustersWorker.class)
    {
      if (s_thread == 0)
        m_threadManager.setRunningState(2);
      s_thread++;
    }
    try
    {
      return load();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  private Object load() throws Exception
  {
    ODMrOraClusteringModel model = m_viewer.getClusteringModel();
    ArrayList clusters = new ArrayList(model.getClusters());
    Collections.sort(clusters, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        int idA = ((ODMrCluster)a).getJDmCluster().getClusterId();
        int idB = ((ODMrCluster)b).getJDmCluster().getClusterId();
        return m_clusterIdDesc ? idB - idA : idA - idB;
      }
    });
    Vector listed = new Vector();
    for (Iterator it = clusters.iterator(); it.hasNext() && (m_rows <= 0 || listed.size() < m_rows); )
      listed.add(it.next());
    m_leafCount = model.getLeafClusters().size();
    ClustersTableModel tableModel = new ClustersTableModel(3, 0);
    tableModel.load(listed, model, m_viewer.isLeavesOnly());
    return tableModel;
  }

  public void finished()
  {
    synchronized (LoadClustersWorker.class)
    {
      s_thread--;
      if (s_thread == 0)
        m_threadManager.removeRunningState(2);
    }
    if (getValue() != null)
    {
      m_statusLabel.setText(String.valueOf(m_leafCount));
      m_viewer.clustersLoaded((ClustersTableModel)getValue());
    }
  }
}
