/*
 * Keeps a list of saved connections in step with a combo box and with ConnectionPersistence. Each
 * add or edit goes through the static editConnection form, which checks the input and changes the
 * ConnectionPersistenceInfo in place. The caller then rewrites the whole list with
 * storeConnections, saves the password on its own, and rebuilds the combo with refreshCombo, which
 * also refreshes the detail labels through showDetails. The static helpers read no instance
 * fields; they get the list and the parent component as arguments. m_userAction is reset on each
 * show, and only ok_actionPerformed sets it to RET_OK.
 */
package oracle.dmt.dm4j.browser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import oracle.dmt.dm4j.ConnectionPersistence;
import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.resource.BrowserHelpTopics;

/**
 * The login dialog. It lists the saved connections (ConnectionPersistence), lets the user add,
 * edit and delete one, and ends with OK (getConnectionPersistenceInfo gives the chosen
 * connection, which becomes the default one) or Cancel (getUserAction gives RET_CANCEL).
 * Changes to the connections are saved at once: the connections file and, for passwords, the
 * wallet.
 */
public class ConnectionDialog extends JDialog {
  public static final int RET_CANCEL = 0;
  public static final int RET_OK = 1;

  /**
   * Starts as RET_CANCEL, so closing the dialog in any way other than OK reports a cancel.
   */
  private int m_userAction = RET_CANCEL;
  /**
   * Backing list of the combo: refreshCombo puts these same objects into the combo, so an edit of
   * the selected item changes the list entry too.
   */
  private final Vector m_connections = new Vector();
  private final JComboBox m_connectionCombo = new JComboBox();
  private final JLabel m_user = new JLabel();
  private final JLabel m_host = new JLabel();
  private final JLabel m_port = new JLabel();
  private final JLabel m_sid = new JLabel();

  public ConnectionDialog(JFrame owner, String title, boolean modal) {
    super(owner, title, modal);
    // The UI is built before the connections are loaded, because loading fills the combo and the
    // detail labels. If loading fails, the error is shown and the dialog still opens, with an
    // empty list.
    jbInit();
    try {
      loadConnections();
    } catch (Exception e) {
      e.printStackTrace();
      showError(this, DM4JResourceUtilities.getUIString("PREF_CONN_ERROR_RETRIEVE"));
    }
  }

  public int getUserAction() {
    return m_userAction;
  }

  /**
   * The connection chosen with OK.
   */
  public ConnectionPersistenceInfo getConnectionPersistenceInfo() {
    return (ConnectionPersistenceInfo)m_connectionCombo.getSelectedItem();
  }

