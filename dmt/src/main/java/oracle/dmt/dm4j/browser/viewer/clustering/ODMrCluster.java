/*
 * Pairs a JDM cluster with the ODMr clustering model it came from, so per-cluster statistics can
 * be fetched from that model by cluster id.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import javax.datamining.JDMException;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.statistics.AttributeStatisticsSet;

import oracle.dmt.jdm.clustering.OraCluster;

public class ODMrCluster
{

    /**
     * Both arguments are cast at once, so a model or cluster of another type throws
     * ClassCastException here.
     */
    public ODMrCluster(ClusteringModel model, Cluster cluster)
    {
        m_bLeaf = null;
        m_model = (ODMrOraClusteringModel)model;
        m_jdmCluster = (OraCluster)cluster;
    }

    public AttributeStatisticsSet getStatistics()
        throws JDMException
    {
        return m_model.getAttributeStatisticsSet(m_jdmCluster.getClusterId());
    }

    public Cluster getJDmCluster()
    {
        return m_jdmCluster;
    }

    public boolean isLeaf()
    {
        // The leaf flag is read from the cluster once and cached, so later changes to it are not
        // seen.
        if(m_bLeaf == null)
            m_bLeaf = new Boolean(m_jdmCluster.isLeaf());
        return m_bLeaf.booleanValue();
    }

    public long getCaseCount()
    {
        return m_jdmCluster.getCaseCount();
    }

    OraCluster m_jdmCluster;
    ODMrOraClusteringModel m_model;
    private Boolean m_bLeaf;
}
