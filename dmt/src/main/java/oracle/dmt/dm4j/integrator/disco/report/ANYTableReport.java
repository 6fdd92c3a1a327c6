/*
 * Builds a report whose single definition selects every row and column of the named object, for
 * DiscoReport to create as a table or view and register. The constructor fills the inherited
 * vectors, which are indexed alike and read by createReportTables.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;

public class ANYTableReport extends DiscoReport
{
  private Connection m_dmeConn = null;
  private String m_dmObjName = null;
  private static final String QRY_ANY = "select * from TABLE_NAME";

  public ANYTableReport(Connection a_dmeConn, 
                        String     a_dmObjName, 
                        Vector     a_reportTableNames,
                        Vector     a_objDescription,
                        Vector     a_GWObjectTypes,
                        Vector     a_gwObjCreateFlags)
    throws SQLException
  {
    super(((OraConnection)a_dmeConn).getDatabaseConnection());

    m_dmeConn = a_dmeConn;
    m_dmObjName =  a_dmObjName;
    m_reportTableNames = a_reportTableNames;
    m_reportGWObjectNames = m_reportTableNames;
    m_GWObjectTypes = a_GWObjectTypes;
    m_objDescription = a_objDescription;
    m_gwObjCreateFlags = a_gwObjCreateFlags;
    
    m_reportTableDefinitions = new Vector();
    // The object name is inserted as given, so any schema prefix must already be part of it.
    m_reportTableDefinitions.add(QRY_ANY.replace("TABLE_NAME", m_dmObjName));
  }
};
