/*
 * Shows the attributes of the step's LDSDataSource in a table: the first column is an include
 * check box, and the others show name, data type and mining type. init builds a fresh
 * IncludeTableModel over that source each time it runs, and reinit just repeats it. There is no
 * processUserInput, because table edits go straight into the source through the model.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyIDState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user include or exclude the attributes of the data: those a model
 * uses (data usage step) or those an apply copies to its output (apply id
 * step). The check boxes write the attributes at once.
 */
public class DataUsagePanel extends DM4JStep
{
  private final WizardStepState m_state;
  private final JTable m_table = new JTable();

  public DataUsagePanel(WizardState wizardState, WizardStepState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(state instanceof ApplyIDState ?
      "APPLY_ID_STEP_DESCRIPTION" : "DATA_USAGE_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    addFilledComponent(new JScrollPane(m_table), COL1_CONTROL, 1, 0, 2, 2, GridBagConstraints.BOTH);
  }

  public void init() throws Exception
  {
    // The state must be an ApplyIDState or a DataUsageState; any other type fails the cast.
    final LDSDataSource lds = m_state instanceof ApplyIDState ? ((ApplyIDState) m_state).getLDSDataSource() :
      ((DataUsageState) m_state).getLDSDataSource();
    final boolean usage = m_state instanceof DataUsageState;
    m_table.setModel(new IncludeTableModel(lds,
      new int[] {LDSDataSource.NAME, LDSDataSource.DATA_TYPE, LDSDataSource.MINING_TYPE},
      new String[] {"DATA_USAGE_INCLUDE", "DATA_USAGE_ATTRIBUTE_NAME", "DATA_USAGE_DATA_TYPE",
                    "DATA_USAGE_MINING_TYPE"})
    {
      // a number may be mined as a category too
      public boolean isCellEditable(int row, int column)
      {
        Object type = lds.getData(LDSDataSource.DATA_TYPE, row);
        // Column 3 is the mining type. It becomes editable only in the data usage step and only
        // for NUMBER or FLOAT attributes, so a FLOAT row can switch between numerical and
        // categorical there but not in the apply id step.
        return super.isCellEditable(row, column) ||
          (usage && column == 3 && ("NUMBER".equals(type) || "FLOAT".equals(type)));
      }
    });
    // The editor is set after each setModel because the table rebuilds its columns from a new
    // model, dropping any editor set before.
    m_table.getColumnModel().getColumn(3).setCellEditor(
      new DefaultCellEditor(new JComboBox(new String[] {"numerical", "categorical"})));
  }

  public void reinit() throws Exception
  {
    init();
  }
}
