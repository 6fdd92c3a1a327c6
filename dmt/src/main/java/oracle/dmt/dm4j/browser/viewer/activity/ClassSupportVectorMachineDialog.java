/*
 * Builds the SVM classification build options dialog around a tabbed
 * ClassSupportVectorMachinePanel and shows it at 550 by 575 with its help topic. The public
 * constructor chains to the owner, title and buttons constructor. In read-only mode it switches
 * Cancel to Close and disables OK, then creates the panel on the shared options object.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Dialog for the SVM classification build options, showing the tabbed ClassSupportVectorMachinePanel.
 */
public class ClassSupportVectorMachineDialog extends DM4JDialog
{
  private int WIDTH = 550;
  private int HEIGHT = 575;

  SVMCBuildStepOptions m_state;
  ClassSupportVectorMachinePanel m_panel;
  JDialog m_parentDialog;

  /**
   * @param disable read-only: OK is disabled and Cancel becomes Close
   */
  public ClassSupportVectorMachineDialog(JDialog parent, SVMCBuildStepOptions state, boolean disable) throws Exception
  {
    // The title comes from the activity bundle through getStringNoMnemonic; 7 is handed through
    // unchanged as the button options value.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_SVMC_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;
    // Must follow the m_state assignment, since the panel reads and writes those options.
    m_panel = new ClassSupportVectorMachinePanel(this, m_state, disable);

    // Called after the panel exists and the buttons are configured, with the fixed size and the
    // help topic key.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_svmc_html");
  }

  public ClassSupportVectorMachineDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
