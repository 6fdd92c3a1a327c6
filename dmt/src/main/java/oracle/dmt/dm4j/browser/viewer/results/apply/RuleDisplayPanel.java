/*
 * Retrieves the classification model behind an apply result, takes its ABN model detail and shows
 * the rule whose identifier matches. The no-argument constructor lays out a title label above a
 * read-only wrapping text area that first reads not available. Subclasses use it and then call
 * setRule, which renders the antecedent and consequent through the recursive getPredicateText.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.GridBagConstraints;
import java.util.Iterator;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;
import javax.datamining.rule.SimplePredicate;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dmt.jdm.modeldetail.abn.OraABNModelDetail;

/**
 * Shows the rule of an apply output row in full: "IF" and its conditions, "THEN" and the
 * prediction. This one shows the ABN rule with the row's rule id; the clustering and decision
 * tree panels extend it.
 */
public class RuleDisplayPanel extends GriddedPanel
{
  JLabel    m_title = new JLabel();
  JTextArea m_text = new JTextArea();

  public RuleDisplayPanel(RuleDisplayDialog dialog, OraMiningApplyResult applyResult, int ruleId)
    throws Exception
  {
    // this() builds the widgets first so setRule can fill them; with no matching rule the
    // not-available text stays.
    this();
    Connection conn = DM4JConnectionManager.getConnection();
    try
    {
      ClassificationModel model = (ClassificationModel)conn.retrieveObject(applyResult.getMiningModel(),
                                                                           NamedObject.model);
      Iterator it = ((OraABNModelDetail)model.getModelDetail()).getRules().iterator();
      while (it.hasNext())
      {
        Rule rule = (Rule)it.next();
        // Every rule is scanned; if more than one carries the id, the last one is shown.
        if (rule.getRuleIdentifier() == ruleId)
          setRule(DM4JResourceUtilities.getUIString("CLASS_ABN_RULE_RULE_ID") + " " + ruleId, rule);
      }
    }
    finally
    {
      conn.close();
    }
  }

  RuleDisplayPanel()
  {
    super();
    m_text.setEditable(false);
    m_text.setLineWrap(true);
    m_text.setWrapStyleWord(true);
    m_text.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
    addComponent(m_title, TOPLABELITEMINSETS, 0, 0);
    addFilledComponent(new JScrollPane(m_text), MIDLABELITEMINSETS, 1, 0, 2, 2,
                       GridBagConstraints.BOTH);
  }

  /**
   * Shows the title and the rule.
   */
  void setRule(String title, Rule rule)
  {
    m_title.setText(title);
    // Layout: the IF label, the antecedent, a blank line, the THEN label and the consequent, each
    // starting on its own line.
    m_text.setText(DM4JResourceUtilities.getUIString("COMMON_RULES_IF") + "\n" +
                   getPredicateText(rule.getAntecedent()) + "\n\n" +
                   DM4JResourceUtilities.getUIString("COMMON_RULES_THEN") + "\n" +
                   getPredicateText(rule.getConsequent()));
  }

  /**
   * One condition per line, joined by AND.
   */
  public static String getPredicateText(Predicate predicate)
  {
    // Simple predicates end the recursion; any other predicate is cast to compound, and nested
    // compounds are flattened. Example: parts A, B and (C, D) give A, the AND text, B, the AND
    // text, C, the AND text, D.
    if (predicate instanceof SimplePredicate)
      return RuleDisplayDialog.getSimplePredicateString((SimplePredicate)predicate).toString();
    StringBuffer text = new StringBuffer();
    Predicate[] parts = ((CompoundPredicate)predicate).getPredicates();
    for (int i = 0; i < parts.length; i++)
    {
      if (i > 0)
        text.append(DM4JResourceUtilities.getUIString("TREE_NODE_RULE_AND"));
      text.append(getPredicateText(parts[i]));
    }
    return text.toString();
  }
}
