/*
 * Table model for a cluster's centroid: one row per attribute name from the cluster's centroid
 * map, with the name and its centroid value as the two columns. The same row order indexes the
 * cluster's statistics, so the panel can fetch each row's univariate statistics for its histogram.
 * If loading fails or the cluster has no centroids, the model has zero rows.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.statistics.AttributeStatisticsSet;
import javax.datamining.statistics.UnivariateStatistics;
import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.jdm.clustering.OraCluster;

public class CentroidAttributesTableModel extends AbstractTableModel 
{
	/**
	 * Attribute names in the centroid map's key order; a row index means the same attribute for
	 * both the centroids and the statistics.
	 */
	private ArrayList	m_centroidEntries = new ArrayList();
  public String[] columns = new String[2];
  private Cluster m_cluster = null;
  private AttributeStatisticsSet m_statsSet;
  private TreeMap m_centroids;
  
  public CentroidAttributesTableModel(ClusteringModel miningModel, Cluster c1) {
  	super();
  	
    m_cluster = c1;

    columns[0] = DM4JResourceUtilities.getUIString("CLUST_CLUSTER_ATTRIBUTE");
    columns[1] = DM4JResourceUtilities.getUIString("CLUST_CLUSTER_CENTROID_VALUE");
    try
    {
      ODMrCluster odmrCluster = new ODMrCluster(miningModel, m_cluster);
      m_statsSet = odmrCluster.getStatistics();
      // The cast requires the cluster to be an OraCluster; any exception here is printed and
      // leaves the model with no rows.
      m_centroids = ((OraCluster)m_cluster).getCentroids();
      
      if(null != m_centroids && false == m_centroids.isEmpty())
      {
        m_centroidEntries.addAll(m_centroids.keySet());
      }
    }
    catch(Exception ex)
    {
      System.out.println(ex);	
    }
  }
  
  public Object getValueAt(int row,int col) 
  {
    Object toReturn = null;
    
    // Keys must be Strings, and a row outside zero to getRowCount() minus one throws from the
    // list.
    String key = (String)m_centroidEntries.get(row);
    
    switch(col)
    {
      case 0:
        toReturn = key;
        break;
        
      case 1:
        try
        {
          Object value = m_centroids.get(key);
          // A missing centroid value shows as an empty string; column indexes other than 0 and 1
          // return null.
          if(null == value)
          {
            value = "";
          }
          else if(value instanceof Double)
          {
            value = (Double)value;
          }
          toReturn = value;
        }
        catch(Exception ex)
        {
          toReturn = "";  
        }
        break;
        
        
      default:
        break;  
    }
    
    return toReturn;
  }
  
  public int getColumnCount() 
  {
    return columns.length;
  }
  
  public String getColumnName(int column)
  {
    return columns[column];
  }
	
  public int getRowCount() 
  {
    return m_centroidEntries.size();
  }
	
	public UnivariateStatistics getUniVarStatsEntry(int rowNum)
  {
		String key = (String)m_centroidEntries.get(rowNum);
		Object value = null;
		UnivariateStatistics rowStats = null;
		
		try 
    {
			// Any failure, including a statistics set that never loaded, yields null instead of an
			// exception.
			rowStats = (UnivariateStatistics)m_statsSet.getStatistics(key);
		} 
    catch(Exception e) 
    {
		  rowStats = null;
		}
		
	  return rowStats;		
	}
}
