package oracle.dmt.dm4j.sqlworksheet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;

/**
 * The worksheet's view: the statement editor above, its results (rows or the outcome of a
 * statement) and the explain plan below, with the Execute, Explain and History commands.
 */
public class SqlEditorMainPanel
  extends JPanel
{
  /**
   * Statement id of the worksheet's rows in PLAN_TABLE.
   */
  private static final String PLAN_ID = "SQLW";
  private static final String EXPLAIN_PLAN =
    "EXPLAIN PLAN SET STATEMENT_ID = '" + PLAN_ID + "' FOR ";
  private static final String DELETE_PLAN =
    "DELETE FROM PLAN_TABLE WHERE STATEMENT_ID = ?";
  private static final String SELECT_PLAN =
    "SELECT ID, PARENT_ID, OPERATION, OPTIONS, OBJECT_NAME, COST, CARDINALITY " +
    "FROM PLAN_TABLE WHERE STATEMENT_ID = '" + PLAN_ID + "' ORDER BY ID";

  private final SqlEditor _editor;

  JEditorPane taSql = new JEditorPane();
  JTable      tblResults = new JTable();
  private JTable _tblExplain = new JTable();
  JLabel      lblStatus = new JLabel(" ");
  private JLabel _lblExplainStatus = new JLabel(" ");
  private DefaultResultSetNavigationBar _bar = new DefaultResultSetNavigationBar();
  private JTabbedPane _tpResults = new JTabbedPane();
  private JButton _btnExecute = new JButton();
  private JButton _btnExplain = new JButton();
  private JButton _btnHistory = new JButton();
  private ResultSetTableModel _results = null;
  private ResultSetTableModel _plan = null;

  public SqlEditorMainPanel(SqlEditor editor)
  {
    super(new BorderLayout());
    _editor = editor;

    JPanel commands = new JPanel(new FlowLayout(FlowLayout.LEFT));
    initButton(_btnExecute, "SQLW_MENU_FILE_EXECUTE", new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        _editor.executeSql();
      }
    });
    initButton(_btnExplain, "SQLW_RESULTS_EXPLAIN", new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        _editor.executeExplainPlan();
      }
    });
    _btnExplain.setEnabled(_editor.isExplainPlanAllowed());
    initButton(_btnHistory, "SQLW_MENU_FILE_HISTORY", new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        _editor.doHistoryList();
      }
    });
    commands.add(_btnExecute);
    commands.add(_btnExplain);
    commands.add(_btnHistory);
    add(commands, BorderLayout.NORTH);

    JPanel editorPanel = new JPanel(new BorderLayout());
    JLabel lblEnter = new JLabel(DM4JResourceUtilities.getUIString("SQLW_EDITOR_ENTER"));
    lblEnter.setLabelFor(taSql);
    editorPanel.add(lblEnter, BorderLayout.NORTH);
    editorPanel.add(new JScrollPane(taSql), BorderLayout.CENTER);

    JPanel resultsPanel = new JPanel(new BorderLayout());
    resultsPanel.add(lblStatus, BorderLayout.NORTH);
    resultsPanel.add(new JScrollPane(tblResults), BorderLayout.CENTER);
    resultsPanel.add(_bar, BorderLayout.SOUTH);
    _tpResults.add(DM4JResourceUtilities.getUIString("SQLW_RESULTS_RESULTS"), resultsPanel);
    JPanel explainPanel = new JPanel(new BorderLayout());
    explainPanel.add(_lblExplainStatus, BorderLayout.NORTH);
    explainPanel.add(new JScrollPane(_tblExplain), BorderLayout.CENTER);
    _tpResults.add(DM4JResourceUtilities.getUIString("SQLW_RESULTS_EXPLAIN"), explainPanel);

    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editorPanel, _tpResults);
    split.setResizeWeight(0.4);
    add(split, BorderLayout.CENTER);
  }

  private void initButton(JButton button, String key, ActionListener listener)
  {
    button.setText(DM4JResourceUtilities.getUIString(key));
    button.setMnemonic(DM4JResourceUtilities.getUIMnemonic(key));
    button.addActionListener(listener);
  }

  /**
   * @return The statement in the editor, without the white space around it
   */
  public String getSqlStatement()
  {
    return taSql.getText().trim();
  }

  /**
   * The editor and the commands follow the panel's state, so nothing can be run while a
   * statement is running.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    taSql.setEnabled(enabled);
    _btnExecute.setEnabled(enabled);
    _btnExplain.setEnabled(enabled && _editor.isExplainPlanAllowed());
    _btnHistory.setEnabled(enabled);
  }

  /**
   * Shows the outcome of a statement: the rows of a query, page by page through the navigation
   * bar, else the result or error text.
   * @param rs The rows of a query, or null
   * @param resultString The text shown above the rows
   * @param success false when resultString is an error
   * @param conn The connection the statement ran on
   * @param sql The statement
   */
  public void setResultSet(ResultSet rs, String resultString, boolean success,
                           Connection conn, String sql)
  {
    if (_results != null)
    {
      _results.close();
      _results = null;
    }
    lblStatus.setText((resultString == null || resultString.length() == 0) ? " " : resultString);
    lblStatus.setForeground(success ? UIManager.getColor("Label.foreground") : Color.RED);
    _tpResults.setSelectedIndex(0);
    try
    {
      if (rs != null)
      {
        _results = new ResultSetTableModel(rs, sql, _bar);
        tblResults.setModel(_results);
        return;
      }
    } catch (SQLException exc)
    {
      lblStatus.setText(exc.getMessage());
      lblStatus.setForeground(Color.RED);
    }
    _bar.setFetchEnabled(false);
    _bar.setRefreshEnabled(false);
    tblResults.setModel(new DefaultTableModel());
  }

  /**
   * Has the server explain the statement and shows the plan's steps.
   * @param conn The connection
   * @param sql The statement
   */
  public void explainPlan(Connection conn, String sql)
    throws SQLException
  {
    if (_plan != null)
    {
      _plan.close();
      _plan = null;
    }
    _tpResults.setSelectedIndex(1);
    _lblExplainStatus.setText(" ");
    try
    {
      PreparedStatement ps = conn.prepareStatement(DELETE_PLAN);
      try
      {
        ps.setString(1, PLAN_ID);
        ps.executeUpdate();
      } finally
      {
        ps.close();
      }
      Statement stmt = conn.createStatement();
      try
      {
        stmt.execute(EXPLAIN_PLAN + sql);
      } finally
      {
        stmt.close();
      }
      _plan = new ResultSetTableModel(conn, SELECT_PLAN, null, true);
      _tblExplain.setModel(_plan);
    } catch (SQLException exc)
    {
      _lblExplainStatus.setText(exc.getMessage());
      throw exc;
    }
  }
}
