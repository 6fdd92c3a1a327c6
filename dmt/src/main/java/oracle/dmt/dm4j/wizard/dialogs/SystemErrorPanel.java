/*
 * Builds a panel that shows an exception's message, type and stack trace in a scrollable text
 * area, and opens it in a 500 by 400 dialog over a frame or dialog parent as soon as it is
 * constructed. Both constructors run commonInit, which builds the content and then sets the title
 * and button mask that the display call reads. Any exception while building or showing the dialog
 * is printed to standard error instead of being thrown.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * The SystemErrorPanel displays system errors in the applications.
 */
public class SystemErrorPanel extends JPanel
{
  GridBagLayout gridBagLayout = new GridBagLayout();
  MultiLineLabel lblErrorDetails = new MultiLineLabel();
  JScrollPane scrollPane = new JScrollPane();
  JTextArea textArea = new JTextArea();
  Exception m_causeException;
  /**
   * Dialog size shared by both constructors; static and not final.
   */
  static int WIDTH = 500;
  static int HEIGHT = 400;
  String m_dialogTitle;
  int m_buttonMask;

  /**
   * Creates a new SystemErrorPanel as a frame.
   *
   * @param parent The parent frame.
   * @param exception The exception object.
   */
  public SystemErrorPanel(JFrame parent, Exception exception)
  {
    super();
    try
    {
      commonInit(exception);
      // The content, title and mask are all ready before the dialog is created.
      DialogUtilities.createAndDisplayDialog(parent, m_dialogTitle, true,
                                             this, m_buttonMask,
                                             new Dimension(WIDTH, HEIGHT));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Creates a new SystemErrorPanel as a dialog.
   *
   * @param parent The parent dialog.
   * @param exception The exception object.
   */
  public SystemErrorPanel(JDialog parent, Exception exception)
  {
    super();
    try
    {
      commonInit(exception);
      DialogUtilities.createAndDisplayDialog(parent, m_dialogTitle, true,
                                             this, m_buttonMask,
                                             new Dimension(WIDTH, HEIGHT));
      // This dialog-parent form also prints the cause's trace once the display call returns.
      exception.printStackTrace();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  protected void commonInit(Exception causeException)
    throws Exception
  {
    // The cause must be stored before jbInit, which reads it; the title and mask are set after it,
    // for the constructor's display call.
    m_causeException = causeException;
    jbInit();
    m_dialogTitle = ResourceUtilities.getUILabel("SYSTEM_ERROR_DIALOG_TITLE");
    m_buttonMask = 1;
  }

  /**
   * Initialize GUI.
   */
  private void jbInit()
  {
    setLayout(gridBagLayout);

    //set up layout constraints
    int gridX = 0;
    int gridY = 0;
    final int gap5 = 5;
    final int gap10 = 10;
    int topInset = gap5;
    int leftInset = gap10;
    int bottomInset = 0;
    int rightInset = gap10;
    int padx = 0;
    int pady = 0;

    // A null cause gets a fixed message and no stack trace.
    if (m_causeException == null) // not valid, but add message
    {
      lblErrorDetails.setText("Error Message: " + "No exception processed, error unknown.");
    }
    else
    {
      // printStackTrace writes into an in-memory buffer so the trace can be shown as text;
      // os.toString decodes it with the platform default charset.
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(os);
      m_causeException.printStackTrace(ps);
      // The word-wrapping text wrapper is set only on this branch.
      lblErrorDetails.setTextWrapper(WordWrapper.getTextWrapper());
      lblErrorDetails.setText("Error Message: " +
                              m_causeException.getLocalizedMessage() +
                              '\n'
                              + "Exception type: " +
                              m_causeException.toString() +
                              '\n'
                              + "Stack trace: " +
                              '\n'
                              + os.toString());
    }
    // Only the text area is added to the panel; the label just assembles the text that the area
    // copies.
    textArea.setText(lblErrorDetails.getText());
    textArea.setEnabled(true);
    scrollPane.getViewport().add(textArea, null);
    // Spans two columns and takes both weights, so the text area fills the dialog.
    add(scrollPane,
        new GridBagConstraints(gridX, gridY, 2, 1, 1.0, 1.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.BOTH,
                               new Insets(topInset, leftInset, bottomInset,
                                          rightInset),
                               padx, pady));
    // Also sends the cause's trace to standard error.
    if (m_causeException != null) m_causeException.printStackTrace();
  }
}
