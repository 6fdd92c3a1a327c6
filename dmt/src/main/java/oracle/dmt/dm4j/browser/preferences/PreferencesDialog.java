/*
 * Modal preferences dialog hosting six tabs, each a PreferencePanel, with five of them built on
 * the single UserPreferences instance. A tab's values are validated and applied when the user
 * leaves it, and a tab whose values are rejected stays selected. OK applies every tab in order
 * and, if all succeed, saves and closes with isOk true. Cancel, Escape and the window close box
 * instead reload the saved preferences before closing.
 */
package oracle.dmt.dm4j.browser.preferences;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.help.CSHManager;
import oracle.help.Help;

/**
 * The main Preferences dialog
 */
public class PreferencesDialog extends JDialog
{
  /**
   * Set only when OK gets past applySettings on every tab; cancel resets it to false.
   */
  private boolean m_isOk = false;
  /**
   * Index of the tab whose values were last accepted. It starts at 0 to match the initial
   * selection in jbInit, and the change listener applies this tab before leaving it.
   */
  private int m_tabIndex = 0;

  private JTabbedPane m_tabs = new JTabbedPane( JTabbedPane.TOP );
  private EnvironmentPanel m_environmentPanel = null;
  private DataPanel m_dataPanel = null;
  private SamplingPanel m_samplingPanel = null;
  private DiscretizingPanel m_discretizingPanel;
  private ConnectionsPanel m_connPanel = null;
  private TasksPanel m_tasksPanel = null;

  private UserPreferences m_preferences = null;


  public PreferencesDialog( Frame frame )
  {
    super( frame, true );
    try
    {
      jbInit();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    final DM4JListResourceBundle m_bundle = BrowserUtils.getBundleInstance();

    setTitle( DM4JResourceUtilities.getUIString( "PREF_TITLE" ) );
    
    // The panels given this object all share it, so values applied on one tab are seen by the
    // others and by save and init.
    m_preferences = UserPreferences.getInstance();

    /**
     * Create the tabbed panel
     */
    m_environmentPanel = new EnvironmentPanel( m_preferences );
    m_dataPanel        = new DataPanel( m_preferences );
    m_samplingPanel    = new SamplingPanel( m_preferences );
    m_connPanel        = new ConnectionsPanel();
    m_tasksPanel       = new TasksPanel( m_preferences );
    m_discretizingPanel       = new DiscretizingPanel( m_preferences );

    // Tab order differs from construction order; m_tabIndex, ok_actionPerformed and the change
    // listener all work by tab index.
    m_tabs.add( DM4JResourceUtilities.getUIString( "PREF_ENVIRONMENT" ),	  m_environmentPanel );
    m_tabs.add( DM4JResourceUtilities.getUIString( "PREF_SAMPLING" ), 	  m_samplingPanel    );
    m_tabs.add( DM4JResourceUtilities.getUIString( "PREF_DATA" ), 		      m_dataPanel        );
    m_tabs.add( DM4JResourceUtilities.getUIString( "PREF_CONNECTIONS" ),	  m_connPanel        );
    m_tabs.add( DM4JResourceUtilities.getUIString( "PREF_TASKS" ),	    m_tasksPanel );
    
    m_tabs.add( DM4JResourceUtilities.getUIString( "PREF_DISCRETIZE" ),	    m_discretizingPanel );
    
    m_tabs.setSelectedIndex( m_tabIndex );

    /*
     * Add the tabbed pane to a panel
     */
    GriddedPanel panel = new GriddedPanel();
    panel.addFilledComponent( m_tabs, new Insets( 15, 15, 5, 15 ), 0, 0, 2, 2, GridBagConstraints.BOTH );
    getContentPane().setLayout( new BorderLayout() );
    getContentPane().add( panel, BorderLayout.CENTER );

    /*****************************************************
     * create, position & add the buttons to the dialog 
     *****************************************************/
    GriddedPanel buttonPanel = new GriddedPanel();
  
    JButton okButton = new JButton( DM4JResourceUtilities.getUIString( "COMMON_OK" ) );
    JButton cancelButton = new JButton( DM4JResourceUtilities.getUIString( "COMMON_CANCEL" ) );
    JButton helpButton = new JButton( DM4JResourceUtilities.getUIString( "COMMON_HELP" ) );
    helpButton.setMnemonic( DM4JResourceUtilities.getUIMnemonic( m_bundle, "COMMON_HELP" ) );
    JLabel glue =  new JLabel( "" );
    
    buttonPanel.addFilledComponent( helpButton, GriddedPanel.DIALOG_BOTTOM_LEFTMOST_BUTTON, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL );
    buttonPanel.addFilledComponent( glue, GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 1, 4, 1, GridBagConstraints.HORIZONTAL );
    buttonPanel.addFilledComponent( okButton, GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL );
    buttonPanel.addFilledComponent( cancelButton, GriddedPanel.DIALOG_BOTTOM_RIGHTMOST_BUTTON, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL );
    getContentPane().add( buttonPanel, BorderLayout.SOUTH );

    // Enter activates OK from anywhere in the dialog.
    getRootPane().setDefaultButton( okButton );


    ActionListener escListener = new ActionListener()
      {
                public void actionPerformed(ActionEvent e)
                {
                    cancel_actionPerformed(e);
                }
      };
  
              // Escape anywhere in the focused window runs the same cancel path as the Cancel
              // button.
              getRootPane().registerKeyboardAction( escListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

              okButton.addActionListener(new java.awt.event.ActionListener() {

                  public void actionPerformed(ActionEvent e) {
                      ok_actionPerformed(e);
                  }
              });
              cancelButton.addActionListener(new java.awt.event.ActionListener() {

                  public void actionPerformed(ActionEvent e) {
                      cancel_actionPerformed(e);
                  }
              });
              helpButton.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      help_ActionPerformed(e);
                  }
              });

