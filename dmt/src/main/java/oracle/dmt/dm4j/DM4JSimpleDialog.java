/*
 * A modal OK/Cancel/Help dialog whose buttons take their localized texts in field initializers,
 * before the constructor runs. The constructor lays out the buttons in jbInit and then places the
 * caller's panel. OK, Enter, Cancel, Escape and the window's close box all end in
 * okActionPerformed or cancelActionPerformed, which record the outcome in m_isOk and dispose the
 * dialog. Because the dialog is modal, setVisible(true) returns only after one of these, so the
 * caller can read isOk right after it.
 */
package oracle.dmt.dm4j;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.help.CSHManager;

/**
 * A modal dialog around one panel, with OK, Cancel and Help buttons. isOk tells whether it was
 * closed with OK. Subclasses check the panel in okActionPerformed and call the super method to
 * close. A close dialog (setCloseDialog) has a single Close button.
 */
public class DM4JSimpleDialog extends JDialog {
  private JPanel m_dialogPanel;
  private final String m_helpTopic;
  /**
   * Only okActionPerformed sets this to true, so a dialog closed in any other way reports false.
   */
  private boolean m_isOk = false;

  private final JButton m_okButton =
    new JButton(DM4JResourceUtilities.getUIString("COMMON_OK"));
  private final JButton m_cancelButton =
    new JButton(DM4JResourceUtilities.getUIString("COMMON_CANCEL"));
  private final JButton m_helpButton =
    new JButton(DM4JResourceUtilities.getUIString("COMMON_HELP"));

  public DM4JSimpleDialog(Frame owner, String title) {
    this(owner, null, title, null);
  }

  public DM4JSimpleDialog(Frame owner, String title, String helpTopic) {
    this(owner, null, title, helpTopic);
  }

  /**
   * setPanel has to come after jbInit, because jbInit replaces the content pane's layout with a
   * new BorderLayout, which would not keep a CENTER position given earlier.
   */
  public DM4JSimpleDialog(Frame owner, JPanel dialogPanel, String title, String helpTopic) {
    // The true argument makes the dialog modal, so setVisible(true) blocks until the dialog is
    // hidden.
    super(owner, title, true);
    m_helpTopic = helpTopic;
    jbInit();
    setPanel(dialogPanel);
  }

  private void jbInit() {
    // Only Help gets a mnemonic here; OK is reached with Enter as the default button, and Cancel
    // with Escape.
    m_helpButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_HELP"));
    m_okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okActionPerformed(e);
      }
    });
    // The Cancel button and the Escape key share this one listener, so an override of
    // cancelActionPerformed covers both.
    ActionListener cancel = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelActionPerformed(e);
      }
    };
    m_cancelButton.addActionListener(cancel);
    m_helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        helpActionPerformed(e);
      }
    });
    // With WHEN_IN_FOCUSED_WINDOW, Escape cancels whichever component in the dialog has the focus.
    getRootPane().registerKeyboardAction(cancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                         JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Enter presses OK, so it passes through okActionPerformed and any checks a subclass puts
    // there.
    getRootPane().setDefaultButton(m_okButton);
    // The close box does not hide the dialog itself; the window listener below routes it to
    // cancelActionPerformed with a null event, so overrides must accept null.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        cancelActionPerformed(null);
      }
    });

    GriddedPanel buttons = new GriddedPanel();
    buttons.addComponent(m_helpButton, GriddedPanel.DIALOG_BOTTOM_LEFTMOST_BUTTON, 0, 0);
    // The empty panel stretches horizontally to take up the spare width, keeping Help on the left
    // and OK and Cancel on the right.
    buttons.addFilledComponent(new JPanel(), GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 1, 4, 1,
                               java.awt.GridBagConstraints.HORIZONTAL);
    buttons.addComponent(m_okButton, GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 5);
    buttons.addComponent(m_cancelButton, GriddedPanel.DIALOG_BOTTOM_RIGHTMOST_BUTTON, 0, 6);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // This runs after all three texts are set, so every button takes the largest preferred width
    // and height.
    DM4JResourceUtilities.setPreferredSize(new JButton[] { m_okButton, m_cancelButton, m_helpButton });
  }

  /**
   * Puts the panel in the dialog, in place of the one shown before.
   */
  public void setPanel(JPanel dialogPanel) {
    // The old panel is removed first, so only one panel is ever in CENTER; passing null just
    // clears it.
    if (m_dialogPanel != null) {
      getContentPane().remove(m_dialogPanel);
    }
    m_dialogPanel = dialogPanel;
    if (dialogPanel != null) {
      getContentPane().add(dialogPanel, BorderLayout.CENTER);
    }
  }

  public JPanel getDialogPanel() {
    return m_dialogPanel;
  }

  public boolean isOk() {
    return m_isOk;
  }

  /**
   * Leaves one button, Close, which closes the dialog as OK does.
   */
  public void setCloseDialog() {
    // Close is still the OK button, so it sets isOk to true and runs okActionPerformed; Escape and
    // the close box still cancel.
    m_okButton.setText(DM4JResourceUtilities.getUIString("COMMON_CLOSE"));
    m_cancelButton.setVisible(false);
  }

  public void setNoHelp() {
    m_helpButton.setVisible(false);
  }

  /**
   * An override can keep the dialog open, for example when its panel is invalid, by returning
   * without calling this method.
   */
  protected void okActionPerformed(ActionEvent e) {
    m_isOk = true;
    setVisible(false);
    dispose();
  }

  protected void cancelActionPerformed(ActionEvent e) {
    m_isOk = false;
    setVisible(false);
    dispose();
  }

  protected void helpActionPerformed(ActionEvent e) {
    try {
      CSHManager cshManager = BrowserFrame.getCSHManager();
      cshManager.showTopic(m_helpTopic);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, DM4JResourceUtilities.getUIString("COMMON_ERROR_NO_HELP"),
                                    DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE);
    }
  }
}
