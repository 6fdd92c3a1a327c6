package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.NaiveBayesBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * The containing dialog for the NaiveBayesPanel.
 * It gives the NaiveBayesPanel an appropriate parent
 * and handles invocation.
 */
public class NaiveBayesDialog extends DM4JDialog
{
  static int WIDTH = 400;
  static int HEIGHT = 375;
  NaiveBayesBuildStepOptions m_state;
  NaiveBayesPanel m_panel;
  JDialog m_parentDialog;

  /**
   * Public Constructor.
   * The NaiveBayesOptions dialog takes an instance of a jdialog as its parent.
   * When disable is set, the options are view only.
   */
  public NaiveBayesDialog(JDialog parentJDialog, NaiveBayesBuildStepOptions state, 
              boolean disable) throws Exception
  {
    // Opens the dialog with the activity bundle's title; the flag value 7 is passed through to
    // DM4JDialog unchanged.
    this(parentJDialog,BrowserUtils.getActivityBundleInstance() 
                                .getStringNoMnemonic("OPTION_NB_DLG_TITLE"), 7);
    
    // In view-only mode the Cancel button is relabelled Close and OK is disabled, so settings can
    // only be seen.
    if (disable)
    {
      this.setCancelButtonText
            (ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false); 
    }
    m_state = state;

    m_parentDialog = parentJDialog;
    // The panel copies m_state, adds its restore button and registers listeners on this dialog, so
    // it is built after m_state is set and before the dialog is displayed.
    m_panel = new NaiveBayesPanel(this, m_state, disable);
    // The dialog is always sized 400 by 375.
    Dimension dlgSize = new Dimension(WIDTH, HEIGHT);

    DialogUtilities.displayDialog(this, m_panel, dlgSize, "dm4j_activity_option_nb_html");
  }

  public NaiveBayesDialog(Dialog parentDialog, String title, int flags)
  {
    super(parentDialog, title, flags);
  }

}
