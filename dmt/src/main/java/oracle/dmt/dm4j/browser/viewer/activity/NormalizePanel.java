/*
 * Edits a NormalizeStepOptions object through two radio buttons, min/max or z-score, and two
 * signed fields for the new minimum and maximum. The radios share a ButtonGroup, and each button
 * click reruns enableFields so the bounds can be edited only for min/max. A snapshot taken at
 * construction is restored by the rollback runnable given to addDialogListeners.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.NormalizeStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Normalization options of an activity: min/max scaling to a new range, or z-score.
 */
public class NormalizePanel extends StepOptionsPanel
{
  NormalizeStepOptions m_state;
  NormalizeStepOptions m_copyState;

  JRadioButton optMinMax = new JRadioButton();
  JRadioButton optZScore = new JRadioButton();
  DM4JNumberTextField txtMin;
  DM4JNumberTextField txtMax;

  public NormalizePanel(DM4JDialog parentDialog, NormalizeStepOptions state, boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    m_copyState = new NormalizeStepOptions(state);
    addDescription(ResourceUtilities.getUILabel("NORMALIZATION_DESCRIPTION"));
    // The question label spans three columns of the current row; the post-increment then moves
    // m_row to the next row.
    addComponent(new JLabel(ResourceUtilities.getUILabel("NORMALIZATION_OPTIONS_QUESTION")),
                 COL1_LABEL, m_row++, 0, 3, 1);
    addButton(optMinMax, "NORMALIZATION_MINMAX_OPTION", 1);
    txtMin = addNumberField("NORMALIZE_SCHEME_NEW_MIN", Float.class, null);
    txtMax = addNumberField("NORMALIZE_SCHEME_NEW_MAX", Float.class, null);
    addButton(optZScore, "NORMALIZATION_ZSCORE_OPTION", 1);
    // Both bound fields accept a sign, so negative bounds can be typed.
    txtMin.setSigned(true);
    txtMax.setSigned(true);
    addFiller();
    ButtonGroup group = new ButtonGroup();
    group.add(optMinMax);
    group.add(optZScore);
    ActionListener enabler = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          enableFields();
        }
      };
    optMinMax.addActionListener(enabler);
    optZScore.addActionListener(enabler);
    // Loaded after the group and listeners are set up, so the button state and field enabling
    // start out consistent.
    loadState();
    addDialogListeners(state, new Runnable()
      {
        public void run()
        {
          m_state.restoreSettings(m_copyState);
        }
      });
  }

  private void enableFields()
  {
    txtMin.setEnabled(optMinMax.isSelected());
    txtMax.setEnabled(optMinMax.isSelected());
  }

  protected void loadState()
  {
    optMinMax.setSelected(m_state.isMinMaxScheme());
    // The z-score button is set as the complement, so exactly one button starts out chosen.
    optZScore.setSelected(!m_state.isMinMaxScheme());
    txtMin.setNumber(Float.valueOf(m_state.getMinValue()));
    txtMax.setNumber(Float.valueOf(m_state.getMaxValue()));
    // Needed here because setSelected fires no action event, so the enabler listener does not run
    // during loading.
    enableFields();
  }

  /**
   * An empty bound keeps the bound stored before.
   */
  public void processUserInput()
  {
    // The scheme is stored even for z-score, and the disabled bound fields are still read and
    // stored when they hold numbers.
    m_state.setMinMaxScheme(optMinMax.isSelected());
    Number min = txtMin.getNumber();
    Number max = txtMax.getNumber();
    if (min != null)
      m_state.setMinValue(min.floatValue());
    if (max != null)
      m_state.setMaxValue(max.floatValue());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // init gets the options' own activity type; loadState then redraws the buttons, the values and
    // the enabled state.
    m_state.init(m_state.getActivityType());
    loadState();
  }
}
