/*
 * Lets the user add, edit and delete saved connections, holding every change in memory until
 * applySettings. The constructor loads the saved connections and the default name. The button
 * handlers then change the shared vector, the password map keyed by connection name, the
 * wallet-name map and the list of wallet entries to delete, and each handler refreshes the list
 * from the vector. applySettings writes the connections, removes deleted wallet entries and stores
 * the collected passwords, then resets the pending state so the next apply starts from what was
 * just saved.
 */
package oracle.dmt.dm4j.browser.preferences;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import oracle.dmt.dm4j.ConnectionPersistence;
import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.ConnectionDialog;
import oracle.dmt.dm4j.browser.GriddedPanel;

/**
 * The Connections tab: the saved connections, with New, Edit and Delete. The changes are kept
 * until applySettings writes them to the connections file and the wallet.
 */
public class ConnectionsPanel extends GriddedPanel implements PreferencePanel
{
  /**
   * Working copy shown in the list; the edit dialog changes its elements in place.
   */
  private Vector m_connections = new Vector();
  private JList m_list = new JList();
  /**
   * Name of the default connection. It follows renames and is checked against the vector on apply.
   */
  private String m_defaultName = null;
  /**
   * Passwords of new and edited connections by name, and the name under which the wallet holds
   * the password of each saved connection.
   */
  private Map m_passwords = new HashMap();
  /**
   * Maps a current name to a wallet name. Only connections loaded or already applied have an
   * entry; a new connection gets none until the next successful apply.
   */
  private Map m_walletNames = new HashMap();
  /**
   * Entries that carry only a wallet name, each marking a stored password to remove on apply.
   */
  private Vector m_deleted = new Vector();

