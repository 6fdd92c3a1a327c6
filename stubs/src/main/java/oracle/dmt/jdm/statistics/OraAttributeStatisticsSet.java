/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the statistics of the attributes of a cluster.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.statistics;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.datamining.JDMException;
import javax.datamining.data.ModelSignature;
import javax.datamining.statistics.AttributeStatisticsSet;
import javax.datamining.statistics.UnivariateStatistics;

import oracle.dmt.jdm.resource.OraConnection;

public class OraAttributeStatisticsSet implements AttributeStatisticsSet
{
  private final OraConnection m_connection;
  private final Map<String, UnivariateStatistics> m_statistics = new HashMap<String, UnivariateStatistics>();

  // The statistics of cluster clusterId of the model; they are added as they are read.
  public OraAttributeStatisticsSet(OraConnection connection, ModelSignature signature, String modelName,
                                   int clusterId, String attributeSubName)
  {
    m_connection = connection;
  }

  // Null for an attribute whose statistics were not added.
  public UnivariateStatistics getStatistics(String attributeName) throws JDMException
  {
    return m_statistics.get(attributeName);
  }

  protected void addAttributeStatistics(String attributeName, UnivariateStatistics statistics)
  {
    m_statistics.put(attributeName, statistics);
  }

  public OraConnection getConnection()
  {
    return m_connection;
  }

  public Connection getDatabaseConnection()
  {
    return m_connection.getDatabaseConnection();
  }
}
