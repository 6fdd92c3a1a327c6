/*
 * Background worker that builds an SVMRegCoefficientTableModel for a regression model and its
 * transformation info, returning null when loading throws. Between construct and finished, running
 * state 2 is held on the thread manager.
 */
package oracle.dmt.dm4j.browser.viewer.regression;

import java.util.HashMap;

import javax.datamining.supervised.regression.RegressionModel;

import oracle.dmt.dm4j.browser.worker.SwingWorker;
import oracle.dmt.dm4j.browser.worker.ThreadState;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * Loads the coefficients of a linear SVM regression model into an SVMRegCoefficientTableModel;
 * the caller takes it from get().
 */
public class LoadSVMRegCoefficientWorker extends SwingWorker implements ThreadState
{
  /**
   * Counts the workers of this class that have entered construct but not finished; it is shared by
   * all instances and guarded by the class lock.
   */
  private static int      s_thread = 0;
  private RegressionModel m_model;
  private HashMap         m_transformationInfo;

  public LoadSVMRegCoefficientWorker(WorkerThreadManager threadManager, RegressionModel model,
                                     HashMap transformationInfo)
  {
    super(threadManager);
    m_model = model;
    m_transformationInfo = transformationInfo;
  }

  public Object construct()
  {
    synchronized (LoadSVMRegCoefficientWorker.class)
    {
      // Only the first of overlapping workers sets the state, and only the last to finish removes
      // it, so construct and finished must each run once per worker.
      if (s_thread == 0)
        m_threadManager.setRunningState(2);
      s_thread++;
    }
    try
    {
      SVMRegCoefficientTableModel tableModel = new SVMRegCoefficientTableModel();
      tableModel.load(m_model, m_transformationInfo);
      return tableModel;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public void finished()
  {
    synchronized (LoadSVMRegCoefficientWorker.class)
    {
      s_thread--;
      if (s_thread == 0)
        m_threadManager.removeRunningState(2);
    }
  }
}
