/*
 * Shows every column of the data in a multi-select list and keeps the user's choice in
 * ComputeFieldColumnsState. init loads the columns and reselects the stored ones, and
 * processUserInput stores the current selection.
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
import oracle.dmt.dm4j.wizard.state.transformsteps.ComputeFieldColumnsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The columns of the data, of which the selected ones are kept in the view.
 */
public class ComputeFieldColumnsPanel extends DM4JStep
{
  private final ComputeFieldColumnsState m_state;
  private final JList m_list = new JList();

  public ComputeFieldColumnsPanel(ComputeFieldColumnsState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("COMPUTEFIELD_SEL_COL_PAGE_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 1, 1, 1);
    JScrollPane pane = new JScrollPane(m_list);
    pane.setPreferredSize(new Dimension(300, 220));
    addFilledComponent(pane, COL1_CONTROL, 1, 0, 1, 1, 1);
  }

  public void init() throws Exception
  {
    m_list.setListData(m_state.getColumns());
    Vector selected = m_state.getSelectedColumns();
    for (int i = 0; i < selected.size(); i++)
    {
      // A stored column missing from the current column list gives index -1 and is skipped, so
      // names no longer present leave the rest of the selection intact.
      int index = m_state.getColumns().indexOf(selected.get(i));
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
    // getSelectedValues returns the selection in ascending list order; it is copied into a new
    // Vector for the state.
    m_state.setSelectedColumns(new Vector(Arrays.asList(m_list.getSelectedValues())));
  }
}
