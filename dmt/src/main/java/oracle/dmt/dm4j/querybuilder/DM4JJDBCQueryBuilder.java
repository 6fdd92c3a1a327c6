/*
 * Lets the user compose a SELECT statement from database metadata. Choosing a schema reloads its
 * tables and views. Add puts a quoted schema.table name into the table list and one row per column
 * into ColumnsModel. Remove drops the name and all its column rows. getSQLString then joins the
 * included rows, every listed table and the typed condition into one query. setConnection must
 * come first, because loadTables does nothing while there is no connection.
 */
package oracle.dmt.dm4j.querybuilder;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Builds the query of a view: the tables and views it reads, the columns it shows (each under
 * the name it has in the view) and the condition that joins and filters the rows.
 */
public class DM4JJDBCQueryBuilder extends GriddedPanel
{
  /**
   * This stays null until setConnection is called. loadTables returns early while it is null.
   */
  private Connection m_conn = null;
  private final JComboBox m_cmbSchemas = new JComboBox();
  private final JComboBox m_cmbTables = new JComboBox();
  private final JButton m_btnAdd = new JButton();
  private final JButton m_btnRemove = new JButton();
  /**
   * Holds quoted qualified names such as "SCOTT"."EMP". The same string is the table value in
   * every ColumnsModel row and the text of the FROM clause, so removeTable can match on it.
   */
  final DefaultListModel m_tables = new DefaultListModel();
  private final JList m_lstTables = new JList(m_tables);
  final ColumnsModel m_columns = new ColumnsModel();
  /**
   * Trimmed and appended after WHERE exactly as typed; the builder does not check it.
   */
  final JTextArea m_taWhere = new JTextArea(3, 40);

