/*
 * Table model behind the rules grid. The four-argument load reads the model's leaf clusters and
 * all its rules, keeps as leaf rules those whose identifier matches a leaf cluster id, and fills
 * three columns from either set. loadCachedRules switches between the two arrays without reading
 * the model again. sort reorders the displayed rules and stores the criteria for later readers.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.association.RuleProperty;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.rule.Rule;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.dm4j.browser.viewer.sort.MiningRuleQuickSort;
import oracle.dmt.jdm.rule.OraClusterRule;

public class RulesTableModel extends Dm4jSortableTwoDModel
{
  private Rule[]              m_displayedRules = null;
  private RuleProperty[]      m_sortCriteria = null;
  private Boolean[]           m_sortOrder = null;
  /**
   * Only key presence is used, to decide whether a rule belongs to a leaf.
   */
  private Hashtable           m_leafs = new Hashtable();  // cluster id -> leaf Cluster
  private Rule[]              m_allRules = null;
  private Rule[]              m_leafRules = null;
  private ClusteringModel     m_model = null;
  
  public Rule getMiningRule(int row)
  {
  	 return m_displayedRules[row];
  }

  public RuleProperty[] getSortCriteria()
  {
    return m_sortCriteria;
  }

  public Boolean[] getSortOrder()
  {
    return m_sortOrder;
  }


  /**
   * Does nothing; rows come only from the four-argument load.
   */
  public void load(Object obj)
  {
  }

  public void load(Object obj, boolean leafsOnly, boolean cached, int action)
  {
    m_model = (ClusteringModel)obj;

    Connection connection = null;
    try
    {
      java.util.Collection leaves;

      connection = DM4JConnectionManager.getDbConnection();
      leaves = m_model.getLeafClusters();
      Object [] clusterArray = leaves.toArray(new Object[leaves.size()]);
      for (int i=0; i < clusterArray.length; i++)
      {
        // Each leaf must be an ODMrCluster, otherwise the cast throws and the catch below leaves
        // an empty table.
        ODMrCluster ledge = (ODMrCluster)clusterArray[i];
        Cluster cluster = ledge.getJDmCluster();
        m_leafs.put(new Integer(cluster.getClusterId()), cluster);
      }

      Vector rules = new Vector(m_model.getRules());
      // The array's runtime type is OraClusterRule, so every rule from the model must be one or
      // the store fails into the catch below.
      m_allRules =
      (Rule[])rules.toArray(new OraClusterRule[rules.size()]);
      m_leafRules = getLeafRules(m_model);
      if (true == leafsOnly)
      	// show only leafs
      	m_displayedRules = m_leafRules;
      else
        // show all nodes
        m_displayedRules = m_allRules;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On failure the table shows no rows; m_allRules can stay null, which makes loadCachedRules
      // return without change.
      m_displayedRules = new Rule[0];
    }
    finally
    {
      try
      {
        if (connection != null)
          connection.close();
      }
      catch (Exception ignored)
      {
      }
    }

    addColumns(0,3);
    load(m_displayedRules);
  }


  private void load(Rule[] rules)
  {
    // Clears all rows first, so each call replaces the table contents; origRowCount then serves as
    // the running row index.
    removeRows(0,getRowCount());
    int origRowCount = 0;
    Double doubleObj = null;
    StringBuffer stringBuf = new StringBuffer();

    int rowCount = rules.length;
    addRows(origRowCount, rowCount);

    for (int i=0; i < rowCount; i++)
    {
      Rule  miningRule = rules[i];

      // Create a new row and populate all column values
      int currentColumn = 0;

      doubleObj = new Double( miningRule.getConfidence() );
      setData(currentColumn++,origRowCount, 
      			new StringBuffer().append(miningRule.getRuleIdentifier()).append("").toString());
      setData(currentColumn++,origRowCount, doubleObj);

      // Support is shown as a count: the rule's support times the
      // case count of its cluster.
      long recordCount = 1L;
      doubleObj = null;
      try
      {
        // The rule identifier is used as the cluster id for this lookup.
        recordCount = m_model.getCluster(miningRule.getRuleIdentifier()).getCaseCount();
      }
      catch ( JDMException e)
      {
        e.printStackTrace();
       }
      // Example: support 0.25 in a cluster of 200 cases gives 50; if the lookup fails recordCount
      // stays 1 and the cell shows 0, since the cast truncates.
      double supportVal = recordCount * miningRule.getSupport();
      setData(currentColumn++,origRowCount++,new Integer((int)supportVal));
    }
  }

  public void loadCachedRules(boolean leafsOnly)
  {
    if (m_allRules == null)
      return;

    if (true == leafsOnly)
      // show only leafs
      m_displayedRules = m_leafRules;
    else
      // show all nodes
      m_displayedRules = m_allRules;

    load(m_displayedRules);
  }

  private Rule[] getLeafRules(ClusteringModel m)
  {
    // Computed once per instance; later calls return the first result.
    if (m_leafRules != null)
      return m_leafRules;

    Rule tmpRule;
    Vector leafVector = new Vector();
    int tmpNodeId;

    for (int i = 0; i < m_allRules.length; i++)
    {
      tmpRule = m_allRules[i];
      tmpNodeId = tmpRule.getRuleIdentifier();
      if (m_leafs.get(new Integer(tmpNodeId)) != null)
        leafVector.add(tmpRule);
    }

    // Leaf rules keep their order from m_allRules.
    return (Rule[])leafVector.toArray(new OraClusterRule[leafVector.size()]);
  }


  public void sort( RuleProperty[] mrProps, Boolean [] m_sortOrder )
  {
    try
    {
      MiningClusteringRule[] sortRules = null;
      // Sorts only the rules now displayed, leaf or all.
      MiningRuleQuickSort sortTool = new MiningRuleQuickSort(m_displayedRules, mrProps, m_sortOrder);
      sortRules = sortTool.sort();

      removeRows(0,getRowCount());
      int origRowCount = 0;
      Double doubleObj = null;
      StringBuffer stringBuf = new StringBuffer();
      int currentColumn = 0;

      int rowCount = sortRules.length;
      addRows(origRowCount, rowCount);

      for (int i=0; i < rowCount; i++)
      {
        MiningClusteringRule  miningRule = sortRules[i];

        // Create a new row and populate all column values
        currentColumn = 0;

        doubleObj = new Double( miningRule.getConfidence() );
        setData(currentColumn++,origRowCount,
      			new StringBuffer().append(miningRule.getRuleId()).append("").toString());
        setData(currentColumn++,origRowCount, doubleObj);

        double recordCount = 1.0;
        Float floatObj = null;
        doubleObj = null;

		try
        {
           recordCount = m_model.getCluster(miningRule.getRuleId()).getCaseCount();
        }
        catch ( JDMException e)
        {
          e.printStackTrace();
        }

        // Here support is stored as a Float product, not the truncated Integer that load(Rule[])
        // writes; 0.25 in a cluster of 200 cases gives 50.0.
        floatObj = new Float( recordCount * miningRule.getSupport() );
        setData(currentColumn++,origRowCount++,floatObj);
      }

      // Store sort criteria for later access by the tree table model data
      // so that it display rules in the right order.
      this.m_sortCriteria = mrProps;
      // The parameter shadows the field, so this is required; the criteria are stored only after
      // the rows are rebuilt, so a failed sort keeps the earlier ones.
      this.m_sortOrder = m_sortOrder;
    }
    catch (Exception a)
    {
      a.printStackTrace();
    }
  }
}
