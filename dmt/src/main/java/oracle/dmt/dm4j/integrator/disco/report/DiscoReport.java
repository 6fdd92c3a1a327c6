/*
 * Base for the report classes. A subclass constructor fills parallel vectors indexed alike: object
 * names, CREATE types, SQL definitions, descriptions and create flags. execute then creates each
 * flagged object with CREATE ... AS plus a table comment, reads its columns back from the data
 * dictionary, and hands names, types and columns to a gateway that saves them. If creating or
 * registering throws, dropReportTables is called to remove the objects. SQL in this class runs on
 * the JDBC connection given to the constructor, which also builds the gateway.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.dmt.dm4j.integrator.disco.DiscoIntegrationManager;
import oracle.dmt.dm4j.integrator.disco.DiscoODMrGateway;
import oracle.dmt.jdm.utils.OraStringUtils;

/**
 * This is the Base class of the classes under "oracle.dmt.dm4j.integrator.disco.report" package
 */
public abstract class DiscoReport
{
  protected static final boolean DEBUG = true;

  //Names of the reports to be created in the database
  protected Vector m_reportTableNames = null;
  //Array of queries used for creation of the above mentioned Report/Table/View
  protected Vector m_reportTableDefinitions = null;

  //Report "table" name which can be same as that of Report Name
  protected Vector m_reportGWObjectNames = null;
  //Object type (TABLE or VIEW) of each report object
  protected Vector m_GWObjectTypes = null;

  //List of source model schemas
  protected Vector m_schemaNames = null;

  //Similar to _TABLE_DISPLAY_NAME
  protected Vector m_objDisplayName = null;
  //Similar to _TABLE_DESCRIPTION
  protected Vector m_objDescription = null;
  //Similar to _COLUMN_NAME
  protected Vector m_physicalColNames = null;
  //Similar to _DATA_TYPE
  protected Vector m_sqlDataTypes = null;

  //Similar to _COLUMN_DESCRIPTOR_NAME
  protected Vector m_logicalColNames = null;
  //Gateway used to register the report objects
  private DiscoODMrGateway m_odmrEULGW = null;
  //Ref to db conn object
  protected Connection m_dbConn = null;

  /**
   * Set through setReportObjectType and read only by getObjectType. The CREATE and DROP statements
   * take their object type from m_GWObjectTypes instead.
   */
  private boolean m_isView = false;
  protected Vector m_gwObjCreateFlags = null;

  private static String QRY_USER_GET_COL_DETAILS = "SELECT COLUMN_NAME,DATA_TYPE FROM USER_TAB_COLUMNS WHERE TABLE_NAME='";
  private static String QRY_ALL_GET_COL_DETAILS = "SELECT COLUMN_NAME,DATA_TYPE FROM ALL_TAB_COLUMNS WHERE OWNER='";


  protected static String TABLE = " TABLE ";

  /**
   * Package-private, so only classes in this package can extend it. The gateway is built here,
   * before any subclass field is set.
   */
  DiscoReport(Connection a_dbConn)
    throws SQLException
  {
    m_dbConn = a_dbConn;
    m_odmrEULGW = DiscoIntegrationManager.createDiscoODMrGateway(a_dbConn, true);
  }

  public void setReportObjectType(boolean a_isView)
  {
    m_isView = a_isView;
  }

  /**
   * Returns the keyword padded with a space on each side so it can be spliced between SQL words.
   */
  public String getObjectType()
  {
    if (m_isView)
      return " VIEW ";
    return " TABLE ";
  }

  /**
   * Does nothing when no definitions were set. For each index whose create flag is true it runs
   * CREATE <type> <name> AS <definition>, then COMMENT ON TABLE; the comment must come second
   * because the object has to exist. The types, names, descriptions and flags vectors must be at
   * least as long as the definitions. An SQL failure propagates at once and leaves earlier objects
   * in place.
   */
  public void createReportTables()
    throws Exception
  {
    if (m_reportTableDefinitions == null)
      return;

    for (int i = 0; i < m_reportTableDefinitions.size(); i++)
    {
      //We create table only if we are supposed to.
      if (((Boolean) m_gwObjCreateFlags.elementAt(i)).booleanValue())
      {
        PreparedStatement ps = null;
        try
        {
          String sqlQry = (new StringBuffer("CREATE ")).
                          append((String) m_GWObjectTypes.elementAt(i)).
                          append(" ").
                          append(m_reportTableNames.elementAt(i)).
                          append(" AS ").
                          append(m_reportTableDefinitions.
                                 elementAt(i)).
                          toString();
          ps = m_dbConn.prepareStatement(sqlQry);
          ps.execute();
        }
        finally
        {
          if (ps != null)
          {
            try
            {
              ps.close();
            }
            catch (Exception e)
            {
              /*Ignore*/ }
          }
        }
        ps = null;
        try
        {
          // A null description yields the empty comment ''. A description it's becomes 'it''s'.
          String description = (String) m_objDescription.elementAt(i);
          //Single quotes in the description are doubled for the SQL literal
          String sqlQry = (new StringBuffer("COMMENT ON TABLE ")).
                          append((String) m_reportTableNames.elementAt(i)).
                          append(" IS ").
                          append( "'" ).
                          append(description == null ? "" : description.replace("'", "''")).
                          append( "'" ).
                          toString();
          ps = m_dbConn.prepareStatement(sqlQry);
          ps.execute();
        }
        finally
        {
          if (ps != null)
          {
            try
            {
              ps.close();
            }
            catch (Exception e)
            {
              /*Ignore*/ }
          }
        }
      }
    }
  }

