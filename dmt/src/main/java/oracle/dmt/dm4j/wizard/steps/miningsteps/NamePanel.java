/*
 * Edits the one name a step state holds, chosen by the state's type: the model name, the test
 * result name, or otherwise the output table name of an AppliedOutputTableState. init and reinit
 * copy that name into the text field. processUserInput copies the trimmed text back to the same
 * property.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestNameState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user change the name of what the wizard creates: a model, a test
 * result or an output table.
 */
public class NamePanel extends DM4JStep
{
  private final WizardStepState m_state;
  private final JTextField m_name = new JTextField(30);

  /**
   * @param labelKey UIBundle key of the label of the name
   */
  public NamePanel(WizardState wizardState, WizardStepState state, String labelKey)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    // Only the output table state gets its own description; model and test names share one.
    description.setText(ResourceUtilities.getUILabel(state instanceof AppliedOutputTableState ?
      "APPLIED_OUTPUT_STEP_DESCRIPTION" : "NAME_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    JLabel label = new JLabel(ResourceUtilities.getUILabel(labelKey));
    // Label and mnemonic come from the same key, so the shortcut moves focus to the field set as
    // the label's target.
    label.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(labelKey));
    label.setLabelFor(m_name);
    addComponent(label, COL1_LABEL, 1, 0);
    addFilledComponent(m_name, COL_VALUE, 1, 1);
    addFilledComponent(new JLabel(), COL1_CONTROL, 2, 0, 2, 2, GridBagConstraints.BOTH);
  }

  public void init() throws Exception
  {
    if (m_state instanceof ModelNameState)
      m_name.setText(((ModelNameState) m_state).getModelName());
    else if (m_state instanceof ModelTestNameState)
      m_name.setText(((ModelTestNameState) m_state).getModelTestName());
    else
      m_name.setText(((AppliedOutputTableState) m_state).getSelectedTableName());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // Trimming drops surrounding blanks, so ' M1 ' is stored as 'M1', and a field of only blanks
    // stores an empty string.
    String name = m_name.getText().trim();
    if (m_state instanceof ModelNameState)
      ((ModelNameState) m_state).setModelName(name);
    else if (m_state instanceof ModelTestNameState)
      ((ModelTestNameState) m_state).setModelTestName(name);
    else
      ((AppliedOutputTableState) m_state).setSelectedTableName(name);
  }
}
