/*
 * Edits three preferences: a working directory and a loader command, each a text field with a file
 * chooser button, and a native-or-Oracle look and feel radio pair. The constructor fills the
 * controls from UserPreferences. applySettings checks the directory and then the loader, and
 * writes all three values back only when both pass. A failed check shows an error dialog, focuses
 * the offending field and throws, leaving the stored preferences unchanged.
 */
package oracle.dmt.dm4j.browser.preferences;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.LAFType;
import oracle.dmt.dm4j.browser.UserPreferences;

/**
 * The Environment tab: the working directory (where exports start), the SQL*Loader command (file
 * import) and the look and feel, which takes effect at the next start.
 */
public class EnvironmentPanel extends GriddedPanel implements PreferencePanel
{
  private UserPreferences m_preferences = null;
  private JTextField m_workingDir = new JTextField( 30 );
  private JTextField m_sqlLoader = new JTextField( 30 );
  private JRadioButton m_lafNative = new JRadioButton();
  private JRadioButton m_lafOracle = new JRadioButton();

  public EnvironmentPanel( UserPreferences preferences )
  {
    m_preferences = preferences;
    DM4JListResourceBundle bundle = BrowserUtils.getBundleInstance();

    JLabel wdLabel = new JLabel();
    DM4JResourceUtilities.configureUILabel( wdLabel, "PREF_ENVIRONMENT_WD", m_workingDir, bundle );
    m_workingDir.setText( m_preferences.getWorkingDirectory() );
    JButton browse = new JButton( bundle.getStringNoMnemonic( "PREF_ENVIRONMENT_BROWSEWD" ) );
    browse.setMnemonic( bundle.getMnemonic( "PREF_ENVIRONMENT_BROWSEWD" ) );
    browse.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
          browse_actionPerformed();
        }
      } );

    JLabel ldrLabel = new JLabel();
    DM4JResourceUtilities.configureUILabel( ldrLabel, "PREF_ENVIRONMENT_SQL_LDR", m_sqlLoader, bundle );
    m_sqlLoader.setText( m_preferences.getSqlLoaderExecutable() );
    JButton browseLoader = new JButton( bundle.getStringNoMnemonic( "PREF_ENVIRONMENT_BROWSELDR" ) );
    browseLoader.setMnemonic( bundle.getMnemonic( "PREF_ENVIRONMENT_BROWSELDR" ) );
    browseLoader.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
          browseLoader_actionPerformed();
        }
      } );

    m_lafNative.setText( bundle.getStringNoMnemonic( "PREF_ENVIRONMENT_LAF_NATIVE" ) );
    m_lafNative.setMnemonic( bundle.getMnemonic( "PREF_ENVIRONMENT_LAF_NATIVE" ) );
    m_lafOracle.setText( bundle.getStringNoMnemonic( "PREF_ENVIRONMENT_LAF_ORACLE" ) );
    m_lafOracle.setMnemonic( bundle.getMnemonic( "PREF_ENVIRONMENT_LAF_ORACLE" ) );
    ButtonGroup group = new ButtonGroup();
    group.add( m_lafNative );
    group.add( m_lafOracle );
    // Only a stored look and feel that maps to LAFType.NATIVE selects the native button; any other
    // value selects the Oracle one, so one button of the pair is always set.
    boolean isNative = LAFType.getInstance( m_preferences.getLAF() ) == LAFType.NATIVE;
    m_lafNative.setSelected( isNative );
    m_lafOracle.setSelected( !isNative );

    GriddedPanel lafPanel = new GriddedPanel();
    lafPanel.setBorder( BorderFactory.createTitledBorder( DM4JResourceUtilities.getUIString( "PREF_ENVIRONMENT_LAF_LABEL" ) ) );
    lafPanel.addComponent( m_lafNative, MIDLABELITEMINSETS, 0, 0 );
    lafPanel.addComponent( m_lafOracle, MIDLABELITEMINSETS, 1, 0 );

    // The grid has four columns: the label at 0, the field spanning 1 and 2, and the button at 3.
    // row++ on each button moves down, so the loader sits on row 1, the look and feel panel on row
    // 2 across all four columns, and the blank filler on row 3.
    int row = 0;
    addComponent( wdLabel, TOPLABELITEMINSETS, row, 0 );
    addFilledComponent( m_workingDir, TOPVALUEITEMINSETS, row, 1, 2, 1, GridBagConstraints.HORIZONTAL );
    addComponent( browse, TOPVALUEITEMINSETS, row++, 3 );
    addComponent( ldrLabel, MIDLABELITEMINSETS, row, 0 );
    addFilledComponent( m_sqlLoader, MIDVALUEITEMINSETS, row, 1, 2, 1, GridBagConstraints.HORIZONTAL );
    addComponent( browseLoader, MIDVALUEITEMINSETS, row++, 3 );
    addFilledComponent( lafPanel, TOPLABELITEMINSETS, row++, 0, 4, 1, GridBagConstraints.HORIZONTAL );
    addFilledComponent( new JLabel(), TOPLABELITEMINSETS, row, 0, 4, 2, GridBagConstraints.BOTH );
  }

  private void browse_actionPerformed()
  {
    // The chooser opens at whatever the field holds and accepts only directories; if the user
    // cancels, the field keeps its text.
    JFileChooser chooser = new JFileChooser( m_workingDir.getText() );
    chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
    if ( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
      m_workingDir.setText( chooser.getSelectedFile().getPath() );
  }

  private void browseLoader_actionPerformed()
  {
    // This chooser also opens in the working directory field's text, not at the loader's own path,
    // and any file can be picked.
    JFileChooser chooser = new JFileChooser( m_workingDir.getText() );
    if ( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
      m_sqlLoader.setText( chooser.getSelectedFile().getPath() );
  }

  /**
   * Whether the program is a file, or is found in a directory of the PATH.
   */
  static boolean isProgram( String program )
  {
    // A name that is a file as given, whether absolute or relative to the current directory,
    // counts at once.
    if ( new File( program ).isFile() )
      return true;
    String path = System.getenv( "PATH" );
    // A name containing a separator is a path, so PATH is not searched for it; nor is PATH
    // searched when it is unset.
    if ( program.indexOf( File.separatorChar ) >= 0 || path == null )
      return false;
    // Each PATH entry is tried in order. For sqlldr with PATH /usr/bin:/opt/bin, where the
    // separator is a colon, /usr/bin/sqlldr is tried and then /opt/bin/sqlldr.
    String[] dirs = path.split( File.pathSeparator );
    for ( int i = 0; i < dirs.length; i++ )
    {
      if ( new File( dirs[i], program ).isFile() )
        return true;
    }
    return false;
  }

  public void applySettings() throws Exception
  {
    // The trimmed text is both checked and stored, so surrounding spaces never reach the
    // preferences.
    String dir = m_workingDir.getText().trim();
    if ( !new File( dir ).isDirectory() )
    {
      String msg = DM4JResourceUtilities.getUIString( "PREF_WD_NOT_EXIST" );
      JOptionPane.showMessageDialog( this, msg, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
      m_workingDir.requestFocus();
      throw new Exception( msg );
    }
    // the loader is a program path or a command line; the whole text must be an existing file, or
    // its program (first word) must exist as given or be found on the PATH
    String loader = m_sqlLoader.getText().trim();
    // An empty loader passes. For sqlldr userid=a control=b the whole text is not a file, so the
    // first whitespace-separated word, sqlldr, goes to isProgram.
    if ( loader.length() > 0 && !new File( loader ).isFile() && !isProgram( loader.split( "\\s+" )[0] ) )
    {
      String msg = DM4JResourceUtilities.getUIString( "PREF_SLE_NOT_EXIST" );
      JOptionPane.showMessageDialog( this, msg, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
      m_sqlLoader.requestFocus();
      throw new Exception( msg );
    }
    // This is reached only after both checks pass, so a failure writes none of the three values.
    m_preferences.setWorkingDirectory( dir );
    m_preferences.setSqlLoaderExecutable( loader );
    m_preferences.setLAF( m_lafNative.isSelected() ? LAFType.NATIVE : LAFType.ORACLE );
  }
}
