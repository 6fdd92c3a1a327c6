/*
 * Connects the SQL text panel to a database and runs the statements typed into it. getGUI must
 * build the view before any other method touches view, because view stays null until then.
 * executeSql adds the text to the history list, calls open to get a database, shows a working
 * message and disables the view. It then runs the query on a SwingWorker, whose ResultWrapper
 * carries the outcome back to the view in finished. executeExplainPlan and close share the same
 * _db field.
 */
package oracle.dmt.dm4j.sqlworksheet;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.viewer.table.db.JdbcDatabase;
import oracle.dmt.dm4j.sqlworksheet.db.DatabaseFactory;

/**
 * Manages the interplay between the app-level commands and the view.
 */
public class SqlEditor
{
  SqlEditorMainPanel view = null;

  JdbcDatabase _db = null;
  private boolean _isOracle = false;
  
  Component focusedComponent;

  // history list
  private HistoryList _history = null;
    
  /**
   * Executes the SQL text in the text area
   */
  public final void executeSql()
  {
    final String sqlStatement = view.getSqlStatement();
    // Null or empty text returns here, so nothing is added to the history and no database is
    // opened.
    if ((sqlStatement == null) || (sqlStatement.length() < 1))
      return;

    getHistoryList().update(sqlStatement);
    // open runs on every execution, so _db is replaced by a database built from the connection
    // manager's connection before the query runs.
    open();
    // execute the SQL statement
    final SqlEditorMainPanel view = this.view;
    // The view and database are held in final locals, so the worker's methods, which run later,
    // keep using these instances even if open or close reassign the fields meanwhile.
    final JdbcDatabase database = _db;

    // The placeholder result, with success false, shows the working text while the view stays
    // disabled until finished runs.
    view.setEnabled(false);
    view.setResultSet( null,
                       DM4JResourceUtilities.getUIString(
                           "SQLW_EDITOR_WORKING"),
                       false,
                       _db.getConnection(),
                       sqlStatement);

    new SwingWorker()
    {
      public Object construct()
      { 
        // construct runs on the worker thread. The error text is read right after this query, so
        // it belongs to this statement.
        ResultSet rs = database.executeQuery(sqlStatement);
        // Report the error text if there is one, otherwise the result string.
        String errorText = database.getLastErrorText();
        // success is true only when getLastErrorText returned null. In that case the shown string
        // is the database's last result string instead.
        return new ResultWrapper( rs,
                                  (errorText != null)
                                  ? errorText
                                  : database.getLastResultString(),
                                  (errorText == null) );
      }
      public void finished()
      { 
        try
        {
          // get returns the wrapper built by construct. A null wrapper leaves the working message
          // in place.
          ResultWrapper rw = (ResultWrapper)get();
          if (rw != null)
          {
            view.setResultSet( rw._resultSet,
                               rw._resultString,
                               rw._success,
                               database.getConnection(),
                               sqlStatement);
          }
        } finally
        {
          // Inside finally, so the view is enabled again even if setResultSet throws.
          view.setEnabled(true);
        }
      }
    }.start();
  }

  /**
   * Runs explain plan
   */
  public final void executeExplainPlan()
  {
    try
    {
      try
      {
        String sqlStatement = view.getSqlStatement();
        // Unlike executeSql, explain plan opens a database only when none exists yet.
        if (_db == null)
          open();
        view.explainPlan(_db.getConnection(), sqlStatement);
      } catch (Exception exc)
      {
        exc.printStackTrace();
        // Failures are reported in a message dialog showing the exception text rather than being
        // rethrown.
        JOptionPane.showMessageDialog(view, exc.toString());
      }
    } finally
    {
    }
  }

  /**
   * Runs the history list
   */
  public final void doHistoryList()
  {
    String s = SqlEditorHistoryDialog.runDialog(getHistoryList().getHistory(), 
                                                view);
    // A null choice from the dialog leaves the editor text unchanged.
    if (s != null)
    {
      setText(s);
    }
  }

  /**
   * Set the text
   */
  public void setText(String s)
  {
    view.taSql.setText(s);
  }

  /**
   * Get the text
   */
  public String getText()
  {
    return view.taSql.getText();
  }

