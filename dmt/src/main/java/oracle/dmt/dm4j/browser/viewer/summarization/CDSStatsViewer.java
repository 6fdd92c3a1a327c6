/*
 * Builds a window that computes and shows summary statistics for one ComplexDataStructure. The
 * constructor stores the parent BrowserFrame and the structure, then jbInit wires up the close
 * listener, menus, key bindings and help. Last, jbInit calls createDataSource, which opens a
 * database connection, runs a CDSStatsDataSource under a ProgressBar and closes the connection
 * again. Only when that yields a model is a DataSummarizationPanel put in the centre and the title
 * extended with the data source name. Histogram frames registered through addHistogram are closed
 * by the closing listener before the window disposes itself.
 */
package oracle.dmt.dm4j.browser.viewer.summarization;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSStatsDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.SummarizeDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramFrame;
import oracle.dmt.dm4j.wizard.steps.transformsteps.DataSummarizationPanel;
import oracle.help.CSHManager;
import oracle.help.Help;

public class CDSStatsViewer extends DataSummarizationCommonViewer 
{
  //CONSTANTS
  private static Dimension m_prefJoinBuilderSize = new Dimension(700, 500);
  //INSTANCE VARIABLES
  //Menu
  private JMenuBar    m_menuBar    = new JMenuBar();
  private JMenu       m_menuFile     = new JMenu();
  private JMenuItem   m_menuFileExit   = new JMenuItem();
  private JMenu       m_menuHelp     = new JMenu();
  private JMenuItem   m_menuHelpContents   = new JMenuItem();
  //Center Panel
  private BorderLayout        m_borderLayout   = new BorderLayout();
  /**
   * Fetched from BrowserFrame in jbInit and used again by help_actionPerformed to show topics.
   */
  private CSHManager      m_helpCxtMgr   = null;
  private DataSummarizationPanel     m_dataViewer      = null;
  /**
   * Stays null when statistics fail or are cancelled; the closing listener and jbInit both test
   * for null before using it.
   */
  SummarizeDataSource        m_model                = null;
  /**
   * Set to true both when the data source reports an exception and when the progress bar was
   * cancelled, so it means "no model was built", not only a user cancel.
   */
  private boolean             m_userCancelled                = false;
  /**
   * The synchronized wrapper makes each single add, remove, get or size call lock the list; the
   * closing listener drains it one entry at a time.
   */
  List<HistogramFrame> m_histograms = Collections.synchronizedList(new LinkedList<HistogramFrame>());
  private ComplexDataStructure m_cds;
  BrowserFrame m_parentFrame;

  /////////////////////////////////////////////
  //INSTANCE METHODS
  //Construct the frame
  public CDSStatsViewer(BrowserFrame parentFrame, ComplexDataStructure cds) throws Exception 
  {
    super();
    m_parentFrame = parentFrame;
    m_cds = cds;
    jbInit();
  }

  public boolean isUserCanceled()
  {
    // Read after the constructor returns to learn whether createDataSource produced a model.
    return m_userCancelled;
  }

  public void addHistogram(HistogramFrame histo)
  {
    m_histograms.add(histo);
  }

  public void removeHistogram(HistogramFrame histo)
  {
    m_histograms.remove(histo);
  }

  public void closeWindow()
  {
    // Hands the event straight to the superclass's processWindowEvent instead of posting it on the
    // event queue.
    super.processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

  //Component initialization
  private void jbInit() throws Exception 
  {
    // The teardown runs in a fixed order: the window is hidden at once, the model is cleaned up,
    // every registered histogram is closed, and only then is the viewer detached from its parent
    // frame and the help system and disposed.
    this.addWindowListener(new java.awt.event.WindowAdapter() 
        {
          public void windowClosing(WindowEvent e) 
          {
            //dispose window AFTER closing the connection
            Window win = e.getWindow();

            win.setVisible(false);
            // m_model is null after a failed or cancelled computation, so there is nothing to
            // clean up then.
            if (m_model != null) m_model.finishCleanUp();

            // Each pass takes the newest entry, so histogram frames close in reverse order of
            // registration.
            while (!m_histograms.isEmpty())
            {
              //closeWindow() should call the windowClosing function
              //in HistogramFrame, which will remove it from m_histograms
              HistogramFrame hf = m_histograms.get(m_histograms.size()-1);
              if (hf != null) hf.closeWindow();
            }
            m_parentFrame.removeSummViewer(CDSStatsViewer.this);
            Help.unregisterClientWindow(CDSStatsViewer.this);
            win.dispose();
          }
        });
    //Icon image
    setIconImage(((ImageIcon)IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/client.gif")).getImage());
    //set the layout of the Frame using the Border Layout
    getContentPane().setLayout(m_borderLayout);
    //set the size of the Frame using the preferred size
    this.setSize(m_prefJoinBuilderSize);
    //set the title of the Frame
    this.setTitle(ResourceUtilities.getUILabel("DATA_SUMMARIZATION_VIEWER"));

    // Paired with Help.unregisterClientWindow in the closing listener.
    Help.registerClientWindow(this);
    m_helpCxtMgr = BrowserFrame.getCSHManager();
    m_helpCxtMgr.addComponent(this,
        "dm4j_show_summary_html",
        true,
        false);
    //set the menu for this frame
    this.setJMenuBar(m_menuBar);

    m_menuFileExit.setText(ResourceUtilities.getUILabel("DATA_SUMMARIZATION_EXIT"));
    m_menuFileExit.setMnemonic(ResourceUtilities.getUIMnemonic("DATA_SUMMARIZATION_EXIT"));
    // Alt+F4 on the Exit item goes through cancel_actionPerformed, the same path as the Escape
    // binding below.
    m_menuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
    m_menuFileExit.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            cancel_actionPerformed(evt);
          }
        });

    // The third argument true makes the binding fire on key release;
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it work while focus is anywhere inside this frame.
    KeyStroke key=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
    this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key,"CancelAction");
    this.getRootPane().getActionMap().put("CancelAction",
        new AbstractAction () 
        {
          public void actionPerformed(ActionEvent evt)
          {
            cancel_actionPerformed(evt);
          }
        });

