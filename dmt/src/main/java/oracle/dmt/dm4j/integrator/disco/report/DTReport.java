/*
 * Builds the single report query of a decision tree model from its PMML. It fills the model name
 * into QRY_DT and keeps the result next to the report table names.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;

/**
 * The nodes of a decision tree model, read from the model's PMML: each node with its rule
 * (predicate), its prediction and record count, and its count of each target value.
 */
public class DTReport extends DiscoReport
{
  /**
   * '//Node' takes every node at any depth, and each node is joined with its own ScoreDistribution
   * elements. This gives one row per node and target value, and a node without any gives no row.
   * The predicate is kept as XML text through extract and getStringVal, since a compound predicate
   * is a subtree, not one value.
   */
  private static final String QRY_DT =
    "SELECT extractValue(VALUE(N), '/Node/@id') NODE_ID," +
    " extract(VALUE(N), '/Node/SimplePredicate|/Node/CompoundPredicate').getStringVal() NODE_RULE," +
    " extractValue(VALUE(N), '/Node/@score') PREDICTION," +
    " extractValue(VALUE(N), '/Node/@recordCount') RECORD_COUNT," +
    " extractValue(VALUE(D), '/ScoreDistribution/@value') TARGET_VALUE," +
    " extractValue(VALUE(D), '/ScoreDistribution/@recordCount') TARGET_COUNT" +
    " FROM TABLE(XMLSequence(extract(dbms_data_mining.get_model_details_xml('MODEL_NAME'), '//Node'))) N," +
    " TABLE(XMLSequence(extract(VALUE(N), '/Node/ScoreDistribution'))) D";

  public DTReport(Connection a_dmeConn,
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
    // Doubled quotes keep the model name a single SQL literal inside get_model_details_xml.
    m_reportTableDefinitions.add(QRY_DT.replace("MODEL_NAME", a_dmObjName.replace("'", "''")));
  }
}