  /**
   * Fetch the GUI component
   */
  public Component getGUI()
  {
    // The view is built once, so the key and mouse listeners below are attached only on the first
    // call and never stack up.
    if (null == view)
    {
      view = new SqlEditorMainPanel(this);
      // Add "control + [return]" to execute the SQL (context: SQL text field)
      view.taSql.addKeyListener(new KeyAdapter() 
      {
        public void keyTyped(KeyEvent kevt)
        {
          char cKey = kevt.getKeyChar();
          // Control+Enter in the SQL text runs the statement; keyTyped reports Enter as the '\n'
          // character.
          if (cKey == '\n' && kevt.isControlDown())
          {
            executeSql();
          }
        }
      });
      // Add a mouse listener to do context menus
      view.tblResults.addMouseListener(
        new MouseListener()
        {
          public void mouseClicked(MouseEvent evt)
          {
          }
          public void mouseEntered(MouseEvent evt)
          {
          }
          public void mouseExited(MouseEvent evt)
          {
          }
          // Both press and release are forwarded because the popup trigger fires on press on some
          // platforms and on release on others.
          public void mousePressed(MouseEvent evt)
          {
            _tryContextMenu(evt);
          }
          public void mouseReleased(MouseEvent evt)
          {
            _tryContextMenu(evt);
          }
        });
    }
    return view;
  }

  public Component getDefaultFocusComponent()
  {
    return view.taSql;
  }

  /**
   * Open the editor: create a DB connection and wire stuff up
   */
  public void open()
  {
    try
    {
      // Any failure here becomes a RuntimeException that carries only the original exception's
      // text. After a success _isOracle is true whatever database type was created.
      Connection conn = DM4JConnectionManager.getDbConnection();
      conn.setAutoCommit(true);
      _db = DatabaseFactory.createDatabase(conn);
      // Explain plan is always allowed
      _isOracle = true;
    } catch (Exception exc)
    {
      throw new RuntimeException(exc.toString());
    }
  }
  
  /**
   * Returns whether explain plan is allowed on this connection.
   * @return True if explain plan is allowed on this connection; false otherwise
   */
  boolean isExplainPlanAllowed()
  {
    return _isOracle;
  }

  /**
   * Get the history list
   */
  HistoryList getHistoryList()
  {
    // Created on first use and keyed by this class's name.
    if (_history == null)
    {
      _history = new HistoryList(getClass().getName());
    }
    return _history;
  }
  
  /**
   * Closes the editor: close the DB connection.
   */
  public void close()
  {
    // 1) Close db connection
    if (_db != null)
    {
      // _db is cleared so that a later executeExplainPlan opens a new database.
      _db.close();
      _db = null;
    }
  }
  
  public JEditorPane getFocusedEditorPane()
  {
    return view.taSql;
  }
  
  private void _tryContextMenu(MouseEvent evt)
  {
    Component c = evt.getComponent();
    // Focus moves to the clicked component before the popup test.
    c.requestFocus();
    if (evt.isPopupTrigger())
    {
    }
  }
  
  /**
   * Listens for focus on a component and each of its descendants, and follows the caret of
   * whichever text component gained focus.
   */
  private final class FocusHelper 
    implements CaretListener, DocumentListener, FocusListener
  {
    private JTextComponent caretComponent;

    private FocusHelper(Component c, Document d)
    {
      addFocusListenerRecurse(c);
      d.addDocumentListener(this);
    }

    /**
     * Children are handled before the container itself, so every level of the tree gets this
     * listener.
     */
    private void addFocusListenerRecurse(Component c)
    {
      if (c instanceof Container)
      {
        Component[] children = ((Container)c).getComponents();
      
        for (int i = 0; i < children.length; ++i)
        {
          addFocusListenerRecurse(children[i]);
        }
      }
    
      c.addFocusListener(this);
    }

    public void focusGained(FocusEvent evt)
    {
      // The caret listener is removed from the previous text component first, so at most one
      // component reports caret moves here.
      if (caretComponent != null)
      {
        caretComponent.removeCaretListener(this);
        caretComponent = null;
      }

      focusedComponent = (Component)evt.getSource();
      updateCommandSensitivities();

      if (focusedComponent instanceof JTextComponent)
      {
        caretComponent = (JTextComponent)focusedComponent;
        caretComponent.addCaretListener(this);
      }
    }

    public void focusLost(FocusEvent evt)
    { }

    public void caretUpdate(CaretEvent evt)
    {
      updateCommandSensitivities();
    }  

    public void insertUpdate(DocumentEvent evt)
    { }

    public void removeUpdate(DocumentEvent evt)
    {
      updateCommandSensitivities();
    }

    public void changedUpdate(DocumentEvent evt)
    { }

    private void updateCommandSensitivities()
    { 
    }
  }

  /**
   * Used for SwingWorker
   */
  static class ResultWrapper
  {
    /**
     * The result set may be null; _success tells whether _resultString holds an error or a result
     * message.
     */
    ResultSet _resultSet;
    String    _resultString;
    boolean   _success;
    
    ResultWrapper(ResultSet rs, String rString, boolean success)
    {
      _resultSet  = rs;  
      _resultString = rString;
      _success    = success;
    }
  }

}
