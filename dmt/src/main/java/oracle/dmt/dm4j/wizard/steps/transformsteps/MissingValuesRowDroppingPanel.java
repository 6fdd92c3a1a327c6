/*
 * Shows one table row per attribute of the state's LDSDataSource. The first column is an editable
 * Boolean check column, read from and written to that source's INCLUDE data; the second is the
 * attribute name. Each edit goes straight into the data source and marks the step DIRTY. init and
 * reinit only tell the table to reload.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesRowDroppingState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The attributes with a check box each: rows without a value of the checked
 * attributes are left out.
 */
public class MissingValuesRowDroppingPanel extends DM4JStep
{
  private final MissingValuesRowDroppingState m_state;
  /**
   * The model caches nothing and asks the state for its data source on every call. A source
   * replaced on the state therefore appears after the next fireTableDataChanged.
   */
  private final AbstractTableModel m_tableModel = new AbstractTableModel()
  {
    public int getRowCount()
    {
      LDSDataSource lds = m_state.getLDSDataSource();
      // A null data source gives zero rows, so the table never calls getValueAt while no source is
      // set.
      return lds == null ? 0 : lds.getRowCount();
    }

    public int getColumnCount()
    {
      return 2;
    }

    public String getColumnName(int column)
    {
      return ResourceUtilities.getUILabel(column == 0 ? "MISSING_VALUES_ROW_DROPPING_GRID_DROP_ROW" :
                                          "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_NAME");
    }

    public Class getColumnClass(int column)
    {
      // Declaring Boolean for column 0 makes JTable draw and edit that column as a check box.
      return column == 0 ? Boolean.class : String.class;
    }

    public boolean isCellEditable(int row, int column)
    {
      // Only the check column can be edited; attribute names are read-only.
      return column == 0;
    }

    public Object getValueAt(int row, int column)
    {
      LDSDataSource lds = m_state.getLDSDataSource();
      // Column 0 is the INCLUDE value of the attribute at this row, and any other column is its
      // name.
      return column == 0 ? lds.getData(LDSDataSource.INCLUDE, row) : lds.getAttributeName(row);
    }

    public void setValueAt(Object value, int row, int column)
    {
      m_state.getLDSDataSource().setData(LDSDataSource.INCLUDE, row, value);
      // The step is marked DIRTY after every single check box change, not once per visit.
      m_state.setState(StepStateType.DIRTY);
    }
  };

  public MissingValuesRowDroppingPanel(MissingValuesRowDroppingState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("MISSING_VALUES_ROW_DROPPING_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 1, 1, 1);
    JScrollPane pane = new JScrollPane(new JTable(m_tableModel));
    pane.setPreferredSize(new Dimension(450, 220));
    addFilledComponent(pane, COL1_CONTROL, 1, 0, 1, 1, 1);
  }

  public void init() throws Exception
  {
    // The model holds no copy of the data, so re-reading it is all init has to do.
    m_tableModel.fireTableDataChanged();
  }

  public void reinit() throws Exception
  {
    init();
  }
}
