package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Class ClassificationApplyPanel provides the parent panel which is used to
 * display tabs for the apply activity step, controls OK and Cancel activity and
 * manages restoring settings for all apply options.
 */

public class ClassificationApplyPanel extends JTabbedPane
{
  private static int WIDTH = 450;
  private static int HEIGHT = 400;

  int tInd = 5;
  int lInd = 10;
  int bInd = 0;
  int rInd = 10;
  int wPad = 0;
  int hPad = 0;
  int l2Ind = 24;
  int bInstInd = 10;
  int tGroupInd = 10;
  int rowLength = 60;

  ApplyStepOptions m_state;
  DM4JDialog m_parentDialog;
  JButton butRestore = new JButton();
  ApplyStepOptions m_copyState = null;
  boolean m_disable = false;
  ApplyCostMatrixPanel m_costMatrixPanel = null;
  ClassificationApplyOptionsPanel m_applyOptionsPanel = null;

  /**
   * Constructor creates a new instance of ClassificationApplyPanel.
   * 
   * @param parent
   *          the parent dialog that this panel belongs to
   * @param state
   *          the options object from whom to load the option info for the panel
   * @param disable
   *          whether the panel should be read-only or not
   * @throws Exception
   */

  public ClassificationApplyPanel(DM4JDialog parent, 
                                   ApplyStepOptions state, 
                                   boolean disable) 
    throws Exception
  {
    try
    {
      m_parentDialog = parent;
      m_state = state;
      m_disable = disable;
      // The copy is taken before the child panels are built, so Cancel returns m_state to the
      // values it had when this panel opened.
      m_copyState = new ClassificationApplyStepOptions((ClassificationApplyStepOptions) m_state);
      jbInit();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  private void jbInit() throws Exception
  {
    DM4JListResourceBundle activityBundleInstance = 
      BrowserUtils.getActivityBundleInstance();

    // Both child panels edit the same m_state object. The cost matrix tab is added first and is
    // the one shown initially.
    m_costMatrixPanel = new ApplyCostMatrixPanel(m_parentDialog, 
                                                 m_state, 
                                                 m_disable);

    m_applyOptionsPanel = new ClassificationApplyOptionsPanel(m_parentDialog, 
                                                              m_state, 
                                                              m_disable);

    addTab(activityBundleInstance.getStringNoMnemonic("OPTION_COST_MATRIX_TAB_TITLE"), 
           null,
           m_costMatrixPanel, 
           activityBundleInstance.getStringNoMnemonic("OPTION_COST_MATRIX_TAB_TITLE"));

    addTab(activityBundleInstance.getStringNoMnemonic("OPTION_APPLY_OPTIONS_TAB_TITLE"), 
           null,
           m_applyOptionsPanel, 
           activityBundleInstance.getStringNoMnemonic("OPTION_APPLY_OPTIONS_TAB_TITLE"));

    setSelectedIndex(0);

    // If this is not disable mode, the buttons need to be added for restore
    if (!m_disable)
    {
      // Create the restore button
      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            butRestore_actionPerformed(e);
          }
        });
      m_parentDialog.addCustomButton(butRestore);
    }

    addOKHelpCancelListeners();
  }

  /**
   * This method is used to add dialog listeners for OK, HELP and CANCEL buttons
   * 
   */
  protected void addOKHelpCancelListeners()
  {
    // This listener receives every dialog action. Only the ok and cancel commands are acted on.
    m_parentDialog.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          m_parentDialog_actionPerformed(e);
        }
      });
  }

  /**
   * Callback that takes the appropriate actions on OK/CANCEL of the parent
   * dialog. On OK it validates the options. On CANCEL it restores the settings
   * 
   * @parameter event
   */
  protected void m_parentDialog_actionPerformed(ActionEvent e)
  {
    String actionCommand = e.getActionCommand();
    if ("ok" == actionCommand)
    {
      Vector validations = new Vector();
      try
      {
        // Both panels write their input into m_state before validate runs, so validation sees the
        // current control values.
        m_costMatrixPanel.processUserInput();
        m_applyOptionsPanel.processUserInput();
        m_state.validate(validations);
        DialogUtilities.displayValidations(validations, (DM4JEvent)e, 
                                           m_parentDialog);

      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        JOptionPane.showMessageDialog(this, exp.toString());
        ((DM4JEvent)e).cancel();
      }
    }
    else if ("cancel" == actionCommand)
    {
      ((ClassificationApplyStepOptions) m_state).restoreSettings((ClassificationApplyStepOptions) m_copyState);
    }
  }

  protected void butRestore_actionPerformed(ActionEvent event)
  {
    // Defaults are written to m_state first, and each child panel then reloads its controls from
    // m_state. Reversing the order would show the old values.
    m_state.restoreToDefaultSettings();
    m_costMatrixPanel.butRestore_actionPerformed(event);
    m_applyOptionsPanel.butRestore_actionPerformed(event);

  }
}
