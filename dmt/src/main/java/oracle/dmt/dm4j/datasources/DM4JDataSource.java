package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Base of the grids that the wizards and viewers fill from the database. A subclass adds its
 * columns in createColumns, which returns their header names, and its rows in createData. run
 * does both, so it can be handed to a Thread or a ProgressBar; an exception is kept for
 * getException instead of being thrown.
 */
public abstract class DM4JDataSource extends SortableTwoDModel implements Runnable
{
  protected Connection m_conn = null;

  protected javax.datamining.resource.Connection m_jdmConn = null;

  protected String m_schema = null;

  protected String m_table = null;

  protected String m_odmObjectName = null;

  /**
   * When true, run closes m_conn once the data is loaded (see setAutoclose of the subclasses).
   */
  protected boolean m_loadFromDMS = false;

  protected Exception m_exception = null;

  protected ProgressBar m_progressBar = null;

  protected ArrayOneDModel m_columnDataSource = null;

  public DM4JDataSource(Connection conn)
  {
    m_conn = conn;
  }

  public DM4JDataSource(Connection conn, String schema, String table)
  {
    this(conn);
    m_schema = schema;
    m_table = table;
  }

  /**
   * For sources read from a mining object of the given name.
   */
  public DM4JDataSource(javax.datamining.resource.Connection jdmConn, String odmObjectName)
  {
    m_jdmConn = jdmConn;
    m_odmObjectName = odmObjectName;
  }

  /**
   * For sources read from a table; the database connection is the one behind jdmConn.
   */
  public DM4JDataSource(javax.datamining.resource.Connection jdmConn, String schema, String table)
  {
    this((Connection) (jdmConn == null ? null : ((OraConnection) jdmConn).getDatabaseConnection()),
         schema, table);
    m_jdmConn = jdmConn;
  }

  /**
   * Adds the columns and returns their header names.
   */
  protected abstract ArrayOneDModel createColumns() throws Exception;

  /**
   * Adds the rows.
   */
  protected abstract void createData() throws Exception;

  /**
   * Loads columns and rows. Failures are kept for getException. A progress bar that was set is
   * told when the load is done.
   */
  public void run()
  {
    try
    {
      m_exception = null;
      m_columnDataSource = createColumns();
      createData();
    }
    catch (Exception e)
    {
      m_exception = e;
    }
    finally
    {
      if (m_loadFromDMS && m_conn != null)
      {
        try
        {
          m_conn.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      if (m_progressBar != null)
      {
        m_progressBar.setDoneStatus();
      }
    }
  }

  /**
   * The header names that createColumns returned, null before run.
   */
  public ArrayOneDModel getColumnDataSource()
  {
    return m_columnDataSource;
  }

  public Exception getException()
  {
    return m_exception;
  }

  public void setProgressBar(ProgressBar progressBar)
  {
    m_progressBar = progressBar;
  }

  /**
   * The values of one column, in row order.
   */
  public Vector getAttributes(int column)
  {
    Vector values = new Vector(getRowCount());
    for (int i = 0; i < getRowCount(); i++)
    {
      values.add(getData(column, i));
    }
    return values;
  }
}
