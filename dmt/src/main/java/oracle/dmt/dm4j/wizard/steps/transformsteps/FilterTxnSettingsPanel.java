/*
 * Edits the variation filter's settings in FilterTxnSettingsState: two optional thresholds, each a
 * check box paired with a decimal number field, plus a negation check box. init copies the state
 * into the controls and reinit repeats it. processUserInput writes the controls back. A threshold
 * is stored as used only when its box is checked and its field holds a number.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The criteria of the variation filter: max/min and max-min thresholds, NOT.
 */
public class FilterTxnSettingsPanel extends DM4JStep
{
  private final FilterTxnSettingsState m_state;
  private final JCheckBox m_useRatio = new JCheckBox();
  private final JCheckBox m_useRange = new JCheckBox();
  private final JCheckBox m_applyNot = new JCheckBox();
  /**
   * Threshold paired with m_useRatio; m_range below pairs with m_useRange. Both are set up as
   * decimal Double fields in the constructor.
   */
  private final DM4JNumberTextField m_ratio = new DM4JNumberTextField();
  private final DM4JNumberTextField m_range = new DM4JNumberTextField();

  public FilterTxnSettingsPanel(FilterTxnSettingsState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("FILTER_XNL_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("FILTER_XNL_SETTINGS_FILTER_LBL")), COL1_LABEL, 1, 0);
    m_useRatio.setText(ResourceUtilities.getUILabel("FILTER_XNL_SETTINGS_MAXBYMIN_LBL") + " >=");
    m_useRange.setText(ResourceUtilities.getUILabel("FILTER_XNL_SETTINGS_MAXMINUSMIN_LBL") + " >=");
    m_applyNot.setText(ResourceUtilities.getUILabel("FILTER_XNL_SETTINGS_APPLYNOT_LBL"));
    // Both number fields get the same setup: Double values, decimals allowed, eight columns wide.
    for (DM4JNumberTextField field : new DM4JNumberTextField[] { m_ratio, m_range })
    {
      field.setDataType(Double.class);
      field.setDecimal(true);
      field.setColumns(8);
    }
    // Each check box sits in the indented label column and its number field in the value column of
    // the same row.
    addComponent(m_useRatio, COL1_INDENTED1_LABEL, 2, 0);
    addComponent(m_ratio, COL_VALUE, 2, 1);
    addComponent(m_useRange, COL1_INDENTED1_LABEL, 3, 0);
    addComponent(m_range, COL_VALUE, 3, 1);
    addComponent(m_applyNot, COL1_LABEL, 4, 0, 2, 1);
    // An empty filled label spanning both columns on the last row takes up the space left below
    // the controls.
    addFilledComponent(new JLabel(), COL1_LABEL, 5, 0, 2, 1, 1);
  }

  public void init() throws Exception
  {
    m_useRatio.setSelected(m_state.isUseRatio());
    m_ratio.setNumber(new Double(m_state.getRatio()));
    m_useRange.setSelected(m_state.isUseRange());
    m_range.setNumber(new Double(m_state.getRange()));
    m_applyNot.setSelected(m_state.isApplyNot());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // The use flag needs both a checked box and a non-null number. A checked box with an empty or
    // unparsable field is stored as (false, 0), and an unchecked box with 2.5 typed is stored as
    // (false, 2.5). The number is read up to three times, always from the current field.
    m_state.setRatio(m_useRatio.isSelected() && m_ratio.getNumber() != null,
                     m_ratio.getNumber() == null ? 0 : m_ratio.getNumber().doubleValue());
    m_state.setRange(m_useRange.isSelected() && m_range.getNumber() != null,
                     m_range.getNumber() == null ? 0 : m_range.getNumber().doubleValue());
    m_state.setApplyNot(m_applyNot.isSelected());
  }
}
