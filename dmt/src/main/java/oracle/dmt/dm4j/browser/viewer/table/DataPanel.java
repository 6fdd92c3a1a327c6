package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;

/**
 * The data tab of the table viewer: the rows of the table or view, a page at a time, with the
 * navigation bar to fetch more rows or run the query again.
 */
public class DataPanel extends JPanel
{
  private ResultSetTableModel m_model;
  private DefaultResultSetNavigationBar m_bar = new DefaultResultSetNavigationBar();
  private JTable m_table;

  /**
   * Reads the first page at once.
   */
  public DataPanel(LeafNodeData node, Connection conn)
  {
    super(new BorderLayout());
    String sql = "SELECT * FROM \"" + node.getSchemaName() + "\".\"" + node.getName() + "\"";
    m_model = new ResultSetTableModel(conn, sql, m_bar, true);
    m_table = new JTable(m_model);
    m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    add(m_bar, BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
  }

  public JTable getTable()
  {
    return m_table;
  }

  /**
   * Closes the query of the rows.
   */
  public void close()
  {
    m_model.close();
  }
}