  /**
   * Drops every object whose create flag is true, or all objects when the flags vector is null, so
   * objects not flagged for creation are kept. A failing DROP does not stop the loop: the first
   * exception is kept, later ones are attached to it as suppressed, and it is thrown once all
   * drops were tried.
   */
  public void dropReportTables()
    throws Exception
  {
    Exception e = null;

    for (int i = 0; i < m_reportTableNames.size(); i++)
    {
      //Objects not flagged for creation already existed and are kept
      if (m_gwObjCreateFlags != null &&
          !((Boolean) m_gwObjCreateFlags.elementAt(i)).booleanValue())
        continue;
      PreparedStatement ps = null;
      try
      {
        ps = m_dbConn.prepareStatement((new StringBuffer("DROP ")).
                                       append((String) m_GWObjectTypes.
            elementAt(i)).append(" ").
                                       append(
            m_reportTableNames.elementAt(i)).
                                       toString());
        ps.execute();
      }
      catch (Exception e2)
      {
        if (e == null)
        {
          e = e2;
        }
        else
        {
          e.addSuppressed(e2);
        }
      }
      finally
      {
        if (ps != null)
        {
          try
          {
            ps.close();
          }
          catch (Exception e2)
          {
            /*Ignore*/ }
        }
      }
    }

    if (e != null)
      throw (e);
  }

  public void registerReportTables()
    throws Exception
  {
    // Column details are gathered only while m_physicalColNames is unset. Once a first call has
    // filled it, or a subclass has set it, the stored vectors go to the gateway as they are.
    if (m_physicalColNames == null && m_reportTableNames != null)
    {
      m_physicalColNames = new Vector();
      m_sqlDataTypes = new Vector();

      // Only the objects flagged for creation are registered
      Vector filteredGWObjectNames = new Vector();
      Vector filteredSchemaNames = new Vector();
      Vector filteredGWObjectTypes = new Vector();
      Vector filteredGWObjDisplayNames = new Vector();
      Vector filteredGWObjDescriptions = new Vector();
      
      int reportTableCount = m_reportTableNames.size();

      for (int i = 0; i < reportTableCount; i++)
      {
        if (((Boolean) m_gwObjCreateFlags.elementAt(i)).booleanValue())
        {
          String tableName = (String) m_reportTableNames.elementAt(i);
          filteredGWObjectNames.add(tableName);

          // When an optional vector is null, its filtered counterpart becomes null, so the gateway
          // gets null rather than a partial list. If no flag is true, all filtered lists stay
          // empty.
          if (m_GWObjectTypes != null)
            filteredGWObjectTypes.add(m_GWObjectTypes.elementAt(i));
          else
            filteredGWObjectTypes = null;
          if (m_objDisplayName != null)
            filteredGWObjDisplayNames.add(m_objDisplayName.elementAt(i));
          else
            filteredGWObjDisplayNames = null;
          if (m_objDescription != null)
            filteredGWObjDescriptions.add(m_objDescription.elementAt(i));
          else
            filteredGWObjDescriptions = null;

          String schema = null;
          // Schemas are used only when there is exactly one per report object. Otherwise the
          // lookup uses the connected user's tables and the gateway receives null schemas.
          if (m_schemaNames != null && m_schemaNames.size() == reportTableCount)
          {
               schema = (String)m_schemaNames.elementAt(i);
               filteredSchemaNames.add(schema);
          }
          else
              filteredSchemaNames = null;

          //Look up the column names and types of the object
          String[][] colInfo = getColumnDetails(m_dbConn, schema, tableName);
          // Each registered object adds one String[] of column names and one String[] of their
          // data types, index-aligned with the filtered lists.
          m_physicalColNames.add(colInfo[0]);
          m_sqlDataTypes.add(colInfo[1]);
        }
      }
      // Let Physical col names = Logical col names
      m_logicalColNames = m_physicalColNames;

      //Pass the filtered objects and their columns to the gateway
      m_odmrEULGW.setGWObjectDetails(filteredGWObjectNames,
                                     filteredGWObjectTypes,
                                     filteredGWObjectNames,
                                     filteredGWObjDisplayNames,
                                     filteredGWObjDescriptions,
                                     m_physicalColNames,
                                     m_logicalColNames, m_sqlDataTypes,
                                     filteredSchemaNames);
    }
    else
    {
      // Here m_reportGWObjectNames is passed as the object names; in the subclasses shown it is
      // the same Vector as m_reportTableNames.
      m_odmrEULGW.setGWObjectDetails(m_reportGWObjectNames,
                                     m_GWObjectTypes,
                                     m_reportTableNames, m_objDisplayName,
                                     m_objDescription, m_physicalColNames,
                                     m_logicalColNames, m_sqlDataTypes,
                                     m_schemaNames);
    }
    // Saving runs after either branch, so it persists the details just set.
    m_odmrEULGW.saveGWObjects();
  }

