/*
 * Runs a SELECT on a result's apply output table and copies the rows into a SortableTwoDModel,
 * which construct returns, or null if the query fails. loadTable does the work and is static, so
 * LoadExplainOutputWorker reuses it for explain output. construct and finished share a static
 * counter that sets running state 2 on the thread manager for the first running worker and clears
 * it after the last.
 */
package oracle.dmt.dm4j.browser.worker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;

/**
 * Reads the first rows of an apply output table, sorted, into a grid; the caller takes it from
 * get() or getValue().
 */
public class LoadApplyOutputWorker extends SwingWorker implements ThreadState
{
  /**
   * Count of this class's workers in progress; running state 2 is removed only when it drops back
   * to zero.
   */
  private static int              s_thread = 0;

  private OraMiningApplyResult    m_mar;
  private int                     m_rows;
  private String[]                m_columns;
  private String                  m_sortColumn;
  private boolean                 m_ascending;

  LoadApplyOutputWorker( WorkerThreadManager threadManager, OraMiningApplyResult mar, int rows,
                         String[] columns, String sortColumn, boolean ascending )
  {
    super( threadManager );

    m_mar = mar;
    m_rows = rows;
    m_columns = columns;
    m_sortColumn = sortColumn;
    m_ascending = ascending;
  }

  public Object construct()
  {
    synchronized ( LoadApplyOutputWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    try
    {
      // The row limit and column list given to the constructor go straight to loadTable.
      return loadTable( m_mar.getSchemaName(), m_mar.getApplyOutputTableName(), m_columns,
                        m_sortColumn, m_ascending, m_rows );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      return null;
    }
  }

  public void finished()
  {
    synchronized ( LoadApplyOutputWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }
  }

  /**
   * The given columns (all if null) of at most rows rows (all if 0 or less) of a table, ordered by
   * sortColumn unless it is null.
   */
  static SortableTwoDModel loadTable( String schema, String table, String[] columns,
                                      String sortColumn, boolean ascending, int rows )
    throws Exception
  {
    // With columns {A, B}, schema S, table T, sort column A ascending, and q standing for
    // DM4JStringUtils.addDoubleQuotes, this builds SELECT q(A), q(B) FROM q(S).q(T) ORDER BY q(A)
    // ASC.
    StringBuffer sql = new StringBuffer( "SELECT " );
    if ( columns == null )
      sql.append( "*" );
    for ( int i = 0; columns != null && i < columns.length; i++ )
      sql.append( i > 0 ? ", " : "" ).append( DM4JStringUtils.addDoubleQuotes( columns[i] ) );
    sql.append( " FROM " ).append( DM4JStringUtils.addDoubleQuotes( schema ) ).append( "." )
       .append( DM4JStringUtils.addDoubleQuotes( table ) );
    if ( sortColumn != null )
      sql.append( " ORDER BY " ).append( DM4JStringUtils.addDoubleQuotes( sortColumn ) )
         .append( ascending ? " ASC" : " DESC" );

    SortableTwoDModel model = new SortableTwoDModel();
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      PreparedStatement ps = conn.prepareStatement( sql.toString() );
      // The JDBC driver stops after rows rows; for 0 or less no limit is set, so the whole table
      // is read.
      if ( rows > 0 )
        ps.setMaxRows( rows );
      ResultSet rs = ps.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      model.addColumns( 0, md.getColumnCount() );
      while ( rs.next() )
      {
        // Model columns and rows count from 0 while ResultSet columns count from 1, hence i + 1
        // below.
        int row = model.getRowCount();
        model.addRows( row, 1 );
        for ( int i = 0; i < md.getColumnCount(); i++ )
          model.setData( i, row, rs.getObject( i + 1 ) );
      }
      rs.close();
      ps.close();
    }
    finally
    {
      // The connection is closed even when the query throws; the exception then reaches the
      // caller.
      conn.close();
    }
    return model;
  }
}
