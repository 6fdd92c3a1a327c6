/*
 * Wizard step that sets outlier cutoff ranges on the OutlierDiscretizeDataSource held by the step
 * state. A read-only table shows six columns of that source per attribute. The radio groups and
 * text fields choose how Apply derives each range and whether out-of-range values are excluded.
 * applyTreatment writes the ranges into the source, marks the step dirty and refreshes the table;
 * init and reinit only refresh it.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.OutlierDiscretizeDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.transformsteps.OutlierSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The numerical attributes with their cutoff ranges. Apply gives the
 * selected attributes the range of the treatment chosen: a multiple of the
 * standard deviation around the average, or lower and upper values; values
 * outside become nulls or the edge values.
 */
public class OutlierSettingsPanel extends DM4JStep
{
  /**
   * Data-source column shown in each table column. It must keep the same order and length as
   * HEADERS, because getValueAt and getColumnName index both arrays with the same column number.
   */
  private static final int[] COLUMNS = { DiscretizeDataSource.COLUMN_NAMES.NAME,
    DiscretizeDataSource.COLUMN_NAMES.AVG, DiscretizeDataSource.COLUMN_NAMES.STDDEV,
    DiscretizeDataSource.COLUMN_NAMES.MIN, DiscretizeDataSource.COLUMN_NAMES.MAX,
    DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_5 };
  private static final String[] HEADERS = { "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_NAME",
    "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_AVERAGE", "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_SIGMA",
    "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MIN", "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MAX",
    "OUTLIER_STRATEGY_CUSTOM_CUTOFF_POINTS" };

  private final OutlierSettingsState m_state;
  private final JRadioButton m_bySigma = new JRadioButton();
  private final JRadioButton m_byValue = new JRadioButton();
  /**
   * Multiplier of the standard deviation, starting at 3; it is read only when the sigma choice is
   * selected.
   */
  private final JTextField m_sigma = new JTextField("3", 6);
  private final JTextField m_lower = new JTextField(8);
  private final JTextField m_upper = new JTextField(8);
  private final JRadioButton m_nulls = new JRadioButton();
  private final JRadioButton m_edges = new JRadioButton();
  private final AbstractTableModel m_tableModel = new AbstractTableModel()
  {
    public int getRowCount()
    {
      // With no data source yet the table is empty, so it requests no cells.
      return m_state.getModel() == null ? 0 : m_state.getModel().getRowCount();
    }

    public int getColumnCount()
    {
      return COLUMNS.length;
    }

    public String getColumnName(int column)
    {
      return ResourceUtilities.getUILabel(HEADERS[column]);
    }

    public Object getValueAt(int row, int column)
    {
      return m_state.getModel().getData(COLUMNS[column], row);
    }
  };
  private final JTable m_table = new JTable(m_tableModel);

