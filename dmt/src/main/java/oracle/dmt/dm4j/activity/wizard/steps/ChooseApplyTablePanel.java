package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.data.Table;

/**
 * Lets the user pick the table or view an apply activity reads in place of a build table, from
 * the schemas of the connection.
 */
public class ChooseApplyTablePanel extends JPanel
{
  private DataSourceTree m_tree = new DataSourceTree();

  public ChooseApplyTablePanel()
  {
    super(new BorderLayout());
    add(m_tree, BorderLayout.CENTER);
  }

  /**
   * @return the table of the selected tree node, null if no table is selected
   */
  public Table getSelectedTable()
  {
    TreePath path = m_tree.getTreeComponent().getSelectionPath();
    if (path == null)
      return null;
    Object node = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
    return (node instanceof DataSourceTree.TableNode) ? ((DataSourceTree.TableNode)node).getTable() : null;
  }

  /**
   * A table must be selected; otherwise the user is told so and false is returned.
   */
  public boolean doValidation()
  {
    if (getSelectedTable() != null)
      return true;
    JOptionPane.showMessageDialog(this, DM4JResourceUtilities.getUIString("COMMON_SELECT_TABLE_OR_VIEW"),
                                  DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE);
    return false;
  }
}