    // F1 uses the same release-based binding and the same handler as the Help Contents menu item.
    key=KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
    this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key,"HelpAction");
    this.getRootPane().getActionMap().put("HelpAction",
        new AbstractAction () 
        {
          public void actionPerformed(ActionEvent evt)
          {
            help_actionPerformed(evt);
          }
        });


    ActionListener helpAction = 
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          help_actionPerformed(e);
        }
      };

    m_menuHelpContents.setText( ResourceUtilities.getUILabel("DATA_SUMMARIZATION_HELP_CONTENTS") );
    m_menuHelpContents.setMnemonic( ResourceUtilities.getUIMnemonic("DATA_SUMMARIZATION_HELP_CONTENTS") );
    m_menuHelpContents.addActionListener(helpAction);

    m_menuFile.setText(ResourceUtilities.getUILabel("DATA_SUMMARIZATION_FILE"));
    m_menuFile.setMnemonic(ResourceUtilities.getUIMnemonic("DATA_SUMMARIZATION_FILE"));

    m_menuFile.addSeparator();
    m_menuFile.add(m_menuFileExit);

    m_menuHelp.setText( ResourceUtilities.getUILabel("DATA_SUMMARIZATION_HELP") );
    m_menuHelp.setMnemonic( ResourceUtilities.getUIMnemonic("DATA_SUMMARIZATION_HELP") );
    m_menuHelp.add(m_menuHelpContents);

    m_menuBar.add(m_menuFile);
    m_menuBar.add(m_menuHelp);

    // The model is built last, after menus and listeners exist, so a failed or cancelled
    // computation still leaves a complete frame with menus but no centre panel.
    this.m_model = createDataSource();
    if (m_model != null)
    {
      this.m_dataViewer = new DataSummarizationPanel(this, m_model);
      getContentPane().add(m_dataViewer, BorderLayout.CENTER);
      m_dataViewer.loadDefaultValues();
      // For example, if getDataSource returns "SALES", the title becomes the viewer label followed
      // by ": SALES".
      setTitle(  ResourceUtilities.getUILabel("DATA_SUMMARIZATION_VIEWER") + ": " + m_model.getDataSource());
    }
  }

  /**
   * Returns the computed data source, or null when it recorded an exception or the progress bar
   * was cancelled; any exception thrown here propagates out of the constructor after the
   * connection is closed.
   */
  private SummarizeDataSource createDataSource() throws Exception
  {
    Connection con = null;
    byte[] serializedModel = null;
    SummarizeDataSource sds = null;
    ProgressBar progressBar=null;

    try
    {
      con = DM4JConnectionManager.getDbConnection();
      sds = new CDSStatsDataSource(con, m_cds);
      // The progress bar is owned by the main browser frame and drives the data source passed to
      // it.
      progressBar = new ProgressBar( BrowserFrame.getMainFrame(), ResourceUtilities.getUILabel("CALCULATING_STATS_DIALOG_TITLE") , sds, true);
      sds.setProgressBar(progressBar);
      progressBar.start( ResourceUtilities.getUILabel("CALCULATING_STATS_DIALOG_TITLE") , "");
      // Both outcomes lead to the same result; the recorded exception is checked first.
      if(sds.getException() != null)
      {
        sds = null;
        m_userCancelled = true;
      }
      else if(progressBar.hasUserCancelled())
      {
        sds = null;
        m_userCancelled = true;
      }
    }
    finally
    {
      // A failure to close is printed and swallowed, so it neither hides an exception from the try
      // block nor replaces the returned model.
      try
      {
        if (con != null)
          con.close();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }

    return sds;
  }

  //File | Exit action performed
  final void cancel_actionPerformed(ActionEvent e) 
  {
    // Goes through closeWindow, so the WINDOW_CLOSING listener from jbInit runs on this path too.
    closeWindow();
  }

  //Help | Contents action performed
  final void help_actionPerformed(ActionEvent e) 
  {
    // Wait cursor while the help system loads the topic.
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    try
    {
      m_helpCxtMgr.showTopic("dm4j_show_summary_html");
    }
    catch (Exception exp)
    {
      // Falls back to the browser introduction topic when the summary topic cannot be shown.
      m_helpCxtMgr.showTopic("BrowserHelpTopics.BROWSER_INTRODUCTION");
    }

    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
}
