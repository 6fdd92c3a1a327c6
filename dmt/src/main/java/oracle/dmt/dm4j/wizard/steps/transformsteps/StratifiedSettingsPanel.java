/*
 * Shows the stratifying attribute, a table of its values with the number of cases to take from
 * each, and the sample seed. init points the JTable at the state's table model, so edits made in
 * the table go straight into that model. processUserInput then only has to finish a pending cell
 * edit and store the seed.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The values of the stratifying attribute with the number of cases the
 * sample takes of each (editable), and the seed of the sample.
 */
public class StratifiedSettingsPanel extends DM4JStep
{
  private final StratifiedSettingsState m_state;
  private final JLabel m_attribute = new JLabel();
  private final JTable m_table = new JTable();
  private final DM4JNumberTextField m_seed = new DM4JNumberTextField();

  public StratifiedSettingsPanel(StratifiedSettingsState state)
  {
    super(state);
    m_state = state;
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("STRATIFIED_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, row++, 0, 2, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("STRATIFIED_SETTINGS_TARGET")), COL1_LABEL, row, 0);
    addComponent(m_attribute, COL_VALUE, row++, 1);
    JScrollPane pane = new JScrollPane(m_table);
    pane.setPreferredSize(new Dimension(460, 200));
    addFilledComponent(pane, COL1_CONTROL, row++, 0, 2, 1, 1);
    m_seed.setDataType(Integer.class);
    m_seed.setColumns(10);
    addComponent(ViewNamePanel.label("SAMPLE_SETTINGS_RANDOM_NUMBER_SEED", m_seed), COL1_LABEL, row, 0);
    addComponent(m_seed, COL_VALUE, row, 1);
  }

  public void init() throws Exception
  {
    // The table edits the model the state returns, so its cells need no separate write-back.
    m_table.setModel(m_state.getTableModel());
    m_attribute.setText(m_state.getTableModel().getAttributeName());
    m_seed.setNumber(m_state.getRandomSeed());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // A cell still in its editor has not reached the model yet. Stopping the editor commits the
    // typed value, so leaving the page does not drop the last edit.
    if (m_table.isEditing())
      m_table.getCellEditor().stopCellEditing();
    // When the seed field yields no number, null is stored; otherwise the value is copied into a
    // new Integer.
    m_state.setRandomSeed(m_seed.getNumber() == null ? null : new Integer(m_seed.getNumber().intValue()));
  }
}
