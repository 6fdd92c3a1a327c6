/*
 * Wizard step panel for choosing the classification algorithm from four radio buttons in one
 * group, each with a hint beside it. Any click writes the choice to the state at once through
 * processUserInput and enables the settings button only when the support vector machine is chosen.
 * The button opens the support vector machine dialog on the state's machine. init enables the
 * buttons only when the state allows choosing an algorithm, and it selects the state's current
 * algorithm.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.dialogs.SupportVectorMachineDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user choose the classification algorithm (unless it is fixed) and
 * change the settings of a support vector machine.
 */
public class ClassificationAlgorithmPanel extends DM4JStep
{
  private final ClassificationAlgorithmState m_state;
  /**
   * radio is static, so it can run in these field initializers before the constructor body runs.
   */
  private final JRadioButton m_naiveBayes = radio("NB_OPTION_NAME");
  private final JRadioButton m_adaptiveBayesNetwork = radio("ABN_OPTION_NAME");
  private final JRadioButton m_decisionTree = radio("DT_OPTION_NAME");
  private final JRadioButton m_supportVectorMachine = radio("SVM_OPTION_NAME");
  private final JButton m_settings = new JButton(ResourceUtilities.getUILabel("ALGORITHM_SETTINGS_BUTTON"));

  public ClassificationAlgorithmPanel(WizardState wizardState, ClassificationAlgorithmState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    ButtonGroup group = new ButtonGroup();
    // The buttons and hints are parallel arrays: hints[i] sits beside buttons[i] on row i + 1,
    // which fills rows 1 to 4 and leaves row 5 for the settings button and row 6 for the filler.
    JRadioButton[] buttons = {m_naiveBayes, m_adaptiveBayesNetwork, m_decisionTree, m_supportVectorMachine};
    String[] hints = {"NB_HINT1", "ABN_HINT1", "DT_HINT1", "SVM_HINT1"};
    ActionListener selection = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The choice is written before the button is enabled, so isSupportVectorMachineSelected
        // already reflects this click.
        processUserInput();
        m_settings.setEnabled(m_state.isSupportVectorMachineSelected());
      }
    };
    for (int i = 0; i < buttons.length; i++)
    {
      group.add(buttons[i]);
      buttons[i].addActionListener(selection);
      addComponent(buttons[i], COL1_LABEL, i + 1, 0);
      addComponent(new JLabel(ResourceUtilities.getUILabel(hints[i])), COL_VALUE, i + 1, 1);
    }
    m_settings.setMnemonic(ResourceUtilities.getUIMnemonic("ALGORITHM_SETTINGS_BUTTON"));
    m_settings.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          // Failures in the dialog are passed to the wizard's abort handling.
          new SupportVectorMachineDialog(m_wizardState.getDialog(), m_state.getSupportVectorMachine());
        }
        catch (Exception ex)
        {
          m_wizardState.doAbortCancel(ex);
        }
      }
    });
    addAnchoredComponent(m_settings, COL1_LABEL, 5, 0, GridBagConstraints.WEST);
    addFilledComponent(new JLabel(), COL1_CONTROL, 6, 0, 2, 2, GridBagConstraints.BOTH);
  }

  private static JRadioButton radio(String key)
  {
    JRadioButton button = new JRadioButton(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
    return button;
  }

  public void init() throws Exception
  {
    // When choosing is not allowed, the buttons are disabled but still show the algorithm the
    // state holds.
    boolean selectable = m_state.allowAlgorithmSelection();
    m_naiveBayes.setEnabled(selectable);
    m_adaptiveBayesNetwork.setEnabled(selectable);
    m_decisionTree.setEnabled(selectable);
    m_supportVectorMachine.setEnabled(selectable);
    m_naiveBayes.setSelected(m_state.isNaiveBayesSelected());
    m_adaptiveBayesNetwork.setSelected(m_state.isAdaptiveNaiveBayesSelected());
    m_decisionTree.setSelected(m_state.isDecisionTreeSelected());
    m_supportVectorMachine.setSelected(m_state.isSupportVectorMachineSelected());
    // Mirrors the click listener, because setSelected fires no ActionEvent during loading.
    m_settings.setEnabled(m_state.isSupportVectorMachineSelected());
  }

  public void reinit() throws Exception
  {
    init();
  }

  /**
   * Checked in the order adaptive Bayes network, decision tree, support vector machine; when none
   * of these is selected, naive Bayes is stored.
   */
  protected void processUserInput()
  {
    if (m_adaptiveBayesNetwork.isSelected())
      m_state.setAdaptiveNaiveBayesSelected(true);
    else if (m_decisionTree.isSelected())
      m_state.setDecisionTreeSelected(true);
    else if (m_supportVectorMachine.isSelected())
      m_state.setSupportVectorMachineSelected(true);
    else
      m_state.setNaiveBayesSelected(true);
  }
}
