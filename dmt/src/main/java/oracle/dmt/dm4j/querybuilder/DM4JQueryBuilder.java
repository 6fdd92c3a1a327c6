/*
 * Provides a top-level window where a query is composed in an embedded DM4JJDBCQueryBuilder and
 * saved as a database view owned by the current user. The constructor stores the OraConnection.
 * jbInit then wires the menus, key bindings and help context, and places the builder, bound to
 * that connection's database connection, in the centre of the frame. Saving goes through
 * create_actionPerformed, which asks for a view name and comment, runs a CREATE VIEW and a COMMENT
 * ON TABLE statement on a separate connection under a progress dialog, and records the saved query
 * in m_sql. Exit, Alt+F4, Escape and the window close button all call cancel_actionPerformed,
 * which compares the builder's current query with m_sql to decide whether to warn about unsaved
 * work, then closes the stored connection and disposes the frame.
 */
package oracle.dmt.dm4j.querybuilder;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.sql.SQLProcess;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.director.transforms.TransformsDirector;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.help.CSHManager;
import oracle.help.Help;

// ===========================================================================
// CLASS DM4JQueryBuilder
// ===========================================================================
public class DM4JQueryBuilder extends JFrame
{

    //
    // Methods
    //

    // ------------------------------------------------------------------------
    // Purpose: Constructor
    // ------------------------------------------------------------------------
    public DM4JQueryBuilder (OraConnection conn) throws Exception
    {
        // The connection must be stored before jbInit runs, because jbInit binds the query builder
        // to it and the close handlers later close it.
        m_conn = conn;
        jbInit ();
    }

