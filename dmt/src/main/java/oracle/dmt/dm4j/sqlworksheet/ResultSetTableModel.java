package oracle.dmt.dm4j.sqlworksheet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Handles the servicing of a JDBC ResultSet for use as the data model for a
 * JTable.
 */
public class ResultSetTableModel 
  extends AbstractTableModel 
{
  // JDBC-related fields/variables
  private Connection        _conn;
  private String            _sql;
  private ResultSet         _rs;
  private Statement         _stmt;
  // Metadata
  private ArrayList         _colNames;
  // Data
  private ArrayList         _rows;
  // Navigation bar
  private ResultSetNavigationBar _bar;
  
  private List _listenerList = Collections.synchronizedList(new ArrayList());
  
  private ActionListener _fetchActionListener;
  private ActionListener _refreshActionListener;

  /**
   * Creates the table model using the given parameters.
   * @param conn The DB connection
   * @param sql The SQL to execute
   * @param bar The ResultSet navigation bar
   * @param open Whether to open the model immediately
   */
  public ResultSetTableModel(
    Connection              conn,
    String                  sql,
    ResultSetNavigationBar  bar,
    boolean                 open)
  {
    super();
    _conn = conn;
    _sql  = sql;
    setBar(bar);
    if (open)
    {
      open();
    }
  }
  
  /**
   * Creates the table model using an existing ResultSet.
   * @param rs The ResultSet
   * @param sql The SQL
   * @param bar The ResultSet navigation bar
   */
  public ResultSetTableModel(
    ResultSet               rs,
    String                  sql, 
    ResultSetNavigationBar  bar) 
    throws SQLException
  {
    super();
    _rs   = rs;
    // When the model is built from a ResultSet, the statement and connection come from it. open()
    // then neither creates a statement nor executes the SQL, because both fields are already set.
    _stmt = _rs.getStatement();
    _conn = _stmt.getConnection();
    _sql  = sql;
    setBar(bar);
    open();
  }
  
  /**
   * Sets the ResultNavigationBar for this model.
   * @param bar The ResultSetNavigationBar
   */
  public void setBar(ResultSetNavigationBar bar)
  {
    // We only need to change the listeners if the actual bar instance has 
    // been changed
    if (bar != _bar)
    {
      // The old bar's listeners are removed before new ones are added. The same-instance check
      // above stops the same listeners from being registered twice.
      if (_bar != null)
      {
        removeResultSetNavigationListener(_bar);
        _bar.removeFetchActionListener(_fetchActionListener);
        _bar.removeRefreshActionListener(_refreshActionListener);
        _fetchActionListener   = null;
        _refreshActionListener = null;
      }
      // Add new listeners
      if (bar != null)
      {
        // The listener instances are kept in fields so that exactly these can be removed later.
        _fetchActionListener = new ActionListener()
          {
            public void actionPerformed(ActionEvent evt)
            {
              _fetchNext();
            }
          };
        bar.addFetchActionListener(_fetchActionListener);

        _refreshActionListener = new ActionListener()
          {
            public void actionPerformed(ActionEvent evt)
            {
              _refresh();
            }
          };
        bar.addRefreshActionListener(_refreshActionListener);

        // The bar is also a navigation listener, so its fetch button follows the fetch results.
        addResultSetNavigationListener(bar);
      }
      _bar = bar;
    }
  }
  
  /**
   * Opens the model and execute the SQL. 
   */
  public boolean open()
  {
    // 1) Execute the SQL
    try
    {
      // The statement is reused. _refresh clears only _rs through _cleanup, so open() re-executes
      // the SQL on the same statement.
      if (_stmt == null)
      {
        _stmt = _conn.createStatement();
      }
      if (_rs == null)
      {
        _rs = _stmt.executeQuery(_sanitizeOracleSQL(_sql));
      }
      // 2) Get column names
      _createColumnNamesList();
      // We assume that the shape of the table must change since a new
      // SQL statement was, by definition, just executed.
      fireTableStructureChanged(); 
    } catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    // 3) Fetch first chunk
    try
    {
      // If refresh is being done, then we need to reset the fetch bar
      if (_bar != null)
      {
        // A refresh comes back through open(), so both buttons are re-enabled here.
        _bar.setFetchEnabled(true);
        _bar.setRefreshEnabled(true);
      }
      _fetchNext();
    } catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }
  
  private void _cleanup()
  {
    // Rows and the result set are dropped, but the statement is kept for a refresh. Only close()
    // also closes the statement.
    _rows       = null;
    try
    {
      if (_rs != null)
      {
        _rs.close();
      }
      _rs = null;
    } catch (Exception exc)
    {
    }
  }
  
  /**
   * Closes the model.
   */
  public boolean close()
  {
    _cleanup();
    try
    {
      if (_stmt != null)
      {
        _stmt.close();
      }
      _stmt = null;
    } catch (Exception e)
    {
    }
    if (_bar != null)
    {
      _bar.setFetchEnabled(false);
      _bar.setRefreshEnabled(false);
      // setBar(null) detaches every listener, so the bar no longer drives the closed model.
      setBar(null);
    }
    return true;
  }

  /**
   * Returns the number of currently fetched rows.
   * @return The number of currently fetched rows
   */
  public int getRowCount()
  {
    return (_rows != null) ? _rows.size() : 0;
  }

  /**
   * Returns the number of columns in this result set.
   * @return The number of columns
   */
  public int getColumnCount()
  {
    return (_colNames != null) ? _colNames.size() : 0;
  }
  
  /**
   * Returns the column name for the given column index. 
   * @param col Column index
   */
  public String getColumnName(int col)
  {
    String s;
    try
    {
      // An out-of-range index, or no metadata yet, gives null rather than an exception.
      s = (String)_colNames.get(col);
    } catch (Exception e)
    {
      s = null;
    }
    return s;
  }

  /**
   * Returns the value for the cell at (row, col).
   * @param row Row index
   * @param col Col index
   */
  public Object getValueAt(int row, int col)
  {
    Object o = null;
    if (_rows != null)
    {
      // row must be below getRowCount(). Indexes are not checked here.
      ArrayList alRow = (ArrayList)_rows.get(row);
      if (alRow != null)
      {
        o = alRow.get(col);
      }
    }
    return o;
  }

  /**
   * Adds a listener for navigation events.
   */
  public void addResultSetNavigationListener(ResultSetNavigationListener l)
  {
    _listenerList.add(l);
  }
  
  /**
   * Removes a listener for navigation events.
   */
  public void removeResultSetNavigationListener(ResultSetNavigationListener l)
  {
    _listenerList.remove(l);
  }

  /**
   * Fires a FetchNext event
   * @param iNumFetched # of rows fetched
   */
  protected void fireFetchNextPerformed(int iNumFetched)
  {
    ResultSetNavigationEvent evt = 
      new ResultSetNavigationEvent(this, _getFetchSize());
    evt.setNumberFetched(iNumFetched);
  	// If one listener throws, the listeners after it are not notified for this event.
  	Iterator listeners = _listenerList.iterator();
  	try
  	{
      while (listeners.hasNext())
      {
        ResultSetNavigationListener l = 
          (ResultSetNavigationListener)listeners.next();
        l.fetchNextPerformed(evt);
      }
  	} catch (Exception exc)
  	{
      exc.printStackTrace();
  	}
  }
  
  /**
   * Fires a Refresh event
   */
  protected void fireRefreshPerformed()
  {
    ResultSetNavigationEvent evt = 
      new ResultSetNavigationEvent(this, _getFetchSize());
    Iterator listeners = _listenerList.iterator();
    try
    {
      while (listeners.hasNext())
      {
        ResultSetNavigationListener l = 
          (ResultSetNavigationListener)listeners.next();
        l.refreshPerformed(evt); 
      }
    } catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }
  
  private String _sanitizeOracleSQL(String sOld)
  {
    String sNew = sOld.trim();
    String sNewLC = sNew.toUpperCase();
    // Strip trailing semicolon if present and the trailing statement is
    // not an Oracle BEGIN-END block.
    if (sNew.endsWith(";") && !sNewLC.matches("(?s)(.*[^\\w$#])?END;"))
    {
      // For example, "select * from t;" becomes "select * from t", while "BEGIN x; END;" is kept
      // as it is. The END test works on the upper-cased copy, so "end;" also keeps its semicolon.
      // END must be a word of its own: "select * from weekend;" loses its semicolon.
      sNew = sNew.substring(0, sNew.lastIndexOf(";"));
    }
    return sNew; 
  }
  
  private void _createColumnNamesList() 
    throws SQLException
  {
    ResultSetMetaData rsmd = _rs.getMetaData();
    int               iNumCols = rsmd.getColumnCount();
    _colNames = new ArrayList(iNumCols);
    for (int i = 1; i <= iNumCols; i++)
    {
      // JDBC columns are 1-based. Labels are used, so column aliases show as headers.
      _colNames.add(rsmd.getColumnLabel(i));
    }
  }
  
  private int _fetchNext()
  {
    int iNumFetchLeft = _getFetchSize();
    int iNumFetched   = 0;
    int iStartRow = (_rows != null) ? _rows.size() : 0; 
    try
    {
      // Load rows
      int iNumCols = _colNames.size();
      // The remaining count is tested before next(), so no row is consumed past the page. With the
      // tests the other way round, one row per page would be read and lost.
      while (iNumFetchLeft > 0 && _rs.next())
      {
        ArrayList nextRow = new ArrayList();
        for (int col = 1; col <= iNumCols; col++)      
        {
          // Every value is stored as a String.
          nextRow.add(_rs.getString(col));
        }
        if (_rows == null)
        {
          _rows = new ArrayList(100);
        }
        _rows.add(nextRow);
        // Only count row if it's been added
        iNumFetchLeft--;
        iNumFetched++;
      }
    } catch (SQLException sqle)
    {
      sqle.printStackTrace();
    } finally
    {
      // These fire in finally, so listeners always get an event after an SQL error too. The event
      // carries only the rows actually added.
      fireTableStructureChanged();
      fireFetchNextPerformed(iNumFetched);
    }
    return iNumFetched;
  }
  
  private void _refresh()
  {
    _cleanup();
    open();
  }
  
  private int _getFetchSize()
  {
    // Without a bar, pages are 100 rows.
    return (_bar != null) ? _bar.getFetchSize() : 100;
  }

  private String _getDataAsTabDelimitedText()
  {
    // The capacity guess is 20 characters per cell. For example, 100 rows by 5 columns gives
    // 10000.
    StringBuffer sb = new StringBuffer(getRowCount()*getColumnCount()*20);
    
    // Columns
    try
    {
      Iterator it = _colNames.iterator();
      boolean bFirst = true;
      Object value;
      while (it.hasNext())
      {
        if (!bFirst)
        {
          sb.append("\t"); // TAB
        } else
        {
          bFirst = false;
        }
        value = it.next();
        sb.append( (value != null) ? value.toString() : "");
      }
      sb.append("\n");
    } catch (Exception e)
    {
    }
    
    // Rows
    try
    {
      // If nothing was fetched, _rows is null. The exception is swallowed, and only the header
      // line is returned.
      Iterator rowIt = _rows.iterator();
      while (rowIt.hasNext())
      {
        ArrayList row = (ArrayList)rowIt.next();
        Iterator it = row.iterator();
        boolean bFirst = true;
        Object value;
        while (it.hasNext())
        {
          if (!bFirst)
          {
            sb.append("\t"); // TAB
          } else
          {
            bFirst = false;
          }
          value = it.next();
          sb.append( (value != null) ? value.toString() : "");
        }
        sb.append("\n");
      }
    } catch (Exception e)
    {
    }

    return sb.toString();
  }
  
}
