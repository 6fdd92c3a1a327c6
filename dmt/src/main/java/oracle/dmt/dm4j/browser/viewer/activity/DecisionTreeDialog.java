/*
 * Shows the decision tree build options in a dialog. The delegating constructor passes the parent,
 * a title from the activity resource bundle and a modality value to DM4JDialog. The main
 * constructor, when disable is set, relabels Cancel as Close and turns OK off. It then builds a
 * DecisionTreePanel over the given options object and passes that panel to
 * DialogUtilities.displayDialog, along with a 400 by 450 size and a help key.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.DecisionTreeBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class DecisionTreeDialog extends DM4JDialog {
  /**
   * Static and not final, so any change here affects every dialog opened afterwards; used only as
   * the size passed to displayDialog.
   */
  static int WIDTH = 400;
  static int HEIGHT = 450;

  DecisionTreeBuildStepOptions m_state;
  DecisionTreePanel m_panel;
  JDialog m_parentDialog;

  //Construct the dialog
  public DecisionTreeDialog(JDialog parentDialog, DecisionTreeBuildStepOptions buildState, boolean disable) throws Exception{
    this(parentDialog, BrowserUtils.getActivityBundleInstance().
                       getStringNoMnemonic("OPTION_DTREE_DLG_TITLE"),
         7);
    // A read-only view keeps a single Close button and an OK button that cannot be pressed.
    if (disable) {
      setCancelButtonText (ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      setOKButtonEnabled(false);
    }
    m_state = buildState;
    m_parentDialog = parentDialog;
    // The panel gets the disable flag too, so it can skip adding its own editing controls.
    m_panel = new DecisionTreePanel(this, m_state, disable);
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT),
                                              "dm4j_activity_option_dtree_html");
  }
  public DecisionTreeDialog(Dialog owner, String title, int modality) {
    super(owner, title, modality);
  }
}
