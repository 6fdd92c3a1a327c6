/*
 * Lays out and edits the name step. jbInit places a wrapped description, a name field and a
 * wrapping comment area in rows of the gridded panel. init and reinit copy the activity name and
 * comment from the NameState into the fields, and processUserInput writes the field values back
 * into the same state.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.wizard.state.NameState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Panel of the activity name page: the name of the new activity (a unique default is proposed)
 * and an optional comment.
 */
public class NamePanel extends DM4JStep
{
  private NameState m_state;
  private MultiLineLabel mlblStepDescription = new MultiLineLabel();
  private JLabel lblName = new JLabel();
  private JTextField txtName = new JTextField();
  private JLabel lblComment = new JLabel();
  private JTextArea txtComment = new JTextArea(5, 40);

  public NamePanel(NameState state) throws Exception
  {
    super(state);
    m_state = state;
    jbInit();
  }

  private void jbInit()
  {
    DM4JListResourceBundle bundle = BrowserUtils.getActivityBundleInstance();
    // Grid row counter: the description goes on row 0, the name on row 1 and the comment on row 2,
    // because row++ moves on only after a row has been placed.
    int row = 0;
    mlblStepDescription.setText(bundle.getString("NAME_PAGE_INSTRUCTIONS"));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    // The word wrapper breaks the instructions at word boundaries; the two preferred and minimum
    // rows keep room for them.
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row++, 0, 2, 1, 1);

    lblName.setText(ResourceUtilities.getUILabel("NAME"));
    lblName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("NAME"));
    // setLabelFor ties the label's mnemonic to the field, so pressing the mnemonic moves focus
    // into the name field.
    lblName.setLabelFor(txtName);
    addComponent(lblName, GriddedPanel.COL1_LABEL, row, 0);
    addFilledComponent(txtName, GriddedPanel.COL_VALUE, row++, 1);

    lblComment.setText(bundle.getString("ACTIVITY_COMMENTS"));
    lblComment.setLabelFor(txtComment);
    txtComment.setLineWrap(true);
    txtComment.setWrapStyleWord(true);
    addComponent(lblComment, GriddedPanel.COL1_LABEL, row, 0);
    // The comment area sits in a scroll pane, so text beyond its 5 rows by 40 columns scrolls;
    // unlike the name, the comment label has no mnemonic.
    addFilledComponent(new JScrollPane(txtComment), GriddedPanel.COL_VALUE, row, 1, 1, 5, 1);
  }

  public void init() throws Exception
  {
    // Both values go through toString, so the state must return non-null objects here; a null
    // value would make init throw.
    txtName.setText(m_state.getActivityName().toString());
    txtComment.setText(m_state.getActivityComment().toString());
  }

  public void reinit() throws Exception
  {
    // Reinitialising reloads both fields from the state, dropping any edits that were not yet
    // written back.
    init();
  }

  protected void processUserInput()
  {
    // Only the name is trimmed, so " Build 1 " is stored as "Build 1", while the comment keeps its
    // spaces and line breaks.
    m_state.setActivityName(txtName.getText().trim());
    m_state.setActivityComment(txtComment.getText());
  }
}
