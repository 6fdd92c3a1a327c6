/*
 * Edits the split options kept by the state. init copies the case count, both percentages and the
 * shuffle flag from SplitStepOptions into the controls, and processUserInput writes them back.
 * Only the build field can be edited. A key listener keeps the read-only test field at 100 minus
 * the build value while the user types, and processUserInput recomputes the test percentage the
 * same way, so a stored pair with a build value always sums to 100.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Percentages of the cases of the build and test tables (together 100), and
 * whether the cases are shuffled before the split.
 */
public class SplitSettingsPanel extends DM4JStep
{
  private final SplitSettingsState m_state;
  /**
   * Read-only display of the case count; only init fills it.
   */
  private final JLabel m_total = new JLabel();
  private final DM4JNumberTextField m_build = new DM4JNumberTextField();
  private final DM4JNumberTextField m_test = new DM4JNumberTextField();
  private final JCheckBox m_randomize = new JCheckBox();

  public SplitSettingsPanel(SplitSettingsState state)
  {
    super(state);
    m_state = state;
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("SPLIT_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, row++, 0, 2, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("SPLIT_SETTINGS_TOTAL_CASE_COUNT")), COL1_LABEL, row, 0);
    addComponent(m_total, COL_VALUE, row++, 1);
    m_build.setDataType(Integer.class);
    m_build.setColumns(5);
    m_test.setDataType(Integer.class);
    m_test.setColumns(5);
    // The test share is never typed: the field is locked here and is set only from the build
    // value.
    m_test.setEditable(false);
    addComponent(new JLabel(ResourceUtilities.getUILabel("SPLIT_SETTINGS_BUILD_TABLE") + " %"), COL1_LABEL, row, 0);
    addComponent(m_build, COL_VALUE, row++, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("SPLIT_SETTINGS_TEST_TABLE") + " %"), COL1_LABEL, row, 0);
    addComponent(m_test, COL_VALUE, row++, 1);
    m_randomize.setText(ResourceUtilities.getUILabel("SPLIT_SETTINGS_RANDOMIZE"));
    m_randomize.setMnemonic(ResourceUtilities.getUIMnemonic("SPLIT_SETTINGS_RANDOMIZE"));
    addComponent(m_randomize, COL1_LABEL, row++, 0, 2, 1);
    addFilledComponent(new JLabel(), COL1_LABEL, row, 0, 2, 1, 1);
    m_build.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        // Runs on every key release, so the test field follows each keystroke: typing 35 shows 65.
        // When the build field yields no number, the test field is cleared.
        Number build = m_build.getNumber();
        m_test.setNumber(build == null ? null : new Integer(100 - build.intValue()));
      }
    });
  }

  public void init() throws Exception
  {
    SplitStepOptions options = m_state.getOptions();
    m_total.setText(Integer.toString(options.getCaseCount()));
    m_build.setNumber(options.getBuildTablePercentage());
    m_test.setNumber(options.getTestTablePercentage());
    m_randomize.setSelected(options.isRandomizeBeforeSplit());
  }

  public void reinit() throws Exception
  {
    // Reloading from the options replaces anything on screen that processUserInput has not yet
    // saved.
    init();
  }

  /**
   * The test table takes the cases the build table leaves.
   */
  protected void processUserInput()
  {
    SplitStepOptions options = m_state.getOptions();
    Number build = m_build.getNumber();
    // The test percentage is taken from the build value, not from the test field. Nothing here
    // limits the build value to 0..100, so 130 would store -30. A build field with no number
    // stores null for both percentages.
    options.setBuildTablePercentage(build == null ? null : new Integer(build.intValue()));
    options.setTestTablePercentage(build == null ? null : new Integer(100 - build.intValue()));
    options.setRandomizeBeforeSplit(m_randomize.isSelected());
  }
}
