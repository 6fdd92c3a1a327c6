/*
 * Offers the attributes allowed as case id in a combo and stores the chosen name in the state.
 * init rebuilds the list on each visit, and processUserInput saves the selection.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.TextCaseIdState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * The case id of the data of the text transformation, among the attributes
 * that can be one.
 */
public class TextCaseIdPanel extends DM4JStep
{
  private final TextCaseIdState m_state;
  private final JComboBox m_caseId = new JComboBox();

  public TextCaseIdPanel(TextCaseIdState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("SEQUENCEID_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    addComponent(ViewNamePanel.label("SEQUENCEID_SEQID_NAME", m_caseId), COL1_LABEL, 1, 0);
    addFilledComponent(m_caseId, COL_VALUE, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("SEQUENCEID_ATTRIBUTES_RESTRICTION")),
                 COL1_LABEL, 2, 0, 2, 1);
    addFilledComponent(new JLabel(), COL1_LABEL, 3, 0, 2, 1, 1);
  }

  /**
   * Lists the attributes that can be the case id (row indexes of the LDS data source).
   */
  public void init() throws Exception
  {
    m_caseId.removeAllItems();
    // The state supplies row indexes as strings. Each one is parsed and used to read the NAME cell
    // of that row of the LDS data source, so the combo holds names. A non-numeric entry makes
    // Integer.parseInt throw out of init.
    Vector rows = m_state.getInSequenceAttributes();
    LDSDataSource lds = m_state.getLDSDataSource();
    for (int i = 0; i < rows.size(); i++)
      m_caseId.addItem(lds.getData(LDSDataSource.NAME, Integer.parseInt((String) rows.get(i))));
    // A saved name that is not among the items leaves the first item selected, since the combo is
    // not editable.
    if (m_state.getSequenceAttribute() != null)
      m_caseId.setSelectedItem(m_state.getSequenceAttribute());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // With no attributes the selection is null, and the saved case id is kept.
    if (m_caseId.getSelectedItem() != null)
      m_state.setSequenceAttribute(m_caseId.getSelectedItem().toString());
  }
}