  /**
   * Resetting before showing stops a dialog shown again from reporting the RET_OK of an earlier
   * OK. When the dialog is modal, super.setVisible(true) returns only after the dialog is hidden,
   * so the caller can read getUserAction right after it.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      m_userAction = RET_CANCEL;
    }
    super.setVisible(visible);
  }

  private void jbInit() {
    DM4JListResourceBundle bundle = BrowserUtils.getBundleInstance();
    JLabel connLabel = new JLabel();
    DM4JResourceUtilities.configureUILabel(connLabel, "CONN_CONNECTION", m_connectionCombo, bundle);
    // showDetails accepts a null selection, so it can run at any point while refreshCombo empties
    // and refills the combo.
    m_connectionCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showDetails();
      }
    });

    JButton newButton = createButton("COMMON_NEW");
    newButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newConnection();
      }
    });
    JButton editButton = createButton("COMMON_EDIT");
    editButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editConnection();
      }
    });
    JButton deleteButton = createButton("COMMON_DELETE");
    deleteButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteConnection();
      }
    });

    GriddedPanel details = new GriddedPanel();
    details.setBorder(BorderFactory.createTitledBorder(DM4JResourceUtilities.getUIString("COMMON_SERVER")));
    addDetail(details, 0, "COMMON_USER", m_user);
    addDetail(details, 1, "COMMON_HOST", m_host);
    addDetail(details, 2, "COMMON_PORT", m_port);
    addDetail(details, 3, "COMMON_SID", m_sid);
    details.addFilledComponent(new JLabel(), GriddedPanel.MIDLABELITEMINSETS, 4, 0, 3, 2,
                               GridBagConstraints.BOTH);

    GriddedPanel panel = new GriddedPanel();
    panel.addComponent(connLabel, GriddedPanel.TOPLABELITEMINSETS, 0, 0);
    panel.addFilledComponent(m_connectionCombo, GriddedPanel.TOPVALUEITEMINSETS, 0, 1, 3, 1,
                             GridBagConstraints.HORIZONTAL);
    panel.addComponent(newButton, GriddedPanel.MIDVALUEITEMINSETS, 1, 1);
    panel.addComponent(editButton, GriddedPanel.MIDVALUEITEMINSETS, 1, 2);
    panel.addComponent(deleteButton, GriddedPanel.MIDVALUEITEMINSETS, 1, 3);
    panel.addFilledComponent(details, GriddedPanel.TOPLABELITEMINSETS, 2, 0, 4, 2,
                             GridBagConstraints.BOTH);
    DM4JResourceUtilities.setPreferredSize(new JButton[] { newButton, editButton, deleteButton });

    JButton okButton = new JButton(DM4JResourceUtilities.getUIString("COMMON_OK"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed();
      }
    });
    // One listener is shared by the Cancel button and the Escape key; the close box also ends in
    // cancel_actionPerformed.
    ActionListener cancel = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed();
      }
    };
    JButton cancelButton = new JButton(DM4JResourceUtilities.getUIString("COMMON_CANCEL"));
    cancelButton.addActionListener(cancel);
    JButton helpButton = createButton("COMMON_HELP");
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        help_actionPerformed();
      }
    });
    GriddedPanel buttons = new GriddedPanel();
    buttons.addComponent(helpButton, GriddedPanel.DIALOG_BOTTOM_LEFTMOST_BUTTON, 0, 0);
    buttons.addFilledComponent(new JLabel(), GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 1, 4, 1,
                               GridBagConstraints.HORIZONTAL);
    buttons.addComponent(okButton, GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 5);
    buttons.addComponent(cancelButton, GriddedPanel.DIALOG_BOTTOM_RIGHTMOST_BUTTON, 0, 6);
    DM4JResourceUtilities.setPreferredSize(new JButton[] { okButton, cancelButton, helpButton });

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Enter presses OK.
    getRootPane().setDefaultButton(okButton);
    getRootPane().registerKeyboardAction(cancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                         JComponent.WHEN_IN_FOCUSED_WINDOW);
    // The window is not hidden by the close box itself; the listener below sends closing through
    // cancel_actionPerformed, so RET_CANCEL is always set explicitly.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        cancel_actionPerformed();
      }
    });
    setSize(new Dimension(450, 320));
  }

  private static JButton createButton(String key) {
    JButton button = new JButton(DM4JResourceUtilities.getUIString(key));
    button.setMnemonic(DM4JResourceUtilities.getUIMnemonic(key));
    return button;
  }

  private static void addDetail(GriddedPanel panel, int row, String key, JLabel value) {
    panel.addComponent(new JLabel(DM4JResourceUtilities.getUIString(key)),
                       GriddedPanel.MIDLABELITEMINSETS, row, 0);
    panel.addComponent(value, GriddedPanel.MIDVALUEITEMINSETS, row, 1);
  }

  /**
   * Reads the saved connections and selects the default one.
   */
  private void loadConnections() throws Exception {
    ConnectionPersistence persistence = ConnectionPersistence.getInstance();
    ConnectionPersistenceInfo[] infos = persistence.getConnections();
    // Cleared first, so loading again does not add the connections twice.
    m_connections.clear();
    for (int i = 0; i < infos.length; i++) {
      m_connections.add(infos[i]);
    }
    // With no default connection, or one whose name is no longer in the list, findConnection gives
    // null and the combo keeps its own selection.
    refreshCombo(findConnection(m_connections, persistence.getDefaultConnectionName()));
  }

