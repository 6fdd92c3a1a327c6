/*
 * Wizard step panel for the association rules settings held in the AssocAlgorithmState of an
 * AssociationAlgorithmState. It edits the least support and confidence as decimal numbers and the
 * largest rule length, together with a check box that says whether that length applies. init
 * copies all four values from the state into the fields, and processUserInput copies them back.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AssocAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AssociationAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * Lets the user set the least support and confidence of the association
 * rules and, optionally, the largest number of attributes in a rule.
 */
public class AssociationAlgorithmPanel extends DM4JStep
{
  private final AssociationAlgorithmState m_state;
  private final DM4JNumberTextField m_support = new DM4JNumberTextField();
  private final DM4JNumberTextField m_confidence = new DM4JNumberTextField();
  /**
   * The check box does not enable or disable the rule length field; both are loaded and stored
   * independently.
   */
  private final JCheckBox m_limitRuleLength = new JCheckBox(ResourceUtilities.getUILabel("ASSOC_MAXIMUM_RULE_LENGTH"));
  private final DM4JNumberTextField m_ruleLength = new DM4JNumberTextField();

  public AssociationAlgorithmPanel(WizardState wizardState, AssociationAlgorithmState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("ASSOC_ALGO_FOOTNOTE"));
    addFilledComponent(description, TOP_DESC, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL);
    // Support and confidence are typed as Double and the rule length as Integer, which are the
    // casts processUserInput relies on.
    m_support.setDataType(Double.class);
    m_support.setDecimal(true, 7);
    m_confidence.setDataType(Double.class);
    m_confidence.setDecimal(true, 7);
    m_ruleLength.setDataType(Integer.class);
    addRow(1, "ASSOC_MINIMUM_SUPPORT", m_support, "ASSOC_MINIMUM_SUPPORT_HINT1");
    addRow(2, "ASSOC_MINIMUM_CONFIDENCE", m_confidence, "ASSOC_MINIMUM_CONFIDENCE_HINT1");
    // Row 3 holds only the check box, across all three columns; the rule length field it governs
    // is on row 4.
    addComponent(m_limitRuleLength, COL1_LABEL, 3, 0, 3, 1);
    addRow(4, "ASSOC_ALGO_MAX_RULE_LENGTH_ADA", m_ruleLength, "ASSOC_MAXIMUM_RULE_HINT1");
    // An empty label fills the rest of the panel below row 4 in both directions, so the rows stay
    // at the top.
    addFilledComponent(new JLabel(), COL1_CONTROL, 5, 0, 3, 2, GridBagConstraints.BOTH);
  }

  /**
   * Lays out one label, field and hint row; setLabelFor ties the label to the field it describes.
   */
  private void addRow(int row, String labelKey, DM4JNumberTextField field, String hintKey)
  {
    JLabel label = new JLabel(ResourceUtilities.getUILabel(labelKey));
    label.setLabelFor(field);
    addComponent(label, COL1_LABEL, row, 0);
    addFilledComponent(field, COL_VALUE, row, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel(hintKey)), COL_VALUE, row, 2);
  }

  public void init() throws Exception
  {
    AssocAlgorithmState rules = m_state.getAssociation();
    m_support.setNumber(rules.getMinSupport());
    m_confidence.setNumber(rules.getMinConfidence());
    m_limitRuleLength.setSelected(rules.getNumOfAttrSelected());
    m_ruleLength.setNumber(rules.getNumOfAttr());
  }

  public void reinit() throws Exception
  {
    init();
  }

  /**
   * All four values are written, including the rule length when the check box is cleared.
   */
  protected void processUserInput()
  {
    AssocAlgorithmState rules = m_state.getAssociation();
    rules.setMinSupport((Double) m_support.getNumber());
    rules.setMinConfidence((Double) m_confidence.getNumber());
    rules.setNumOfAttrSelected(m_limitRuleLength.isSelected());
    rules.setNumOfAttr((Integer) m_ruleLength.getNumber());
  }
}
