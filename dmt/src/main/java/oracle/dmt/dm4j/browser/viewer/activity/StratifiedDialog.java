package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Dialog box which contains the UI components to modify the properties of a
 * stratified sample step.
 */


public class StratifiedDialog extends DM4JDialog
{
  static int WIDTH = 475;
  static int HEIGHT = 500;

    SampleStepOptions m_state;
    SamplePanel       m_panel;
    JDialog           m_parentDialog;

    /**
     * Constructor
     *
     * @param parentDialog JDialog parent
     * @param state     Holds step properties
     * @param viewOnly  Flag( when true) indicating only view mode
     * @throws Exception
     */
    public StratifiedDialog(JDialog parentDialog, SampleStepOptions state, boolean viewOnly) throws Exception {
      this(parentDialog,
            BrowserUtils.getActivityBundleInstance().getStringNoMnemonic(
        "OPTION_STRATIFIED_DLG_TITLE"), 7);

      // In view-only mode OK is disabled and cancel becomes close, so the only way out is the
      // cancel path. The panel also gets the flag and leaves out its restore button.
      if (viewOnly) {
        setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
        setOKButtonEnabled(false);
      }

      m_state = state;
      m_parentDialog = parentDialog;
      // m_state must be assigned before this line, because the panel is built from the field.
      m_panel = new SamplePanel(this, m_state, viewOnly);

      // Shows the panel at a fixed 475 by 500 size with the help topic for stratified sampling.
      DialogUtilities.displayDialog(this, m_panel,
                                    new Dimension(WIDTH, HEIGHT),
                                    "dm4j_activity_option_strat_sample_html");
    }

    public StratifiedDialog(Dialog dialog, String title, int buttons) {
      super(dialog, title, buttons);
    }

}
