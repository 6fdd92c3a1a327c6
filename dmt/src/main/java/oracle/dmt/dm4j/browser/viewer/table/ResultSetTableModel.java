/*
 * Table model that runs a SQL query and loads its result set in batches rather than all at once.
 * The navigation bar's fetch and refresh buttons call back into fetchNext and refresh. After each
 * batch the model fires a navigation event, which the bar, registered as a listener, uses to set
 * its fetch button. open must run before fetching because it builds the column names and types
 * that fetchNext reads; close releases the statement and detaches the bar.
 */
package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.DM4JNumericFormat;

public class ResultSetTableModel extends AbstractTableModel {

  //**********************************************************************
  //* Private members
  //**********************************************************************
  private Connection m_conn;
  /**
   * Query text, run again by open after a refresh clears the result set.
   */
  private String m_sql;
  private ResultSet m_rs;
  private Statement m_stmt;

  private ArrayList m_colNames;
  /**
   * JDBC column types, parallel to m_colNames, with index 0 holding column 1.
   */
  private int [] m_colTypes = null;
  /**
   * List of row lists, one string or formatted number per column, growing with each fetch. It is
   * null until the first row is read and again after cleanup.
   */
  private ArrayList m_rows;

  private ResultSetNavigationBar m_bar;
  private List m_listenerList = Collections.synchronizedList(new ArrayList());
  /**
   * Kept so that the same listener instances can be removed from the old bar when it is replaced.
   */
  private ActionListener m_fetchActionListener;
  private ActionListener m_refreshActionListener;

  /**
   * With openOnCreate false, nothing runs until open is called.
   */
  public ResultSetTableModel(Connection conn, String sql, ResultSetNavigationBar bar, boolean openOnCreate) {
    m_conn = conn;
    m_sql = sql;
    setBar(bar);
    if (openOnCreate) {
      open();
    }
  }

  /**
   * Wraps a result set that has already been executed, taking its statement and connection from it
   * so that close and refresh can reuse them.
   */
  public ResultSetTableModel(ResultSet rs, String sql, ResultSetNavigationBar bar) throws SQLException {
    m_rs = rs;
    m_stmt = m_rs.getStatement();

    m_conn = m_stmt.getConnection();
    m_sql = sql;
    setBar(bar);
    open();
  }

