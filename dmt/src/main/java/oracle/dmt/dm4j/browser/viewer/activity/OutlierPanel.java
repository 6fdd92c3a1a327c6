package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Outlier treatment options of an activity. The step keeps no setting of its own (the treatment
 * is chosen in the outlier wizard when the step runs), so the panel shows what the step does and
 * the number of cases it reads.
 */
public class OutlierPanel extends StepOptionsPanel
{
  OutlierTreatmentStepOptions m_state;
  JLabel lblCaseCount = new JLabel();

  public OutlierPanel(DM4JDialog parentDialog, OutlierTreatmentStepOptions state, boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    addDescription(DM4JResourceUtilities.getActivityUIString("OUTLIER_STEP_INSTRUCTIONS"));
    addField("CASE_COUNT", lblCaseCount, null);
    addFiller();
    loadState();
  }

  protected void loadState()
  {
    lblCaseCount.setText(String.valueOf(m_state.getCaseCount()));
  }

  /**
   * The panel has no control that changes the options.
   */
  public void processUserInput()
  {
    loadState();
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    m_state.init(m_state.getActivityType());
    loadState();
  }
}
