/*
 * Refills a combo box with the model names the ModelState offers each time init or reinit runs,
 * reselects the stored model, and stores the combo's choice back through processUserInput.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user choose the model among those of the mining function.
 */
public class ModelPanel extends DM4JStep
{
  private final ModelState m_state;
  private final JComboBox m_models = new JComboBox();

  /**
   * @param descriptionKey UIBundle key of the description of the step
   */
  public ModelPanel(WizardState wizardState, ModelState state, String descriptionKey)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(descriptionKey));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    JLabel label = new JLabel(ResourceUtilities.getUILabel("MODEL_STEP_NAME"));
    label.setLabelFor(m_models);
    addComponent(label, COL1_LABEL, 1, 0);
    addFilledComponent(m_models, COL_VALUE, 1, 1);
    addFilledComponent(new JLabel(), COL1_CONTROL, 2, 0, 2, 2, GridBagConstraints.BOTH);
  }

  public void init() throws Exception
  {
    // Clearing first keeps reinit from adding the names a second time.
    m_models.removeAllItems();
    // The names are read from the state afresh on every init, so the combo always reflects the
    // state's current list.
    String[] names = m_state.getModelNames();
    for (int i = 0; i < names.length; i++)
      m_models.addItem(names[i]);
    // With no stored name, the first model added stays selected; a name not among the items leaves
    // the selection as it is.
    if (m_state.getSelectedModelName() != null)
      m_models.setSelectedItem(m_state.getSelectedModelName());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // With no models the combo has no selection, and null is stored.
    m_state.setSelectedModelName((String) m_models.getSelectedItem());
  }
}
