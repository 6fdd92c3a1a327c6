/*
 * Lays out an apply output options panel and keeps it in step with an ApplyOutputOptionState.
 * jbInit chooses resource keys by the state's subclass and places the description, three grouped
 * radio buttons, the top-N field and the values table. init copies the state's flags, the top-N
 * number and the values model into the controls. Each radio click writes the controls back to the
 * state through processUserInput, then enables only the controls that belong to the chosen option.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.wizard.state.ApplyOutputOptionState;
import oracle.dmt.dm4j.activity.wizard.state.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.activity.wizard.state.ClusteringApplyOutputOptionState;
import oracle.dmt.dm4j.activity.wizard.state.FeatureExtractionApplyOutputOptionState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.DM4JDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Panel of an apply output options page: most probable, top N or specific predictions. The
 * specific values (target values, cluster ids or feature ids of the model) are listed with an
 * include check box in the first column.
 */
public class ApplyOutputOptionPanel extends DM4JStep
{
  private ApplyOutputOptionState m_state;
  private MultiLineLabel mlblStepDescription = new MultiLineLabel();
  private JRadioButton optProbable = new JRadioButton();
  private JRadioButton optTopN = new JRadioButton();
  private JRadioButton optSpecific = new JRadioButton();
  private ButtonGroup groupOptions = new ButtonGroup();
  private JLabel lblTopN = new JLabel();
  private DM4JNumberTextField txtTopN = new DM4JNumberTextField();
  private ValuesTable m_valuesTable = new ValuesTable();

  public ApplyOutputOptionPanel(ApplyOutputOptionState state, String description) throws Exception
  {
    super(state);
    m_state = state;
    jbInit(description);
  }

  private void jbInit(String description)
  {
    // label keys by the kind of values the apply predicts
    String probable = "APPLY_OPTION_PROBABLE_OPTION", topN = "APPLY_OPTION_TOPN_OPTION",
           specific = "APPLY_OPTION_SPECIFIC_OPTION", topNValue = "APPLY_OPTION_TOPN_VALUE";
    // Clustering and feature extraction states get their own label keys. Any other state keeps the
    // default keys set above.
    if (m_state instanceof ClusteringApplyOutputOptionState)
    {
      probable = "APPLY_OPTION_CLUSTERING_PROBABLE_OPTION";
      topN = "APPLY_OPTION_CLUSTERING_TOPN_OPTION";
      specific = "APPLY_OPTION_CLUSTERING_SPECIFIC_OPTION";
      topNValue = "APPLY_OPTION_CLUSTERING_TOPN_VALUE";
    }
    else if (m_state instanceof FeatureExtractionApplyOutputOptionState)
    {
      probable = "APPLY_OPTION_FEATURE_PROBABLE_OPTION";
      topN = "APPLY_OPTION_FEATURE_EXTRACTION_TOPN_OPTION";
      specific = "APPLY_OPTION_FEATURE_EXTRACTION_SPECIFIC_OPTION";
      topNValue = "APPLY_OPTION_FEATURE_EXTRACTION_TOPN_VALUE";
    }
    // row advances once per grid row. The description takes row 0, the three options rows 1 to 3,
    // the top-N label and field share row 4, and the table starts at row 5.
    int row = 0;
    mlblStepDescription.setText(description);
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row++, 0, 2, 1, 1);

