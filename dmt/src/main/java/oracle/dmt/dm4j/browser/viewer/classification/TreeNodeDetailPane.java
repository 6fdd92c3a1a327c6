/*
 * Shows one decision tree node: the id label on top, with the tabs under it spanning both columns.
 * The Graph built in the constructor lasts as long as the pane and is returned by getGraph. Each
 * showNode call replaces the id and rule text. It also puts a new TreeNodeTargetValuesPanel, given
 * this pane, the model and the node, into the second tab, so that every node's panel is handed the
 * same pane and chart.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.GridBagConstraints;
import java.util.Locale;

import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.viewer.results.apply.RuleDisplayPanel;
import oracle.dmt.jdm.modeldetail.tree.OraTreeNode;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

/**
 * The detail of the decision tree node selected in the tree: its full rule (Predicate tab) and
 * the case count of each target value in it (Target Values tab, a chart).
 */
public class TreeNodeDetailPane extends GriddedPanel
{
  private ClassificationModel m_model;
  private Graph               m_graph;
  private JLabel              m_nodeId = new JLabel();
  private JTextArea           m_rule = new JTextArea();
  private JTabbedPane         m_tabs = new JTabbedPane();

  public TreeNodeDetailPane(ClassificationModel model)
  {
    super();
    m_model = model;
    DefaultErrorHandler errorHandler = new DefaultErrorHandler();
    errorHandler.setDebugMode(0);
    m_graph = new Graph(errorHandler);
    m_graph.setLocale(Locale.getDefault());
    m_graph.setGraphType(17);
    m_graph.setAutoLayout(2);
    // Read-only; line wrap keeps long compound conditions inside the tab's width.
    m_rule.setEditable(false);
    m_rule.setLineWrap(true);
    String predicateTab = DM4JResourceUtilities.getUIString("TREE_NODE_PREDICATE_TAB");
    String valuesTab = DM4JResourceUtilities.getUIString("TREE_NODE_TARGET_VALUES_TAB");
    m_tabs.addTab(predicateTab, null, new JScrollPane(m_rule), predicateTab);
    // An empty placeholder holds tab index 1 until the first showNode puts the node's panel there.
    m_tabs.addTab(valuesTab, null, new JLabel(), valuesTab);
    addComponent(new JLabel(DM4JResourceUtilities.getUIString("TREE_NODE_ID")), TOPLABELITEMINSETS, 0, 0);
    addComponent(m_nodeId, TOPVALUEITEMINSETS, 0, 1);
    // Row 1, two columns wide and filled both ways, so the tabs take the space under the id row.
    addFilledComponent(m_tabs, MIDLABELITEMINSETS, 1, 0, 2, 2, GridBagConstraints.BOTH);
  }

  /**
   * The chart of the Target Values tab.
   */
  public Graph getGraph()
  {
    return m_graph;
  }

  /**
   * Shows the node.
   */
  public void showNode(OraTreeNode node)
  {
    m_nodeId.setText(String.valueOf(node.getIdentifier()));
    // The root, at level 0, has no rule and shows the root text; any deeper node shows IF, its
    // antecedent, a blank line, THEN and its consequent.
    m_rule.setText(node.getLevel() == 0 ? DM4JResourceUtilities.getUIString("CLASS_ABN_RULE_ROOT")
                   : DM4JResourceUtilities.getUIString("COMMON_RULES_IF") + "\n" +
                     RuleDisplayPanel.getPredicateText(node.getRule().getAntecedent()) + "\n\n" +
                     DM4JResourceUtilities.getUIString("COMMON_RULES_THEN") + "\n" +
                     RuleDisplayPanel.getPredicateText(node.getRule().getConsequent()));
    // Index 1 is the Target Values tab; each call builds a new panel for the node and drops the
    // one shown before.
    m_tabs.setComponentAt(1, new TreeNodeTargetValuesPanel(this, m_model, node));
  }
}