  public DM4JJDBCQueryBuilder()
  {
    JLabel lblSchema = new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA"));
    lblSchema.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_SCHEMA"));
    lblSchema.setLabelFor(m_cmbSchemas);
    JLabel lblTable = new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW"));
    lblTable.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_TABLE_OR_VIEW"));
    lblTable.setLabelFor(m_cmbTables);
    m_btnAdd.setText(ResourceUtilities.getUILabel("ADD_BUTTON"));
    m_btnAdd.setMnemonic(ResourceUtilities.getUIMnemonic("ADD_BUTTON"));
    m_btnRemove.setText(DM4JResourceUtilities.getUIString("COMMON_DELETE"));
    m_btnRemove.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_DELETE"));
    JLabel lblTables = new JLabel(DM4JResourceUtilities.getUIString("TREE_SCHEMA_TABLES"));
    lblTables.setLabelFor(m_lstTables);
    JLabel lblWhere = new JLabel(ResourceUtilities.getUILabel("FILTER2D_SETTINGS_STEP_DESCRIPTION"));
    lblWhere.setLabelFor(m_taWhere);
    m_taWhere.setLineWrap(true);

    m_cmbSchemas.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        loadTables();
      }
    });
    m_btnAdd.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The selected item is null when the schema has no tables or views, and then nothing is
        // added.
        String table = (String)m_cmbTables.getSelectedItem();
        if (table != null)
          addTable((String)m_cmbSchemas.getSelectedItem(), table);
      }
    });
    m_btnRemove.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // getSelectedIndex gives -1 when no row is selected, so Remove does nothing.
        int ix = m_lstTables.getSelectedIndex();
        if (ix >= 0)
          removeTable(ix);
      }
    });

    addAnchoredComponent(lblSchema, TOPLABELITEMINSETS, 0, 0, GridBagConstraints.WEST);
    addFilledComponent(m_cmbSchemas, TOPVALUEITEMINSETS, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL);
    addAnchoredComponent(lblTable, MIDLABELITEMINSETS, 1, 0, GridBagConstraints.WEST);
    addFilledComponent(m_cmbTables, MIDVALUEITEMINSETS, 1, 1, 2, 1, GridBagConstraints.HORIZONTAL);
    addAnchoredComponent(m_btnAdd, MIDVALUEITEMINSETS, 1, 3, GridBagConstraints.WEST);
    addAnchoredComponent(lblTables, MIDLABELITEMINSETS, 2, 0, GridBagConstraints.NORTHWEST);
    addFilledComponent(new JScrollPane(m_lstTables), MIDVALUEITEMINSETS, 2, 1, 2, 2,
                       GridBagConstraints.BOTH);
    addAnchoredComponent(m_btnRemove, MIDVALUEITEMINSETS, 2, 3, GridBagConstraints.NORTHWEST);
    // Because getColumnClass reports Boolean for the first column, JTable draws the include flag
    // as a checkbox.
    addFilledComponent(new JScrollPane(new JTable(m_columns)), MIDLABELITEMINSETS, 4, 0, 4, 4,
                       GridBagConstraints.BOTH);
    addAnchoredComponent(lblWhere, MIDLABELITEMINSETS, 8, 0, 4, 1, GridBagConstraints.WEST);
    addFilledComponent(new JScrollPane(m_taWhere), LASTINGROUP, 9, 0, 4, 2,
                       GridBagConstraints.BOTH);
  }

  /**
   * Sets the connection the tables and columns are read on and lists its schemas.
   */
  public void setConnection(Connection conn)
  {
    m_conn = conn;
    try
    {
      Vector schemas = DatabaseMetadata.getAccessibleSchemas(conn);
      m_cmbSchemas.setModel(new DefaultComboBoxModel(schemas));
      // The connected user's own schema is preselected. If it is not in the list, a non-editable
      // combo ignores it and the model's first schema stays selected.
      m_cmbSchemas.setSelectedItem(DM4JConnectionManager.getUser());
      // Tables are loaded explicitly here so the table combo matches the schema shown.
      loadTables();
    }
    catch (Exception e)
    {
      // Any failure is shown to the user. m_conn is already set by this point, so later calls
      // still use the new connection.
      showError(e);
    }
  }

  void loadTables()
  {
    String schema = (String)m_cmbSchemas.getSelectedItem();
    // With no schema selected or no connection, the table combo keeps its current items.
    if (schema == null || m_conn == null)
      return;
    try
    {
      m_cmbTables.setModel(new DefaultComboBoxModel(
        DatabaseMetadata.getAccessableTablesAndViews(m_conn, schema)));
    }
    catch (Exception e)
    {
      showError(e);
    }
  }

  /**
   * Adds the table to the query with all its columns shown; a table is added once.
   */
  public void addTable(String schema, String table)
  {
    // For schema SCOTT and table Emp this gives "SCOTT"."Emp". The duplicate test compares this
    // exact string, so the case of the names matters.
    String qualified = quote(schema) + "." + quote(table);
    if (m_tables.contains(qualified))
      return;
    try
    {
      // Column names are read before anything is added. If the metadata call fails, neither the
      // table list nor the columns change.
      Vector names = DatabaseMetadata.getColumnNames(m_conn, schema, table);
      m_tables.addElement(qualified);
      for (int i = 0; i < names.size(); i++)
        m_columns.add(qualified, (String)names.get(i));
    }
    catch (Exception e)
    {
      showError(e);
    }
  }

  void removeTable(int ix)
  {
    // Column rows are matched by the qualified name taken from the list, so they must be removed
    // before that list entry is removed.
    m_columns.removeTable((String)m_tables.get(ix));
    m_tables.remove(ix);
  }

  /**
   * @return The query of the view, or null while it shows no column
   */
  public String getSQLString()
  {
    // For an included row with table "SCOTT"."EMP", column ENAME and view name NAME, this builds
    // SELECT "SCOTT"."EMP"."ENAME" "NAME".
    StringBuffer select = new StringBuffer();
    for (int row = 0; row < m_columns.getRowCount(); row++)
    {
      if (!m_columns.isIncluded(row))
        continue;
      select.append(select.length() == 0 ? "SELECT " : ", ");
      select.append(m_columns.getTable(row)).append(".").append(quote(m_columns.getColumn(row)));
      String name = m_columns.getName(row);
      // The view name is compared after trimming. A blank name, or one equal to the column, adds
      // no alias.
      if (name.length() > 0 && !name.equals(m_columns.getColumn(row)))
        select.append(" ").append(quote(name));
    }
    if (select.length() == 0)
      return null;
    select.append(" FROM ");
    // Every listed table goes into FROM, including tables whose columns are all excluded, and in
    // the order they were added.
    for (int i = 0; i < m_tables.size(); i++)
      select.append(i == 0 ? "" : ", ").append(m_tables.get(i));
    String where = m_taWhere.getText().trim();
    if (where.length() > 0)
      select.append(" WHERE ").append(where);
    return select.toString();
  }

  /**
   * Wrapping the name in double quotes keeps its exact case, so Emp stays "Emp". Table names from
   * the list already carry their quotes and are not passed through here.
   */
  private static String quote(String name)
  {
    return "\"" + name + "\"";
  }

  private void showError(Exception e)
  {
    JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), DM4JVersion.getFullBrowserName(),
                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * The columns of the tables added: whether the view shows it, its table, its name there and
   * its name in the view (editable).
   */
  static class ColumnsModel extends AbstractTableModel
  {
    /**
     * These are resource keys that getColumnName resolves. Their order matches indexes 0 to 3 of
     * each row array.
     */
    private static final String[] HEADERS =
    { "COMMON_FILTER_INCLUDE", "STRING_TABLE", "TBLVIEW_STRUCTURE_NAME", "MINING_APPLY_OUTPUT_COLUMN_NAME" };
    /**
     * Each element is an Object[4]: the include flag, the qualified table, the column name and the
     * name in the view.
     */
    private final Vector m_rows = new Vector();

    void add(String table, String column)
    {
      // A new row is included, and its view name equals the column name, so it produces no alias
      // until the user edits it.
      m_rows.add(new Object[] { Boolean.TRUE, table, column, column });
      fireTableRowsInserted(m_rows.size() - 1, m_rows.size() - 1);
    }

    void removeTable(String table)
    {
      // The loop walks backwards so that removing a row does not shift the rows not yet visited.
      for (int i = m_rows.size() - 1; i >= 0; i--)
      {
        if (table.equals(((Object[])m_rows.get(i))[1]))
          m_rows.remove(i);
      }
      // Rows may be removed anywhere in the list, so the whole table is reported as changed.
      fireTableDataChanged();
    }

    boolean isIncluded(int row)
    {
      return ((Boolean)getValueAt(row, 0)).booleanValue();
    }

    String getTable(int row)
    {
      return (String)getValueAt(row, 1);
    }

    String getColumn(int row)
    {
      return (String)getValueAt(row, 2);
    }

    String getName(int row)
    {
      return ((String)getValueAt(row, 3)).trim();
    }

    public int getRowCount()
    {
      return m_rows.size();
    }

    public int getColumnCount()
    {
      return HEADERS.length;
    }

    public String getColumnName(int col)
    {
      return DM4JResourceUtilities.getUIString(HEADERS[col]);
    }

    public Class getColumnClass(int col)
    {
      return (col == 0) ? Boolean.class : String.class;
    }

    public boolean isCellEditable(int row, int col)
    {
      // Only the include flag and the view name can be edited. Table and column stay as the
      // metadata gave them.
      return col == 0 || col == 3;
    }

    public Object getValueAt(int row, int col)
    {
      return ((Object[])m_rows.get(row))[col];
    }

    public void setValueAt(Object value, int row, int col)
    {
      ((Object[])m_rows.get(row))[col] = value;
      // Notifies the JTable so the edited cell is redrawn.
      fireTableCellUpdated(row, col);
    }
  }
}
