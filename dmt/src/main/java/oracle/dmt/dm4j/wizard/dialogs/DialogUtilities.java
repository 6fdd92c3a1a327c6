package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Builds and shows the dialogs of the wizards: a panel in a DM4JDialog, the
 * validation messages of a step, user errors and unexpected system errors.
 */
public class DialogUtilities
{
  /**
   * Puts the panel in the dialog, sizes it, and shows it modally.
   */
  public static void displayDialog(DM4JDialog dialog, Component panel,
                                   Dimension size)
  {
    dialog.setPanel(panel);
    dialog.setSize(size);
    dialog.setLocationRelativeTo(dialog.getOwner());
    dialog.setVisible(true);
  }

  /**
   * Like displayDialog(dialog, panel, size), with the topic the Help button shows.
   */
  public static void displayDialog(DM4JDialog dialog, Component panel,
                                   Dimension size, String helpTopic)
  {
    dialog.setHelpTopic(helpTopic);
    displayDialog(dialog, panel, size);
  }

  /**
   * Like displayDialog(dialog, panel, size, helpTopic); modal false returns
   * as soon as the dialog is shown.
   */
  public static void displayDialog(DM4JDialog dialog, Component panel,
                                   Dimension size, String helpTopic,
                                   boolean modal)
  {
    dialog.setModal(modal);
    displayDialog(dialog, panel, size, helpTopic);
  }

  /**
   * Shows the panel in a new dialog with the buttons of the mask.
   */
  public static void createAndDisplayDialog(JFrame parent, String title,
                                            boolean modal, JPanel panel,
                                            int buttonMask, Dimension size)
  {
    DM4JDialog dialog = new DM4JDialog(parent, title, buttonMask);
    dialog.setModal(modal);
    displayDialog(dialog, panel, size);
  }

  /**
   * Shows the panel in a new dialog with the buttons of the mask.
   */
  public static void createAndDisplayDialog(JDialog parent, String title,
                                            boolean modal, JPanel panel,
                                            int buttonMask, Dimension size)
  {
    DM4JDialog dialog = new DM4JDialog(parent, title, buttonMask);
    dialog.setModal(modal);
    displayDialog(dialog, panel, size);
  }

  /**
   * Shows the messages of the validations (errors first). An error, or a
   * warning the user cancelled, cancels the event so that the dialog that
   * sent it stays open.
   *
   * @param event the OK event of the dialog being validated, or null
   * @return true when there is nothing that stops the user from going on
   */
  public static boolean displayValidations(Vector validations,
                                           DM4JEvent event,
                                           JDialog parent)
    throws Exception
  {
    if (validations == null || validations.isEmpty())
      return true;
    ValidationPanel panel = new ValidationPanel(parent, validations);
    boolean goOn = !panel.containsErrors() && !panel.isCanceled();
    if (!goOn && event != null)
      event.cancel();
    return goOn;
  }

  /**
   * Shows the user error text of the key.
   */
  public static void createUIErrorDialog(Component parent, String key)
  {
    JOptionPane.showMessageDialog(parent, ResourceUtilities.getUILabel(key),
                                  ResourceUtilities.getUILabel("UI_ERROR_DIALOG_TITLE"),
                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Shows an unexpected exception with its stack trace.
   */
  public static void createSystemErrorDialog(JDialog parent, Exception exception)
  {
    new SystemErrorPanel(parent, exception);
  }

  /**
   * Shows an unexpected exception with its stack trace.
   */
  public static void createSystemErrorDialog(JFrame parent, Exception exception)
  {
    new SystemErrorPanel(parent, exception);
  }
}
