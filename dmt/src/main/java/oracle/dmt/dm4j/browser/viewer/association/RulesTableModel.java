package oracle.dmt.dm4j.browser.viewer.association;

import java.util.Collection;

import javax.datamining.SortOrder;
import javax.datamining.association.AssociationModel;
import javax.datamining.association.AssociationRule;
import javax.datamining.association.RuleComponentOption;
import javax.datamining.association.RuleProperty;
import javax.datamining.association.RulesFilter;

import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.jdm.base.OraModel;

/**
 * Rules of an association model: rule id, IF items, THEN items, confidence and support
 * (columns 0 to 4), read through ODMrOraAssociationModel with a rules filter built from the
 * rule count, the attributes and the sort criteria.
 */
public class RulesTableModel extends Dm4jSortableTwoDModel
{
  private AssociationRule[] m_rules = new AssociationRule[0];

  public RulesTableModel()
  {
    super();
  }

  /**
   * Loads the rules of the model given as data item, unfiltered.
   */
  public void load(Object model) throws Exception
  {
    load((AssociationModel)model, 0, null, null, null, null);
  }

  /**
   * @param rows at most this many rules (all if 0)
   * @param betweenAttrs antecedent attributes, a rule needs one of them (null: any)
   * @param andAttrs consequent attributes, a rule needs one of them (null: any)
   * @param criteria sort properties in order (null: the server's order)
   * @param ascending per sort property, true for ascending
   */
  public void load(AssociationModel model, int rows, String[] betweenAttrs, String[] andAttrs,
                   RuleProperty[] criteria, Boolean[] ascending) throws Exception
  {
    ODMrOraAssociationModel rulesModel = (model instanceof ODMrOraAssociationModel)
      ? (ODMrOraAssociationModel)model
      : new ODMrOraAssociationModel(((OraModel)model).getConnection(), model.getName());
    Collection rules = rulesModel.getRules(new Filter(rows, betweenAttrs, andAttrs, criteria, ascending));
    m_rules = (AssociationRule[])rules.toArray(new AssociationRule[0]);
    addColumns(0, 5);
    addRows(0, m_rules.length);
    for (int row = 0; row < m_rules.length; row++)
    {
      setData(0, row, new Integer(((ODMrOraAssociationRule)m_rules[row]).getRuleId()));
      setData(1, row, getItemsText(m_rules[row].getAntecedent().getItems()));
      setData(2, row, getItemsText(m_rules[row].getConsequent().getItems()));
      setData(3, row, new Double(m_rules[row].getConfidence()));
      setData(4, row, new Double(m_rules[row].getSupport()));
    }
  }

  public AssociationRule getMiningRule(int row)
  {
    return (row >= 0 && row < m_rules.length) ? m_rules[row] : null;
  }

  static String getItemsText(Object[] items)
  {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < items.length; i++)
      text.append(i > 0 ? " AND " : "").append(items[i]);
    return text.toString();
  }

  /**
   * The selection the rules panel asks for; confidence, support and length are not limited.
   */
  static class Filter implements RulesFilter
  {
    private int            m_rows;
    private String[]       m_antecedent;
    private String[]       m_consequent;
    private RuleProperty[] m_criteria;
    private Boolean[]      m_ascending;

    Filter(int rows, String[] antecedent, String[] consequent, RuleProperty[] criteria,
           Boolean[] ascending)
    {
      m_rows = rows;
      m_antecedent = antecedent;
      m_consequent = consequent;
      m_criteria = criteria;
      m_ascending = ascending;
    }

    public Object[] getItems(RuleComponentOption option, boolean included)
    {
      return option.equals(RuleComponentOption.antecedent) ? m_antecedent : m_consequent;
    }

    public int getMaxNumberOfRules()
    {
      return m_rows;
    }

    public Double getMaxValue(RuleProperty property)
    {
      return null;
    }

    public Double getMinValue(RuleProperty property)
    {
      return null;
    }

    public SortOrder getOrderingCondition(RuleProperty property)
    {
      for (int i = 0; i < m_criteria.length; i++)
        if (m_criteria[i].equals(property))
          return (m_ascending != null && Boolean.TRUE.equals(m_ascending[i]))
            ? SortOrder.ascending : SortOrder.descending;
      return null;
    }

    public RuleProperty[] getOrderingConditions()
    {
      return m_criteria;
    }
  }
}
