package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.GridBagConstraints;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;

/**
 * Read-only table of the prior probability of each target value of a classification model's
 * settings (target value to Number).
 */
public class PriorProbabilityPanel extends GriddedPanel
{
  JTable m_table;

  public PriorProbabilityPanel(String title, Map priors)
  {
    this(title, priors, "CLASS_TBL_PRIOR_PROBABILITY");
  }

  /**
   * @param valueHeaderKey resource key of the second column's header
   */
  protected PriorProbabilityPanel(String title, Map values, String valueHeaderKey)
  {
    super();
    DefaultTableModel model = new DefaultTableModel(new Object[] {
        DM4JResourceUtilities.getUIString("CLASS_TBL_PRIOR_TARGETVALUE"),
        DM4JResourceUtilities.getUIString(valueHeaderKey) }, 0)
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    // Target values in their natural order; Strings and Numbers sort among their own kind.
    for (Iterator it = new TreeMap(values).entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)it.next();
      model.addRow(new Object[] { entry.getKey(), entry.getValue() });
    }
    m_table = new JTable(model);
    int row = 0;
    if (title != null && title.length() > 0)
      addComponent(new JLabel(title), TOPLABELITEMINSETS, row++, 0);
    addFilledComponent(new JScrollPane(m_table), TOPLABELITEMINSETS, row, 0, 1, 1,
                       GridBagConstraints.BOTH);
  }
}
