/*
 * Dialog for k-means build options. The main constructor takes its title from the activity bundle
 * and, when disable is set, relabels Cancel as Close and disables OK. It then wraps the caller's
 * KMeansBuildStepOptions in a KMeansPanel and shows it at 475 by 500 with its help topic.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.KMeansBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class KMeansDialog extends DM4JDialog
{
  private int WIDTH = 475;
  private int HEIGHT = 500;

  KMeansBuildStepOptions m_state;
  KMeansPanel m_panel;
  JDialog m_parentDialog;

  public KMeansDialog(JDialog parent, KMeansBuildStepOptions state, boolean disable ) throws Exception
  {
    // Chains to the DM4JDialog constructor first, passing the button flag through unchanged.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_KMEANS_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog =  parent;
    // The disable flag reaches the panel as well as the buttons.
    m_panel = new KMeansPanel(this, m_state, disable);

    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT),"dm4j_activity_option_kmean_html");
  }

  public KMeansDialog(Dialog owner, String title, int buttonOptions)
  {
      super(owner, title, buttonOptions);
  }
}
