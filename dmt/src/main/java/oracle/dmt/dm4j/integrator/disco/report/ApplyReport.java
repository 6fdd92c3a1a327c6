/*
 * Builds a report over an apply output table and picks its single definition by whether that table
 * has a NUMBER column named PROBABILITY. The constructor qualifies the name with the schema when
 * one is given. It then probes the data dictionary through doesProbabilityColumnExist on the
 * inherited m_dbConn, which the superclass constructor has to set first. Finally it stores one
 * query that DiscoReport later wraps in a CREATE statement.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;

public class ApplyReport extends DiscoReport
{
  private Connection m_dmeConn = null;
  private String m_dmObjName = null;
  private static final String QRY_AP = "select * from APPLYOUTPUT";
  /**
   * Adds a probability_group label built from two truncations. For example, probability 0.37 gives
   * trunc(0.47,1)=0.4 and trunc(0.37,1)=0.3, joined with ' - ' in that order.
   */
  private static final String QRY_AP_PROBABILITY_GROUP = "select aop.*, "+
                                                         "trunc((probability+0.1), 1) || ' - ' || "+
                                                         "trunc(probability, 1) "+
                                                         "as probability_group from APPLYOUTPUT aop";


  public ApplyReport(Connection a_dmeConn, 
                     String     a_dmObjName,
                     String     a_schema,
                     Vector     a_reportTableNames,
                     Vector     a_objDescription,
                     Vector     a_GWObjectTypes,
                     Vector     a_gwObjCreateFlags)
    throws SQLException
  {
    super(((OraConnection)a_dmeConn).getDatabaseConnection());

    m_dmeConn = a_dmeConn;
    // A blank or whitespace-only schema counts as none. Otherwise the name becomes schema.name,
    // for example MINER.OUT.
    if (a_schema != null && a_schema.trim().length() != 0)
      m_dmObjName = (new StringBuffer(a_schema)).append(".").append(a_dmObjName).toString();
    else
      m_dmObjName =  a_dmObjName;
    m_reportTableNames = a_reportTableNames;
    m_reportGWObjectNames = m_reportTableNames;
    m_GWObjectTypes = a_GWObjectTypes;
    m_objDescription = a_objDescription;
    m_gwObjCreateFlags = a_gwObjCreateFlags;
    
    m_reportTableDefinitions = new Vector();
    // The probe gets the bare name and the raw schema, while the query text uses the qualified
    // name.
    if (doesProbabilityColumnExist(a_dmObjName, a_schema))
      m_reportTableDefinitions.add(QRY_AP_PROBABILITY_GROUP.replace("APPLYOUTPUT", m_dmObjName));
    else
      m_reportTableDefinitions.add(QRY_AP.replace("APPLYOUTPUT", m_dmObjName));
  }

  /**
   * Returns true when at least one dictionary row matches. Any SQLException, including a failed
   * prepare, is swallowed and yields false, so the plain query is used.
   */
  private boolean doesProbabilityColumnExist(String a_tableName, String a_schema)
  {
      PreparedStatement ps = null;
      ResultSet rs = null;
      boolean isProbabilityColumnExists = false;

      try {
          // With a schema, ALL_TAB_COLS is filtered by owner; otherwise USER_TAB_COLS covers the
          // connected user's tables. Both names are bound exactly as passed, so their case must
          // match the dictionary.
          if (a_schema != null && a_schema.trim().length() != 0) {
              ps = m_dbConn.prepareStatement(
                      "select * from all_tab_cols where owner=? and table_name=? and column_name='PROBABILITY' and data_type='NUMBER'");
              ps.setString(1, a_schema);
              ps.setString(2, a_tableName);

              rs = ps.executeQuery();
              if (rs.next())
                  isProbabilityColumnExists = true;
          }
          else {
              ps = m_dbConn.prepareStatement(
                    "select * from user_tab_cols where table_name=? and column_name='PROBABILITY' and data_type='NUMBER'");
              ps.setString(1, a_tableName);

              rs = ps.executeQuery();
              if (rs.next())
                  isProbabilityColumnExists = true;
          }
      }
      catch (SQLException e) {
          ; //Ignore
      }
      finally {
          try {
              if (rs != null)
                  rs.close();
          }
          catch (SQLException e) {
              ; //Ignore
          }
          try {
              if (ps != null)
                  ps.close();
          }
          catch (SQLException e) {
              ; //Ignore
          }
      }
      return isProbabilityColumnExists;
  }
};
