/*
 * Stand-in for the UI toolkit's wizard dialog (oracle.bali.ewt.wizard), written on Swing: a modal
 * dialog that holds a BaseWizard. runDialog() starts the wizard on its first shown page and returns
 * when the wizard has finished or was cancelled; closing the window cancels the wizard.
 */
package oracle.bali.ewt.wizard;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class WizardDialog extends JDialog
{
  private final BaseWizard m_wizard;

  public WizardDialog(BaseWizard wizard, Frame parent)
  {
    super(parent, true);
    m_wizard = wizard;
    getContentPane().add(wizard);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        m_wizard.doCancel();
      }
    });
  }

  public BaseWizard getWizard()
  {
    return m_wizard;
  }

  /** Shows the wizard modally from its first page. */
  public void runDialog()
  {
    m_wizard.start();
    setLocationRelativeTo(getOwner());
    setVisible(true);
  }
}
