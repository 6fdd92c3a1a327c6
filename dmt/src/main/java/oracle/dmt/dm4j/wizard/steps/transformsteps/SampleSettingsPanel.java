/*
 * Wizard step that edits the sampling options held by a SampleSettingsState. init copies the case
 * count, the number-or-percentage choice, both sizes and the seed into the controls.
 * processUserInput writes the choice, both sizes and the seed back into the same options object;
 * the total case count is only displayed. reinit repeats init, so reopening the step reloads the
 * stored options.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.SampleSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Size of the random sample (number or percentage of the cases) and its seed.
 */
public class SampleSettingsPanel extends DM4JStep
{
  private final SampleSettingsState m_state;
  private final JLabel m_total = new JLabel();
  private final JRadioButton m_byNumber = new JRadioButton();
  private final JRadioButton m_byPercentage = new JRadioButton();
  private final DM4JNumberTextField m_number = new DM4JNumberTextField();
  private final DM4JNumberTextField m_percentage = new DM4JNumberTextField();
  private final DM4JNumberTextField m_seed = new DM4JNumberTextField();

  public SampleSettingsPanel(SampleSettingsState state)
  {
    super(state);
    m_state = state;
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, row++, 0, 2, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_TOTAL_NUMBER_OF_CASES")),
                 COL1_LABEL, row, 0);
    addComponent(m_total, COL_VALUE, row++, 1);
    // Each field is typed to match what processUserInput writes back: a whole number of cases, a
    // decimal percentage and an integer seed.
    m_number.setDataType(Long.class);
    m_percentage.setDataType(Double.class);
    m_percentage.setDecimal(true);
    m_seed.setDataType(Integer.class);
    // addChoice returns the next free row, so the rows follow on without gaps.
    row = addChoice(m_byNumber, "SAMPLE_SETTINGS_NUMBER_OF_CASES", m_number, row);
    row = addChoice(m_byPercentage, "SAMPLE_SETTINGS_PERCENTAGE_OF_CASES", m_percentage, row);
    ButtonGroup group = new ButtonGroup();
    group.add(m_byNumber);
    group.add(m_byPercentage);
    addComponent(ViewNamePanel.label("SAMPLE_SETTINGS_RANDOM_NUMBER_SEED", m_seed), COL1_LABEL, row, 0);
    addComponent(m_seed, COL_VALUE, row++, 1);
    addFilledComponent(new JLabel(), COL1_LABEL, row, 0, 2, 1, 1);
  }

  /**
   * Puts a labelled radio button and its ten-column field side by side on one row, and returns the
   * row after it.
   */
  private int addChoice(JRadioButton button, String key, DM4JNumberTextField field, int row)
  {
    button.setText(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
    field.setColumns(10);
    addComponent(button, COL1_LABEL, row, 0);
    addComponent(field, COL_VALUE, row, 1);
    return row + 1;
  }

  public void init() throws Exception
  {
    SampleStepOptions options = m_state.getOptions();
    m_total.setText(Integer.toString(options.getCaseCount()));
    // Exactly one of the two buttons ends up selected, following the stored flag.
    m_byNumber.setSelected(options.isSampleByNumberOfCases());
    m_byPercentage.setSelected(!options.isSampleByNumberOfCases());
    m_number.setNumber(options.getSampleNumOfCases());
    m_percentage.setNumber(options.getSamplePercentage());
    m_seed.setNumber(options.getRandomSeed());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    SampleStepOptions options = m_state.getOptions();
    // Both sizes are written whichever button is selected, so the size not in use is stored too.
    options.setSampleByNumberOfCases(m_byNumber.isSelected());
    // An empty field stores null. Otherwise the field's number is converted with longValue,
    // doubleValue or intValue to the boxed type each option takes.
    options.setSampleNumOfCases(m_number.getNumber() == null ? null : new Long(m_number.getNumber().longValue()));
    options.setSamplePercentage(m_percentage.getNumber() == null ? null :
                                new Double(m_percentage.getNumber().doubleValue()));
    options.setRandomSeed(m_seed.getNumber() == null ? null : new Integer(m_seed.getNumber().intValue()));
  }
}
