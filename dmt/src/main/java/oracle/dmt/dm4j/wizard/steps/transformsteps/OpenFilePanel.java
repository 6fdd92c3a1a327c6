/*
 * Wizard step that edits the file held in an OpenFileState. init copies the stored path into the
 * text field, and Browse can overwrite the field. processUserInput writes the trimmed field text
 * back as a File. reinit simply repeats init, so returning to the step replaces any unsaved text
 * in the field with the stored path.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The file to import: typed, or chosen with Browse.
 */
public class OpenFilePanel extends DM4JStep
{
  private final OpenFileState m_state;
  private final JTextField m_file = new JTextField(30);

  public OpenFilePanel(OpenFileState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("OPEN_FILE_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 3, 1, 1);
    addComponent(ViewNamePanel.label("OPEN_FILE_FILENAME", m_file), COL1_LABEL, 1, 0);
    addFilledComponent(m_file, COL_VALUE, 1, 1);
    JButton browse = new JButton(ResourceUtilities.getUILabel("OPEN_FILE_BROWSE"));
    browse.setMnemonic(ResourceUtilities.getUIMnemonic("OPEN_FILE_BROWSE"));
    browse.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The chooser opens in the working directory kept in the user preferences.
        JFileChooser chooser = new JFileChooser(UserPreferences.getInstance().getWorkingDirectory());
        // Only an approved choice replaces the field text; cancelling the chooser leaves whatever
        // was typed.
        if (chooser.showOpenDialog(OpenFilePanel.this) == JFileChooser.APPROVE_OPTION)
          m_file.setText(chooser.getSelectedFile().getPath());
      }
    });
    addComponent(browse, SIDE_RELATED_CONTROL, 1, 2);
    addFilledComponent(new JLabel(), COL1_LABEL, 2, 0, 3, 1, 1);
  }

  public void init() throws Exception
  {
    // A state with no file yet shows an empty field.
    m_file.setText(m_state.getFile() == null ? "" : m_state.getFile().getPath());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // Surrounding spaces are dropped before the text is wrapped in a File; no check is made here
    // that the file exists.
    m_state.setFile(new File(m_file.getText().trim()));
  }
}
