/*
 * Wraps one JDBC connection for two jobs. getTable runs three prepared queries on the ALL_
 * dictionary views (columns, table comment, constraints with their columns) and builds a Table
 * from Column, Constraint and UniqueConstraint objects. executeQuery runs any worksheet SQL on one
 * reused Statement and reports errors and row counts through the last-error and last-result
 * getters, which callers read after each call. close releases that statement and the connection.
 */
package oracle.dmt.dm4j.browser.viewer.table.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dm4j.DM4JResourceUtilities;

/**
 * A database over one JDBC connection: describes tables from the data dictionary and runs the
 * statements of the SQL worksheet. Closing it closes the connection.
 */
public class JdbcDatabase
{
  /**
   * Bound with owner, then table name; ORDER BY COLUMN_ID gives the columns in table order.
   */
  private static final String COLUMNS_QUERY =
    "SELECT COLUMN_NAME, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE " +
    "FROM ALL_TAB_COLUMNS WHERE OWNER = ? AND TABLE_NAME = ? ORDER BY COLUMN_ID";
  private static final String COMMENT_QUERY =
    "SELECT COMMENTS FROM ALL_TAB_COMMENTS WHERE OWNER = ? AND TABLE_NAME = ?";
  /**
   * The outer join keeps constraints that have no rows in ALL_CONS_COLUMNS, and those arrive with
   * a null column name. Ordering by name and POSITION groups each constraint's rows and lists its
   * key columns in key order.
   */
  private static final String CONSTRAINTS_QUERY =
    "SELECT c.CONSTRAINT_NAME, c.CONSTRAINT_TYPE, k.COLUMN_NAME " +
    "FROM ALL_CONSTRAINTS c LEFT OUTER JOIN ALL_CONS_COLUMNS k " +
    "ON k.OWNER = c.OWNER AND k.CONSTRAINT_NAME = c.CONSTRAINT_NAME AND k.TABLE_NAME = c.TABLE_NAME " +
    "WHERE c.OWNER = ? AND c.TABLE_NAME = ? ORDER BY c.CONSTRAINT_NAME, k.POSITION";

  private Connection m_conn;
  /**
   * The statement of the last executeQuery call, kept so its result set stays open until the next
   * call or close.
   */
  private Statement m_statement;
  private String m_lastErrorText;
  private String m_lastResultString;

  public JdbcDatabase(Connection conn)
  {
    m_conn = conn;
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  /**
   * The table or view of the schema (a String) with the given name.
   */
  public Table getTable(Object schema, String name) throws SQLException
  {
    String owner = String.valueOf(schema);
    List columns = new ArrayList();
    PreparedStatement ps = m_conn.prepareStatement(COLUMNS_QUERY);
    try
    {
      ps.setString(1, owner);
      ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
        String type = rs.getString(2);
        // Character and RAW types have no DATA_PRECISION, so their size comes from DATA_LENGTH: a
        // VARCHAR2(30) column gives null here and then 30. A NUMBER with no declared precision
        // stays null.
        Long precision = getLong(rs, 4);
        if (precision == null && type != null &&
            (type.indexOf("CHAR") >= 0 || type.equals("RAW")))
          precision = getLong(rs, 3);
        columns.add(new Column(rs.getString(1), type, precision, getLong(rs, 5),
                               "N".equals(rs.getString(6))));
      }
    }
    finally
    {
      ps.close();
    }

    String comment = null;
    ps = m_conn.prepareStatement(COMMENT_QUERY);
    try
    {
      ps.setString(1, owner);
      ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      if (rs.next())
        comment = rs.getString(1);
    }
    finally
    {
      ps.close();
    }

    Map types = new LinkedHashMap();
    Map keyColumns = new LinkedHashMap();
    ps = m_conn.prepareStatement(CONSTRAINTS_QUERY);
    try
    {
      ps.setString(1, owner);
      ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
        String constraint = rs.getString(1);
        // Only the first row of a constraint records its type; every row with a column name adds
        // that column to the constraint's list.
        if (!types.containsKey(constraint))
        {
          types.put(constraint, rs.getString(2));
          keyColumns.put(constraint, new ArrayList());
        }
        if (rs.getString(3) != null)
          ((List) keyColumns.get(constraint)).add(rs.getString(3));
      }
    }
    finally
    {
      ps.close();
    }
    List constraints = new ArrayList();
    // The LinkedHashMap keeps constraints in the query's name order. Types P and U carry their
    // columns, R becomes a foreign key, and any other code is treated as a check constraint.
    for (Object key : types.keySet())
    {
      String constraint = (String) key;
      String type = (String) types.get(constraint);
      if ("P".equals(type))
        constraints.add(new UniqueConstraint(constraint, Constraint.PRIMARY_KEY, (List) keyColumns.get(constraint)));
      else if ("U".equals(type))
        constraints.add(new UniqueConstraint(constraint, Constraint.UNIQUE, (List) keyColumns.get(constraint)));
      else
        constraints.add(new Constraint(constraint, "R".equals(type) ? Constraint.FOREIGN_KEY : Constraint.CHECK));
    }
    return new Table(owner, name, comment, columns, constraints);
  }

  private static Long getLong(ResultSet rs, int column) throws SQLException
  {
    // wasNull tells SQL NULL apart from a real zero, since getLong returns 0 for both.
    long value = rs.getLong(column);
    return rs.wasNull() ? null : Long.valueOf(value);
  }

  /**
   * Runs any statement. A query gives its open result set; any other statement gives null and
   * leaves the count of the rows it changed in getLastResultString(). An error is not thrown:
   * its text is in getLastErrorText() (null after a statement that worked).
   */
  public ResultSet executeQuery(String sql)
  {
    m_lastErrorText = null;
    m_lastResultString = null;
    try
    {
      // Closing the previous statement also closes the result set it returned, so a caller must
      // finish reading one result before the next call.
      if (m_statement != null)
        m_statement.close();
      m_statement = m_conn.createStatement();
      if (m_statement.execute(sql))
        return m_statement.getResultSet();
      int count = m_statement.getUpdateCount();
      // For example, 5 changed rows give the ROWS text followed by " 5". A count of 0, or -1 when
      // there is none, gives the completed text.
      if (count == 1)
        m_lastResultString = DM4JResourceUtilities.getUIString("SQLW_RESULTS_ONEROW");
      else if (count > 1)
        m_lastResultString = DM4JResourceUtilities.getUIString("SQLW_RESULTS_ROWS") + " " + count;
      else
        m_lastResultString = DM4JResourceUtilities.getUIString("SQLW_RESULTS_COMPLETED");
    }
    catch (SQLException e)
    {
      m_lastErrorText = e.getMessage();
    }
    return null;
  }

  public String getLastErrorText()
  {
    return m_lastErrorText;
  }

  public String getLastResultString()
  {
    return m_lastResultString;
  }

  /**
   * Closes the last statement and the connection.
   */
  public void close()
  {
    try
    {
      if (m_statement != null)
        m_statement.close();
      m_conn.close();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    m_statement = null;
  }
}
