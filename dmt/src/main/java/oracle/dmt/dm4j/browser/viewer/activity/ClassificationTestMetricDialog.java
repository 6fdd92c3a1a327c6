package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Class ClassificationTestMetricDialog provides the dialog that will be used to
 * display Test Metric Option settings.
 */
public class ClassificationTestMetricDialog extends DM4JDialog
{
  static int WIDTH = 400;

  static int HEIGHT = 450;

  ClassificationTestMetricStepOptions m_state;

  ClassificationTestMetricPanel m_panel;

  JDialog m_parentDialog;
  
  /**
   * Constructor creates a new instance of ClassificationTestMetricDialog.
   * 
   * @param parent
   *          the parent dialog that this dialog belongs to
   * @param state
   *          the options object from whom this dialog needs to retrieve data
   * @param disable
   *          whether the dialog should be read-only or not
   * @exception Exception
   */
  public ClassificationTestMetricDialog(JDialog parent, 
                                         ClassificationTestMetricStepOptions state,
                                         boolean disable) throws Exception
  {
    // The JDialog parent serves as the Dialog owner for the three-argument constructor.
    this(parent, 
         BrowserUtils.getActivityBundleInstance().getStringNoMnemonic("OPTION_CLASS_TM_DLG_TITLE"),
         7);

    // In read-only mode OK is disabled and Cancel reads Close, so the dialog can only be
    // dismissed.
    if (disable)
    {
      setCancelButtonText(ResourceUtilities.getUILabel("CLOSE_BUTTON"));
      setOKButtonEnabled(false);
    }

    m_state = state;
    m_parentDialog = parent;

    // Create the main panel
    m_panel = new ClassificationTestMetricPanel(this, m_state, disable);
    // The panel is built before this call and is shown at 400 by 450 pixels, with the given help
    // topic id.
    DialogUtilities.displayDialog(this, 
                                  m_panel, 
                                  new Dimension(WIDTH, HEIGHT),
                                  "dm4j_activity_option_testmetrics_html"); 
  }

  /**
   * Constructor for ClassificationTestMetricDialog.
   * 
   * @param owner
   * @param title
   * @param style
   */
  public ClassificationTestMetricDialog(Dialog owner, String title, int style)
  {
    super(owner, title, style);
  }
}
