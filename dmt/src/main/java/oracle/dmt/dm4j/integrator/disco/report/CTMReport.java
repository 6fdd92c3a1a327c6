/*
 * Builds a report of three definitions, each selecting all rows of a table passed by name, in the
 * fixed order CFM, LFT, ROC. The constructor fills the inherited parallel vectors that DiscoReport
 * reads by index.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;

public class CTMReport extends DiscoReport
{
  private Connection m_dmeConn = null;
  private String m_dmObjName = null;
  private static final String QRY_CFM = "SELECT * FROM CFM";
  private static final String QRY_LFT = "SELECT * FROM LFT";
  private static final String QRY_ROC = "SELECT * FROM ROC";

  public CTMReport(Connection a_dmeConn, 
                   String     a_dmObjName, 
                   String     a_cfmTableName,
                   String     a_lftTableName,
                   String     a_rocTableName, 
                   Vector     a_reportTableNames,
                   Vector     a_objDescription,
                   Vector     a_GWObjectTypes,
                   Vector     a_gwObjCreateFlags)
    throws SQLException
  {
    // The cast requires the javax.datamining connection to be an OraConnection; any other
    // implementation fails with ClassCastException.
    super(((OraConnection)a_dmeConn).getDatabaseConnection());
    
    m_dmeConn = a_dmeConn;
    m_dmObjName =  a_dmObjName;
    m_reportTableNames = a_reportTableNames;
    m_reportGWObjectNames = m_reportTableNames;
    m_GWObjectTypes = a_GWObjectTypes;
    m_objDescription = a_objDescription;
    m_gwObjCreateFlags = a_gwObjCreateFlags;

    m_reportTableDefinitions = new Vector();
    // A missing table still adds a null entry, so the three definitions keep positions 0, 1 and 2.
    // This keeps them aligned by index with the names, types, descriptions and create flags passed
    // in.
    if (a_cfmTableName == null)
      m_reportTableDefinitions.add(null);
    else
      m_reportTableDefinitions.add(QRY_CFM.replace("CFM", a_cfmTableName));
    if (a_lftTableName == null)
      m_reportTableDefinitions.add(null);
    else
      m_reportTableDefinitions.add(QRY_LFT.replace("LFT", a_lftTableName));
    if (a_rocTableName == null)
      m_reportTableDefinitions.add(null);
    else
      m_reportTableDefinitions.add(QRY_ROC.replace("ROC", a_rocTableName));
  }
};
