/*
 * Builds one rule-property combo and one order combo per row, preselected from the criteria passed
 * in, and listens to the dialog's actions. Only an action with command ok rebuilds the criteria
 * from the combos; until then the getters return the arrays given to the constructor.
 */
package oracle.dmt.dm4j.browser.viewer.sort;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.datamining.association.RuleProperty;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;

/**
 * Sort criteria of the rules of a model: a "sort by" and a "then by" row, each a rule property
 * (support, confidence, rule length; the second may be none) and an order. OK takes the rows that
 * name a property, in row order.
 */
public class SortPanel extends GriddedPanel
{
  /**
   * Row labels; their count fixes the number of combo pairs.
   */
  private static final String[] ROW_KEYS = { "SORT_RULES_SORT_BY", "SORT_RULES_THEN_BY" };
  /**
   * PROPERTIES and PROPERTY_KEYS are parallel: entry i of one matches entry i of the other, and
   * the combo index arithmetic relies on that order.
   */
  private static final RuleProperty[] PROPERTIES = { RuleProperty.support, RuleProperty.confidence,
                                                     RuleProperty.length };
  private static final String[] PROPERTY_KEYS = { "SORT_DIALOG_RULE_SUPPORT", "SORT_DIALOG_RULE_CONFIDENCE",
                                                  "SORT_DIALOG_RULE_LENGTH" };
  private static final String NONE = "none";

  private JComboBox[] m_comboRules = new JComboBox[ROW_KEYS.length];
  private JComboBox[] m_comboOrder = new JComboBox[ROW_KEYS.length];
  private RuleProperty[] m_sortCriteria;
  private Boolean[] m_sortOrder;

  /**
   * @param type SortDialog.AR or SortDialog.CLUSTER
   * @param criterias the criteria chosen before (may be null)
   * @param sortOrders their orders, TRUE ascending
   */
  public SortPanel(SortDialog dialog, int type, RuleProperty[] criterias, Boolean[] sortOrders)
  {
    m_sortCriteria = criterias;
    m_sortOrder = sortOrders;
    for (int row = 0; row < ROW_KEYS.length; row++)
    {
      m_comboRules[row] = new JComboBox();
      // Only rows after the first get none at index 0, which shifts property i to index i + 1
      // there; row 0 always names a property.
      if (row > 0)
        m_comboRules[row].addItem(NONE);
      for (int i = 0; i < PROPERTY_KEYS.length; i++)
        m_comboRules[row].addItem(DM4JResourceUtilities.getUIString(PROPERTY_KEYS[i]));
      m_comboOrder[row] = new JComboBox(new Object[] { DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_ASC"),
                                                       DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_DESC") });
      // Order defaults to descending (index 1); index 0, ascending, is chosen only when the stored
      // order is TRUE.
      m_comboOrder[row].setSelectedIndex(1);
      // With no earlier criteria, row 0 keeps the first property added (support) and row 1 keeps
      // none.
      if (criterias != null && row < criterias.length)
      {
        for (int i = 0; i < PROPERTIES.length; i++)
          if (PROPERTIES[i] == criterias[row])
            m_comboRules[row].setSelectedIndex(i + (row > 0 ? 1 : 0));
        if (sortOrders != null && row < sortOrders.length && Boolean.TRUE.equals(sortOrders[row]))
          m_comboOrder[row].setSelectedIndex(0);
      }
      JLabel label = new JLabel(DM4JResourceUtilities.getUIString(ROW_KEYS[row]));
      label.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(ROW_KEYS[row]));
      label.setLabelFor(m_comboRules[row]);
      addComponent(label, COL1_LABEL, row, 0);
      addFilledComponent(m_comboRules[row], COL_VALUE, row, 1);
      addFilledComponent(m_comboOrder[row], COL_VALUE, row, 2);
    }
    addFilledComponent(new JLabel(), COL1_LABEL, ROW_KEYS.length, 0, 3, 2, GridBagConstraints.BOTH);
    dialog.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if ("ok".equals(e.getActionCommand()))
            processUserInput();
        }
      });
  }

  private void processUserInput()
  {
    Vector criteria = new Vector();
    Vector orders = new Vector();
    for (int row = 0; row < ROW_KEYS.length; row++)
    {
      // Subtracting the none offset maps none to -1, which is skipped, and a property already
      // taken by an earlier row is dropped with its order. Example: sort by confidence descending,
      // then by confidence ascending gives criteria [confidence] and orders [FALSE].
      int index = m_comboRules[row].getSelectedIndex() - (row > 0 ? 1 : 0);
      if (index >= 0 && !criteria.contains(PROPERTIES[index]))
      {
        criteria.add(PROPERTIES[index]);
        orders.add(Boolean.valueOf(m_comboOrder[row].getSelectedIndex() == 0));
      }
    }
    m_sortCriteria = (RuleProperty[]) criteria.toArray(new RuleProperty[criteria.size()]);
    m_sortOrder = (Boolean[]) orders.toArray(new Boolean[orders.size()]);
  }

  public RuleProperty[] getSortCriteria()
  {
    return m_sortCriteria;
  }

  public Boolean[] getSortCriteriaOrder()
  {
    return m_sortOrder;
  }
}
