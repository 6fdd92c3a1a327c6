package oracle.dmt.dm4j.browser.table;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Lets the user copy the selected cells of a table with Ctrl+C, as tab separated lines that a
 * spreadsheet pastes into cells.
 */
public class ExcelAdapter implements ActionListener {
  private static final String COPY = "Copy";
  private final JTable m_table;

  public ExcelAdapter(JTable table) {
    m_table = table;
    KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
    table.registerKeyboardAction(this, COPY, copy, JComponent.WHEN_FOCUSED);
  }

  public void actionPerformed(ActionEvent e) {
    if (COPY.equals(e.getActionCommand())) {
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
        new StringSelection(getSelectionText()), null);
    }
  }

  /**
   * The selected cells, a line a row and a tab between cells; all columns of the selected rows
   * when no column is selected.
   */
  String getSelectionText() {
    int[] rows = m_table.getSelectedRows();
    int[] columns = m_table.getSelectedColumns();
    if (columns.length == 0) {
      columns = new int[m_table.getColumnCount()];
      for (int i = 0; i < columns.length; i++) {
        columns[i] = i;
      }
    }
    StringBuffer buf = new StringBuffer();
    for (int r = 0; r < rows.length; r++) {
      for (int c = 0; c < columns.length; c++) {
        Object value = m_table.getValueAt(rows[r], columns[c]);
        buf.append(c > 0 ? "\t" : "").append(value == null ? "" : value.toString());
      }
      buf.append("\n");
    }
    return buf.toString();
  }
}
