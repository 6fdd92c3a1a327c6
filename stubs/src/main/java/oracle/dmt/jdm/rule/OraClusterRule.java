/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the rule of a cluster: the conditions its cases meet (antecedent) and the cluster (consequent). Both sides are read with SQL from the model's details.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.rule;

import java.sql.SQLException;

import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;

import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.transform.OraTransformation;

public class OraClusterRule implements Rule
{
  // Rows (attribute_name, cond_op, predictor_val); parameters: model name, cluster id.
  protected static String QRY_RULE_ANTECEDENT_KM =
    "SELECT rl_ant.attribute_name attribute_name, rl_ant.conditional_operator cond_op, " +
    "NVL(rl_ant.attribute_str_value, TO_CHAR(rl_ant.attribute_num_value)) predictor_val " +
    "FROM (SELECT * FROM TABLE(dbms_data_mining.get_model_details_km(?, ?, null, 0, 0, 2))) a, " +
    "TABLE(a.rule.antecedent) rl_ant ORDER BY attribute_name, cond_op, predictor_val";
  protected static String QRY_RULE_ANTECEDENT_OC =
    "SELECT rl_ant.attribute_name attribute_name, rl_ant.conditional_operator cond_op, " +
    "NVL(rl_ant.attribute_str_value, TO_CHAR(rl_ant.attribute_num_value)) predictor_val " +
    "FROM (SELECT * FROM TABLE(dbms_data_mining.get_model_details_oc(?, ?, null, 0, 0, 2))) a, " +
    "TABLE(a.rule.antecedent) rl_ant ORDER BY attribute_name, cond_op, predictor_val";
  // With a label_view (col, bin, label) of the bins in front: bin values show as their labels.
  protected static String QRY_DECODE_RULE_ANTECEDENT_OC =
    "SELECT rl_ant.attribute_name attribute_name, rl_ant.conditional_operator cond_op, " +
    "NVL(l.label, NVL(rl_ant.attribute_str_value, TO_CHAR(rl_ant.attribute_num_value))) predictor_val " +
    "FROM (SELECT * FROM TABLE(dbms_data_mining.get_model_details_oc(?, ?, null, 0, 0, 2))) a, " +
    "TABLE(a.rule.antecedent) rl_ant, label_view l " +
    "WHERE rl_ant.attribute_name = l.col (+) " +
    "AND NVL(rl_ant.attribute_str_value, TO_CHAR(rl_ant.attribute_num_value)) = l.bin (+) " +
    "ORDER BY attribute_name, cond_op, predictor_val";
  protected static String QRY_RULE_CONSEQUENT_KM =
    "SELECT 'CLUSTER_ID' attribute_name, '=' cond_op, TO_CHAR(a.id) predictor_val " +
    "FROM (SELECT * FROM TABLE(dbms_data_mining.get_model_details_km(?, ?, null, 0, 0, 2))) a";
  protected static String QRY_RULE_CONSEQUENT_OC =
    "SELECT 'CLUSTER_ID' attribute_name, '=' cond_op, TO_CHAR(a.id) predictor_val " +
    "FROM (SELECT * FROM TABLE(dbms_data_mining.get_model_details_oc(?, ?, null, 0, 0, 2))) a";
  // The consequent names a cluster, which has no bins: the label_view in front goes unused.
  protected static String QRY_DECODE_RULE_CONSEQUENT_OC = QRY_RULE_CONSEQUENT_OC;

  protected Predicate m_antecedent;
  protected Predicate m_consequent;
  // 0 for k-means, 1 for O-Cluster.
  protected int m_modelType;
  protected ClusteringDistanceFunction m_distanceFunction;
  protected OraTransformation m_Transform;

  private final OraConnection m_connection;
  private final String m_modelName;
  private final int m_clusterId;
  private final double m_support;
  private final double m_confidence;

  /**
   * The rule of cluster clusterId (its id is the rule's). support is the share of the cluster's
   * cases that meet the antecedent; transform is the model's build transformation or null.
   */
  public OraClusterRule(OraConnection connection, String modelName, int modelType, int clusterId, int ruleId,
                        double support, double confidence, OraTransformation transform,
                        ClusteringDistanceFunction distanceFunction)
  {
    m_connection = connection;
    m_modelName = modelName;
    m_modelType = modelType;
    m_clusterId = clusterId;
    m_support = support;
    m_confidence = confidence;
    m_Transform = transform;
    m_distanceFunction = distanceFunction;
  }

  public int getRuleIdentifier()
  {
    return m_clusterId;
  }

  public double getSupport()
  {
    return m_support;
  }

  public double getConfidence()
  {
    return m_confidence;
  }

  public Predicate getAntecedent()
  {
    if (m_antecedent == null)
      m_antecedent = read(m_modelType == 0 ? QRY_RULE_ANTECEDENT_KM : QRY_RULE_ANTECEDENT_OC);
    return m_antecedent;
  }

  public Predicate getConsequent()
  {
    if (m_consequent == null)
      m_consequent = read(m_modelType == 0 ? QRY_RULE_CONSEQUENT_KM : QRY_RULE_CONSEQUENT_OC);
    return m_consequent;
  }

  private Predicate read(String query)
  {
    try
    {
      return getPredicate(query);
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
  }

  // The conditions the query gives for this rule's model and cluster.
  protected Predicate getPredicate(String query) throws SQLException
  {
    return OraPredicate.query(m_connection.getDatabaseConnection(), query,
                              new Object[] {m_modelName, new Integer(m_clusterId)});
  }
}
