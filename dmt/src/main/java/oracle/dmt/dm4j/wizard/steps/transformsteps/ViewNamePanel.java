/*
 * Edits the name and comment of the output object kept in a ViewNameState, adding table-or-view
 * radio buttons only for a TableViewNameState. init copies the state into the fields, and
 * processUserInput copies them back with the name trimmed. The static label helper builds mnemonic
 * labels bound to their controls, and the other transform panels in this package use it as well.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Name and comment of the output view; for a TableViewNameState also
 * whether a table or a view is created.
 */
public class ViewNamePanel extends DM4JStep
{
  private final ViewNameState m_state;
  private final JTextField m_name = new JTextField(30);
  private final JTextArea m_comment = new JTextArea(4, 30);
  private final JRadioButton m_table = new JRadioButton();
  private final JRadioButton m_view = new JRadioButton();

  /**
   * @param descriptionKey UIBundle key of the description of the page
   */
  public ViewNamePanel(ViewNameState state, String descriptionKey)
  {
    super(state);
    m_state = state;
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(descriptionKey));
    addFilledComponent(description, TOP_DESC, row++, 0, 3, 1, 1);
    // A TableNameState gets the table-name label; any other state gets the view-name label.
    addComponent(label(state instanceof TableNameState ? "TABLE_ONLY_NAME" : "VIEW_NAME_HEADER", m_name),
                 COL1_LABEL, row, 0);
    addFilledComponent(m_name, COL_VALUE, row++, 1, 2, 1, 1);
    // Only this subtype carries a create-table flag, so the radios are added only here; init and
    // processUserInput repeat the same check before touching them.
    if (state instanceof TableViewNameState)
    {
      addComponent(new JLabel(ResourceUtilities.getUILabel("VIEW_NAME_CREATE")), COL1_LABEL, row, 0);
      m_table.setText(ResourceUtilities.getUILabel("VIEW_NAME_CREATE_TABLE"));
      m_table.setMnemonic(ResourceUtilities.getUIMnemonic("VIEW_NAME_CREATE_TABLE"));
      // The view option shows its warning text inside the same button label.
      m_view.setText(ResourceUtilities.getUILabel("VIEW_NAME_CREATE_VIEW") + " " +
                     ResourceUtilities.getUILabel("VIEW_NAME_CREATE_VIEW_WARNING"));
      m_view.setMnemonic(ResourceUtilities.getUIMnemonic("VIEW_NAME_CREATE_VIEW"));
      ButtonGroup group = new ButtonGroup();
      group.add(m_table);
      group.add(m_view);
      addComponent(m_table, COL_VALUE, row++, 1);
      addComponent(m_view, COL_VALUE, row++, 1);
    }
    // Word wrapping keeps long comments within the 30-column width, and the scroll pane takes the
    // lines beyond four.
    m_comment.setLineWrap(true);
    m_comment.setWrapStyleWord(true);
    addComponent(label("VIEW_NAME_COMMENT", m_comment), COL1_LABEL, row, 0);
    addFilledComponent(new JScrollPane(m_comment), COL_VALUE, row++, 1, 2, 1, 1);
    addFilledComponent(new JLabel(), COL1_LABEL, row, 0, 3, 1, 1);
  }

  static JLabel label(String key, java.awt.Component labelFor)
  {
    JLabel label = new JLabel(ResourceUtilities.getUILabel(key));
    // The mnemonic comes from the same key as the text. setLabelFor makes pressing it move focus
    // to the given component.
    label.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(key));
    label.setLabelFor(labelFor);
    return label;
  }

  public void init() throws Exception
  {
    m_name.setText(m_state.getViewName());
    m_comment.setText(m_state.getViewComment());
    if (m_state instanceof TableViewNameState)
    {
      // init always selects exactly one of the two radios, so the isSelected check in
      // processUserInput reflects a real choice.
      boolean table = ((TableViewNameState) m_state).getCreateTable();
      m_table.setSelected(table);
      m_view.setSelected(!table);
    }
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // The name is trimmed, so "  V1 " is stored as "V1"; the comment is stored exactly as typed.
    m_state.setViewName(m_name.getText().trim());
    m_state.setViewComment(m_comment.getText());
    if (m_state instanceof TableViewNameState)
      ((TableViewNameState) m_state).setCreateTable(m_table.isSelected());
  }
}