    // A single listener serves all three buttons. It saves the new choice to the state first, then
    // updates which controls are enabled.
    ActionListener optionListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          processUserInput();
          enableControls();
        }
      };
    JRadioButton[] options = { optProbable, optTopN, optSpecific };
    String[] keys = { probable, topN, specific };
    for (int i = 0; i < options.length; i++)
    {
      options[i].setText(ResourceUtilities.getUILabel(keys[i]));
      options[i].setMnemonic(ResourceUtilities.getUIMnemonic(keys[i]));
      options[i].addActionListener(optionListener);
      // Grouping makes the buttons mutually exclusive, so processUserInput sees at most one of
      // them selected.
      groupOptions.add(options[i]);
      addComponent(options[i], GriddedPanel.TOPLABELITEMINSETS, row++, 0, 2, 1);
    }
    lblTopN.setText(ResourceUtilities.getUILabel(topNValue));
    lblTopN.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(topNValue));
    lblTopN.setLabelFor(txtTopN);
    // The field accepts unsigned integers only, and getNumber returns that value when the input is
    // read back.
    txtTopN.setDataType(Integer.class);
    txtTopN.setSigned(false);
    txtTopN.setPreferredSize(new Dimension(70, 20));
    addComponent(lblTopN, GriddedPanel.MIDLABELITEMINSETS, row, 0);
    addComponent(txtTopN, GriddedPanel.MIDVALUEITEMINSETS, row++, 1);
    addFilledComponent(new JScrollPane(m_valuesTable), GriddedPanel.TOPLABELITEMINSETS, row, 0, 2, 5, 1);
  }

  /**
   * @return the model listing the values the apply can predict
   */
  private DM4JDataSource getValues()
  {
    // Classification states supply target values and clustering states supply cluster numbers. Any
    // other state is cast to the feature extraction type, so a state of another kind would throw
    // ClassCastException.
    if (m_state instanceof ClassificationApplyOutputOptionState)
      return ((ClassificationApplyOutputOptionState)m_state).getTargetValues();
    if (m_state instanceof ClusteringApplyOutputOptionState)
      return ((ClusteringApplyOutputOptionState)m_state).getClusterNumbers();
    return ((FeatureExtractionApplyOutputOptionState)m_state).getFeatureIds();
  }

  public void init() throws Exception
  {
    // Each button mirrors its own flag. If the state has none of the three set, no button starts
    // selected.
    optProbable.setSelected(m_state.isMostProbable());
    optTopN.setSelected(m_state.isTopNPredictions());
    optSpecific.setSelected(m_state.isSpecificPredictions());
    txtTopN.setNumber(m_state.getNumberOfTopNPredictions());
    DM4JDataSource values = getValues();
    // With no values model, the table keeps whatever model it already had.
    if (values != null)
    {
      m_valuesTable.setModel(values);
      // Each column header is taken from the column data source entry at the same index.
      for (int i = 0; i < values.getColumnCount(); i++)
        m_valuesTable.getColumnModel().getColumn(i).setHeaderValue(values.getColumnDataSource().getData(i));
    }
    // This runs last so the enabled controls match the flags just loaded.
    enableControls();
  }

  public void reinit() throws Exception
  {
    // reinit re-reads the whole state, so changes made on earlier pages show up here.
    init();
  }

  private void enableControls()
  {
    // The count and its label are editable only for top N, and the values table only for specific
    // predictions.
    txtTopN.setEnabled(optTopN.isSelected());
    lblTopN.setEnabled(optTopN.isSelected());
    m_valuesTable.setEnabled(optSpecific.isSelected());
  }

  /**
   * The include check boxes write to the values model directly; the option and the number go
   * to the state here.
   */
  protected void processUserInput()
  {
    // Exactly one state flag is set. When no button is selected, the choice falls back to most
    // probable.
    if (optTopN.isSelected())
      m_state.setTopNPredictions(true);
    else if (optSpecific.isSelected())
      m_state.setSpecificPredictions(true);
    else
      m_state.setMostProbable(true);
    // The number is saved whichever option is chosen. An empty field stores null, and a value such
    // as 3 is stored as Integer 3.
    Number number = txtTopN.getNumber();
    m_state.setNumberOfTopNPredictions(number == null ? null : new Integer(number.intValue()));
  }

  /**
   * Only the include column (0) is edited, as a check box.
   */
  private static class ValuesTable extends JTable
  {
    /**
     * A disabled table edits nothing. An enabled one edits only the include column, so a click on
     * column 1 returns false.
     */
    public boolean isCellEditable(int row, int column)
    {
      return isEnabled() && column == 0;
    }

    public TableCellRenderer getCellRenderer(int row, int column)
    {
      // Column 0 uses the Boolean renderer, which draws a check box. Other columns use the normal
      // renderer for their class.
      return column == 0 ? getDefaultRenderer(Boolean.class) : super.getCellRenderer(row, column);
    }

    public TableCellEditor getCellEditor(int row, int column)
    {
      // The include column also uses the Boolean editor, so a click toggles the check box and
      // writes the value straight to the values model.
      return column == 0 ? getDefaultEditor(Boolean.class) : super.getCellEditor(row, column);
    }
  }
}
