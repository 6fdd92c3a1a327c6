/*
 * Edits association rules build options: minimum support and minimum confidence as decimals, and a
 * checkbox that turns on a limit on the number of attributes per rule. The limit's integer field
 * is enabled only while the box is checked. loadState fills the fields from the shared options at
 * construction and after Restore, and processUserInput writes them back. A copy taken at
 * construction is given back to the options by the runnable registered with addDialogListeners.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.ARBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Association rules build options: minimum support, minimum confidence and an optional limit of
 * the number of attributes in each rule.
 */
public class AssociationPanel extends StepOptionsPanel
{
  ARBuildStepOptions m_state;
  /**
   * Snapshot of the options as they were when the panel was built; the runnable passed to
   * addDialogListeners restores m_state from it.
   */
  ARBuildStepOptions m_copyState;

  DM4JNumberTextField txtMinimumSupport;
  DM4JNumberTextField txtMinimumConfidence;
  JCheckBox chkRuleLength = new JCheckBox();
  DM4JNumberTextField txtRuleLength;

  public AssociationPanel(DM4JDialog parentDialog, ARBuildStepOptions state, boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    // Taken before loadState or any user edit, so the copy holds the incoming values.
    m_copyState = new ARBuildStepOptions(state);
    addDescription(ResourceUtilities.getUILabel("ASSOC_ALGO_FOOTNOTE"));
    txtMinimumSupport = addNumberField("ASSOC_MINIMUM_SUPPORT", Double.class, "ASSOC_MINIMUM_SUPPORT_HINT1");
    txtMinimumConfidence = addNumberField("ASSOC_MINIMUM_CONFIDENCE", Double.class,
                                          "ASSOC_MINIMUM_CONFIDENCE_HINT1");
    addButton(chkRuleLength, "ASSOC_MAXIMUM_RULE_LENGTH", 0);
    txtRuleLength = addNumberField("ASSOC_ALGO_MAX_RULE_LENGTH_ADA", Integer.class, "ASSOC_MAXIMUM_RULE_HINT1");
    addFiller();
    chkRuleLength.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Keeps the limit field usable only while the limit is switched on.
          txtRuleLength.setEnabled(chkRuleLength.isSelected());
        }
      });
    loadState();
    // When this runnable is run, every setting in m_state is replaced by the snapshot's.
    addDialogListeners(state, new Runnable()
      {
        public void run()
        {
          m_state.restoreSettings(m_copyState);
        }
      });
  }

  protected void loadState()
  {
    txtMinimumSupport.setNumber(m_state.getMinimumSupport());
    txtMinimumConfidence.setNumber(m_state.getMinimumConfidence());
    chkRuleLength.setSelected(m_state.getNumberOfAttributesSelected());
    txtRuleLength.setNumber(m_state.getNumberOfAttributes());
    // Enablement follows the stored flag here because setSelected does not fire the checkbox's
    // action listener.
    txtRuleLength.setEnabled(m_state.getNumberOfAttributesSelected());
  }

  public void processUserInput()
  {
    // The casts rely on the Double and Integer types given to addNumberField. The attribute limit
    // is written even when the checkbox is clear, so a stored limit survives switching the option
    // off and on.
    m_state.setMinimumSupport((Double) txtMinimumSupport.getNumber());
    m_state.setMinimumConfidence((Double) txtMinimumConfidence.getNumber());
    m_state.setNumberOfAttributesSelected(chkRuleLength.isSelected());
    m_state.setNumberOfAttributes((Integer) txtRuleLength.getNumber());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // init(null) resets the options, and loadState then shows the reset values; the snapshot is
    // not touched.
    m_state.init(null);
    loadState();
  }
}
