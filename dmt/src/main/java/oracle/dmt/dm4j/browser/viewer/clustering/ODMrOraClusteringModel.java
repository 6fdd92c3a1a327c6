/*
 * Wraps an Oracle clustering model for the browser viewer with cached access to its cluster rules,
 * clusters and leaf clusters. Rules are read once by a prepared query and kept in a TreeMap keyed
 * by rule id, so callers get them in ascending id order. Clusters are wrapped as ODMrCluster
 * objects and cached by cluster id, and the leaf map shares those same wrappers. Algorithm,
 * function and build duration come from the model given to the copying constructor, not from the
 * database.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

import javax.datamining.JDMException;
import javax.datamining.MiningAlgorithm;
import javax.datamining.MiningFunction;
import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.data.ModelSignature;
import javax.datamining.resource.Connection;

import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettings;
import oracle.dmt.jdm.clustering.OraClusteringModel;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.statistics.OraAttributeStatisticsSet;

public class ODMrOraClusteringModel extends OraClusteringModel
{
  /**
   * Rule query template with a {0} placeholder; internalGetRules passes it to getQuery together
   * with ORDER_BY_ID and binds six parameters on the statement that results.
   */
  private static String QRY_ALL_RULES = "" +
    "SELECT  a.id                            cluster_id, " +
    "        a.rule.rule_id                  rule_id, " +
    "        a.rule.rule_support             rule_support, " +
    "        a.rule.rule_confidence          rule_confidence, " +
    "        a.record_count                  record_count " +
    "FROM (SELECT *  {0} ";

  private static String ORDER_BY_ID = "ORDER BY id";

  private static final String cluster_id = "cluster_id";
  private static final String record_count = "record_count";
  private static final String rule_id = "rule_id";
  private static final String rule_support = "rule_support";
  private static final String rule_confidence = "rule_confidence";

  private MiningFunction m_function = null;
  private MiningAlgorithm m_algorithm = null;
  private Integer m_buildDuration = null;
  /**
   * Lazy caches where null means not yet loaded; m_rules is set back to null after a failed query
   * so the next call retries.
   */
  private TreeMap m_rules = null;
  private TreeMap m_clusters = null;
  private TreeMap m_leafs = null;


  public ODMrOraClusteringModel(OraConnection dmeConn,
                                String name) throws JDMException
  {
    super(dmeConn, name);
  }
  
  /**
   * Copies identity, creation data, algorithm, function and build duration from an existing model,
   * so the getters below return these copied values; the name-only constructor leaves them null.
   */
  public ODMrOraClusteringModel(Connection cnx, OraClusteringModel model)
  throws JDMException
  {
    this((OraConnection)cnx, model.getName());
    m_algorithm = model.getMiningAlgorithm();
    m_function = model.getMiningFunction();
    setObjectIdentifier(model.getObjectIdentifier());
    setCreationDate(model.getCreationDate());
    setCreatorInfo(model.getCreatorInfo());
    m_buildDuration = model.getBuildDuration();
  }

  public MiningAlgorithm getMiningAlgorithm()
  {
    return m_algorithm;
  }

  public MiningFunction getMiningFunction()
  {
    return m_function;
  }

  public Integer getBuildDuration()
  {
    return m_buildDuration;
  }


  public Collection getRules() throws JDMException
  {
    return internalGetRules();
  }


  /**
   * Synchronized so concurrent callers run the query at most once; after the first successful call
   * every later call returns the cached values directly, even when the query found no rows.
   */
  private synchronized Collection internalGetRules() throws JDMException
  {
    if(m_rules != null)
      return m_rules.values();

    String  owner = getName();
    java.sql.Connection cnx = getDatabaseConnection();
    MiningAlgorithm algorithm = getMiningAlgorithm();
    // rule type code: 0 for k-Means, 1 otherwise
    int ruleType = 1;
    if (true == algorithm.equals(MiningAlgorithm.kMeans))
      ruleType = 0;

    ClusteringDistanceFunction distanceFunction = null;
    // Only k-Means settings supply a distance function; for any other settings each rule gets a
    // null one.
    AlgorithmSettings aaS = ((ClusteringSettings)getBuildSettings()).getAlgorithmSettings();
    if (aaS instanceof OraKMeansSettings)
      distanceFunction = ((OraKMeansSettings)aaS).getDistanceFunction();

    PreparedStatement stmtJDBC = null;
    ResultSet rsetJDBCCursor = null;
    int cnt = 1;
    try
    {
      stmtJDBC = cnx.prepareStatement(getQuery(QRY_ALL_RULES, ORDER_BY_ID));
      // Parameters are bound in order starting with the model name; their count must match the
      // placeholders in the query that getQuery builds.
      stmtJDBC.setString(cnt++, owner);
      stmtJDBC.setNull(cnt++, java.sql.Types.INTEGER);
      stmtJDBC.setNull(cnt++, java.sql.Types.VARCHAR);
      stmtJDBC.setInt(cnt++, 0);
      stmtJDBC.setInt(cnt++, 0);
      stmtJDBC.setInt(cnt++, 1);
      rsetJDBCCursor = stmtJDBC.executeQuery();

      while (rsetJDBCCursor.next())
      {
        int id = rsetJDBCCursor.getInt(cluster_id);
        int ruleId = rsetJDBCCursor.getInt(rule_id);
        double support = rsetJDBCCursor.getDouble(rule_support);
        double confidence = rsetJDBCCursor.getDouble(rule_confidence);
        long recordCount = rsetJDBCCursor.getInt(record_count);
        // Support is divided by the record count before it is stored, e.g. support 50 with
        // record_count 200 gives 0.25; a record_count of 0 gives an infinite or NaN value rather
        // than an exception, because the division is done in double.
        ODMrOraClusterRule rule = new ODMrOraClusterRule(getConnection(), owner, ruleType, id, 
        						ruleId, support/recordCount, confidence, m_buildTransform, distanceFunction);
        if (m_rules == null)
          m_rules = new TreeMap();

        m_rules.put(new Integer(ruleId), rule);
      }
    }
    catch (SQLException e)
    {
      logTrace("Failed Operation: OraClusteringModel.getRules", e);

      // Drops rules read before the failure so no partial set stays cached.
      if (m_rules != null)
        m_rules = null;

      throw new JDMException();
    }
    finally
    {
      // Each close is guarded on its own, so a failure closing the result set still lets the
      // statement close, and close errors never replace the result or exception.
      try
      {
        if (rsetJDBCCursor != null)
          rsetJDBCCursor.close();
      }
      catch (SQLException ignored)
      {
      }

      try
      {
        if (stmtJDBC != null)
          stmtJDBC.close();
      }
      catch (SQLException ignored)
      {
      }
    }

    // An empty result still caches an empty map, so the query is not repeated.
    if (m_rules == null)
      m_rules = new TreeMap();

    return m_rules.values();
  }


  OraAttributeStatisticsSet getAttributeStatisticsSet(
                                  int clusterId) throws JDMException
  {
    String  userName = getName();
    ModelSignature ms = getSignature();

    return new ODMrOraAttributeStatisticsSet( getConnection(), this, 
    				ms, userName, clusterId, m_buildTransform);
  }				


  /**
   * Unlike the rule cache this is not synchronized; each cluster from the superclass is wrapped
   * once and the wrappers are returned in ascending cluster id order.
   */
  public Collection getClusters() 
  {
    if (m_clusters == null) 
    {	
       Collection jdmClusters = super.getClusters();
       m_clusters = new TreeMap();

       Iterator i = jdmClusters.iterator();
       while (i.hasNext())
       {
        Cluster jdmCluster = (Cluster) i.next();
        ODMrCluster cluster = new ODMrCluster(this, jdmCluster);
        cluster.isLeaf();
        m_clusters.put(new Integer(jdmCluster.getClusterId()), cluster);
       }
    }

    return m_clusters.values();
  }


  public Collection getLeafClusters(  ) 
  {
    if (m_leafs == null)
    {
      Collection jdmLeafs = super.getLeafClusters();
      // leaf entries reuse the ODMrCluster instances tracked by getClusters()
      if (m_clusters == null)
        getClusters();
      m_leafs = new TreeMap();
 
      Iterator i = jdmLeafs.iterator();
      while (i.hasNext())
      {
        Cluster jdmLeaf = (Cluster) i.next();
        // A leaf whose id is missing from m_clusters is stored as a null entry.
        ODMrCluster leaf = (ODMrCluster) m_clusters.get(new Integer(jdmLeaf.getClusterId()));
        m_leafs.put( new Integer( jdmLeaf.getClusterId()), leaf);
      }
    }


    return m_leafs.values();
  }

  public ODMrCluster getODMrCluster(int clusterId) throws JDMException 
  {
    // With no cached clusters a fresh wrapper is built and not stored, so repeated calls return
    // distinct objects; once the cache is filled an unknown id returns null.
    if (m_clusters == null || true == m_clusters.isEmpty() )
    {
      Cluster jdmCluster = super.getCluster(clusterId);
      return new ODMrCluster(this, jdmCluster);
    } 
    else
      return (ODMrCluster)m_clusters.get(new Integer(clusterId));
  }
}
