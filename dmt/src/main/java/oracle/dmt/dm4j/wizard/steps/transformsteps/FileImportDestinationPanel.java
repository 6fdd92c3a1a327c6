/*
 * Lets the user choose where an imported file goes: a new table named in a text field, or an
 * existing table picked from those the connected user can access. init fills the controls from
 * FileImportDestinationState, querying the table list from the database on every call, and
 * processUserInput writes the choice back.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportDestinationState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The table the file is loaded into: a new table, or an existing table of the user.
 */
public class FileImportDestinationPanel extends DM4JStep
{
  private final FileImportDestinationState m_state;
  private final JRadioButton m_new = new JRadioButton();
  private final JRadioButton m_append = new JRadioButton();
  private final JTextField m_name = new JTextField(30);
  private final JComboBox m_existing = new JComboBox();

  public FileImportDestinationPanel(FileImportDestinationState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("FILEIMPORT_DESTINATION_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    m_new.setText(ResourceUtilities.getUILabel("FILEIMPORT_DESTINATION_NEW_TABLE_NAME"));
    m_new.setMnemonic(ResourceUtilities.getUIMnemonic("FILEIMPORT_DESTINATION_NEW_TABLE_NAME"));
    m_append.setText(ResourceUtilities.getUILabel("FILEIMPORT_DESTINATION_EXISTING_TABLE_NAME"));
    m_append.setMnemonic(ResourceUtilities.getUIMnemonic("FILEIMPORT_DESTINATION_EXISTING_TABLE_NAME"));
    // The button group makes the two radio buttons exclusive; init then turns exactly one of them
    // on.
    ButtonGroup group = new ButtonGroup();
    group.add(m_new);
    group.add(m_append);
    addComponent(m_new, COL1_LABEL, 1, 0, 2, 1);
    addComponent(ViewNamePanel.label("FILEIMPORT_DESTINATION_ENTER_NEW_TABLE_NAME", m_name), COL1_INDENTED1_LABEL, 2, 0);
    addFilledComponent(m_name, COL_VALUE, 2, 1);
    addComponent(m_append, COL1_LABEL, 3, 0, 2, 1);
    addComponent(ViewNamePanel.label("FILEIMPORT_DESTINATION_TABLE_NAME", m_existing), COL1_INDENTED1_LABEL, 4, 0);
    addFilledComponent(m_existing, COL_VALUE, 4, 1);
    addFilledComponent(new JLabel(), COL1_LABEL, 5, 0, 2, 1, 1);
  }

  public void init() throws Exception
  {
    m_name.setText(m_state.getViewName());
    // Cleared first so that reinit does not add the tables a second time.
    m_existing.removeAllItems();
    Vector tables = DatabaseMetadata.getAccessableTables(getparentWizardState().getConnection(),
                                                         DM4JConnectionManager.getUser());
    for (int i = 0; i < tables.size(); i++)
      m_existing.addItem(tables.get(i));
    // A stored table missing from the list leaves the first table selected, because adding the
    // first item selects it and a non-editable combo ignores items it does not hold.
    m_existing.setSelectedItem(m_state.getExistingTable());
    m_append.setSelected(m_state.isAppend());
    m_new.setSelected(!m_state.isAppend());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    m_state.setAppend(m_append.isSelected());
    // The name and the table are both stored whichever radio button is on.
    m_state.setViewName(m_name.getText().trim());
    // With no tables the selection is null, and the stored existing table is left unchanged.
    if (m_existing.getSelectedItem() != null)
      m_state.setExistingTable(m_existing.getSelectedItem().toString());
  }
}