  public ConnectionsPanel()
  {
    try
    {
      ConnectionPersistence persistence = ConnectionPersistence.getInstance();
      ConnectionPersistenceInfo[] infos = persistence.getConnections();
      for ( int i = 0; i < infos.length; i++ )
      {
        m_connections.add( infos[i] );
        // Saved connections are held in the wallet under their own name, so the map starts as name
        // to the same name.
        m_walletNames.put( infos[i].getConnectionName(), infos[i].getConnectionName() );
      }
      m_defaultName = persistence.getDefaultConnectionName();
    }
    catch( Exception e )
    {
      // On failure the panel still builds, with an empty list and no default.
      e.printStackTrace();
      JOptionPane.showMessageDialog( this, DM4JResourceUtilities.getUIString( "PREF_CONN_ERROR_RETRIEVE" ),
                                     DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
    }
    // Called again after each change below, so the view shows the vector's current contents.
    m_list.setListData( m_connections );

    JLabel label = new JLabel();
    DM4JResourceUtilities.configureUILabel( label, "PREF_CONNECTIONS_LIST", m_list, BrowserUtils.getBundleInstance() );
    JButton newButton = createButton( "COMMON_NEW" );
    newButton.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
          newConnection();
        }
      } );
    JButton editButton = createButton( "COMMON_EDIT" );
    editButton.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
          editConnection();
        }
      } );
    JButton deleteButton = createButton( "COMMON_DELETE" );
    deleteButton.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
          deleteConnections();
        }
      } );
    DM4JResourceUtilities.setPreferredSize( new JButton[] { newButton, editButton, deleteButton } );

    addComponent( label, TOPLABELITEMINSETS, 0, 0 );
    // The list sits at row 1, column 0, two columns wide and four rows tall, and fills both ways;
    // the buttons sit in column 2 at rows 1 to 3.
    addFilledComponent( new JScrollPane( m_list ), MIDVALUEITEMINSETS, 1, 0, 2, 4, GridBagConstraints.BOTH );
    addAnchoredComponent( newButton, MIDVALUEITEMINSETS, 1, 2, GridBagConstraints.NORTH );
    addAnchoredComponent( editButton, MIDVALUEITEMINSETS, 2, 2, GridBagConstraints.NORTH );
    addAnchoredComponent( deleteButton, MIDVALUEITEMINSETS, 3, 2, GridBagConstraints.NORTH );
  }

  private static JButton createButton( String key )
  {
    JButton button = new JButton( DM4JResourceUtilities.getUIString( key ) );
    button.setMnemonic( DM4JResourceUtilities.getUIMnemonic( key ) );
    return button;
  }

  private void newConnection()
  {
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    // The dialog fills info in place. A null result means nothing is added.
    char[] password = ConnectionDialog.editConnection( this, DM4JResourceUtilities.getUIString( "PREF_CONN_NEW_TITLE" ),
                                                       info, m_connections );
    if ( password == null )
      return;
    m_connections.add( info );
    // Keyed by the name the dialog set. No wallet-name entry is added for a new connection.
    m_passwords.put( info.getConnectionName(), password );
    m_list.setListData( m_connections );
  }

  private void editConnection()
  {
    ConnectionPersistenceInfo info = (ConnectionPersistenceInfo)m_list.getSelectedValue();
    if ( info == null )
    {
      showError( DM4JResourceUtilities.getUIString( "PREF_CONN_NOSEL_EDIT" ) );
      return;
    }
    // Captured before the dialog, which may rename info in place.
    String oldName = info.getConnectionName();
    char[] password = ConnectionDialog.editConnection( this, DM4JResourceUtilities.getUIString( "CONN_EDIT_CONNECTION" ),
                                                       info, m_connections );
    if ( password == null )
      return;
    String newName = info.getConnectionName();
    // On a rename, the pending password and the wallet entry move to the new name. For example,
    // editing A into B turns the wallet map entry A→A into B→A, so the wallet name A stays known
    // for B; the default name follows too.
    if ( !newName.equals( oldName ) )
    {
      m_passwords.remove( oldName );
      Object walletName = m_walletNames.remove( oldName );
      if ( walletName != null )
        m_walletNames.put( newName, walletName );
      if ( oldName.equals( m_defaultName ) )
        m_defaultName = newName;
    }
    // Stored even when the name is unchanged, replacing any earlier pending password.
    m_passwords.put( newName, password );
    m_list.setListData( m_connections );
  }

  private void deleteConnections()
  {
    Object[] selected = m_list.getSelectedValues();
    if ( selected.length == 0 )
    {
      showError( DM4JResourceUtilities.getUIString( "PREF_CONN_NOSEL_DELETE" ) );
      return;
    }
    // One confirmation covers all the selected connections.
    int answer = JOptionPane.showConfirmDialog( this, DM4JResourceUtilities.getUIString( "PREF_CONNECTIONS_DELETE_CONFIRM" ),
                                                DM4JVersion.getFullBrowserName(), JOptionPane.YES_NO_OPTION );
    if ( answer != JOptionPane.YES_OPTION )
      return;
    for ( int i = 0; i < selected.length; i++ )
    {
      ConnectionPersistenceInfo info = (ConnectionPersistenceInfo)selected[i];
      String name = info.getConnectionName();
      m_connections.remove( info );
      m_passwords.remove( name );
      // a connection the wallet knows loses its password there
      String walletName = (String)m_walletNames.remove( name );
      if ( walletName != null )
      {
        ConnectionPersistenceInfo walletEntry = new ConnectionPersistenceInfo();
        walletEntry.setConnectionName( walletName );
        m_deleted.add( walletEntry );
      }
    }
    m_list.setListData( m_connections );
  }

  private void showError( String message )
  {
    JOptionPane.showMessageDialog( this, message, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
  }

  public void applySettings() throws Exception
  {
    try
    {
      String defaultName = m_defaultName;
      // A default that no longer names a connection, e.g. after it was deleted, falls back to the
      // first one left, or to null when the vector is empty.
      if ( ConnectionDialog.findConnection( m_connections, defaultName ) == null )
        defaultName = m_connections.isEmpty() ? null
          : ( (ConnectionPersistenceInfo)m_connections.firstElement() ).getConnectionName();
      ConnectionDialog.storeConnections( m_connections, defaultName );
      if ( !m_deleted.isEmpty() )
        ConnectionPersistence.removeCredentials( m_deleted );
      ConnectionDialog.storeCredentials( m_passwords, m_walletNames );
      // Cleared only after every store call has returned. On an exception this state stays, so a
      // later apply retries the same changes.
      m_deleted.clear();
      m_passwords.clear();
      // Every connection now counts as saved under its own name, the same name-to-name form the
      // constructor builds.
      for ( int i = 0; i < m_connections.size(); i++ )
      {
        String name = ( (ConnectionPersistenceInfo)m_connections.get( i ) ).getConnectionName();
        m_walletNames.put( name, name );
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
      showError( DM4JResourceUtilities.getUIString( "PREF_CONN_ERROR_SAVE" ) );
      // Rethrown after the message so the caller sees the failure.
      throw e;
    }
  }
}