  private void refreshCombo(ConnectionPersistenceInfo selected) {
    // After removeAllItems, the first item added becomes the selection of the default combo model;
    // setSelectedItem then moves it to the wanted connection.
    m_connectionCombo.removeAllItems();
    for (int i = 0; i < m_connections.size(); i++) {
      m_connectionCombo.addItem(m_connections.get(i));
    }
    if (selected != null) {
      m_connectionCombo.setSelectedItem(selected);
    }
    // Called directly, so the labels match the selection even when no combo event fires.
    showDetails();
  }

  private void showDetails() {
    ConnectionPersistenceInfo info = getConnectionPersistenceInfo();
    // A single space instead of empty text keeps the label's height when nothing is selected.
    m_user.setText(info == null ? " " : info.getUser());
    m_host.setText(info == null ? " " : info.getHost());
    m_port.setText(info == null ? " " : info.getPort());
    m_sid.setText(info == null ? " " : info.getSid());
  }

  private void newConnection() {
    ConnectionPersistenceInfo info = new ConnectionPersistenceInfo();
    // The new info is not in m_connections yet, so the name check in the editor compares it only
    // against the existing connections.
    char[] password = editConnection(this, DM4JResourceUtilities.getUIString("PREF_CONN_NEW_TITLE"),
                                     info, m_connections);
    if (password == null) {
      return;
    }
    try {
      // The list is written before the password; when saving fails, the connection still stays in
      // the list and the combo.
      m_connections.add(info);
      storeConnections(m_connections, info.getConnectionName());
      ConnectionPersistence.storeCredential(info.getConnectionName(), password);
    } catch (Exception e) {
      e.printStackTrace();
      showError(this, DM4JResourceUtilities.getUIString("PREF_CONN_ERROR_SAVE"));
    }
    refreshCombo(info);
  }

  private void editConnection() {
    ConnectionPersistenceInfo info = getConnectionPersistenceInfo();
    if (info == null) {
      showError(this, DM4JResourceUtilities.getUIString("PREF_CONN_NOSEL_EDIT"));
      return;
    }
    // Taken before editing, because the editor overwrites the name in place; storeCredential needs
    // the old name to move the wallet entry.
    String oldName = info.getConnectionName();
    char[] password = editConnection(this, DM4JResourceUtilities.getUIString("CONN_EDIT_CONNECTION"),
                                     info, m_connections);
    if (password == null) {
      return;
    }
    try {
      storeConnections(m_connections, info.getConnectionName());
      storeCredential(oldName, info.getConnectionName(), password);
    } catch (Exception e) {
      e.printStackTrace();
      showError(this, DM4JResourceUtilities.getUIString("PREF_CONN_ERROR_SAVE"));
    }
    refreshCombo(info);
  }

  private void deleteConnection() {
    ConnectionPersistenceInfo info = getConnectionPersistenceInfo();
    if (info == null) {
      showError(this, DM4JResourceUtilities.getUIString("CONN_NOTHING_TO_DELETE"));
      return;
    }
    int answer = JOptionPane.showConfirmDialog(this, DM4JResourceUtilities.getUIString("CONN_DELETE_WARN"),
                                               DM4JVersion.getFullBrowserName(),
                                               JOptionPane.YES_NO_OPTION);
    if (answer != JOptionPane.YES_OPTION) {
      return;
    }
    // Vector.remove drops the first element equal to info.
    m_connections.remove(info);
    // The first remaining connection is selected and becomes the default in the file; it is null
    // when the list is now empty.
    ConnectionPersistenceInfo selected =
      m_connections.isEmpty() ? null : (ConnectionPersistenceInfo)m_connections.firstElement();
    try {
      storeConnections(m_connections, selected == null ? null : selected.getConnectionName());
      Vector deleted = new Vector();
      // removeCredentials takes a collection, so the single connection is wrapped in one.
      deleted.add(info);
      ConnectionPersistence.removeCredentials(deleted);
    } catch (Exception e) {
      e.printStackTrace();
      showError(this, DM4JResourceUtilities.getUIString("PREF_CONN_ERROR_SAVE"));
    }
    refreshCombo(selected);
  }

