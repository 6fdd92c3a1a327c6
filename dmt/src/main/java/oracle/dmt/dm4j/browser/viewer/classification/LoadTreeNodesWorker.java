/*
 * Builds a TreeNodesTableModel for the subtree under a given node. construct() does the load and
 * returns the model, or prints the trace and returns null on any exception. finished() undoes
 * construct's bookkeeping. A counter shared by all instances sets running state 2 on the thread
 * manager when the first loader starts and removes it only when the last one finishes, so
 * overlapping loads do not clear it early.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import javax.datamining.modeldetail.tree.TreeNode;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.ThreadState;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.jdm.modeldetail.tree.OraTreeNode;

/**
 * Loads the nodes of a decision tree below the given root into a TreeNodesTableModel; the
 * caller takes it from get().
 */
public class LoadTreeNodesWorker extends SwingWorker implements ThreadState
{
  /**
   * Number of loaders between construct and finished; read and written only under the class lock.
   */
  private static int          s_thread = 0;
  private TreeNode            m_root;
  private ClassificationModel m_model;
  private boolean             m_includeRuleSummary;

  /**
   * @param includeRuleSummary whether each node's split condition gets a column
   */
  public LoadTreeNodesWorker(WorkerThreadManager threadManager, TreeNode root,
                             ClassificationModel model, boolean includeRuleSummary)
  {
    super(threadManager);
    m_root = root;
    m_model = model;
    m_includeRuleSummary = includeRuleSummary;
  }

  public Object construct()
  {
    synchronized (LoadTreeNodesWorker.class)
    {
      // Two overlapping loads: the first raises 0 to 1 and sets the state, the second raises 1 to
      // 2, the first finish lowers 2 to 1 and keeps it, and the second lowers 1 to 0 and removes
      // it.
      if (s_thread == 0)
        m_threadManager.setRunningState(2);
      s_thread++;
    }
    try
    {
      TreeNodesTableModel tableModel = new TreeNodesTableModel(m_includeRuleSummary);
      // The root must be an OraTreeNode; any other node throws ClassCastException, which the catch
      // below turns into a null result.
      tableModel.load((OraTreeNode)m_root);
      return tableModel;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The caller then gets null instead of a table model and has to allow for it.
      return null;
    }
  }

  public void finished()
  {
    synchronized (LoadTreeNodesWorker.class)
    {
      // The counter stays balanced only if finished runs once for each construct; an extra or
      // missing call leaves the running state set or clears it too soon.
      s_thread--;
      if (s_thread == 0)
        m_threadManager.removeRunningState(2);
    }
  }
}