  /**
   * Detaches the old bar from both buttons and from the listener list, then wires the new bar. A
   * null bar only detaches, and passing the current bar changes nothing.
   */
  public void setBar(ResultSetNavigationBar bar) {
    if (bar != m_bar) {
      if (m_bar != null) {
        removeResultSetNavigationListener(m_bar);
        m_bar.removeFetchActionListener(m_fetchActionListener);
        m_bar.removeRefreshActionListener(m_refreshActionListener);

        m_fetchActionListener = null;
        m_refreshActionListener = null;
      }

      if (bar != null) {
        m_fetchActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              fetchNext();
            }
          };
        bar.addFetchActionListener(m_fetchActionListener);

        m_refreshActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              refresh();
            }
          };
        bar.addRefreshActionListener(m_refreshActionListener);
        addResultSetNavigationListener(bar);
      }

      m_bar = bar;
    }
  }

  public boolean open() {
    try {
      // Only missing objects are created, so a result set given to the constructor, or the
      // statement kept by cleanup, is reused.
      if (m_stmt == null) {
        m_stmt = m_conn.createStatement();
      }
      if (m_rs == null) {
        m_rs = m_stmt.executeQuery(sanitizeOracleSQL(m_sql));
      }

      createColumnNamesList();
      fireTableStructureChanged();
    } catch (SQLException ex) {
      ex.printStackTrace();
    }

    // This block runs even after an SQL failure; open returns false only when this step throws.
    try {
      if (m_bar != null) {
        m_bar.setFetchEnabled(true);
        m_bar.setRefreshEnabled(true);
      }
      fetchNext();

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Closes only the result set and drops the rows, keeping the statement so refresh can run the
   * query on it again. Errors from closing are ignored.
   */
  private void cleanup() {
    m_rows = null;
    try {
      if (m_rs != null) {
        m_rs.close();
      }
      m_rs = null;
    } catch (Exception se) {

    }
  }

  public boolean close() {
    cleanup();
    try {
      if (m_stmt != null) {
        m_stmt.close();
      }
      m_stmt = null;
    } catch (Exception se) {

    }

    if (m_bar != null) {
      m_bar.setFetchEnabled(false);
      m_bar.setRefreshEnabled(false);
      // Clears the bar's wiring so its buttons no longer reach this model.
      setBar(null);
    }

    return true;
  }

  public int getRowCount() {
    return (m_rows != null) ? m_rows.size() : 0;
  }

  public int getColumnCount() {
    return (m_colNames != null) ? m_colNames.size() : 0;
  }

  public String getColumnName(int columnIndex) {
    try {
      return (String) m_colNames.get(columnIndex);
    } catch (Exception e) {
      return null;
    }
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    if (m_rows != null) {
      ArrayList row = (ArrayList) m_rows.get(rowIndex);
      if (row != null) {
        return row.get(columnIndex);
      }
    }
    return null;
  }

  public void addResultSetNavigationListener(ResultSetNavigationListener listener) {
    m_listenerList.add(listener);
  }

  public void removeResultSetNavigationListener(ResultSetNavigationListener listener) {
    m_listenerList.remove(listener);
  }

  /**
   * The event carries the current fetch size and the number of rows read. An exception from one
   * listener is printed and stops delivery to the remaining listeners.
   */
  protected void fireFetchNextPerformed(int rowsFetched) {
    ResultSetNavigationEvent evt = new ResultSetNavigationEvent(this, getFetchSize());
    evt.setNumberFetched(rowsFetched);

    Iterator iter = m_listenerList.iterator();

    try {
      while (iter.hasNext()) {
        ResultSetNavigationListener item = (ResultSetNavigationListener) iter.next();
        item.fetchNextPerformed(evt);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void fireRefreshPerformed() {
    ResultSetNavigationEvent evt = new ResultSetNavigationEvent(this, getFetchSize());

    Iterator iter = m_listenerList.iterator();
    try {
      while (iter.hasNext()) {
        ResultSetNavigationListener item = (ResultSetNavigationListener) iter.next();
        item.refreshPerformed(evt);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Trimming first lets a semicolon followed by whitespace be found, so "select * from t; "
   * becomes "select * from t".
   */
  private String sanitizeOracleSQL(String sql) {
    sql = sql.trim();

    String sql_upper = sql.toUpperCase();
    //
    // remove a trailing semicolon, unless the statement ends with 'END;',
    // where the semicolon is needed to terminate the END token of a
    // PL/SQL block
    if (sql.endsWith(";") && !sql_upper.endsWith("END;")) {
      sql = sql.substring(0, sql.lastIndexOf(";"));
    }

    return sql;

  }

  /**
   * JDBC numbers columns from 1. Labels are used so that a column alias shows as the header.
   */
  private void createColumnNamesList() throws SQLException {
    ResultSetMetaData md = m_rs.getMetaData();
    int colCount = md.getColumnCount();
    m_colNames = new ArrayList(colCount);
    m_colTypes = new int [colCount];
    for (int i=1; i<=colCount; i++) {
      m_colNames.add(md.getColumnLabel(i));
      m_colTypes[i -1] = md.getColumnType(i);
    }

  }

  /**
   * Reads at most getFetchSize rows from the current cursor position and appends them to m_rows.
   * With a fetch size of 100 and 250 rows in all, three calls return 100, 100 and 50.
   */
  private int fetchNext() {
    int sz = getFetchSize();
    int rowsFetched = 0;
    int oldSize = (m_rows != null) ? m_rows.size() : 0;

    NumberFormat nf = DM4JNumericFormat.getInstance(true, 10);

    try {
      int z = m_colNames.size();

      while ((sz > 0) && m_rs.next()) {
        sz--;
        ArrayList row = new ArrayList();
        for (int i=1; i<=z; i++) {
          // NUMERIC values are read as decimals and formatted with nf, a null staying null. All
          // other types are read as strings.
          if (m_colTypes[i -1] == Types.NUMERIC) {
            BigDecimal value = m_rs.getBigDecimal(i);
            row.add((value != null) ? nf.format(value) : null);
          } else {
            row.add(m_rs.getString(i));
          }
        }
        if (m_rows == null) {
          m_rows = new ArrayList(100);
        }
        m_rows.add(row);
        rowsFetched++;
      }
    } catch (SQLException ex) {
      ex.printStackTrace();
    } finally {
      // Runs even after an SQL error, so views rebuild and listeners learn how many rows arrived
      // before it.
      fireTableStructureChanged();
      fireFetchNextPerformed(rowsFetched);
    }

    return rowsFetched;
  }

  private void refresh() {
    cleanup();
    open();
  }

  /**
   * Without a bar the batch size is 100.
   */
  private int getFetchSize() {
    int fetchSize = 100;
    if (m_bar != null) {
      fetchSize = m_bar.getFetchSize();
    }
    return fetchSize;
  }

  /**
   * Builds one header line of column names and one line per row, with cells joined by tabs and
   * nulls written as empty. The buffer is sized at 20 characters per cell. An exception in either
   * section, such as null rows, is swallowed and leaves that section incomplete.
   */
  private String getDataAsTabDelimitedText() {
    StringBuffer sb = new StringBuffer(getRowCount()*getColumnCount()*20);

    try {
      Iterator iter = m_colNames.iterator();
      boolean firstTime = true;
      while (iter.hasNext()) {
        if (!firstTime) {
          sb.append("\t");
        } else {
          firstTime = false;
        }
        Object val = iter.next();
        sb.append((val != null) ? val.toString() : "");
      }

      sb.append("\n");
    } catch (Exception e) {
    }

    try {
      Iterator rowIter = m_rows.iterator();
      while (rowIter.hasNext()) {
        ArrayList row = (ArrayList) rowIter.next();
        Iterator iter = row.iterator();
        boolean firstTime = true;
        while (iter.hasNext()) {
          if (!firstTime) {
            sb.append("\t");
          } else {
            firstTime = false;
          }
          Object val = iter.next();
          sb.append((val != null) ? val.toString() : "");
        }

        sb.append("\n");
      }

    } catch (Exception e) {
    }

    return sb.toString();
  }
}