    private void jbInit () throws Exception
    {
        // help menu listener
        final ActionListener helpMenuListener;

        // The window closes only through cancel_actionPerformed, so Cancel in its warning keeps
        // the window open.
        setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
        // The close button follows the same path as Exit and Escape; only a true result, meaning
        // the user did not pick Cancel in the unsaved-work warning, lets this handler go on to
        // close the connection and dispose the window.
        addWindowListener (new WindowAdapter ()
        {
            public void windowClosing (WindowEvent e)
            {
                if (cancel_actionPerformed (null))
                {
                    try
                    {
                        m_conn.close ();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace ();
                    }

                    Window w = e.getWindow ();
                    w.setVisible (false);
                    w.dispose ();
                }
            }
        });

        // The cast expects IconManager to return an ImageIcon for this GIF resource; its image
        // becomes the frame icon.
        setIconImage (((ImageIcon) IconManager.createIcon (
            "oracle/dmt/dm4j/browser/resource/images/client.gif")).getImage ());
        getContentPane ().setLayout (m_borderLayout);
        // The initial size comes from the shared static 700 by 500 dimension.
        setSize (m_prefJoinBuilderSize);
        setTitle (ResourceUtilities.getUILabel ("CREATE_VIEW_BUILDER"));

        // Registering with the help system and the shared context-sensitive help manager ties this
        // window to the create view builder topic; cancel_actionPerformed unregisters the window
        // when it closes.
        Help.registerClientWindow (this);
        m_helpCxtMgr = BrowserFrame.getCSHManager ();
        m_helpCxtMgr.addComponent (this,
                               "dm4j_createviewbuilder_html",
                               true, false);

        // menu bar
        setJMenuBar (m_menuBar);

        m_menuFileSave.setText (ResourceUtilities.getUILabel (
            "CREATE_VIEW_BUILDER_CREATE_VIEW"));
        m_menuFileSave.setMnemonic (
           ResourceUtilities.getUIMnemonic (
           "CREATE_VIEW_BUILDER_CREATE_VIEW"));
        // Create View goes straight to the save flow; whether it is enabled is decided each time
        // the File menu is pressed.
        m_menuFileSave.addActionListener (new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                create_actionPerformed (e);
            }
        });

        m_menuFileExit.setText (ResourceUtilities.getUILabel (
            "CREATE_VIEW_BUILDER_EXIT"));
        m_menuFileExit.setMnemonic (
           ResourceUtilities.getUIMnemonic (
           "CREATE_VIEW_BUILDER_EXIT"));
        // Alt+F4 on Exit goes through cancel_actionPerformed, so it gives the same unsaved-work
        // warning as the close button.
        m_menuFileExit.setAccelerator (
          KeyStroke.getKeyStroke (KeyEvent.VK_F4, KeyEvent.ALT_MASK));
        m_menuFileExit.addActionListener (new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                cancel_actionPerformed (e);
            }
        });

        // bind escape key to the cancel action
        KeyStroke escp = KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, true);
        // The stroke fires on key release, and WHEN_FOCUSED lets Escape cancel only while the root
        // pane itself holds focus, unlike F1 below.
        getRootPane ().getInputMap (JComponent.WHEN_FOCUSED).put (
            escp, "CancelAction");
        getRootPane ().getActionMap ().put ("CancelAction",
                                            new AbstractAction ()
                                            {
                                                public void actionPerformed(ActionEvent e)
                                                {
                                                    cancel_actionPerformed (e);
                                                }
                                            });

        // bind F1 key to the help action
        KeyStroke help = KeyStroke.getKeyStroke (KeyEvent.VK_F1, 0, true);
        // WHEN_IN_FOCUSED_WINDOW makes F1 open help from whichever component in this frame has
        // focus.
        getRootPane ().getInputMap (JComponent.WHEN_IN_FOCUSED_WINDOW).put (
            help, "HelpAction");
        getRootPane ().getActionMap ().put ("HelpAction",
                                            new AbstractAction ()
                                            {
                                                public void actionPerformed(ActionEvent e)
                                                {
                                                    help_actionPerformed (e);
                                                }
                                            });

        // listener for the help contents menu item
        helpMenuListener = new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                help_actionPerformed (e);
            }
        };

        // help contents menu item
        m_menuHelpContents.setText (ResourceUtilities.getUILabel (
            "CREATE_VIEW_BUILDER_HELP_CONTENTS"));
        m_menuHelpContents.setMnemonic (
           ResourceUtilities.getUIMnemonic (
           "CREATE_VIEW_BUILDER_HELP_CONTENTS"));
        // The menu item and F1 share help_actionPerformed, so both show the same topic with the
        // same fallback.
        m_menuHelpContents.addActionListener (helpMenuListener);

        m_menuFile.setText (ResourceUtilities.getUILabel (
            "CREATE_VIEW_BUILDER_FILE"));
        m_menuFile.setMnemonic (
           ResourceUtilities.getUIMnemonic (
           "CREATE_VIEW_BUILDER_FILE"));
        m_menuFile.add (m_menuFileSave);
        m_menuFile.addSeparator ();
        m_menuFile.add (m_menuFileExit);

        m_menuHelp.setText (ResourceUtilities.getUILabel (
            "CREATE_VIEW_BUILDER_HELP"));
        m_menuHelp.setMnemonic (
           ResourceUtilities.getUIMnemonic (
           "CREATE_VIEW_BUILDER_HELP_CONTENTS"));
        m_menuHelp.add (m_menuHelpContents);

        m_menuBar.add (m_menuFile);
        m_menuBar.add (m_menuHelp);

        // set the enable/disable of the menu items as necessary
        m_menuFile.addMouseListener (new MouseAdapter()
        {
            public void mousePressed (MouseEvent e)
            {
                // This runs on every mouse press on the File menu, just before it opens, so Create
                // View is offered only when the builder currently yields a query; a null from
                // getSQLString means there is nothing to save.
                m_menuFileSave.setEnabled (m_viewBuilder.getSQLString () != null);
            }
        });

        // The builder is created after the listeners that use it, but those listeners only run on
        // user input, which comes after construction has finished.
        m_viewBuilder = new DM4JJDBCQueryBuilder ();
        // The builder shares m_conn's database connection, which cancel_actionPerformed closes
        // when the frame goes away.
        m_viewBuilder.setConnection (m_conn.getDatabaseConnection ());

        getContentPane ().add (m_viewBuilder, BorderLayout.CENTER);
    }

    // ------------------------------------------------------------------------
    // Purpose: catalog the Create View action
    // ------------------------------------------------------------------------
    private void create_actionPerformed (ActionEvent e)
    {
        // declare local vars
        String view;
        String comment;
        StringBuffer create;
        StringBuffer comments;
        CreateViewState createViewState;
        // Stays null until the user confirms the save, so the finally block closes a connection
        // only if one was actually obtained.
        Connection conn = null;

        // init local vars
        create = new StringBuffer (1000);
        // One buffer holds the CREATE VIEW statement and the other the COMMENT ON TABLE statement;
        // the initial capacities are only sizing hints.
        comments = new StringBuffer (1000);

        // getSave is read right after the CreateViewDialog is constructed, so the user's choice
        // must already be stored in createViewState when the constructor returns; otherwise
        // nothing is executed.
        try
        {
            // get the create view state
            createViewState = new CreateViewState (
                m_conn.getDatabaseConnection ());

            // show the create view dialog
            new CreateViewDialog (this, createViewState);

            // only if the user chose to save
            if (createViewState.getSave ())
            {
                // declare local vars
                StringBuffer[] sqlBufs;
                // For user APP, view name Sales and the comment it's new, the statements become
                // CREATE VIEW "APP"."Sales" AS <query> and COMMENT ON TABLE "APP"."Sales" IS
                // 'it''s new'. The double quotes keep the name's case as typed, and doubling the
                // single quote keeps it from ending the literal. m_sql takes the builder's query
                // at this point, and cancel_actionPerformed later treats it as the saved version.
                SQLProcess sqlProcess;
                // The CREATE statement is placed before the COMMENT statement in the array because
                // the comment refers to the view, which must already exist. Both run on a
                // connection fetched from DM4JConnectionManager rather than on m_conn, while a
                // progress dialog owned by the main browser frame monitors the SQLProcess.
                ProgressBar progress;

                // get view name
                view = createViewState.getView ();

                // get comment
                comment = createViewState.getComment ();

                // get the query of the view
                m_sql = m_viewBuilder.getSQLString ();

                // get create view statement
                create.append ("CREATE VIEW \"" +
                    DM4JConnectionManager.getUser () + "\".\"" + view + "\"")
                    .append (" AS " + m_sql);

                // get comments statement
                comments.append ("COMMENT ON TABLE \"" +
                    DM4JConnectionManager.getUser () + "\".\"" + view + "\"")
                    .append (" IS '").append (
                    TransformsDirector.getReplacedString (comment, "'", "''"))
                    .append ("'");

                // get statements
                sqlBufs = new StringBuffer[]{create, comments};

                // create a new db connection for this operation
                conn = DM4JConnectionManager.getDbConnection ();

                // create a sql process
                sqlProcess = new SQLProcess (conn, sqlBufs);

                // create the progress object
                progress = new ProgressBar (
                    BrowserFrame.getMainFrame (),
                    ResourceUtilities.getUILabel (
                    "TRANSFORMATION_FINISH_DIALOG_TITLE"), // title
                    sqlProcess, // sql process runnable to monitor
                    true);

                // add progress monitor to the process
                sqlProcess.setProgressBar (progress);

                // start the process and the progress monitor
                progress.start (ResourceUtilities.getUILabel (
                    "TRANSFORMATION_FINISH_DIALOG_TITLE"), // dialog title
                    ResourceUtilities.getUILabel (
                    "TRANSFORMATION_FINISH_DIALOG_DESC")); // dialog text

                // check if there was an exception
                if (sqlProcess.getException () != null)
                {
                    // Rethrowing the exception stored by the process sends it to the catch below,
                    // so a failed statement shows the duplicate-column or system error dialog and
                    // the view is not catalogued in the browser.
                    throw sqlProcess.getException ();
                }

                // check if user cancel the progress dialog
                if (!progress.hasUserCancelled ())
                {
                    // catalog the view
                    BrowserFrame.getMainFrame ().findSchemaObject (
                        DM4JConnectionManager.getUser (),
                        view,
                        "VIEW");

                    // restore focus
                    requestFocus ();
                }
            }
        }
        catch (Exception ex)
        {
            // check if the exception is because of duplicate column
            // names in the view
            if (ex.getMessage ().indexOf ("ORA-00957") != -1)
            {
                // show message dialog
                String title = ResourceUtilities.getUILabel (
                    "CREATE_VIEW_ERROR_DIALOG");
                // ORA-00957, duplicate column name, is detected by searching the exception
                // message; it gets a specific dialog and no stack trace, while any other failure
                // gets the generic system error dialog.
                JOptionPane.showOptionDialog (
                    this,
                    ResourceUtilities.getUILabel (
                        "CREATE_VIEW_DUPLICATE_COLUMNS"),
                    title,
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null, // no custom icon
                    null,
                    null);
            }
            else
            {
                // display error dialog
                DialogUtilities.createSystemErrorDialog (this, ex);

                // Trace
                ex.printStackTrace ();
            }
        }
        finally
        {
            // check if connection is not null
            if (conn != null)
            {
                // The separate connection is closed after success, failure or a cancelled progress
                // dialog alike; a failure to close is only traced.
                try
                {
                    // close connection
                    conn.close ();
                }
                catch (Exception ex)
                {
                    // Trace
                    ex.printStackTrace ();
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Purpose: catalog the main window cancel action
    // ------------------------------------------------------------------------
    final boolean cancel_actionPerformed (ActionEvent e)
    {
        // declare local vars
        String sql;

        // get the sql string
        sql = m_viewBuilder.getSQLString ();

        // warn the user about unsaved content
        if (sql != null && (m_sql == null ||
            sql.compareToIgnoreCase (m_sql) != 0))
        {
            // init local vars
            String title;

            // A warning appears only when the builder has a query that differs, ignoring case,
            // from the last one saved. For example, a saved select * from t and a current SELECT *
            // FROM T count as equal, so the frame closes without asking.
            title = ResourceUtilities.getUILabel ("CREATE_VIEW_WARNING_DIALOG");
            // The three buttons mean save then close, close without saving, and stay open.
            int rc = JOptionPane.showOptionDialog (this,
                                                   ResourceUtilities.getUILabel (
                "CREATE_VIEW_WARNING_DESCRIPTION"),
                                                   title,
                                                   JOptionPane.YES_NO_CANCEL_OPTION,
                                                   JOptionPane.WARNING_MESSAGE,
                                                   null, // no custom icon
            null, null);

            // Yes saves and then closes whatever the outcome, since create_actionPerformed reports
            // failure only through dialogs. No, or dismissing the warning without a button, falls
            // through and closes without saving.
            if (rc == JOptionPane.YES_OPTION)
            {
                // save the contents
                create_actionPerformed (e);
            }
            else if (rc == JOptionPane.CANCEL_OPTION)
            {
                // do not close
                return false;
            }
        }
        // Undoes the registration made in jbInit so the help system stops treating this frame as a
        // client window.
        Help.unregisterClientWindow (this);
        try
        {
            // An error closing the connection is traced but does not keep the window open.
            m_conn.close ();
        }
        catch (Exception ex)
        {
            ex.printStackTrace ();
        }
        setVisible (false);
        dispose ();

        // True tells the caller that the frame has been hidden and disposed; false is returned
        // only for Cancel.
        return true;
    }

    // ------------------------------------------------------------------------
    // Purpose: catalog the Help action
    // ------------------------------------------------------------------------
    final void help_actionPerformed (ActionEvent e)
    {
        // set wait cursor
        setCursor (new Cursor (Cursor.WAIT_CURSOR));

        // display contextual help
        try
        {
            // show topic
            m_helpCxtMgr.showTopic ("dm4j_createviewbuilder_html");
        }
        catch (Exception ex)
        {
            // show the Browser introduction if specified topic is not found
            m_helpCxtMgr.showTopic ("BrowserHelpTopics.BROWSER_INTRODUCTION");
        }

        // set default cursor
        setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
    }

    //
    // Data Members
    //
    private static Dimension m_prefJoinBuilderSize =
        new Dimension (700, 500);

    // menu
    private JMenuBar m_menuBar = new JMenuBar ();
    private JMenu m_menuFile = new JMenu ();
    /**
     * Package-visible; its enabled state is recomputed on each mouse press on the File menu.
     */
    JMenuItem m_menuFileSave = new JMenuItem ();
    private JMenuItem m_menuFileExit = new JMenuItem ();
    private JMenu m_menuHelp = new JMenu ();
    private JMenuItem m_menuHelpContents = new JMenuItem ();

    /**
     * Lays out the content pane, where the query builder fills the centre region.
     */
    private BorderLayout m_borderLayout = new BorderLayout ();

    // db connection
    OraConnection m_conn = null;
    /**
     * Shared with the main browser frame rather than created here; used both to register this
     * window and to show its topic.
     */
    private CSHManager m_helpCxtMgr = null;
    /**
     * Assigned at the end of jbInit and used for the current query in the File menu check, the
     * save flow and the unsaved-work test.
     */
    DM4JJDBCQueryBuilder m_viewBuilder;
    /**
     * Null until the first save is confirmed, so any non-null query in the builder counts as
     * unsaved until then.
     */
    private String m_sql = null;

}


// ===========================================================================
// END OF PUBLIC CLASS
// ===========================================================================
