/*
 * A fixed-size 520 by 500 dialog around an EditRelationshipPanel: OK closes through the base class
 * only after the panel's doValidation returns true, otherwise the dialog stays open. Cancel is
 * passed straight to the base class.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.DM4JVersion;

public class EditRelationshipDialog extends DM4JSimpleDialog
{
  public EditRelationshipDialog(JFrame parentFrame, JPanel panel, String title, String applicationName)
  {
    super(parentFrame, panel, title, applicationName);
    
    // fixed dialog size
    this.setSize(520, 500);
  }

  protected void okActionPerformed(ActionEvent ae)
  {
    // The dialog panel must be an EditRelationshipPanel, or this cast throws.
    if (!((EditRelationshipPanel)getDialogPanel()).doValidation()) {
      return;
    }

    super.okActionPerformed(ae);
  }
  
  protected void cancelActionPerformed(ActionEvent ae)
  {
    super.cancelActionPerformed(ae);
  }

  private void showError(String message)
  {
    JOptionPane.showOptionDialog(this, message, DM4JVersion.getFullBrowserName(),
                                   JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                   null, null, null);
  }
  
}
