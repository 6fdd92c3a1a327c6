/*
 * Builds the single report query of an attribute importance model, with the model's name filled
 * into QRY_AI. The query is kept next to the report table names, which also name the gateway
 * objects.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;

/**
 * The key factors of an attribute importance model: each attribute with its importance and rank.
 */
public class KeyFactorReport extends DiscoReport
{
  private static final String QRY_AI =
    "SELECT AI.attribute_name ATTRIBUTE_NAME, AI.importance_value IMPORTANCE_VALUE, AI.rank RANK" +
    " FROM TABLE(dbms_data_mining.get_model_details_ai('MODEL_NAME')) AI";

  public KeyFactorReport(Connection a_dmeConn,
                         String     a_dmObjName,
                         Vector     a_reportTableNames,
                         Vector     a_objDescription,
                         Vector     a_GWObjectTypes,
                         Vector     a_gwObjCreateFlags)
    throws SQLException
  {
    super(((OraConnection)a_dmeConn).getDatabaseConnection());

    m_reportTableNames = a_reportTableNames;
    m_reportGWObjectNames = m_reportTableNames;
    m_GWObjectTypes = a_GWObjectTypes;
    m_objDescription = a_objDescription;
    m_gwObjCreateFlags = a_gwObjCreateFlags;

    m_reportTableDefinitions = new Vector();
    // Each quote in the name is doubled, so a name such as O'X stays one literal, 'O''X', in the
    // query.
    m_reportTableDefinitions.add(QRY_AI.replace("MODEL_NAME", a_dmObjName.replace("'", "''")));
  }
}
