/*
 * Builds a preview dialog for a transformation wizard. It asks the state's director for the query
 * of the constructed result, runs it, and fills a table with at most PREVIEW_ROWS rows. A second,
 * read-only tab joins the director's SQL statements. The constructor does all the work and ends by
 * displaying the dialog, so constructing one shows it. readRows is a static helper that runs a
 * query on the wizard's connection.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;

/**
 * Shows the first rows the constructed transformation gives, and the SQL
 * statements that will create its output.
 */
public class FinishPreviewDialog extends DM4JDialog
{
  /** number of rows previewed */
  static final int PREVIEW_ROWS = 100;

  /**
   * Shows the dialog modally; construct must have run on the state.
   */
  public FinishPreviewDialog(JDialog parent, WizardState state) throws Exception
  {
    super(parent, ResourceUtilities.getUILabel("FINISH_PREVIEW_DIALOG_TITLE"),
          OK_BUTTON | HELP_BUTTON);
    // The state must be a TransformWizardState; any other WizardState makes this cast throw
    // ClassCastException.
    TransformDirectorInterface director = ((TransformWizardState) state).getDirector();
    JPanel panel = new JPanel(new BorderLayout());
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("FINISH_PREVIEW_DESCRIPTION"));
    panel.add(description, BorderLayout.NORTH);
    JTabbedPane tabs = new JTabbedPane();
    // The preview query runs here, before the dialog exists, so an SQLException leaves the
    // constructor and no dialog is shown.
    String query = director.getConstructResultsQueryOnly();
    tabs.addTab(ResourceUtilities.getUILabel("FINISH_PREVIEW_PREVIEW_TAB"),
                new JScrollPane(new JTable(readRows(state, query))));
    StringBuffer sql = new StringBuffer();
    StringBuffer[] statements = director.getSQLStatements();
    // A null statement array leaves the SQL tab empty. Each statement is followed by a semicolon
    // and a blank line, so two statements A and B give "A;\n\nB;\n\n".
    for (int i = 0; statements != null && i < statements.length; i++)
      sql.append(statements[i]).append(";\n\n");
    JTextArea text = new JTextArea(sql.toString());
    text.setEditable(false);
    tabs.addTab(ResourceUtilities.getUILabel("FINISH_PREVIEW_SQL_TAB"), new JScrollPane(text));
    panel.add(tabs, BorderLayout.CENTER);
    // Showing the dialog is the last step, after both tabs are complete; the help topic key goes
    // to DialogUtilities.
    DialogUtilities.displayDialog(this, panel, new Dimension(600, 450),
                                  "dm4j_xform_preview_html");
  }

  /**
   * @return the first rows of the query, the column names as header
   */
  static DefaultTableModel readRows(WizardState state, String query) throws Exception
  {
    // Columns are added before any row, so each row Vector lines up with the header.
    DefaultTableModel model = new DefaultTableModel();
    PreparedStatement stmt = state.getConnection().prepareStatement(query);
    try
    {
      // The JDBC driver drops rows past the limit: with PREVIEW_ROWS at 100, the 101st row and
      // later are never returned.
      stmt.setMaxRows(PREVIEW_ROWS);
      ResultSet rs = stmt.executeQuery();
      ResultSetMetaData meta = rs.getMetaData();
      // JDBC column indexes start at 1, so both loops run from 1 to getColumnCount inclusive.
      for (int i = 1; i <= meta.getColumnCount(); i++)
        model.addColumn(meta.getColumnName(i));
      while (rs.next())
      {
        Vector row = new Vector();
        for (int i = 1; i <= meta.getColumnCount(); i++)
          row.add(rs.getObject(i));
        model.addRow(row);
      }
      rs.close();
    }
    finally
    {
      // The statement is closed even when the query or a read fails; under JDBC, closing a
      // statement also closes its open result set.
      stmt.close();
    }
    return model;
  }
}
