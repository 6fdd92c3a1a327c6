package oracle.dmt.dm4j.integrator.disco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Registers report objects with the gateway: a row in EUL_GW_OBJS for each object and one in
 * EUL_GW_COLS for each of its columns, in the gateway tables DiscoIntegrationManager creates.
 */
public class DiscoODMrGateway
{
  private static final String QRY_GW_OBJS_EXISTS =
    "SELECT COUNT(*) FROM CAT WHERE TABLE_NAME = 'EUL_GW_OBJS'";
  private static final String INSERT_OBJ =
    "INSERT INTO EUL_GW_OBJS (O_S_SCHEM_NAME, O_OBJ_NAME, O_OBJ_TYPE, O_HIDDEN, O_TABLE_NAME, " +
    "O_DISP_NAME, O_DESCRIPTION) VALUES (NVL(?, USER), ?, ?, 'N', ?, ?, ?)";
  private static final String INSERT_COL =
    "INSERT INTO EUL_GW_COLS (C_O_SCHEM_NAME, C_O_OBJ_NAME, C_COL_NAME, C_DATATYPE, " +
    "C_NULL_INDICATOR, C_HIDDEN, C_DISP_NAME, C_HEADING, C_DISP_SEQ) " +
    "VALUES (NVL(?, USER), ?, ?, ?, 'NULL', 'N', ?, ?, ?)";
  /**
   * Objects whose table or view no longer exists in the schema.
   */
  private static final String DELETE_STALE_COLS =
    "DELETE FROM EUL_GW_COLS WHERE (C_O_SCHEM_NAME, C_O_OBJ_NAME) IN " +
    "(SELECT O_S_SCHEM_NAME, O_OBJ_NAME FROM EUL_GW_OBJS " +
    "WHERE O_TABLE_NAME NOT IN (SELECT TABLE_NAME FROM CAT))";
  private static final String DELETE_STALE_OBJS =
    "DELETE FROM EUL_GW_OBJS WHERE O_TABLE_NAME NOT IN (SELECT TABLE_NAME FROM CAT)";

  private final Connection m_conn;

  private Vector m_objectNames = null;
  private Vector m_objectTypes = null;
  private Vector m_tableNames = null;
  private Vector m_displayNames = null;
  private Vector m_descriptions = null;
  private Vector m_physicalColNames = null;
  private Vector m_logicalColNames = null;
  private Vector m_sqlDataTypes = null;
  private Vector m_schemaNames = null;

  public DiscoODMrGateway(Connection conn)
  {
    m_conn = conn;
  }

  /**
   * Sets the objects the next saveGWObjects registers. The vectors are parallel, one element
   * per object; the column vectors hold a String[] per object. Display names, descriptions and
   * schema names may be null (the schema then is the connected user's).
   */
  public void setGWObjectDetails(Vector objectNames, Vector objectTypes, Vector tableNames,
                                 Vector displayNames, Vector descriptions,
                                 Vector physicalColNames, Vector logicalColNames,
                                 Vector sqlDataTypes, Vector schemaNames)
  {
    m_objectNames = objectNames;
    m_objectTypes = objectTypes;
    m_tableNames = tableNames;
    m_displayNames = displayNames;
    m_descriptions = descriptions;
    m_physicalColNames = physicalColNames;
    m_logicalColNames = logicalColNames;
    m_sqlDataTypes = sqlDataTypes;
    m_schemaNames = schemaNames;
  }

  /**
   * Inserts the gateway rows of the objects set by setGWObjectDetails.
   */
  public void saveGWObjects()
    throws SQLException
  {
    PreparedStatement psObj = m_conn.prepareStatement(INSERT_OBJ);
    PreparedStatement psCol = null;
    try
    {
      psCol = m_conn.prepareStatement(INSERT_COL);
      for (int i = 0; i < m_objectNames.size(); i++)
      {
        String schema = elementAt(m_schemaNames, i);
        String object = elementAt(m_objectNames, i);
        String display = elementAt(m_displayNames, i);
        psObj.setString(1, schema);
        psObj.setString(2, object);
        psObj.setString(3, elementAt(m_objectTypes, i).trim());
        psObj.setString(4, elementAt(m_tableNames, i));
        psObj.setString(5, (display == null) ? object : display);
        psObj.setString(6, elementAt(m_descriptions, i));
        psObj.execute();

        String[] physical = (String[])m_physicalColNames.elementAt(i);
        String[] logical = (String[])m_logicalColNames.elementAt(i);
        String[] types = (String[])m_sqlDataTypes.elementAt(i);
        for (int c = 0; c < physical.length; c++)
        {
          psCol.setString(1, schema);
          psCol.setString(2, object);
          psCol.setString(3, physical[c]);
          psCol.setString(4, types[c]);
          psCol.setString(5, logical[c]);
          psCol.setString(6, logical[c]);
          psCol.setInt(7, c + 1);
          psCol.execute();
        }
      }
    }
    finally
    {
      psObj.close();
      if (psCol != null)
        psCol.close();
    }
  }

  private static String elementAt(Vector v, int i)
  {
    return (v == null) ? null : (String)v.elementAt(i);
  }

  /**
   * Removes the gateway rows of objects whose table or view was dropped. Nothing is done while
   * the gateway tables do not exist.
   */
  public static void cleanMetaData(Connection conn)
    throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(QRY_GW_OBJS_EXISTS);
    try
    {
      ResultSet rs = ps.executeQuery();
      if (!rs.next() || rs.getInt(1) == 0)
        return;
    }
    finally
    {
      ps.close();
    }
    ps = conn.prepareStatement(DELETE_STALE_COLS);
    try
    {
      ps.executeUpdate();
    }
    finally
    {
      ps.close();
    }
    ps = conn.prepareStatement(DELETE_STALE_OBJS);
    try
    {
      ps.executeUpdate();
    }
    finally
    {
      ps.close();
    }
  }
}
