/*
 * Builds the association rules options dialog around an AssociationPanel bound to the caller's
 * options object and shows it at 475 by 400 with its help topic. The public constructor first
 * chains to the owner, title and buttons constructor. In read-only mode it then relabels Cancel
 * and disables OK, and only after that creates the panel, which reads and writes the shared
 * options object.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.ARBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Dialog for the association rules build options, showing AssociationPanel.
 */
public class AssociationDialog extends DM4JDialog
{
  private int WIDTH = 475;
  private int HEIGHT = 400;

  ARBuildStepOptions m_state;
  AssociationPanel m_panel;
  JDialog m_parentDialog;

  /**
   * @param disable read-only: OK is disabled and Cancel becomes Close
   */
  public AssociationDialog(JDialog parent, ARBuildStepOptions state, boolean disable) throws Exception
  {
    // The title comes from the activity resource bundle through getStringNoMnemonic; 7 is passed
    // through unchanged as the button options value.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_ASSOC_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;
    // Created after m_state is set, since the panel loads its fields from that same options
    // object.
    m_panel = new AssociationPanel(this, m_state, disable);

    // Called last, once the panel and the button states are in place, with the panel, the fixed
    // size and the help topic key.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_assoc_html");
  }

  public AssociationDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
