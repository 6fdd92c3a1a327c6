/*
 * Lets the user pick the column that stratifies the sample and size the sample either by a count
 * of cases or by a percentage. init rebuilds the column list from the state, selects the saved
 * target, shows the total case count from the data state and fills both size fields.
 * processUserInput stores the column, the chosen mode and only the value that belongs to that
 * mode.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedTargetState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The attribute that stratifies the sample, and the size of the sample.
 */
public class StratifiedTargetPanel extends DM4JStep
{
  private final StratifiedTargetState m_state;
  private final JComboBox m_attribute = new JComboBox();
  private final JLabel m_total = new JLabel();
  private final JRadioButton m_byNumber = new JRadioButton();
  private final JRadioButton m_byPercentage = new JRadioButton();
  /**
   * The count is held as a Long and the percentage as a decimal Double; the radio group decides
   * which of the two processUserInput reads.
   */
  private final DM4JNumberTextField m_number = new DM4JNumberTextField();
  private final DM4JNumberTextField m_percentage = new DM4JNumberTextField();

  public StratifiedTargetPanel(StratifiedTargetState state)
  {
    super(state);
    m_state = state;
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("STRATIFIED_TARGET_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, row++, 0, 2, 1, 1);
    addComponent(ViewNamePanel.label("STRATIFIED_TARGET_COLUMN", m_attribute), COL1_LABEL, row, 0);
    addFilledComponent(m_attribute, COL_VALUE, row++, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_TOTAL_NUMBER_OF_CASES")),
                 COL1_LABEL, row, 0);
    addComponent(m_total, COL_VALUE, row++, 1);
    m_number.setDataType(Long.class);
    m_number.setColumns(10);
    m_percentage.setDataType(Double.class);
    m_percentage.setDecimal(true);
    m_percentage.setColumns(10);
    m_byNumber.setText(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_NUMBER_OF_CASES"));
    m_byPercentage.setText(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_PERCENTAGE_OF_CASES"));
    ButtonGroup group = new ButtonGroup();
    group.add(m_byNumber);
    group.add(m_byPercentage);
    addComponent(m_byNumber, COL1_LABEL, row, 0);
    addComponent(m_number, COL_VALUE, row++, 1);
    addComponent(m_byPercentage, COL1_LABEL, row, 0);
    addComponent(m_percentage, COL_VALUE, row++, 1);
    addFilledComponent(new JLabel(), COL1_LABEL, row, 0, 2, 1, 1);
  }

  public void init() throws Exception
  {
    // Emptying the combo first keeps repeated visits from listing names twice.
    m_attribute.removeAllItems();
    Vector names = m_state.getColumnNames();
    for (int i = 0; i < names.size(); i++)
      m_attribute.addItem(names.get(i));
    // An empty saved name keeps the default selection, which is the first column added. A saved
    // name missing from the list is also ignored, since the combo is not editable.
    if (m_state.getTargetColumnName().length() > 0)
      m_attribute.setSelectedItem(m_state.getTargetColumnName());
    // The total is shown as the string the data state supplies, not computed here.
    m_total.setText(m_state.getDataState().getCaseCountString());
    m_byNumber.setSelected(m_state.isSampleByNumOfCases());
    m_byPercentage.setSelected(!m_state.isSampleByNumOfCases());
    m_number.setNumber(m_state.getSampleNumberOfCases());
    m_percentage.setNumber(m_state.getSamplePercentageOfCases());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // With no columns the selection is null, and the saved target name is kept.
    if (m_attribute.getSelectedItem() != null)
      m_state.setTargetColumnName(m_attribute.getSelectedItem().toString());
    m_state.setSampleByNumberOfCases(m_byNumber.isSelected());
    // Only the active mode's value is stored, so the other mode's value stays as last saved. A
    // field that yields no number also leaves the previous value instead of clearing it.
    if (m_byNumber.isSelected() && m_number.getNumber() != null)
      m_state.setSampleNumberOfCases(new Long(m_number.getNumber().longValue()));
    if (m_byPercentage.isSelected() && m_percentage.getNumber() != null)
      m_state.setSamplePercentageOfCases(new Double(m_percentage.getNumber().doubleValue()));
  }
}