              // The window listener below runs cancel before disposal, so closing the window also
              // reloads the saved preferences.
              this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
        this.addWindowListener( new WindowAdapter() 
              {
                      public void windowClosing(WindowEvent e) 
                      {
                	cancel_actionPerformed( null );
                      }
              }
         );    
        
        m_tabs.addChangeListener( new ChangeListener() 
              {
                      public void stateChanged( ChangeEvent ce )
                      {
                          // The outgoing tab is the one at m_tabIndex, read before the selection
                          // check; every tab component must implement PreferencePanel or this cast
                          // throws.
                          PreferencePanel comp = (PreferencePanel)m_tabs.getComponentAt( m_tabIndex );
                          int selectedTab = m_tabs.getSelectedIndex();
                          // Stops re-entry. Resetting the selection after a failure fires this
                          // listener again with the selection equal to m_tabIndex. For example,
                          // leaving Data (2) for Connections (3) with a bad value: applySettings
                          // throws, the selection returns to 2, and the second event sees 2 == 2
                          // and returns here.
                          if (selectedTab == m_tabIndex)
                            return;

                          try
                          {
                            comp.applySettings();
                            // Advanced only after the outgoing tab applied without error.
                            m_tabIndex = m_tabs.getSelectedIndex();
                          }
                          catch( Exception e )
                          {
                            // DataPanel shows its own error before throwing, so here the failing
                            // tab is only reselected.
                            m_tabs.setSelectedIndex( m_tabIndex );
                          }
                      }
              }
         );    
        
        
    this.setSize( new Dimension( 535, 400 ) );
    WindowUtils.centerWindow( this );
  }

  /**
   * Applies the tabs in tab order. The first exception ends the loop, so later tabs are not
   * applied and the dialog stays open. A save failure is reported, but the dialog still closes
   * with isOk true.
   */
  private void ok_actionPerformed( ActionEvent e )
  {
    this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

    BrowserUtils.getBundleInstance();

    boolean err = false;
    
    try
    {
      for( int i = 0; i < m_tabs.getTabCount(); i ++ )
      {
        PreferencePanel comp = (PreferencePanel)m_tabs.getComponentAt( i );        
        comp.applySettings();
      }
    }
    catch( Exception ee )
    {
      err = true;
    }
    
    // The cursor is restored before the early return, so a failed OK does not leave the wait
    // cursor showing.
    this.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    
    if( err )
      return;
    
    try
    {
      m_preferences.save();
    }
    catch( Exception ee )
    {
      JOptionPane.showMessageDialog( this, DM4JResourceUtilities.getUIString( "PREF_ERROR_SAVE" ), 
          DM4JVersion.getFullBrowserName(), 
          // Show the following as an error message
          JOptionPane.ERROR_MESSAGE ); 
    }
    
    m_isOk = true;

    this.setVisible( false );
    this.dispose();
  }

  /**
   * Closes without saving. Values applied during earlier tab switches are dropped by reloading the
   * saved preferences; the wizards' run-on-finish choice, held in memory only, is carried over.
   */
  final void cancel_actionPerformed( ActionEvent e )
  {
    m_isOk = false;
    try
    {
      boolean runOnFinish = m_preferences.getActivityRunOnFinish();
      UserPreferences.init();
      UserPreferences.getInstance().setActivityRunOnFinish( runOnFinish );
    }
    catch( Exception ee )
    {
      // A reload failure is only printed; the dialog still closes.
      ee.printStackTrace();
    }
    this.setVisible( false );
    this.dispose();
  }

  /**
   * Registers this dialog with the help system and opens the preferences topic. Any failure is
   * printed and then reported in an error dialog over the main frame rather than over this dialog.
   */
  protected void help_ActionPerformed(ActionEvent e) {
      Help.registerClientWindow(this);
      CSHManager cshManager = BrowserFrame.getCSHManager();
      try {
          cshManager.addComponent(this, "PREFERENCES_DLG", true, false);
          cshManager.showTopic("PREFERENCES_DLG");
      }
      catch (Exception ee) {
          System.out.println (ee.getMessage());
          ee.printStackTrace();
          BrowserUtils.getBundleInstance();
  
          JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), 
                                       DM4JResourceUtilities.getUIString( "COMMON_ERROR_NO_HELP" ), 
                                       DM4JVersion.getFullBrowserName(),
                                       JOptionPane.DEFAULT_OPTION, 
                                       JOptionPane.ERROR_MESSAGE,
                                       null, 
                                       null, 
                                       null);
      }    
  }  
  
  /**
   * True only after OK applied every tab; a failed save still leaves it true.
   */
  public boolean isOk()
  {
    return m_isOk;
  }
}
