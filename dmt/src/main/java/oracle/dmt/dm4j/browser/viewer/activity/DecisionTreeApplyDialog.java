/*
 * Builds the Decision Tree apply options dialog. It chains to the owner, title and buttons
 * constructor, and in view-only mode relabels Cancel and disables OK. It then creates a
 * ClassificationApplyPanel on the given options and displays it at 550 by 575 with its help topic.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Apply options of a Decision Tree apply activity, showing ClassificationApplyPanel.
 */
public class DecisionTreeApplyDialog extends DM4JDialog
{
  /**
   * Static, so a change to WIDTH or HEIGHT applies to every instance.
   */
  static int WIDTH = 550;
  static int HEIGHT = 575;
  ClassificationApplyStepOptions m_state;
  ClassificationApplyPanel m_panel;
  JDialog m_parentDialog;

  /**
   * @param disable view-only: Cancel reads Close and OK cannot be pressed
   */
  public DecisionTreeApplyDialog(JDialog parent, ClassificationApplyStepOptions state, boolean disable) throws Exception
  {
    // The title comes from the activity bundle through getStringNoMnemonic; 7 is passed through
    // unchanged as the button options value.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_DTREE_APPLY_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;
    m_panel = new ClassificationApplyPanel(this, m_state, disable);
    // Runs after the panel and button states are ready, with the panel, its size and the help
    // topic key.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_dtree_apply_html");
  }

  public DecisionTreeApplyDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
