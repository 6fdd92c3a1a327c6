/*
 * Dialog for the clustering apply options of a k-means step. The main constructor takes its title
 * from the activity bundle and switches to a Close-only form with OK disabled when disable is set.
 * It then builds a ClusteringApplyPanel on the caller's state and shows it at 550 by 575 with its
 * help topic.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.ClusteringApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class KMeansApplyDialog extends DM4JDialog
{
  static int WIDTH = 550;
  static int HEIGHT = 575;
  ClusteringApplyStepOptions m_state;
  ClusteringApplyPanel m_panel;
  JDialog m_parentDialog;

  public KMeansApplyDialog(JDialog parent, ClusteringApplyStepOptions state, boolean disable )  throws Exception
  {
    // The three-argument constructor must run first. It passes the button flag through to
    // DM4JDialog unchanged.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_KMEANS_APPLY_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state =  state;
    m_parentDialog = parent;
    // The same disable flag goes to the panel as well as to the buttons.
    m_panel = new ClusteringApplyPanel(this, m_state, disable);
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT),"dm4j_activity_option_kmean_apply_html");
  }

  public KMeansApplyDialog(Dialog owner, String title, int buttonOptions)
  {
      super(owner, title, buttonOptions);
  }
}