  private void ok_actionPerformed() {
    ConnectionPersistenceInfo info = getConnectionPersistenceInfo();
    // OK needs a selected connection; with none, the dialog stays open.
    if (info == null) {
      showError(this, DM4JResourceUtilities.getUIString("CONN_EMPTY"));
      return;
    }
    try {
      // A failure to save the default is only printed; the dialog still ends with RET_OK.
      ConnectionPersistence.getInstance().storeDefaultConnectionName(info.getConnectionName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    m_userAction = RET_OK;
    // The override resets m_userAction only when showing, so hiding keeps RET_OK.
    setVisible(false);
  }

  private void cancel_actionPerformed() {
    m_userAction = RET_CANCEL;
    setVisible(false);
  }

  private void help_actionPerformed() {
    try {
      BrowserFrame.getCSHManager().showTopic(BrowserHelpTopics.CONNECTION_DLG);
    } catch (Exception e) {
      showError(this, DM4JResourceUtilities.getUIString("COMMON_ERROR_NO_HELP"));
    }
  }

  /**
   * Writes the connections to the connections file; the default connection is the named one.
   */
  public static void storeConnections(Vector connections, String defaultName) throws Exception {
    // An empty list becomes a null array, and the default name is forced to null with it; for
    // example, deleting the last connection calls storeConnections(null, null).
    ConnectionPersistenceInfo[] infos = connections.isEmpty() ? null
      : (ConnectionPersistenceInfo[])connections.toArray(new ConnectionPersistenceInfo[connections.size()]);
    ConnectionPersistence.getInstance().storeConnections(infos, infos == null ? null : defaultName);
  }

  /**
   * Saves the password of a connection in the wallet, under its new name when it was renamed.
   */
  public static void storeCredential(String oldName, String newName, char[] password)
    throws Exception {
    // oldName is null for a connection that has no wallet entry yet. Example: renaming "dev" to
    // "test" calls storeRenamedCredential("dev", "test", password), while keeping "dev" stores
    // under "dev".
    if (oldName == null || oldName.equals(newName)) {
      ConnectionPersistence.storeCredential(newName, password);
    } else {
      ConnectionPersistence.storeRenamedCredential(oldName, newName, password);
    }
  }

  /**
   * Saves the passwords (connection name -> password) in the wallet. walletNames gives the name
   * the wallet holds a saved connection's password under; a renamed connection's entry moves to
   * its new name.
   */
  public static void storeCredentials(Map passwords, Map walletNames) throws Exception {
    // A name missing from walletNames gives a null old name, so its password is stored under the
    // current name.
    for (Iterator it = passwords.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      String name = (String)entry.getKey();
      storeCredential((String)walletNames.get(name), name, (char[])entry.getValue());
    }
  }

  /**
   * Shows the connection in an editor (name, user, password, host, port, SID). On OK the checked
   * values are put into info and the password is returned; Cancel returns null. The name must
   * differ from those of the other connections.
   */
  public static char[] editConnection(Component parent, String title, ConnectionPersistenceInfo info,
                                      Vector connections) {
    // Fields start with the values of info; for a new info, whose getters give null, they start
    // empty.
    JTextField name = new JTextField(info.getConnectionName(), 20);
    JTextField user = new JTextField(info.getUser(), 20);
    JPasswordField password = new JPasswordField(20);
    JTextField host = new JTextField(info.getHost(), 20);
    JTextField port = new JTextField(info.getPort(), 20);
    JTextField sid = new JTextField(info.getSid(), 20);
    // The stored password is read only for a connection that already has a name. A failed read
    // returns null, the same result as Cancel, so the caller saves nothing.
    if (info.getConnectionName() != null) {
      try {
        char[] stored = ConnectionPersistence.retrieveCredential(info.getConnectionName());
        if (stored != null) {
          password.setText(new String(stored));
        }
      } catch (Exception e) {
        e.printStackTrace();
        showError(parent, DM4JResourceUtilities.getUIString("PREF_CONN_ERROR_RETRIEVE"));
        return null;
      }
    }

    GriddedPanel settings = new GriddedPanel();
    settings.setBorder(BorderFactory.createTitledBorder(DM4JResourceUtilities.getUIString("CONN_EDIT_SETTINGS")));
    addField(settings, 0, "COMMON_USER", user);
    addField(settings, 1, "COMMON_PASSWORD", password);
    addField(settings, 2, "COMMON_HOST", host);
    addField(settings, 3, "COMMON_PORT", port);
    addField(settings, 4, "COMMON_SID", sid);
    GriddedPanel panel = new GriddedPanel();
    addField(panel, 0, "CONN_EDIT_NAME", name);
    panel.addFilledComponent(settings, GriddedPanel.TOPLABELITEMINSETS, 1, 0, 2, 1,
                             GridBagConstraints.HORIZONTAL);

    // The same panel is shown again after an error message, so the user's entries are kept; only
    // Cancel or valid input leaves the loop.
    while (true) {
      int answer = JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION,
                                                 JOptionPane.PLAIN_MESSAGE);
      if (answer != JOptionPane.OK_OPTION) {
        return null;
      }
      String error = null;
      // Names and settings are trimmed both for the checks and for what is stored; the password is
      // not trimmed.
      String newName = name.getText().trim();
      if (newName.length() == 0) {
        error = "CONN_NAME_EMPTY";
      } else if (user.getText().trim().length() == 0) {
        error = "CONN_USER_NAME_EMPTY";
      } else if (host.getText().trim().length() == 0) {
        error = "CONN_HOST_NAME_EMPTY";
      } else if (port.getText().trim().length() == 0) {
        error = "CONN_PORT_EMPTY";
      } else if (sid.getText().trim().length() == 0) {
        error = "CONN_SID_EMPTY";
      } else {
        // The check runs only after all fields pass. Comparing by identity lets a connection keep
        // its own name: editing "dev" without renaming it finds info itself, which is not an
        // error.
        ConnectionPersistenceInfo other = findConnection(connections, newName);
        if (other != null && other != info) {
          error = "CONN_EDIT_NAME_INUSE";
        }
      }
      if (error != null) {
        showError(parent, DM4JResourceUtilities.getUIString(error));
        continue;
      }
      // info changes only after every check passes, so Cancel or an error leaves it as it was.
      info.setConnectionName(newName);
      info.setUser(user.getText().trim());
      info.setHost(host.getText().trim());
      info.setPort(port.getText().trim());
      info.setSid(sid.getText().trim());
      // getPassword gives an array even for an empty password, so an empty password still differs
      // from the null of Cancel.
      return password.getPassword();
    }
  }

  private static void addField(GriddedPanel panel, int row, String key, JTextField field) {
    JLabel label = new JLabel();
    DM4JResourceUtilities.configureUILabel(label, key, field, BrowserUtils.getBundleInstance());
    panel.addComponent(label, GriddedPanel.MIDLABELITEMINSETS, row, 0);
    panel.addFilledComponent(field, GriddedPanel.MIDVALUEITEMINSETS, row, 1);
  }

  /**
   * The connection of that name, or null.
   */
  public static ConnectionPersistenceInfo findConnection(Vector connections, String name) {
    // Case-sensitive exact match, first one wins; every listed connection must have a name, since
    // getConnectionName() is called on each one. A null name matches nothing.
    for (int i = 0; i < connections.size(); i++) {
      ConnectionPersistenceInfo info = (ConnectionPersistenceInfo)connections.get(i);
      if (info.getConnectionName().equals(name)) {
        return info;
      }
    }
    return null;
  }

  /**
   * Error popup used by this dialog and its static helpers, titled with the browser's name.
   */
  static void showError(Component parent, String message) {
    JOptionPane.showMessageDialog(parent, message, DM4JVersion.getFullBrowserName(),
                                  JOptionPane.ERROR_MESSAGE);
  }
}
