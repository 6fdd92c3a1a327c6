/*
 * Fills a combo with the attribute names of the state's LDSDataSource, alongside a check box that
 * enables the combo and is shown only when the case id is optional. init and reinit read both from
 * the state, and processUserInput writes the box and the chosen attribute back.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user choose the case id among the attributes of the data, or none
 * when it is optional.
 */
public class SequenceAttributePanel extends DM4JStep
{
  private final SequenceAttributeState m_state;
  private final JCheckBox m_useCaseId = new JCheckBox();
  private final JComboBox m_attributes = new JComboBox();

  public SequenceAttributePanel(WizardState wizardState, SequenceAttributeState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("SEQUENCEID_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    m_useCaseId.setText(ResourceUtilities.getUILabel("SEQUENCEID_STEP_USE_QUESTION"));
    m_useCaseId.setMnemonic(ResourceUtilities.getUIMnemonic("SEQUENCEID_STEP_USE_QUESTION"));
    addComponent(m_useCaseId, COL1_LABEL, 1, 0, 2, 1);
    JLabel label = new JLabel(ResourceUtilities.getUILabel("SEQUENCEID_SEQID_NAME"));
    label.setLabelFor(m_attributes);
    addComponent(label, COL1_INDENTED1_LABEL, 2, 0);
    addFilledComponent(m_attributes, COL_VALUE, 2, 1);
    addFilledComponent(new JLabel(), COL1_CONTROL, 3, 0, 2, 2, GridBagConstraints.BOTH);
    m_useCaseId.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Only user clicks reach this listener; init enables the combo itself.
        m_attributes.setEnabled(m_useCaseId.isSelected());
      }
    });
  }

  public void init() throws Exception
  {
    m_attributes.removeAllItems();
    LDSDataSource lds = m_state.getLDSDataSource();
    // A null source leaves the combo empty.
    for (int i = 0; lds != null && i < lds.getRowCount(); i++)
      m_attributes.addItem(lds.getAttributeName(i));
    m_useCaseId.setVisible(m_state.isCaseIdOptional());
    // When the case id is required, the hidden box is forced on, so the combo is enabled and
    // processUserInput stores the case id as used. When it is optional, the box follows the
    // state's flag.
    m_useCaseId.setSelected(m_state.isCaseIdUsed() || !m_state.isCaseIdOptional());
    // Setting the box from code fires no action event, so the combo's enabled state is set here to
    // match it.
    m_attributes.setEnabled(m_useCaseId.isSelected());
    m_attributes.setSelectedItem(m_state.getSequenceAttribute());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    m_state.setUseCaseId(m_useCaseId.isSelected());
    // The selected attribute is stored even with the box off, and it is null when the combo has no
    // selection.
    m_state.setSequenceAttribute((String) m_attributes.getSelectedItem());
  }
}
