/*
 * Lists every column of the data step's table and lets the user select some, storing the selected
 * names in the state. The names come from the TextDataState registered under StepType.DATA_STEP,
 * so that step must already be in the wizard state when init runs. The saved selection is then
 * reapplied by name.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.datasources.AllDBColumnsDataSource;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * The text columns of the data, of which the selected ones are transformed
 * (or, in the create text index wizard, the one indexed).
 */
public class TextSettingsPanel extends DM4JStep
{
  private final TextSettingsState m_state;
  private final DefaultListModel m_columns = new DefaultListModel();
  private final JList m_list = new JList(m_columns);

  public TextSettingsPanel(TextSettingsState state)
  {
    // The one-argument form uses the TEXT key prefix and allows any number of columns to be
    // selected.
    this(state, "TEXT", ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  /**
   * @param prefix prefix of the UIBundle keys _SETTING_STEP_DESCRIPTION and
   * _SETTING_ATTRIBUTE_RESTRICTIONS
   * @param selectionMode the ListSelectionModel mode of the column list
   */
  public TextSettingsPanel(TextSettingsState state, String prefix, int selectionMode)
  {
    super(state);
    m_state = state;
    m_list.setSelectionMode(selectionMode);
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(prefix + "_SETTING_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 1, 1, 1);
    JScrollPane pane = new JScrollPane(m_list);
    pane.setPreferredSize(new Dimension(300, 200));
    addFilledComponent(pane, COL1_CONTROL, 1, 0, 1, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel(prefix + "_SETTING_ATTRIBUTE_RESTRICTIONS")),
                 COL1_LABEL, 2, 0);
  }

  public void init() throws Exception
  {
    m_columns.clear();
    // The cast requires the data step to be a TextDataState; any other type makes init throw
    // ClassCastException.
    AllDBColumnsDataSource columns =
      ((TextDataState) getparentWizardState().getStep(StepType.DATA_STEP)).getModel();
    for (int i = 0; i < columns.getRowCount(); i++)
      m_columns.addElement(((Column) columns.getData(TableColumnsDataSource.NAME, i)).getName());
    Object[] selected = m_state.getSelectedAttributes();
    for (int i = 0; i < selected.length; i++)
    {
      // Selection is restored by name. A saved column no longer in the table gives -1 and is
      // skipped, so it drops out at the next processUserInput.
      int index = m_columns.indexOf(selected[i]);
      if (index >= 0)
        m_list.addSelectionInterval(index, index);
    }
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // Stores the selected names in list order; with nothing selected an empty array is stored.
    m_state.setSelectedAttributes(m_list.getSelectedValues());
  }
}
