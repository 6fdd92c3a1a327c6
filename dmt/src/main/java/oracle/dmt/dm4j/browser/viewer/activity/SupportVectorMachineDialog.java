/*
 * Opens the options dialog for an SVM build step and shows a SupportVectorMachinePanel that edits
 * the given options in place. The panel gets this dialog as its parent, so the panel adds its
 * Restore button here and handles OK and Cancel itself.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.AnomalyDetectionBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Dialog for the SVM regression and anomaly detection build options, showing SupportVectorMachinePanel.
 */
public class SupportVectorMachineDialog extends DM4JDialog
{
  private int WIDTH = 500;
  private int HEIGHT = 500;

  SVMBuildStepOptions m_state;
  SupportVectorMachinePanel m_panel;
  JDialog m_parentDialog;

  /**
   * @param disable read-only: OK is disabled and Cancel becomes Close
   */
  public SupportVectorMachineDialog(JDialog parent, SVMBuildStepOptions state, boolean disable) throws Exception
  {
    // Anomaly detection options get the OPTION_SVMO title, and any other options get the
    // OPTION_SVMR title. The field initializers run inside the delegated constructor, so WIDTH and
    // HEIGHT are already set when displayDialog reads them.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic(
         state instanceof AnomalyDetectionBuildStepOptions ? "OPTION_SVMO_DLG_TITLE" : "OPTION_SVMR_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;
    // The panel is built before displayDialog, so its Restore button and its OK/Cancel listener
    // are in place when the dialog appears.
    m_panel = new SupportVectorMachinePanel(this, m_state, disable);

    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_svmr_html");
  }

  public SupportVectorMachineDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
