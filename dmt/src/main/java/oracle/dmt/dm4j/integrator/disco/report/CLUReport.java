/*
 * Builds the three report queries for a clustering model. The constructor asks the model catalogue
 * for the algorithm, picks the O-Cluster or k-means detail function from it, and fills each query
 * template with that function and the model's name. The definitions are stored by index next to
 * the report table names, which also serve as the gateway object names.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;

/**
 * The clusters of a k-means or O-Cluster model: their details, their rules (one row per rule
 * condition) and their attribute histograms, in the order of CLU_DGWPanel's objects. The
 * detail function's arguments: model, cluster id, attribute, centroid, histogram, rules.
 */
public class CLUReport extends DiscoReport
{
  private static final String QRY_ALGORITHM =
    "SELECT ALGORITHM_NAME FROM DM_USER_MODELS WHERE NAME = ?";
  /**
   * FUNCTION and MODEL_NAME are placeholders replaced as text in the constructor. The three
   * queries differ only in their last three arguments, which by the argument order above set
   * centroid, histogram and rules.
   */
  private static final String QRY_DETAILS =
    "SELECT C.id CLUSTER_ID, C.record_count RECORD_COUNT, C.parent PARENT_CLUSTER_ID," +
    " C.tree_level TREE_LEVEL, C.dispersion DISPERSION" +
    " FROM TABLE(dbms_data_mining.FUNCTION('MODEL_NAME', NULL, NULL, 0, 0, 0)) C";
  private static final String QRY_RULES =
    "SELECT C.id CLUSTER_ID, C.rule.rule_support RULE_SUPPORT, C.rule.rule_confidence RULE_CONFIDENCE," +
    " A.attribute_name ATTRIBUTE_NAME, A.conditional_operator CONDITIONAL_OPERATOR," +
    " A.attribute_num_value ATTRIBUTE_NUM_VALUE, A.attribute_str_value ATTRIBUTE_STR_VALUE," +
    " A.attribute_support ATTRIBUTE_SUPPORT, A.attribute_confidence ATTRIBUTE_CONFIDENCE" +
    " FROM TABLE(dbms_data_mining.FUNCTION('MODEL_NAME', NULL, NULL, 0, 0, 2)) C, TABLE(C.rule.antecedent) A";
  private static final String QRY_HISTOGRAMS =
    "SELECT C.id CLUSTER_ID, H.attribute_name ATTRIBUTE_NAME, H.bin_id BIN_ID," +
    " H.lower_bound LOWER_BOUND, H.upper_bound UPPER_BOUND, H.label LABEL, H.count BIN_COUNT" +
    " FROM TABLE(dbms_data_mining.FUNCTION('MODEL_NAME', NULL, NULL, 0, 1, 0)) C, TABLE(C.histogram) H";

  public CLUReport(Connection a_dmeConn,
                   String     a_dmObjName,
                   Vector     a_reportTableNames,
                   Vector     a_objDescription,
                   Vector     a_GWObjectTypes,
                   Vector     a_gwObjCreateFlags)
    throws SQLException
  {
    // The data-mining connection must be an OraConnection, or the cast throws ClassCastException;
    // the JDBC connection under it goes to DiscoReport.
    super(((OraConnection)a_dmeConn).getDatabaseConnection());

    m_reportTableNames = a_reportTableNames;
    m_reportGWObjectNames = m_reportTableNames;
    m_GWObjectTypes = a_GWObjectTypes;
    m_objDescription = a_objDescription;
    m_gwObjCreateFlags = a_gwObjCreateFlags;

    // Any algorithm other than O_CLUSTER selects the k-means function, including null when the
    // model has no row in DM_USER_MODELS.
    String function = "O_CLUSTER".equals(getAlgorithm(a_dmObjName))
                      ? "get_model_details_oc" : "get_model_details_km";
    // Doubling each quote keeps the name a single SQL literal: a name O'X becomes 'O''X' in the
    // query.
    String model = a_dmObjName.replace("'", "''");
    m_reportTableDefinitions = new Vector();
    // FUNCTION is replaced before MODEL_NAME, so a model name containing the word FUNCTION is left
    // intact.
    m_reportTableDefinitions.add(QRY_DETAILS.replace("FUNCTION", function).replace("MODEL_NAME", model));
    m_reportTableDefinitions.add(QRY_RULES.replace("FUNCTION", function).replace("MODEL_NAME", model));
    m_reportTableDefinitions.add(QRY_HISTOGRAMS.replace("FUNCTION", function).replace("MODEL_NAME", model));
  }

  /**
   * @return The model's algorithm as the model catalogue names it
   */
  private String getAlgorithm(String model)
    throws SQLException
  {
    PreparedStatement ps = m_dbConn.prepareStatement(QRY_ALGORITHM);
    try
    {
      ps.setString(1, model);
      ResultSet rs = ps.executeQuery();
      // The first row gives the algorithm and no row gives null. Closing the statement in finally
      // also closes its result set.
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      ps.close();
    }
  }
}
