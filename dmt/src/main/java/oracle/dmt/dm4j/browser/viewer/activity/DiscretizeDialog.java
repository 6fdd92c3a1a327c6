/*
 * Shows the discretization options in a dialog. The delegating constructor passes the parent, a
 * title from the activity resource bundle and a modality value to DM4JDialog. The main
 * constructor, when disable is set, relabels Cancel as Close and turns OK off. It then builds a
 * DiscretizePanel over the given options object and passes it to DialogUtilities.displayDialog,
 * with a 475 by 300 size and a help key.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class DiscretizeDialog extends DM4JDialog {
  /**
   * Static and not final, so a change here affects every dialog opened afterwards; used only as
   * the size passed to displayDialog.
   */
  static int WIDTH = 475;
  static int HEIGHT = 300;
  DiscretizationStepOptions m_state;
  DiscretizePanel m_panel;
  JDialog m_parentDialog;

  //Construct the dialog with its options panel
  public DiscretizeDialog(JDialog parentDialog, DiscretizationStepOptions discreteState, boolean disable) throws Exception {
    this(parentDialog, BrowserUtils.getActivityBundleInstance().
                      getStringNoMnemonic("OPTION_DISCRETIZE_DLG_TITLE"),
        7);
    if(disable) {
      setCancelButtonText (ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      setOKButtonEnabled(false);
    }
    m_state = discreteState;
    m_parentDialog = parentDialog;
    // The panel gets the disable flag too, so the read-only mode reaches the controls it builds.
    m_panel = new DiscretizePanel(this, m_state, disable);

    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT),
                                               "dm4j_activity_option_discretize_html");
  }

  //Construct the dialog
  public DiscretizeDialog(Dialog owner, String title, int modality) {
    super(owner, title, modality);
  }
}
