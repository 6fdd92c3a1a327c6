package oracle.dmt.dm4j.browser.viewer.classification;

import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;
import javax.datamining.rule.SimplePredicate;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.jdm.modeldetail.abn.OraABNModelDetail;

/**
 * The rules of a single-feature ABN model: rule id, the IF and THEN conditions as text,
 * confidence and support (columns 0 to 4).
 */
public class RulesTableModel extends Dm4jSortableTwoDModel
{
  private Rule[] m_rules = new Rule[0];

  /**
   * Reads the rules of the ABN model (a ClassificationModel). Without rules one row holds the
   * "no rules" text.
   */
  public void load(Object model)
  {
    OraABNModelDetail detail = (OraABNModelDetail)((ClassificationModel)model).getModelDetail();
    m_rules = (Rule[])detail.getRules().toArray(new Rule[0]);
    addColumns(0, 5);
    if (m_rules.length == 0)
    {
      addRows(0, 1);
      setData(0, 0, DM4JResourceUtilities.getUIString("CLASS_ABN_RULE_NO_RULE"));
      return;
    }
    addRows(0, m_rules.length);
    for (int row = 0; row < m_rules.length; row++)
    {
      setData(0, row, new Integer(m_rules[row].getRuleIdentifier()));
      setData(1, row, getPredicateText(m_rules[row].getAntecedent()));
      setData(2, row, getPredicateText(m_rules[row].getConsequent()));
      setData(3, row, new Double(m_rules[row].getConfidence()));
      setData(4, row, new Double(m_rules[row].getSupport()));
    }
  }

  /**
   * The rule shown in the row, null for the "no rules" row.
   */
  public Rule getMiningRule(int row)
  {
    return (row >= 0 && row < m_rules.length) ? m_rules[row] : null;
  }

  /**
   * The conditions of a simple or compound predicate joined with AND.
   */
  static String getPredicateText(Predicate predicate)
  {
    if (predicate instanceof SimplePredicate)
      return ABNRulesPanel.getSimplePredicateString((SimplePredicate)predicate).toString();
    StringBuffer text = new StringBuffer();
    Predicate[] predicates = ((CompoundPredicate)predicate).getPredicates();
    for (int i = 0; i < predicates.length; i++)
    {
      if (i > 0)
        text.append(" AND ");
      text.append(getPredicateText(predicates[i]));
    }
    return text.toString();
  }
}
