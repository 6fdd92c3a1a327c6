/*
 * Wizard step panel for a function that has one algorithm. It shows the algorithm's name, a
 * one-line summary of its main setting and a button that opens that algorithm's settings dialog.
 * The label is chosen by testing for FeatureExtractionAlgorithmState, while the dialog and the
 * summary are chosen by testing for RegressionAlgorithmState. A regression state gets the support
 * vector machine dialog and the kernel function; any other state is cast to
 * FeatureExtractionAlgorithmState and gets an NMF panel and its number of features. After the
 * dialog, init runs again to refresh the summary, and exceptions go to the wizard's abort
 * handling.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.dialogs.NMFPanel;
import oracle.dmt.dm4j.wizard.dialogs.SupportVectorMachineDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * The algorithm step of a function with one algorithm: non-negative matrix
 * factorization (feature extraction) or a support vector machine
 * (regression). Its settings are changed in their dialog.
 */
public class AlgorithmSettingsPanel extends DM4JStep
{
  /**
   * Kept under its own type because the base class holds only the wizard state and the casts below
   * need the step state.
   */
  private final WizardStepState m_state;
  private final JLabel m_summary = new JLabel();

  public AlgorithmSettingsPanel(WizardState wizardState, WizardStepState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    addComponent(new JLabel(ResourceUtilities.getUILabel(state instanceof FeatureExtractionAlgorithmState ?
      "NMF_OPTION_NAME" : "SVM_OPTION_NAME")), COL1_LABEL, 1, 0);
    JButton settings = new JButton(ResourceUtilities.getUILabel("ALGORITHM_SETTINGS_BUTTON"));
    settings.setMnemonic(ResourceUtilities.getUIMnemonic("ALGORITHM_SETTINGS_BUTTON"));
    settings.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showSettings();
      }
    });
    // Layout rows: the summary is indented on row 2, the settings button is anchored to the west
    // on row 3, and an empty label on row 4 takes the leftover space in both directions so the
    // rows above stay at the top.
    addComponent(m_summary, COL1_INDENTED1_LABEL, 2, 0);
    addAnchoredComponent(settings, COL1_LABEL, 3, 0, GridBagConstraints.WEST);
    addFilledComponent(new JLabel(), COL1_CONTROL, 4, 0, 2, 2, GridBagConstraints.BOTH);
  }

  private void showSettings()
  {
    try
    {
      // The support vector machine dialog is created on the regression state's machine and the
      // instance is not kept.
      if (m_state instanceof RegressionAlgorithmState)
        new SupportVectorMachineDialog(m_wizardState.getDialog(),
                                       ((RegressionAlgorithmState) m_state).getSupportVectorMachine());
      else
      {
        // The NMF settings have no dialog class of their own here, so a generic DM4JDialog with
        // OK, Cancel and Help holds an NMFPanel on the feature extraction state and is shown at
        // 550 by 450 pixels.
        DM4JDialog dialog = new DM4JDialog(m_wizardState.getDialog(),
          ResourceUtilities.getUILabel("ALGO_NMF_DIALOG_TITLE"),
          DM4JDialog.OK_BUTTON | DM4JDialog.CANCEL_BUTTON | DM4JDialog.HELP_BUTTON);
        DialogUtilities.displayDialog(dialog, new NMFPanel(dialog, (FeatureExtractionAlgorithmState) m_state),
                                      new Dimension(550, 450));
      }
      // Runs after either dialog, whichever button closed it, so the summary shows the setting as
      // it now stands.
      init();
    }
    catch (Exception e)
    {
      m_wizardState.doAbortCancel(e);
    }
  }

  /**
   * Shows the main setting: the kernel function, or the number of features (0: chosen by the server).
   */
  public void init() throws Exception
  {
    // The summary is a resource label, a space and the current value, taken from the same state
    // subtype that chose the dialog.
    if (m_state instanceof RegressionAlgorithmState)
      m_summary.setText(ResourceUtilities.getUILabel("ALGO_SVM_KERNEL_FUNCTION") + " " +
                        ((RegressionAlgorithmState) m_state).getSupportVectorMachine().getKernelFunction());
    else
      m_summary.setText(ResourceUtilities.getUILabel("ALGO_NMF_NUM_FEATURES") + " " +
                        ((FeatureExtractionAlgorithmState) m_state).getNMF().getNumberofFeatures());
  }

  /**
   * The panel keeps no values beyond the summary, so reinit only redraws it.
   */
  public void reinit() throws Exception
  {
    init();
  }
}
