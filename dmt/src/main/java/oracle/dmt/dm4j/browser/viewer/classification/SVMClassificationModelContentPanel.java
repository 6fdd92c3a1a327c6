package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JCheckBox;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;

/**
 * The Coefficients tab of a linear SVM classification model: the coefficient of each attribute
 * value for the chosen target value, optionally sorted by absolute value.
 */
public class SVMClassificationModelContentPanel extends TargetValueTablePanel
{
  SVMCoefficientTable m_table;
  JCheckBox           m_sortAbsolute = new JCheckBox();

  public SVMClassificationModelContentPanel(LeafNodeData data) throws Exception
  {
    super(data, "COMMON_FILTER_SORT_COEFFICIENT");
    m_table = new SVMCoefficientTable(m_model);
    m_sortAbsolute.setText(DM4JResourceUtilities.getUIString("CLASS_SVM_SORT_ABSOLUTE_COEFFICIENT"));
    m_sortAbsolute.setMnemonic(DM4JResourceUtilities.getUIMnemonic("CLASS_SVM_SORT_ABSOLUTE_COEFFICIENT"));
    m_sortAbsolute.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_table.setSortAbsoluteCoefficient(m_sortAbsolute.isSelected());
      }
    });
    // A row of its own under the target value; in the table's bar it would not fit beside Refresh.
    addComponent(m_sortAbsolute, MIDLABELITEMINSETS, 1, 0, 2, 1);
    jbInit();
  }

  public String getHelpId()
  {
    return "SVM_CLASSIFICATION_MODEL";
  }

  Dm4jSpreadTable getTable()
  {
    return m_table;
  }

  /**
   * SVMCoefficientTable takes the target value as its load's data item.
   */
  void loadTable(Object targetValue, HashMap condition) throws Exception
  {
    m_table.load(targetValue, condition);
  }
}
