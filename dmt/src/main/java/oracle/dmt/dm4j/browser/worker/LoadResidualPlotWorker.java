/*
 * Loads apply results into a new ResidualPlotTableModel, limited to the stored row count and
 * columns and sorted by the given column and direction. The model is filled along with the
 * residual plot chart, transform tables and target column. construct builds and returns the model,
 * and finished reports getValue to every ResidualPlotLoadedListener through tableLoaded. A
 * class-wide counter kept under the class lock means running state 2 is set by the first active
 * worker and cleared only when the count returns to zero.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

import oracle.dmt.dm4j.browser.viewer.results.apply.ResidualPlotTableModel;
import oracle.dmt.dm4j.browser.worker.listener.ResidualPlotLoadedListener;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dss.graph.Graph;

public class LoadResidualPlotWorker extends oracle.dmt.dm4j.browser.worker.SwingWorker implements ThreadState
{
  private static int             s_thread = 0;
  private EventListenerList      listenerList = new EventListenerList();

  private OraMiningApplyResult   m_mar;
  private int                    m_rows;
  private String[]               m_columns;
  private String                 m_sortColumn;
  private boolean                m_ascending;
  private ResidualPlotTableModel m_tableModel = null;
  private Graph                  m_residualPlotChart = null;
  /**
   * Stored and passed to the table model's load as the same reference, with no copy made here.
   */
  private Hashtable              m_xformTables = null;
  private String                 m_targetColumn = null;
  
  LoadResidualPlotWorker( WorkerThreadManager threadManager, OraMiningApplyResult mar,
                          int rows, String[] columns, String sortColumn, boolean ascending,
                          Graph residualPlotChart, Hashtable xformTables, String targetColumn )
  {
    super( threadManager );

    m_mar = mar;
    m_rows = rows;
    m_columns = columns;
    m_sortColumn = sortColumn;
    m_ascending = ascending;
    m_residualPlotChart = residualPlotChart;
    m_xformTables = xformTables;
    m_targetColumn  =  targetColumn;
  }

  public void addResidualPlotLoadedListener( ResidualPlotLoadedListener listener )
  {
    listenerList.add( ResidualPlotLoadedListener.class, listener );
  }

  public void removeResidualPlotLoadedListener( ResidualPlotLoadedListener listener )
  {
    listenerList.remove( ResidualPlotLoadedListener.class, listener );
  }

  public Object construct()
  {
    try
    {
      // The first active worker of this kind sets the loading state bit
      synchronized ( LoadResidualPlotWorker.class )
      {
        if ( s_thread == 0 )
          m_threadManager.setRunningState( 2 );

        s_thread++;
      }

      m_tableModel = new ResidualPlotTableModel();
      // An exception from load is printed and swallowed, so the model created above is still
      // returned and still announced to listeners.
      m_tableModel.load( m_mar, m_rows, m_columns, m_sortColumn, m_ascending, m_residualPlotChart, m_xformTables, m_targetColumn );
     }
    catch ( Exception e ) 
    { e.printStackTrace(); }

    return m_tableModel;
  }  

  public void finished()
  { 
    synchronized ( LoadResidualPlotWorker.class )
    {
      s_thread--;

      // The decrement runs before any listener is called, so the manager's state bits already show
      // this worker's end when tableLoaded fires.
      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    // Notify all registered listeners
    Object[] listeners = listenerList.getListenerList();

    // Walks the type and listener pairs backwards, two slots at a time, so the most recently added
    // listener hears first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== ResidualPlotLoadedListener.class )
      {
        ( ( ResidualPlotLoadedListener ) listeners[i + 1] ).tableLoaded( new EventObject( getValue() ) );
      }
    }
  }
}
