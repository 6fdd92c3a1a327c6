package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.HashMap;

import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;

/**
 * The Pair Probabilities tab of a naive Bayes model: the probability of each attribute value
 * given the chosen target value.
 */
public class NBPairProbabilitiesPanel extends TargetValueTablePanel
{
  NBPairProbabilitiesTable m_table;

  public NBPairProbabilitiesPanel(LeafNodeData data) throws Exception
  {
    super(data, "COMMON_FILTER_SORT_PROBABILITY");
    m_table = new NBPairProbabilitiesTable(m_model);
    jbInit();
  }

  public String getHelpId()
  {
    return "NB_MODEL";
  }

  Dm4jSpreadTable getTable()
  {
    return m_table;
  }

  void loadTable(Object targetValue, HashMap condition) throws Exception
  {
    m_table.load(targetValue, condition);
  }
}
