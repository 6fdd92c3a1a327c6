/*
 * Fills a two-dimensional grid model with one row per cluster, showing the cluster id and case
 * count. For O-Cluster builds shown as a full tree, it also shows each cluster's split rule. load
 * must run first; it builds either a flat list of leaf clusters or a depth-first walk from cluster
 * 1 that nests children under their parent. Each row written also inserts its Cluster into
 * m_visibleClusters at the same index, so getClusters returns clusters in row order.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.datamining.ComparisonOperator;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.SimplePredicate;

import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings;

public class ClustersTableModel extends HArrayTwoDModel
{

    /**
     * Starts with no model, an empty cluster list, split rules hidden and a zero case count until
     * load runs.
     */
    public ClustersTableModel(int columnCount, int rowCount)
    {
        super(columnCount, rowCount);
        m_visibleClusters = new ArrayList();
        m_allClusters = null;
        m_miningModel = null;
        m_recordCount = 0L;
        m_displaySplitRules = false;
        m_res = BrowserUtils.getBundleInstance();
    }

    /**
     * Returns the live field, not a copy; index i is the Cluster written to grid row i.
     */
    public ArrayList getClusters()
    {
        return m_visibleClusters;
    }

    public long getCaseCount()
    {
        return m_recordCount;
    }

    /**
     * Decides the split-rule column before populating, because setRowData reads
     * m_displaySplitRules for each row. The model must be an ODMrOraClusteringModel, or populating
     * throws ClassCastException.
     */
    public void load(Vector allClusters, ClusteringModel miningModel, boolean leavesOnly)
        throws Exception
    {
        m_allClusters = allClusters;
        m_miningModel = miningModel;
        m_displaySplitRules = ((ClusteringSettings)m_miningModel.getBuildSettings()).getAlgorithmSettings() instanceof OraOClusterSettings && !leavesOnly;
        m_visibleClusters = new ArrayList();
        if(leavesOnly)
            populateLeavesOnly();
        else
            populateAll();
    }

    private void populateAll()
        throws Exception
    {
        ODMrCluster rootCluster;
        try
        {
            // Cluster id 1 is used as the root of the hierarchy, and its case count becomes the
            // value getCaseCount reports.
            rootCluster = ((ODMrOraClusteringModel)m_miningModel).getODMrCluster(1);
            m_recordCount = rootCluster.getCaseCount();
            if(null != rootCluster)
                addRow(rootCluster, 0, 0);
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    private void populateLeavesOnly()
        throws Exception
    {
        int row = 0;
        try
        {
            m_recordCount = ((ODMrOraClusteringModel)m_miningModel).getODMrCluster(1).getCaseCount();
            Collection leafClusters = m_miningModel.getLeafClusters();
            Iterator iterator = leafClusters.iterator();
            // Reserves one top-level row per leaf, then fills them in iterator order, so leaf n
            // lands in row n with no nesting.
            addRootRows(0, leafClusters.size());
            while(iterator.hasNext())
                setRowData(((ODMrCluster)iterator.next()).getJDmCluster(), row++, m_displaySplitRules);
        }
        catch(Exception exception)
        {
            throw exception;
        }
    }

    // relation is ROOT, SIBLING or CHILD; children are added recursively below the row
    private void addRow(ODMrCluster cluster, int row, int relation)
    {
        // For CHILD the new row sits right under row, so the index moves on by one; for SIBLING,
        // addSiblingRows gives the index to write.
        if(2 == relation)
            addChildrenRows(row++, 1);
        else
        if(0 == relation)
            addRootRows(row, 1);
        else
        if(1 == relation)
            row = addSiblingRows(row, 1);
        setRowData(cluster.getJDmCluster(), row, m_displaySplitRules);
        try
        {
            Cluster children[] = null;
            if(!cluster.isLeaf())
                children = cluster.getJDmCluster().getChildren();
            if(null != children && 0 != children.length)
            {
                // The first child is added under this row and each later child as a sibling of the
                // previous child's row. nextRow is read before each add, relying on rows being
                // appended in visit order. For example, with the root at 0, a first child at 1 and
                // its subtree at 2..4, the second child is placed beside row 1.
                int childRow = row;
                for(int index = 0; index < children.length; index++)
                {
                    ODMrCluster child = ((ODMrOraClusteringModel)m_miningModel).getODMrCluster(children[index].getClusterId());
                    int nextRow = m_visibleClusters.size();
                    if(0 == index)
                        addRow(child, childRow, 2);
                    else
                        addRow(child, childRow, 1);
                    childRow = nextRow;
                }

            }
        }
        catch(Exception exception)
        {
            // A failure while walking children is only printed; the remaining children are skipped
            // and rows already added stay.
            System.out.println(exception);
        }
    }

    /**
     * Column 2 is written only when split rules are shown. Because the Cluster is inserted at
     * index row, row must not exceed the current list size.
     */
    private void setRowData(Cluster cluster, int row, boolean showSplitRule)
    {
        setExpandedData(0, row, new Integer(cluster.getClusterId()));
        setExpandedData(1, row, new Long(cluster.getCaseCount()));
        if(showSplitRule)
        {
            Predicate predicate = cluster.getSplitPredicate();
            String predicateString = null;
            if(null != predicate)
                try
                {
                    predicateString = BrowserUtils.getPredicateString(predicate, 0);
                }
                catch(Exception exception)
                {
                    // A predicate that cannot be formatted shows the localized unknown text
                    // instead of failing the row; a null predicate shows an empty cell.
                    predicateString = m_res.getString("COMMON_UNKNOWN");
                }
            else
                predicateString = "";
            setExpandedData(2, row, predicateString);
        }
        expandExpandedRow(row);
        m_visibleClusters.add(row, cluster);
    }

    /**
     * Builds attribute, operator name, then value, e.g. AGE with numeric value 30 gives "AGE OP
     * 30", where OP is the operator's name(). Category values a and b give "AGE OP (a, b)". A null
     * attribute name throws.
     */
    private String getPredicateString(SimplePredicate predicate)
        throws Exception
    {
        Object unused = null;
        ComparisonOperator operator = predicate.getComparisonOperator();
        String attributeName = predicate.getAttributeName();
        if(null == attributeName)
            throw new Exception("Null attribute name encountered");
        StringBuffer valueBuffer = new StringBuffer();
        Object categoryValues[] = predicate.getCategoryValues();
        if(categoryValues == null || categoryValues.length == 0)
            valueBuffer.append(predicate.getNumericalValue().toString());
        else
        {
            valueBuffer.append("(");
            for(int i = 0; i < categoryValues.length; i++)
            {
                valueBuffer.append(categoryValues[i].toString());
                if(i < categoryValues.length - 1)
                    valueBuffer.append(", ");
            }

            valueBuffer.append(")");
        }
        return (new StringBuffer(String.valueOf(String.valueOf(attributeName)))).append(" ").append(operator.name()).append(" ").append(valueBuffer.toString()).toString();
    }

    private ArrayList m_visibleClusters;
    private Vector m_allClusters;
    private ClusteringModel m_miningModel;
    private long m_recordCount;
    private boolean m_displaySplitRules;
    private ResourceBundle m_res;
    static final int ROOT = 0;
    static final int SIBLING = 1;
    static final int CHILD = 2;
}
