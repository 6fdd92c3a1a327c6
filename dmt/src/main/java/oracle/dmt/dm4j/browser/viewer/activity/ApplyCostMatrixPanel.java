/*
 * Maps the stored tri-state cost matrix choice of a ClassificationApplyStepOptions onto three
 * grouped radio buttons and a combo box of test activities. loadState fills and enables the
 * controls from what the state allows. Each option's listener enables the combo only while the
 * test option is picked. processUserInput writes the choice and the matching activity name back.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;

/**
 * Cost matrix tab of the classification apply options: the cost matrix is taken from the build
 * activity of the model (TRUE), from a chosen test activity (FALSE, with its name) or not used
 * (null), as the apply activity stores it. Options that are not available are disabled; None
 * only shows when the apply data does not come from an activity.
 */
public class ApplyCostMatrixPanel extends StepOptionsPanel
{
  ClassificationApplyStepOptions m_state;

  JRadioButton optBuildActivity = new JRadioButton();
  JRadioButton optTestActivity = new JRadioButton();
  JRadioButton optNoneActivity = new JRadioButton();
  JLabel lblTestActivity = new JLabel();
  JComboBox comboTestActivity = new JComboBox();

  public ApplyCostMatrixPanel(DM4JDialog parentDialog, ApplyStepOptions state, boolean disable)
  {
    super(parentDialog, disable);
    m_state = (ClassificationApplyStepOptions) state;
    DM4JListResourceBundle b = BrowserUtils.getActivityBundleInstance();
    addDescription(b.getStringNoMnemonic("COST_MATRIX_STEP_DESCRIPTION"));
    JLabel lblSelectFrom = new JLabel(b.getStringNoMnemonic("COST_MATRIX_SELECT_FROM"));
    addComponent(lblSelectFrom, COL1_LABEL, m_row++, 0, 3, 1);
    addOption(b, optBuildActivity, "COST_MATRIX_BUILD_ACTIVITY");
    addOption(b, optTestActivity, "COST_MATRIX_TEST_ACTIVITY");
    lblTestActivity.setText(b.getStringNoMnemonic("COST_MATRIX_CHOOSE_TEST_ACTIVITY"));
    lblTestActivity.setDisplayedMnemonic(b.getMnemonic("COST_MATRIX_CHOOSE_TEST_ACTIVITY"));
    lblTestActivity.setLabelFor(comboTestActivity);
    addComponent(lblTestActivity, COL1_INDENTED2_CONTROL, m_row++, 0, 3, 1);
    addComponent(comboTestActivity, COL1_INDENTED2_CONTROL, m_row++, 0, 3, 1);
    addOption(b, optNoneActivity, "COST_MATRIX_NONE_ACTIVITY");
    addFiller();
    // Grouped before loadState runs, so selecting one option there clears the other two.
    ButtonGroup group = new ButtonGroup();
    group.add(optBuildActivity);
    group.add(optTestActivity);
    group.add(optNoneActivity);
    loadState();
  }

  /**
   * Adds one radio button on its own row. Every option gets the same listener, since picking any
   * of them decides whether the test activity list applies.
   */
  private void addOption(DM4JListResourceBundle b, JRadioButton option, String key)
  {
    option.setText(b.getStringNoMnemonic(key));
    option.setMnemonic(b.getMnemonic(key));
    option.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          comboTestActivity.setEnabled(optTestActivity.isSelected());
        }
      });
    addComponent(option, COL1_INDENTED1_LABEL, m_row++, 0, 3, 1);
  }

  protected void loadState()
  {
    // When test activities are not allowed, the combo still gets an empty model. The test option
    // stays disabled unless at least one test activity exists.
    Vector tests = m_state.isTestActivityAllowed() ? m_state.getTestActivities() : null;
    comboTestActivity.setModel(new DefaultComboBoxModel(tests != null ? tests : new Vector()));
    Boolean use = m_state.getCurUseCostMatrixFromBuilActivity();
    optBuildActivity.setEnabled(m_state.isBuildActivityAllowed());
    optTestActivity.setEnabled(tests != null && tests.size() > 0);
    lblTestActivity.setEnabled(optTestActivity.isEnabled());
    // None is hidden rather than disabled. A stored null still selects it, so processUserInput
    // falls through to null again.
    optNoneActivity.setVisible(m_state.isNoneActivityAllowed());
    optBuildActivity.setSelected(Boolean.TRUE.equals(use));
    optTestActivity.setSelected(Boolean.FALSE.equals(use));
    optNoneActivity.setSelected(use == null);
    // Only a FALSE choice names a test activity; with TRUE the stored activity is the build
    // activity and is not put in the combo.
    if (Boolean.FALSE.equals(use))
      comboTestActivity.setSelectedItem(m_state.getCurCostMatrixActivity());
    comboTestActivity.setEnabled(optTestActivity.isSelected());
  }

  public void processUserInput()
  {
    if (optBuildActivity.isSelected())
    {
      m_state.setCurUseCostMatrixFromBuilActivity(Boolean.TRUE);
      // The build option still records an activity name, the model's build activity, so the stored
      // name matches the chosen source.
      m_state.setCurCostMatrixActivity(m_state.getBuildActivity());
    }
    else if (optTestActivity.isSelected())
    {
      m_state.setCurUseCostMatrixFromBuilActivity(Boolean.FALSE);
      // With an empty combo this stores null as the activity name.
      m_state.setCurCostMatrixActivity((String) comboTestActivity.getSelectedItem());
    }
    else
    {
      // Reached with the None option or with no option selected; both the flag and the activity
      // name become null.
      m_state.setCurUseCostMatrixFromBuilActivity(null);
      m_state.setCurCostMatrixActivity(null);
    }
  }

  /**
   * The options are reset by the tabbed panel; the controls show them again.
   */
  protected void butRestore_actionPerformed(ActionEvent e)
  {
    loadState();
  }
}
