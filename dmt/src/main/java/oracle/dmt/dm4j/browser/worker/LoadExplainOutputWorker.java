/*
 * Reads the whole explain output table of a result, every column and every row, through
 * LoadApplyOutputWorker.loadTable, returning null if the query fails. The Graph given to the
 * constructor is not used here, only kept for getHistogram. A static counter sets running state 2
 * on the thread manager when the first worker of this class starts and clears it when the last one
 * finishes.
 */
package oracle.dmt.dm4j.browser.worker;

import oracle.dmt.jdm.jdmresult.OraMiningExplainResult;
import oracle.dss.graph.Graph;

/**
 * Reads an explain output table, sorted, into a grid; the caller takes it from get() or
 * getValue() and draws the histogram it passed from it.
 */
public class LoadExplainOutputWorker extends SwingWorker implements ThreadState
{
  private static int              s_thread = 0;

  private OraMiningExplainResult  m_mer;
  private String                  m_sortColumn;
  private boolean                 m_ascending;
  private Graph                   m_histogram;

  LoadExplainOutputWorker( WorkerThreadManager threadManager, OraMiningExplainResult mer,
                           String sortColumn, boolean ascending, Graph histogram )
  {
    super( threadManager );

    m_mer = mer;
    m_sortColumn = sortColumn;
    m_ascending = ascending;
    m_histogram = histogram;
  }

  public Graph getHistogram()
  {
    return m_histogram;
  }

  public Object construct()
  {
    synchronized ( LoadExplainOutputWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    try
    {
      // A null column list and a row limit of 0 make loadTable select all columns of all rows.
      return LoadApplyOutputWorker.loadTable( m_mer.getSchemaName(),
                                              m_mer.getExplainOutputTableName(), null,
                                              m_sortColumn, m_ascending, 0 );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      return null;
    }
  }

  public void finished()
  {
    synchronized ( LoadExplainOutputWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }
  }
}
