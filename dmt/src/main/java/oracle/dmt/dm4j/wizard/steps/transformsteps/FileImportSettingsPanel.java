/*
 * Edits the field delimiter, enclosure and header flag of a file import in
 * FileImportSettingsState, and opens the advanced settings dialog on that state's
 * FileImportAdvanceState. init copies the three values into the controls and processUserInput
 * copies them back; the advanced dialog is handed its state object directly rather than going
 * through processUserInput.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The format of the file: field delimiter, enclosure, whether the first
 * record names the fields; the advanced settings of the load.
 */
public class FileImportSettingsPanel extends DM4JStep
{
  private final FileImportSettingsState m_state;
  /**
   * The entries are a comma, a semicolon, a vertical bar, a tab character and the word WHITESPACE;
   * the box is made editable below, so other text can be typed as well.
   */
  private final JComboBox m_delimiter = new JComboBox(new String[] { ",", ";", "|", "\t", "WHITESPACE" });
  /**
   * The empty first entry stands for no enclosure; a double quote and a single quote are the other
   * choices.
   */
  private final JComboBox m_enclosure = new JComboBox(new String[] { "", "\"", "'" });
  private final JCheckBox m_header = new JCheckBox();

  public FileImportSettingsPanel(FileImportSettingsState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    // Editable boxes accept typed values, so setSelectedItem in init can show a stored value that
    // is not in the list.
    m_delimiter.setEditable(true);
    m_enclosure.setEditable(true);
    addComponent(ViewNamePanel.label("FILEIMPORT_SETTINGS_FIELD_DELIMITER", m_delimiter), COL1_LABEL, 1, 0);
    addComponent(m_delimiter, COL_VALUE, 1, 1);
    addComponent(ViewNamePanel.label("FILEIMPORT_SETTINGS_ENCLOSURE", m_enclosure), COL1_LABEL, 2, 0);
    addComponent(m_enclosure, COL_VALUE, 2, 1);
    m_header.setText(ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_FIELD_NAMES"));
    m_header.setMnemonic(ResourceUtilities.getUIMnemonic("FILEIMPORT_SETTINGS_FIELD_NAMES"));
    addComponent(m_header, COL1_LABEL, 3, 0, 2, 1);
    JButton advanced = new JButton(ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_ADVANCE"));
    advanced.setMnemonic(ResourceUtilities.getUIMnemonic("FILEIMPORT_SETTINGS_ADVANCE"));
    advanced.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          // Any failure while creating the dialog aborts through the wizard state.
          new FileImportAdvanceDialog(getparentWizardState().getDialog(), m_state.getFileImportAdvanceState());
        }
        catch (Exception ex)
        {
          getparentWizardState().doAbortCancel(ex);
        }
      }
    });
    addComponent(advanced, COL1_LABEL, 4, 0);
    addFilledComponent(new JLabel(), COL1_LABEL, 5, 0, 2, 1, 1);
  }

  public void init() throws Exception
  {
    m_delimiter.setSelectedItem(m_state.getFieldDelimiter());
    m_enclosure.setSelectedItem(m_state.getEnclosure());
    m_header.setSelected(m_state.getHasColumnHeader());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // String.valueOf turns the selected item, which may be typed text, into the stored string; the
    // tab entry is stored as the tab character itself.
    m_state.setFieldDelimiter(String.valueOf(m_delimiter.getSelectedItem()));
    m_state.setEnclosure(String.valueOf(m_enclosure.getSelectedItem()));
    m_state.setHasColumnHeader(m_header.isSelected());
  }
}
