/*
 * Shows the support vector machine settings panel in a dialog with OK, Cancel and Help buttons,
 * sizing it by whether the state describes a regression model.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.miningsteps.SupportVectorMachineAlgorithmState;

/**
 * The SupportVectorMachineDialog invokes the SupportVectorMachinePanel as a dialog. 
 */
public class SupportVectorMachineDialog extends DM4JDialog
{
  private int WIDTH= 550;
  private int REGRESSION_HEIGHT = 650;
  private int CLASSFICATION_HEIGHT = 550;

  SupportVectorMachineAlgorithmState m_state;
  SupportVectorMachinePanel m_panel;
  JDialog m_parentDialog;

  public SupportVectorMachineDialog(JDialog parent, SupportVectorMachineAlgorithmState obj)
    throws Exception
  {
    // Chains to the three-argument constructor first, so the fields are set afterwards; the panel
    // is created only after m_state is assigned, because it is built from m_state.
    this(parent, ResourceUtilities.getUILabel("ALGO_SVM_DIALOG_TITLE"), OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    m_state = obj;
    m_parentDialog = parent;
    m_panel = new SupportVectorMachinePanel(this, m_state);

    // Width is 550 in both cases; regression gets a height of 650, classification 550.
    Dimension ds = new Dimension(WIDTH, m_state.isRegression() ? REGRESSION_HEIGHT : CLASSFICATION_HEIGHT);
    String helpKey = m_state.isRegression() ? "dm4j_svm_settings_class_html" : "dm4j_svm_settings_class_html";
    DialogUtilities.displayDialog(this, m_panel, ds, helpKey);
  }

  /**
   * Only forwards to DM4JDialog; the state, panel and parent fields stay null when this
   * constructor is called directly.
   */
  public SupportVectorMachineDialog(Dialog parent, String title, int buttonMask)
  {
    super(parent, title, buttonMask);
  }
}
