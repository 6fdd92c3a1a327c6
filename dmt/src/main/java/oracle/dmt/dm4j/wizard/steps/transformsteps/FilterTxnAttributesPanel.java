/*
 * Lets the user pick a subset of the attributes held in FilterTxnAttributesState. init loads the
 * state's attribute list into a JList and reselects the saved selection. processUserInput writes
 * the current selection back to the state. reinit repeats init, so coming back to the step shows
 * the state's saved selection again.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnAttributesState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The attributes of the data, of which the selected ones are compared.
 */
public class FilterTxnAttributesPanel extends DM4JStep
{
  /**
   * Supplies the attribute list and stores the chosen subset; the list itself keeps no copy
   * between visits.
   */
  private final FilterTxnAttributesState m_state;
  private final JList m_list = new JList();

  public FilterTxnAttributesPanel(FilterTxnAttributesState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("FILTER_XNL_ATTRLIST_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 1, 1, 1);
    JScrollPane pane = new JScrollPane(m_list);
    pane.setPreferredSize(new Dimension(300, 220));
    addFilledComponent(pane, COL1_CONTROL, 1, 0, 1, 1, 1);
  }

  public void init() throws Exception
  {
    // The list data is set before any reselection, because replacing the JList's data resets its
    // selection. Each saved attribute is then found with indexOf, which matches by equals; for
    // example, a saved [B] in [A, B, C] selects index 1. A saved value that is no longer in the
    // list gives -1 and is skipped.
    m_list.setListData(m_state.getAttributes());
    Vector selected = m_state.getSelectedAttributes();
    for (int i = 0; i < selected.size(); i++)
    {
      int index = m_state.getAttributes().indexOf(selected.get(i));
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
    // getSelectedValues returns the selected items in index order, and they are stored as a new
    // Vector.
    m_state.setSelectedAttributes(new Vector(Arrays.asList(m_list.getSelectedValues())));
  }
}
