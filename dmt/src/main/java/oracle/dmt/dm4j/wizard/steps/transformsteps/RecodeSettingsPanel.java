/*
 * Wizard step that edits the recode scheme in a RecodeSettingsState. A combo box picks the
 * attribute, a list shows that attribute's definitions, and Add and Delete change them. Every
 * change goes to the state first, and the list is then reloaded from the state's definitions, so
 * the list holds no entries of its own. init refills the combo from the state's columns and
 * selects the stored attribute; define builds a fresh dialog each time Add is pressed.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.RecodeSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The attribute recoded and the definitions of its recode scheme; Add
 * defines one in the recode scheme dialog, Delete removes the selected ones.
 */
public class RecodeSettingsPanel extends DM4JStep
{
  private final RecodeSettingsState m_state;
  private final JComboBox m_attribute = new JComboBox();
  private final JList m_definitions = new JList();
  /**
   * True while init refills the combo box, so the selection events raised by the filling do not
   * reach the state.
   */
  private boolean m_filling = false;

  public RecodeSettingsPanel(RecodeSettingsState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("RECODE_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("RECODE_SCHEME_REPLACE")), COL1_LABEL, 1, 0);
    addFilledComponent(m_attribute, COL_VALUE, 1, 1);
    JScrollPane pane = new JScrollPane(m_definitions);
    pane.setPreferredSize(new Dimension(380, 200));
    addFilledComponent(pane, COL1_CONTROL, 2, 0, 1, 2, 1);
    JButton add = new JButton(ResourceUtilities.getUILabel("RECODE_SCHEME_ADD"));
    add.setMnemonic(ResourceUtilities.getUIMnemonic("RECODE_SCHEME_ADD"));
    JButton delete = new JButton(ResourceUtilities.getUILabel("RECODE_SCHEME_DEL"));
    delete.setMnemonic(ResourceUtilities.getUIMnemonic("RECODE_SCHEME_DEL"));
    addComponent(add, SIDE_RELATED_CONTROL, 2, 1);
    addComponent(delete, SIDE_RELATED_CONTROL, 3, 1);
    m_attribute.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // A null selection, as in an emptied combo box, is ignored. Otherwise the new attribute
        // goes to the state and the list shows its definitions.
        if (!m_filling && m_attribute.getSelectedItem() != null)
        {
          m_state.setAttribute(m_attribute.getSelectedItem().toString());
          m_definitions.setListData(m_state.getDefinitions());
        }
      }
    });
    add.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        define();
      }
    });
    delete.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Selected indices come in ascending order and are removed from the highest down. If a
        // removal shifts later entries, the indices still to remove stay correct: with 1 and 3
        // selected, 3 goes first, then 1.
        int[] rows = m_definitions.getSelectedIndices();
        for (int i = rows.length - 1; i >= 0; i--)
          m_state.removeDefinition(rows[i]);
        m_definitions.setListData(m_state.getDefinitions());
      }
    });
  }

  public void init() throws Exception
  {
    // Set before clearing and adding items, and cleared only after the stored attribute is
    // selected, so none of these changes is written back as a new attribute.
    m_filling = true;
    m_attribute.removeAllItems();
    for (int i = 0; i < m_state.getColumns().size(); i++)
      m_attribute.addItem(m_state.getColumns().get(i));
    m_attribute.setSelectedItem(m_state.getAttribute());
    m_filling = false;
    // The list is loaded here directly rather than through the combo listener, because the
    // listener was muted during the refill.
    m_definitions.setListData(m_state.getDefinitions());
  }

  public void reinit() throws Exception
  {
    init();
  }

  /**
   * Shows the recode scheme dialog; OK adds the definition when it keeps the
   * rules of the scheme, else shows why not and stays open.
   */
  private void define()
  {
    // Each Add builds new controls, so no text from an earlier definition carries over.
    final JRadioButton value = radio("RECODE_SCHEME_VALUE");
    final JRadioButton range = radio("RECODE_SCHEME_RANGE");
    final JRadioButton others = radio("RECODE_SCHEME_OTHERS");
    final JRadioButton nulls = radio("RECODE_SCHEME_NULL");
    ButtonGroup group = new ButtonGroup();
    group.add(value);
    group.add(range);
    group.add(others);
    group.add(nulls);
    // A single value is the default kind of definition.
    value.setSelected(true);
    final JTextField from = new JTextField(10);
    final JTextField lower = new JTextField(10);
    final JTextField to = new JTextField(10);
    final JTextField with = new JTextField(10);
    GriddedPanel panel = new GriddedPanel();
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("RECODE_SCHEME_REPLACE")), GriddedPanel.TOP_DESC, 0, 0);
    panel.addComponent(value, GriddedPanel.COL1_LABEL, 1, 0);
    panel.addComponent(from, GriddedPanel.COL_VALUE, 1, 1);
    // a range from the value of its own field to the second value
    panel.addComponent(range, GriddedPanel.COL1_LABEL, 2, 0);
    panel.addComponent(lower, GriddedPanel.COL_VALUE, 2, 1);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("RECODE_SCHEME_VALUE2")), GriddedPanel.COL1_LABEL, 2, 2);
    panel.addComponent(to, GriddedPanel.COL_VALUE, 2, 3);
    panel.addComponent(others, GriddedPanel.COL1_LABEL, 3, 0);
    panel.addComponent(nulls, GriddedPanel.COL1_LABEL, 4, 0);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("RECODE_SCHEME_WITH")), GriddedPanel.COL1_LABEL, 5, 0);
    panel.addComponent(with, GriddedPanel.COL_VALUE, 5, 1);
    DM4JDialog dialog = new DM4JDialog(getparentWizardState().getDialog(),
                                       ResourceUtilities.getUILabel("RECODE_SCHEME_DIALOG_TITLE"),
                                       DM4JDialog.OK_BUTTON | DM4JDialog.CANCEL_BUTTON);
    dialog.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!"ok".equals(e.getActionCommand()))
          return;
        // The type follows the selected radio button; if none of the first three is selected, the
        // definition is a null replacement.
        int type = value.isSelected() ? RecodeSettingsState.VALUE : range.isSelected() ?
                   RecodeSettingsState.RANGE : others.isSelected() ? RecodeSettingsState.OTHERS :
                   RecodeSettingsState.NULL;
        Vector validations = new Vector();
        // A range takes its first bound from its own field, and every other type uses the
        // single-value field. The second-value field is passed for every type.
        String first = (type == RecodeSettingsState.RANGE) ? lower.getText() : from.getText();
        // When addDefinition returns false, the messages it collected in validations are shown
        // through the OK event.
        if (!m_state.addDefinition(new RecodeSettingsState.Definition(type, first, to.getText(),
                                                                       with.getText()), validations))
        {
          try
          {
            // If showing the messages throws, the OK event is cancelled instead.
            DialogUtilities.displayValidations(validations, (DM4JEvent) e, null);
          }
          catch (Exception ex)
          {
            ((DM4JEvent) e).cancel();
          }
        }
      }
    });
    DialogUtilities.displayDialog(dialog, panel, new Dimension(520, 280));
    // Reloads the list from the state once displayDialog returns, picking up any definition the OK
    // handler added.
    m_definitions.setListData(m_state.getDefinitions());
  }

  /**
   * Creates a radio button with its label and mnemonic taken from one resource key.
   */
  private static JRadioButton radio(String key)
  {
    JRadioButton button = new JRadioButton(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
    return button;
  }
}
