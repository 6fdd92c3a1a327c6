/*
 * Looks up the rule of one cluster of the model behind an apply result and shows it in the
 * inherited rule panel. The model is fetched through a mining connection that is closed in every
 * case, and each rule of the clustering model is checked against the cluster id.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.util.Iterator;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.datamining.rule.Rule;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.clustering.ODMrOraClusteringModel;
import oracle.dmt.jdm.clustering.OraClusteringModel;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;

/**
 * The rule of the cluster an apply output row was assigned to.
 */
public class ClusteringRuleDisplayPanel extends RuleDisplayPanel
{
  public ClusteringRuleDisplayPanel(RuleDisplayDialog dialog, OraMiningApplyResult applyResult,
                                    int clusterId) throws Exception
  {
    super();
    Connection conn = DM4JConnectionManager.getConnection();
    try
    {
      OraClusteringModel model = (OraClusteringModel)conn.retrieveObject(applyResult.getMiningModel(),
                                                                         NamedObject.model);
      Iterator it = new ODMrOraClusteringModel(conn, model).getRules().iterator();
      while (it.hasNext())
      {
        Rule rule = (Rule)it.next();
        // Every rule is checked with no early exit, so if several share the id the last one is
        // shown; with no match the panel keeps the not-available text set by super().
        if (rule.getRuleIdentifier() == clusterId)
          setRule(DM4JResourceUtilities.getUIString("CLUST_CLUSTER_ID") + " " + clusterId, rule);
      }
    }
    finally
    {
      conn.close();
    }
  }
}