  public OutlierSettingsPanel(OutlierSettingsState state)
  {
    super(state);
    m_state = state;
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("OUTLIER_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, row++, 0, 4, 1, 1);
    JScrollPane pane = new JScrollPane(m_table);
    pane.setPreferredSize(new Dimension(460, 180));
    addFilledComponent(pane, COL1_CONTROL, row++, 0, 4, 1, 1);
    radio(m_bySigma, "OUTLIER_STRATEGY_BY_SIGMA");
    radio(m_byValue, "OUTLIER_STRATEGY_BY_VALUE");
    group(m_bySigma, m_byValue).setSelected(m_bySigma.getModel(), true);
    addComponent(m_bySigma, COL1_LABEL, row, 0);
    addComponent(m_sigma, COL_VALUE, row++, 1);
    addComponent(m_byValue, COL1_LABEL, row, 0);
    addComponent(m_lower, COL_VALUE, row, 1);
    addComponent(m_upper, COL_VALUE, row++, 2);
    addComponent(new JLabel(ResourceUtilities.getUILabel("OUTLIER_STRATEGY_BY_STDEV_DIALOG_DESCRIPTION")),
                 COL1_LABEL, row, 0);
    radio(m_nulls, "OUTLIER_STRATEGY_BY_STDEV_NULLS");
    radio(m_edges, "OUTLIER_STRATEGY_BY_STDEV_EDGES");
    // Clamping to the edge values starts selected; choosing nulls makes the range exclusive in
    // applyTreatment.
    group(m_nulls, m_edges).setSelected(m_edges.getModel(), true);
    addComponent(m_nulls, COL_VALUE, row, 1);
    addComponent(m_edges, COL_VALUE, row, 2);
    JButton apply = new JButton(ResourceUtilities.getUILabel("OUTLIER_SETTINGS_TREATMENT"));
    apply.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        applyTreatment();
      }
    });
    addComponent(apply, SIDE_RELATED_CONTROL, row, 3);
  }

  /**
   * Sets a radio button's label and mnemonic from the same resource key.
   */
  private static void radio(JRadioButton button, String key)
  {
    button.setText(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
  }

  /**
   * Makes the two buttons mutually exclusive and returns the group, so the caller can set the
   * initial choice.
   */
  private static ButtonGroup group(JRadioButton a, JRadioButton b)
  {
    ButtonGroup group = new ButtonGroup();
    group.add(a);
    group.add(b);
    return group;
  }

  public void init() throws Exception
  {
    // Makes the table re-read its row count and cells from whatever data source the state holds
    // now.
    m_tableModel.fireTableDataChanged();
  }

  public void reinit() throws Exception
  {
    init();
  }

  /**
   * Sets the cutoff range of the selected attributes.
   */
  private void applyTreatment()
  {
    // Selected row numbers are used directly as data-source rows; no sorter is set on the table,
    // so view rows and model rows match.
    int[] rows = m_table.getSelectedRows();
    if (rows.length == 0)
    {
      // With no rows selected nothing is changed, and an error dialog asks for a selection.
      DialogUtilities.createUIErrorDialog(getparentWizardState().getDialog(),
                                          "ATTRIBUTE_SELECTION_REQUIRED");
      return;
    }
    OutlierDiscretizeDataSource model = m_state.getModel();
    // The nulls choice makes the range exclusive: round brackets and the exclusive flag. Clamping
    // to the edges gives square brackets.
    boolean exclusive = m_nulls.isSelected();
    try
    {
      for (int i = 0; i < rows.length; i++)
      {
        double low;
        double high;
        if (m_bySigma.isSelected())
        {
          // The fields are parsed inside the loop, but they read the same text each time. A bad
          // entry therefore fails on the first row, before any range is set.
          double k = Double.parseDouble(m_sigma.getText().trim());
          double avg = number(model.getData(DiscretizeDataSource.COLUMN_NAMES.AVG, rows[i]));
          double std = number(model.getData(DiscretizeDataSource.COLUMN_NAMES.STDDEV, rows[i]));
          // Example: average 10, deviation 2 and multiplier 3 give low 4.0 and high 16.0.
          low = avg - k * std;
          high = avg + k * std;
        }
        else
        {
          // Every selected row gets the same lower and upper values; their order is not checked
          // here.
          low = Double.parseDouble(m_lower.getText().trim());
          high = Double.parseDouble(m_upper.getText().trim());
        }
        // Doubles concatenate with their decimal point, so the example becomes "[4.0, 16.0]", or
        // "(4.0, 16.0)" when nulls is chosen.
        String range = (exclusive ? "(" : "[") + low + ", " + high + (exclusive ? ")" : "]");
        model.setCutoffRange(rows[i], range, low, high, 0, 100, exclusive);
      }
      // The step is marked dirty only after every selected row has been updated.
      m_state.setState(StepStateType.DIRTY);
      m_tableModel.fireTableDataChanged();
    }
    catch (NumberFormatException e)
    {
      // An unparsable multiplier or bound ends the apply with this error dialog and leaves the
      // data source unchanged.
      JOptionPane.showMessageDialog(getparentWizardState().getDialog(),
                                    ResourceUtilities.getstateExceptionMessage("OUTLIER_INVALID_TAIL_VALUE_EXCEPTION"),
                                    ResourceUtilities.getUILabel("UI_ERROR_DIALOG_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * A cell that is not a Number counts as 0, so an attribute without statistics gets an average
   * and deviation of 0.
   */
  private static double number(Object value)
  {
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }
}
