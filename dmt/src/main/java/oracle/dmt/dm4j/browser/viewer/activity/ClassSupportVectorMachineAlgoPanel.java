package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;

import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;

/**
 * Algorithm tab of the SVM classification build options: the SVM settings with the complexity
 * factor. The tabbed ClassSupportVectorMachinePanel (or the advanced settings) answers the
 * dialog's buttons.
 */
public class ClassSupportVectorMachineAlgoPanel extends SupportVectorMachinePanel
{
  public ClassSupportVectorMachineAlgoPanel(DM4JDialog parentDialog, SVMCBuildStepOptions state,
                                            boolean disable)
  {
    super(parentDialog, state, disable, false);
  }

  /**
   * Shows the SVM settings of the options.
   */
  protected void setSVMSettings()
  {
    loadState();
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    ((SVMCBuildStepOptions) m_state).initAlgorithms();
    loadState();
  }
}
