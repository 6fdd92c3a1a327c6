/*
 * Builds the missing values options dialog around a MissingValuesPanel and shows it at 500 by 450
 * with its help topic. The public constructor chains to the owner, title and buttons constructor.
 * In read-only mode it turns Cancel into Close and disables OK before the panel is created on the
 * shared options object.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.MissingValuesStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Dialog for the missing values options of an activity, showing MissingValuesPanel.
 */
public class MissingValuesDialog extends DM4JDialog
{
  private int WIDTH = 500;
  private int HEIGHT = 450;

  MissingValuesStepOptions m_state;
  MissingValuesPanel m_panel;
  JDialog m_parentDialog;

  /**
   * @param disable read-only: OK is disabled and Cancel becomes Close
   */
  public MissingValuesDialog(JDialog parent, MissingValuesStepOptions state, boolean disable) throws Exception
  {
    // The title is read through getStringNoMnemonic from the activity bundle; 7 goes through
    // unchanged as the button options value.
    this(parent, BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_MISSING_VALUES_DLG_TITLE"), 7);

    if (disable)
    {
      this.setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      this.setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;
    // Created after m_state is set, since the panel loads from and writes to those options.
    m_panel = new MissingValuesPanel(this, m_state, disable);

    // Called last, once the panel and button states are set, with the fixed size and the help
    // topic key.
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_activity_option_missing_values_html");
  }

  public MissingValuesDialog(Dialog owner, String title, int buttonOptions)
  {
    super(owner, title, buttonOptions);
  }
}
