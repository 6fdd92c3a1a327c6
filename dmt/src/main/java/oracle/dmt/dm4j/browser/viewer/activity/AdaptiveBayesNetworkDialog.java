package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.ABNBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Opens the user interface for controlling the Adaptive Bayes Network algorithm.
 */
public class AdaptiveBayesNetworkDialog extends DM4JDialog
{
  static int   WIDTH = 550;      // Dialog width
  static int   HEIGHT = 575;     // Dialog height

  ABNBuildStepOptions  m_state; // Dialog State
  AdaptiveBayesNetworkPanel m_panel; // Inner content panel
  JDialog             m_parentDialog;

  /**
   * Constructor for the AdaptiveBayesNetworkDialog
   * 
   * @param parentDialog parent dialog
   * @param state Activity to be edited
   * @param disable indicates that the buttons are disabled and all controls are read-only
   */
  public AdaptiveBayesNetworkDialog(JDialog parentDialog, ABNBuildStepOptions state, boolean disable) 
    throws Exception
  {
   // The title is taken without its mnemonic marker. The third argument goes to DM4JDialog
   // unchanged.
   this(parentDialog, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_ABN_DLG_TITLE"),7);

    // In read-only mode OK is disabled, so the cancel button, relabelled Close, is the only way
    // out.
    if (disable)
    {
      setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parentDialog;
    m_panel = new AdaptiveBayesNetworkPanel(this, m_state, disable);

    // m_state and m_panel must be assigned before this call, because the dialog content is built
    // from m_panel here.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(AdaptiveBayesNetworkDialog.WIDTH, AdaptiveBayesNetworkDialog.HEIGHT), "dm4j_activity_option_abn_html");
  }

  /**
   * Creates the dialog with the given owner and title.
   */
  public AdaptiveBayesNetworkDialog(Dialog x, String y, int z) 
  {
    super(x,y,z);
  }
}
