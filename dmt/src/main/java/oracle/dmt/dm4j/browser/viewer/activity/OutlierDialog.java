/*
 * Shows OutlierPanel in a dialog over an OutlierTreatmentStepOptions object. The dialog adds no OK
 * or Cancel handling of its own and keeps no snapshot. Read-only mode disables OK and relabels
 * Cancel as Close before the panel is built, and the dialog is displayed last.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Dialog for the outlier treatment step of an activity, showing OutlierPanel.
 */
public class OutlierDialog extends DM4JDialog
{
  private int WIDTH = 450;
  private int HEIGHT = 300;

  OutlierTreatmentStepOptions m_state;
  OutlierPanel m_panel;
  JDialog m_parentDialog;

  /**
   * @param disable read-only: OK is disabled and Cancel becomes Close
   */
  public OutlierDialog(JDialog parent, OutlierTreatmentStepOptions state, boolean disable) throws Exception
  {
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_OUTLIER_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;
    // Built over the caller's options with this dialog as its parent.
    m_panel = new OutlierPanel(this, m_state, disable);

    // Displayed at a fixed 450 by 300 with the outlier help topic key.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_outlier_html");
  }

  /**
   * Plain super constructor, reached through this() above.
   */
  public OutlierDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
