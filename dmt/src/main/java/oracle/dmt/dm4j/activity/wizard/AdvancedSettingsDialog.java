package oracle.dmt.dm4j.activity.wizard;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.wizard.state.FinishState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

/**
 * The AdvancedSettingsDialog class is a dialog that can be invoked from the final
 * page of the Build Activity wizard. It allows the user to view additional advanced
 * settings and options.
 */
public class AdvancedSettingsDialog extends DM4JDialog {
  private FinishState m_state;
  private AdvancedSettingsPanel m_panel;
  private JDialog m_parentDialog;

  /**
   * The dialog is always shown at this fixed size, 695 by 565, through
   * DialogUtilities.displayDialog.
   */
  private static int WIDTH = 695;
  private static int HEIGHT = 565;

  public AdvancedSettingsDialog(Dialog dialog,
                                String title,
                                int noOfButtons) {
    super(dialog, title, noOfButtons);
  }

  public AdvancedSettingsDialog(JDialog parentDialog, FinishState state) throws Exception {
      this(parentDialog, BrowserUtils.getActivityBundleInstance().
      getString("FINISH_STEP_ADVANCED_SETTINGS_DIALOG"), 
      7);
      // The fields can only be set after the delegating constructor returns. The panel must exist
      // before displayDialog, because the dialog is shown with it.
      m_state = state;
      m_parentDialog = parentDialog;
      m_panel = new AdvancedSettingsPanel(this, state);
      DialogUtilities.displayDialog(this,
                                    m_panel, new Dimension(WIDTH, HEIGHT),
                                    "dm4j_mining_activity_build_adv_settings_html");
  }  
}
