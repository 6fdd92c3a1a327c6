/*
 * Hands the result's schema and predict output table name, with the chosen columns, sort column,
 * direction and row limit, to LoadApplyOutputWorker.loadTable on a worker thread. It has no
 * listeners, so finished only updates the shared loading state.
 */
package oracle.dmt.dm4j.browser.worker;

import oracle.dmt.jdm.jdmresult.OraMiningPredictResult;

/**
 * Reads the first rows of a predict output table, sorted, into a grid; the caller takes it from
 * get() or getValue().
 */
public class LoadPredictOutputWorker extends SwingWorker implements ThreadState
{
  /**
   * Shared by every instance under the class lock; taking it from 0 sets bit 2, bringing it back
   * to 0 removes it.
   */
  private static int              s_thread = 0;

  private OraMiningPredictResult  m_mpr;
  private int                     m_rows;
  private String[]                m_columns;
  private String                  m_sortColumn;
  private boolean                 m_ascending;

  LoadPredictOutputWorker( WorkerThreadManager threadManager, OraMiningPredictResult mpr,
                           int rows, String[] columns, String sortColumn, boolean ascending )
  {
    super( threadManager );

    m_mpr = mpr;
    m_rows = rows;
    m_columns = columns;
    m_sortColumn = sortColumn;
    m_ascending = ascending;
  }

  public Object construct()
  {
    synchronized ( LoadPredictOutputWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    try
    {
      return LoadApplyOutputWorker.loadTable( m_mpr.getSchemaName(),
                                              m_mpr.getPredictOutputTableName(), m_columns,
                                              m_sortColumn, m_ascending, m_rows );
    }
    catch ( Exception e )
    {
      // A failed read leaves the value null, which get() then returns.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Runs on the event dispatch thread and changes only the shared counter.
   */
  public void finished()
  {
    synchronized ( LoadPredictOutputWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }
  }
}
