/*
 * Shows NormalizePanel in a dialog over a NormalizeStepOptions object that the panel edits in
 * place. The dialog itself adds no OK or Cancel handling; NormalizePanel keeps the snapshot used
 * for rollback. Read-only mode disables OK and relabels Cancel as Close before the panel exists.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.NormalizeStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Dialog for the normalization options of an activity, showing NormalizePanel.
 */
public class NormalizeDialog extends DM4JDialog
{
  private int WIDTH = 450;
  private int HEIGHT = 350;

  NormalizeStepOptions m_state;
  NormalizePanel m_panel;
  JDialog m_parentDialog;

  /**
   * @param disable read-only: OK is disabled and Cancel becomes Close
   */
  public NormalizeDialog(JDialog parent, NormalizeStepOptions state, boolean disable) throws Exception
  {
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_NORMALIZE_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;
    // Built over the same options object, with this dialog as parent, so edits land in the
    // caller's object.
    m_panel = new NormalizePanel(this, m_state, disable);

    // Displayed last, at 450 by 350, with the normalize help topic key.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_normalize_html");
  }

  /**
   * Plain super constructor, reached through this() from the constructor above.
   */
  public NormalizeDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
