/*
 * Edits missing value handling for an activity. There is one three-way radio group for numerical
 * attributes and one for categorical attributes, and each group has a value field that is enabled
 * only while its option is chosen. A checkbox's label depends on the activity type. Options are
 * stored as 1, 2 and 3 in the order replace with a statistic, custom value, drop. loadState fills
 * the widgets at construction and after Restore, processUserInput writes them back, and the
 * runnable given to addDialogListeners restores the snapshot taken at construction.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.MissingValuesStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesCategoricalStrategyPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesNumericalStrategyPanel;

/**
 * Missing values options of an activity: the strategy for numerical and for categorical
 * attributes (option 1 replace with a statistic, 2 replace with a custom value, 3 drop the
 * attribute) and which attributes it applies to with regard to sparsity. For SVM, NMF and k-Means
 * activities the flag means "all but the sparse attributes", for the others "the sparse ones only",
 * as the missing values wizard reads it.
 */
public class MissingValuesPanel extends StepOptionsPanel
{
  /**
   * These serve as resource keys for the combo labels and as the stored treatment values. Combo
   * index i maps to entry i, so this order must match the items added in the constructor.
   */
  static final String[] NUMERICAL_TREATMENTS = { MissingValuesNumericalStrategyPanel.MEAN,
                                                 MissingValuesNumericalStrategyPanel.MIN,
                                                 MissingValuesNumericalStrategyPanel.MAX };

  MissingValuesStepOptions m_state;
  /**
   * Snapshot of the incoming options, used only by the restore runnable.
   */
  MissingValuesStepOptions m_copyState;

  JRadioButton optNumReplace = new JRadioButton();
  JComboBox comboNumTreatment = new JComboBox();
  JRadioButton optNumCustom = new JRadioButton();
  DM4JNumberTextField txtNumCustom = new DM4JNumberTextField();
  JRadioButton optNumDrop = new JRadioButton();

  JRadioButton optCatReplace = new JRadioButton();
  JRadioButton optCatCustom = new JRadioButton();
  JTextField txtCatCustom = new JTextField(10);
  JRadioButton optCatDrop = new JRadioButton();

  JCheckBox chkApply = new JCheckBox();

