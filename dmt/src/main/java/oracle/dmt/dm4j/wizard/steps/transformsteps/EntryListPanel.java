/*
 * Base panel for pages that keep a list of named expressions in an EntryListState. The list shows
 * m_state.getEntries(). New, Edit and Delete go through command, which calls the subclass's
 * editEntry for new and edited entries, writes the result into that entries list, then calls
 * changed() on the state and reloads the list through init. Error messages are looked up by
 * joining the key prefix with a fixed suffix.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsEntry;
import oracle.dmt.dm4j.wizard.state.transformsteps.EntryListState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * A list of named expressions with New, Edit and Delete; a subclass edits
 * an entry in its dialog.
 */
public abstract class EntryListPanel extends DM4JStep
{
  protected final EntryListState m_state;
  private final String m_prefix;
  private final JList m_list = new JList();

  /**
   * @param prefix prefix of the UIBundle keys of the page (_STEP_DESCRIPTION,
   * _SELECT_SINGLE_ITEM, _SELECT_AN_ITEM, _DELETE_ITEM, _SELECT_ITEM_DELETE)
   */
  public EntryListPanel(EntryListState state, String prefix, String descriptionKey)
  {
    super(state);
    m_state = state;
    m_prefix = prefix;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(descriptionKey));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    JScrollPane pane = new JScrollPane(m_list);
    pane.setPreferredSize(new Dimension(420, 220));
    addFilledComponent(pane, COL1_CONTROL, 1, 0, 1, 4, 1);
    // The button keys are the same for every subclass; only the messages use the prefix.
    addComponent(button("AGGREGATE_SETTINGS_ADD", "NEW"), SIDE_RELATED_CONTROL, 1, 1);
    addComponent(button("AGGREGATE_SETTINGS_EDIT", "EDIT"), SIDE_RELATED_CONTROL, 2, 1);
    addComponent(button("AGGREGATE_SETTINGS_DELETE", "DELETE"), SIDE_RELATED_CONTROL, 3, 1);
  }

  private JButton button(String key, String command)
  {
    JButton button = new JButton(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
    button.setActionCommand(command);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        command(e.getActionCommand());
      }
    });
    return button;
  }

  /**
   * Edits an entry.
   * @param entry the entry, null for a new one
   * @return the entry as edited, null when the user cancelled
   */
  protected abstract AggregateSettingsEntry editEntry(AggregateSettingsEntry entry) throws Exception;

  public void init() throws Exception
  {
    m_list.setListData(m_state.getEntries());
  }

  public void reinit() throws Exception
  {
    init();
  }

  private void command(String command)
  {
    try
    {
      // Indices are read before any dialog opens, so edits and deletes act on the rows selected at
      // the click.
      int[] selected = m_list.getSelectedIndices();
      if ("NEW".equals(command))
      {
        AggregateSettingsEntry entry = editEntry(null);
        if (entry != null)
          m_state.getEntries().add(entry);
      }
      else if ("EDIT".equals(command))
      {
        // Edit needs exactly one row: none gives the _SELECT_AN_ITEM message, two or more give
        // _SELECT_SINGLE_ITEM.
        if (selected.length != 1)
        {
          message(selected.length == 0 ? "_SELECT_AN_ITEM" : "_SELECT_SINGLE_ITEM");
          return;
        }
        AggregateSettingsEntry entry =
          editEntry((AggregateSettingsEntry) m_state.getEntries().get(selected[0]));
        if (entry != null)
          m_state.getEntries().set(selected[0], entry);
      }
      else
      {
        if (selected.length == 0)
        {
          message("_SELECT_ITEM_DELETE");
          return;
        }
        if (JOptionPane.showConfirmDialog(this, ResourceUtilities.getUILabel(m_prefix + "_DELETE_ITEM"),
                                          ResourceUtilities.getUILabel("WARNING_DIALOG_TITLE"),
                                          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
          return;
        // Removes from the highest index down so that lower indices stay valid; getSelectedIndices
        // returns ascending order. With rows 1 and 3 selected, removing 1 first would move the old
        // row 3 to index 2 and the second removal would hit the wrong entry.
        for (int i = selected.length - 1; i >= 0; i--)
          m_state.getEntries().remove(selected[i]);
      }
      // Runs after New and Edit even when the editor was cancelled, and after a confirmed delete;
      // the early returns above skip it.
      m_state.changed();
      init();
    }
    catch (Exception ex)
    {
      getparentWizardState().doAbortCancel(ex);
    }
  }

  /**
   * The key is prefix plus suffix, e.g. prefix AGGREGATE_SETTINGS and suffix _SELECT_AN_ITEM give
   * AGGREGATE_SETTINGS_SELECT_AN_ITEM.
   */
  private void message(String suffix)
  {
    JOptionPane.showMessageDialog(this, ResourceUtilities.getUILabel(m_prefix + suffix),
                                  ResourceUtilities.getUILabel("UI_ERROR_DIALOG_TITLE"),
                                  JOptionPane.ERROR_MESSAGE);
  }
}