  /**
   * Creates the report objects in the database and registers them; if either
   * step fails, the report objects are dropped again.
   */
  public void execute()
    throws Exception
  {
    // Objects not yet created when the failure happened make their own DROP fail too. The original
    // failure is rethrown with the drop failure attached as suppressed, so the cleanup error never
    // hides the cause.
    try
    {
      createReportTables();
      registerReportTables();
    }
    catch (Exception e)
    {
      try
      {
        dropReportTables();
      }
      catch (Exception e2)
      {
        e.addSuppressed(e2);
      }
      throw (e);
    }
  }

  /**
   * Returns a two-element array: [0] holds the column names and [1] the matching data types, in
   * row order. Both arrays are empty when no column rows are found.
   */
  static String[][] getColumnDetails(Connection a_dbConn,
                                     String a_schema,
                                     String a_tableName)
                                     throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String qry = null;

    qry = "";
    // With a schema the query reads ALL_TAB_COLUMNS filtered by OWNER and TABLE_NAME; without one
    // it reads USER_TAB_COLUMNS filtered by TABLE_NAME only.
    if (a_schema != null)
    {
    //Note that we need to sanitize the source table/schema name
      String tmpQry = qry + QRY_ALL_GET_COL_DETAILS;
      //This should be the semantics for double quoted table name
      String tmpSchemaName = OraStringUtils.processQuotedName(a_schema);
      // If processQuotedName returns the schema unchanged, it is uppercased; single quotes are
      // then doubled for the literal.
      if (tmpSchemaName.equals(a_schema) == true)
             tmpSchemaName = a_schema.toUpperCase();
      tmpQry = tmpQry + tmpSchemaName.replace("'", "''");
      tmpQry = tmpQry + "' AND TABLE_NAME='";
      qry = tmpQry;
    }
    else
      qry = QRY_USER_GET_COL_DETAILS;

      //Note that we need to sanitize the source table/schema name
    String tmpTblName = OraStringUtils.processQuotedName(a_tableName);
    // The table name gets the same handling: with no schema, a name sales returned unchanged gives
    // ...WHERE TABLE_NAME='SALES'.
    if (tmpTblName.equals(a_tableName) == true)
           tmpTblName = a_tableName.toUpperCase();
    qry += tmpTblName.replace("'", "''");
    qry += "'" ;

    try
    {
      ps = a_dbConn.prepareStatement(qry);
      rs = ps.executeQuery();
      ArrayList physicalCols = new ArrayList();
      ArrayList physicalColTypes = new ArrayList();
      while (rs.next())
      {
        physicalCols.add(rs.getString(1));
        physicalColTypes.add(rs.getString(2));
      }
      String physicalColNames[] = new String[physicalCols.size()];
      String physicalColDataTypes[] = new String[physicalCols.size()];
      System.arraycopy(physicalCols.toArray(), 0, physicalColNames, 0,
                       physicalColNames.length);
      System.arraycopy(physicalColTypes.toArray(), 0, physicalColDataTypes, 0,
                       physicalColDataTypes.length);
      return new String[][]
          {
          physicalColNames, physicalColDataTypes};
    }
    finally
    {
      if (rs != null)
      {
        try
        {
          rs.close();
        }
        catch (SQLException e)
        {
          /*ignore*/ }
      }
      if (ps != null)
      {
        try
        {
          ps.close();
        }
        catch (SQLException e)
        {
          /*ignore*/ }
      }
    }
  }
}
