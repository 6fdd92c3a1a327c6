package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;

/**
 * Modal dialog with OK, Cancel and Help buttons, chosen by a mask (OK = 1,
 * Cancel = 2, Help = 4; 7 shows all three). Pressing a button sends a
 * DM4JEvent ("ok", "cancel", "help") to the action listeners; OK and Cancel
 * then close the dialog unless a listener cancelled the event.
 */
public class DM4JDialog extends JDialog
{
  public static final int OK_BUTTON = 1;
  public static final int CANCEL_BUTTON = 2;
  public static final int HELP_BUTTON = 4;

  private final JPanel m_buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private final JPanel m_customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private final JButton m_okButton =
    new JButton(DM4JResourceUtilities.getUIString("COMMON_OK"));
  private final JButton m_cancelButton =
    new JButton(DM4JResourceUtilities.getUIString("COMMON_CANCEL"));
  private final JButton m_helpButton =
    new JButton(DM4JResourceUtilities.getUIString("COMMON_HELP"));
  private final Vector m_listeners = new Vector();
  private Component m_panel;
  private Component m_initialFocus;
  private String m_helpTopic;
  private boolean m_cancelled = true;

  public DM4JDialog(Dialog parent, String title, int buttonMask)
  {
    super(parent, title, true);
    init(buttonMask);
  }

  public DM4JDialog(Frame parent, String title, int buttonMask)
  {
    super(parent, title, true);
    init(buttonMask);
  }

  /**
   * A dialog without buttons owned by the frame; used as parent of other dialogs.
   */
  public DM4JDialog(Frame parent)
  {
    super(parent, true);
    init(0);
  }

  /**
   * @return a dialog with the given buttons, owned by the parent dialog
   */
  public static DM4JDialog createDialog(JDialog parent, String title,
                                        int buttonMask)
  {
    return new DM4JDialog(parent, title, buttonMask);
  }

  private void init(int buttonMask)
  {
    m_helpButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_HELP"));
    JPanel south = new JPanel(new BorderLayout());
    south.add(m_customPanel, BorderLayout.WEST);
    south.add(m_buttonPanel, BorderLayout.EAST);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(south, BorderLayout.SOUTH);
    m_okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonPressed("ok");
      }
    });
    m_cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonPressed("cancel");
      }
    });
    m_helpButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonPressed("help");
      }
    });
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        buttonPressed("cancel");
      }

      public void windowOpened(WindowEvent e)
      {
        if (m_initialFocus != null)
          m_initialFocus.requestFocusInWindow();
      }
    });
    setButtonMask(buttonMask);
  }

  /**
   * Shows the buttons of the mask (OK = 1, Cancel = 2, Help = 4).
   */
  public void setButtonMask(int buttonMask)
  {
    m_buttonPanel.removeAll();
    if ((buttonMask & OK_BUTTON) != 0)
      m_buttonPanel.add(m_okButton);
    if ((buttonMask & CANCEL_BUTTON) != 0)
      m_buttonPanel.add(m_cancelButton);
    if ((buttonMask & HELP_BUTTON) != 0)
      m_buttonPanel.add(m_helpButton);
    getRootPane().setDefaultButton((buttonMask & OK_BUTTON) != 0 ? m_okButton : null);
    m_buttonPanel.revalidate();
  }

  /**
   * Puts the panel in the dialog, above the buttons.
   */
  public void setPanel(Component panel)
  {
    if (m_panel != null)
      getContentPane().remove(m_panel);
    m_panel = panel;
    getContentPane().add(panel, BorderLayout.CENTER);
  }

  public void setHelpTopic(String helpTopic)
  {
    m_helpTopic = helpTopic;
  }

  /**
   * Adds a button of the caller's own, left of the standard buttons.
   */
  public void addCustomButton(JButton button)
  {
    m_customPanel.add(button);
  }

  public void addActionListener(ActionListener listener)
  {
    m_listeners.add(listener);
  }

  public void setOKButtonEnabled(boolean enabled)
  {
    m_okButton.setEnabled(enabled);
  }

  public void setCancelButtonText(String text)
  {
    m_cancelButton.setText(text);
  }

  /**
   * The component that gets the focus when the dialog opens.
   */
  public void setInitialFocus(JComponent component)
  {
    m_initialFocus = component;
  }

  /**
   * While busy the dialog shows the wait cursor and its buttons are disabled.
   */
  public void setDialogBusy(boolean busy)
  {
    setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    m_buttonPanel.setEnabled(!busy);
    for (int i = 0; i < m_buttonPanel.getComponentCount(); i++)
      m_buttonPanel.getComponent(i).setEnabled(!busy);
  }

  /**
   * @return true unless the dialog was closed with OK
   */
  public boolean isCancelled()
  {
    return m_cancelled;
  }

  /**
   * Tells the listeners which button was pressed; OK and Cancel close the
   * dialog unless a listener cancelled the event, Help shows the help topic.
   */
  protected void buttonPressed(String command)
  {
    DM4JEvent event = new DM4JEvent(this, command);
    for (int i = 0; i < m_listeners.size(); i++)
      ((ActionListener) m_listeners.get(i)).actionPerformed(event);
    if ("help".equals(command))
    {
      if (m_helpTopic != null)
        BrowserFrame.getCSHManager().showTopic(m_helpTopic);
    }
    else if (!event.isCancelled())
    {
      m_cancelled = !"ok".equals(command);
      setVisible(false);
      dispose();
    }
  }
}
