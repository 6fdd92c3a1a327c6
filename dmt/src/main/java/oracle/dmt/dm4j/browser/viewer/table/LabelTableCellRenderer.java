package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell that holds a JLabel (such as a yes/no icon) as that label, centred, with the
 * table's selection colours.
 */
public class LabelTableCellRenderer extends DefaultTableCellRenderer
{
  public LabelTableCellRenderer()
  {
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    if (!(value instanceof JLabel))
      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    JLabel label = (JLabel) value;
    label.setOpaque(true);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    return label;
  }
}
