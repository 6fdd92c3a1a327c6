/*
 * Dialog that edits the package name stored in a FinishState. The text field starts with the
 * current name, and only the OK action copies the field back, so Cancel and Help leave the state
 * as it was. The constructor lays out the panel and passes it to DialogUtilities.displayDialog, so
 * creating the dialog is what shows it.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;

/**
 * Name of the package of the stored procedure of a transformation; OK
 * stores it in the finish step.
 */
public class PackageSettingsDialog extends DM4JDialog
{
  public PackageSettingsDialog(JDialog parent, final FinishState state)
  {
    super(parent, ResourceUtilities.getUILabel("PACKAGE_SETTINGS_DIALOG_TITLE"),
          OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("PACKAGE_SETTINGS_DESCRIPTION"));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 2, 1, 1);
    // Seeded from the state, so reopening the dialog shows the name saved last.
    final JTextField name = new JTextField(state.getPackageName(), 30);
    panel.addComponent(ViewNamePanel.label("PACKAGE_SETTINGS_PACKAGE_NAME", name),
                       GriddedPanel.COL1_LABEL, 1, 0);
    panel.addFilledComponent(name, GriddedPanel.COL_VALUE, 1, 1);
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The name is stored exactly as typed, with no trimming or check here.
        if ("ok".equals(e.getActionCommand()))
          state.setPackageName(name.getText());
      }
    });
    DialogUtilities.displayDialog(this, panel, new Dimension(420, 200),
                                  "dm4j_xform_package_html");
  }
}