  public MissingValuesPanel(DM4JDialog parentDialog, MissingValuesStepOptions state, boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    // Copied before loadState and any edit, so the snapshot holds the values the dialog was opened
    // with.
    m_copyState = new MissingValuesStepOptions(state);

    // The combo shows translated labels, so the selection is mapped to a treatment by index rather
    // than by item text.
    for (int i = 0; i < NUMERICAL_TREATMENTS.length; i++)
      comboNumTreatment.addItem(ResourceUtilities.getUILabel(NUMERICAL_TREATMENTS[i]));
    txtNumCustom.setDataType(Double.class);
    txtNumCustom.setDecimal(true, 9);
    txtNumCustom.setColumns(10);

    addDescription(ResourceUtilities.getUILabel("MISSING_VALUES_SETTINGS_STEP_DESCRIPTION"));
    // The heading takes a full row of its own. m_row is the shared layout cursor that addChoice
    // also advances.
    addComponent(new JLabel(ResourceUtilities.getUILabel("MISSING_VALUES_NUMERICAL_STRATEGY")),
                 COL1_LABEL, m_row++, 0, 3, 1);
    addChoice(optNumReplace, "MISSING_VALUES_NUMERICAL_STRATEGY_REPLACE_WITH", comboNumTreatment);
    addChoice(optNumCustom, "MISSING_VALUES_NUMERICAL_STRATEGY_REPLACE_WITH_CUSTOM_VALUE", txtNumCustom);
    addChoice(optNumDrop, "MISSING_VALUES_NUMERICAL_STRATEGY_DROP_ATTRIBUTE", null);
    // Makes the three numerical options exclusive; the categorical group below is independent of
    // it.
    group(optNumReplace, optNumCustom, optNumDrop);

    addComponent(new JLabel(ResourceUtilities.getUILabel("MISSING_VALUES_CATEGORICAL_STRATEGY")),
                 COL1_LABEL, m_row++, 0, 3, 1);
    // Mode is the only categorical statistic, so the replace option shows a plain label instead of
    // a combo.
    addChoice(optCatReplace, "MISSING_VALUES_CATEGORICAL_STRATEGY_REPLACE_WITH",
              new JLabel(ResourceUtilities.getUILabel(MissingValuesCategoricalStrategyPanel.MODE)));
    addChoice(optCatCustom, "MISSING_VALUES_CATEGORICAL_STRATEGY_REPLACE_WITH_CUSTOM_VALUE", txtCatCustom);
    addChoice(optCatDrop, "MISSING_VALUES_CATEGORICAL_STRATEGY_DROP_ATTRIBUTE", null);
    group(optCatReplace, optCatCustom, optCatDrop);

    // Only the label depends on the activity type; the stored value is the same isApply flag
    // either way.
    chkApply.setText(ResourceUtilities.getUILabel(state.isSVMorNMForKMActivity(state.getActivityType()) ?
                                                  "MISSING_VALUES_CATEGORICAL_APPLY_TO_ALL_EXCEPT_SPARSE" :
                                                  "MISSING_VALUES_CATEGORICAL_APPLY_TO_SPARSE_ONLY"));
    addComponent(chkApply, COL1_LABEL, m_row++, 0, 3, 1);
    addFiller();

    ActionListener enabler = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          enableFields();
        }
      };
    // Every radio button gets the enabler, because switching either group can change which value
    // fields are usable.
    JRadioButton[] options = { optNumReplace, optNumCustom, optNumDrop, optCatReplace, optCatCustom, optCatDrop };
    for (int i = 0; i < options.length; i++)
      options[i].addActionListener(enabler);
    loadState();
    addDialogListeners(state, new Runnable()
      {
        public void run()
        {
          m_state.restoreSettings(m_copyState);
          // After restoreSettings, the snapshot's apply flag is set again through its own setter.
          m_state.setApply(m_copyState.isApply());
        }
      });
  }

  /**
   * Lays out one option on the current m_row, with the radio button indented in column 0 and, when
   * field is non-null, the field in column 1. It then moves m_row down by one.
   */
  private void addChoice(JRadioButton option, String key, java.awt.Component field)
  {
    option.setText(ResourceUtilities.getUILabel(key));
    option.setMnemonic(ResourceUtilities.getUIMnemonic(key));
    addComponent(option, COL1_INDENTED1_LABEL, m_row, 0);
    if (field != null)
      addComponent(field, COL_VALUE, m_row, 1);
    m_row++;
  }

  /**
   * The ButtonGroup is not stored; linking the three buttons is all that is needed here.
   */
  private static void group(JRadioButton a, JRadioButton b, JRadioButton c)
  {
    ButtonGroup group = new ButtonGroup();
    group.add(a);
    group.add(b);
    group.add(c);
  }

  private void enableFields()
  {
    // Each value field is enabled only while its own option is selected; the categorical replace
    // label needs no toggling.
    comboNumTreatment.setEnabled(optNumReplace.isSelected());
    txtNumCustom.setEnabled(optNumCustom.isSelected());
    txtCatCustom.setEnabled(optCatCustom.isSelected());
  }

  protected void loadState()
  {
    int num = m_state.getNumericalMissingValueOption();
    // A stored value outside 1..3 selects no numerical button, and processUserInput then reads
    // that as 3 (drop).
    optNumReplace.setSelected(num == 1);
    optNumCustom.setSelected(num == 2);
    optNumDrop.setSelected(num == 3);
    // The first entry is the fallback when the stored treatment matches none. The match ignores
    // case, so a treatment equal to the second entry in another case still selects index 1.
    comboNumTreatment.setSelectedIndex(0);
    for (int i = 0; i < NUMERICAL_TREATMENTS.length; i++)
      if (NUMERICAL_TREATMENTS[i].equalsIgnoreCase(m_state.getNumericalMissingValueTreatment()))
        comboNumTreatment.setSelectedIndex(i);
    txtNumCustom.setNumber(m_state.getNumericalMissingValueCustomValue());

    int cat = m_state.getCategoricalMissingValueOption();
    optCatReplace.setSelected(cat == 1);
    optCatCustom.setSelected(cat == 2);
    optCatDrop.setSelected(cat == 3);
    // A null custom value leaves the text field empty.
    txtCatCustom.setText(m_state.getCategoricalMissingValueCustomValue());
    chkApply.setSelected(m_state.isApply());
    // setSelected fires no action events, so field enablement must be refreshed here by hand.
    enableFields();
  }

  /**
   * An empty custom value is stored as null, which validate reports for the custom option.
   */
  public void processUserInput()
  {
    // Anything other than replace or custom counts as drop (3), including the case where no button
    // is selected.
    int num = optNumReplace.isSelected() ? 1 : optNumCustom.isSelected() ? 2 : 3;
    m_state.setNumericalMissingValueOption(num);
    // The treatment is written only for option 1, so choosing custom or drop keeps the previously
    // stored treatment. The custom value is written every time.
    if (num == 1)
      m_state.setNumericalMissingValueTreatment(NUMERICAL_TREATMENTS[comboNumTreatment.getSelectedIndex()]);
    // The cast relies on the Double data type set on txtNumCustom in the constructor.
    m_state.setNumericalMissingValueCustomValue((Double) txtNumCustom.getNumber());

    int cat = optCatReplace.isSelected() ? 1 : optCatCustom.isSelected() ? 2 : 3;
    m_state.setCategoricalMissingValueOption(cat);
    // Mode is the only categorical treatment this panel offers, so it is written whenever option 1
    // is chosen.
    if (cat == 1)
      m_state.setCategoricalMissingValueTreatment(MissingValuesCategoricalStrategyPanel.MODE);
    String custom = txtCatCustom.getText();
    // For example, an empty field stores null rather than an empty string.
    m_state.setCategoricalMissingValueCustomValue(custom == null || custom.length() == 0 ? null : custom);
    m_state.setApply(chkApply.isSelected());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // Resets the options for the same activity type, keeping the checkbox's meaning; loadState
    // then shows the reset values.
    m_state.init(m_state.getActivityType());
    loadState();
  }
}
