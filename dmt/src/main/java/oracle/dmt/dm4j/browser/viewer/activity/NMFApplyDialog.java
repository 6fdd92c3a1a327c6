/*
 * Shows FeatureApplyOptionsPanel over a FeatureApplyStepOptions object and edits that object in
 * place. The constructor first snapshots the options into m_copyState. It then attaches a listener
 * for the dialog's "ok" and "cancel" commands, and only after that hands the panel to
 * DialogUtilities.displayDialog. On OK the panel writes its controls into the options, which are
 * validated and their messages shown. On Cancel the snapshot is copied back. In editable mode an
 * extra Restore button resets the options and lets the panel redraw.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.FeatureApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Apply options of an NMF apply activity, showing FeatureApplyOptionsPanel. OK copies and
 * validates the options, Cancel puts back the options the dialog opened with.
 */
public class NMFApplyDialog extends DM4JDialog
{
  static int WIDTH = 550;
  static int HEIGHT = 500;
  FeatureApplyStepOptions m_state;
  ApplyStepOptions m_copyState;
  FeatureApplyOptionsPanel m_panel;
  JDialog m_parentDialog;
  JButton butRestore = new JButton();

  /**
   * @param disable view-only: Cancel reads Close and OK cannot be pressed
   */
  public NMFApplyDialog(JDialog parent, FeatureApplyStepOptions state, boolean disable) throws Exception
  {
    // Must be the first statement, so the title is read from the activity bundle here and the
    // button options value is passed on unchanged.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_NMF_APPLY_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }
    else
    {
      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // m_state and m_panel are read only when the button is clicked, after the constructor
            // below has set them. The options are reset before the panel's handler runs, so the
            // panel sees the reset values.
            m_state.restoreToDefaultSettings();
            m_panel.butRestore_actionPerformed(e);
          }
        });
      addCustomButton(butRestore);
    }

    m_state = state;
    // The snapshot is taken before the panel exists, so it holds the options exactly as the caller
    // passed them.
    m_copyState = new FeatureApplyStepOptions(state);
    m_parentDialog = parent;
    m_panel = new FeatureApplyOptionsPanel(this, m_state, disable);
    addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if ("ok".equals(e.getActionCommand()))
          {
            Vector messages = new Vector();
            try
            {
              m_panel.processUserInput();
              m_state.validate(messages);
              DialogUtilities.displayValidations(messages, (DM4JEvent) e, NMFApplyDialog.this);
            }
            catch (Exception ex)
            {
              // A failure while reading the controls or validating shows an error dialog and
              // cancels the OK event.
              DialogUtilities.createSystemErrorDialog(NMFApplyDialog.this, ex);
              ((DM4JEvent) e).cancel();
            }
          }
          else if ("cancel".equals(e.getActionCommand()))
          {
            // The snapshot is written back into the same object the caller holds. This undoes
            // edits made through OK and through Restore.
            m_state.restoreSettings((FeatureApplyStepOptions) m_copyState);
          }
        }
      });
    // Runs last, so the panel and both listeners are in place when the dialog is handed over for
    // display.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_nmf_apply_html");
  }

  /**
   * The constructor above chains to this one. It sets no options and builds no panel.
   */
  public NMFApplyDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
