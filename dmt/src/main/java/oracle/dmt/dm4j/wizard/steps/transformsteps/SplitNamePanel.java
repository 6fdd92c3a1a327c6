/*
 * Wizard step for the names and comments of the two tables a split creates, and the choice between
 * making tables or views. The names and comments live in the SplitNameState. The table-or-view
 * flag lives in the options of the wizard's settings step, reached through options(). Both are
 * read in init and written in processUserInput; reinit repeats init.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.SplitSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Names and comments of the build and test tables, and whether tables or
 * views are made.
 */
public class SplitNamePanel extends DM4JStep
{
  private final SplitNameState m_state;
  private final JTextField m_build = new JTextField(30);
  private final JTextField m_buildComment = new JTextField(30);
  private final JTextField m_test = new JTextField(30);
  private final JTextField m_testComment = new JTextField(30);
  private final JRadioButton m_tables = new JRadioButton();
  private final JRadioButton m_views = new JRadioButton();

  public SplitNamePanel(SplitNameState state)
  {
    super(state);
    m_state = state;
    // row advances only after the last control of a line is placed, so each label and its value
    // share a line.
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("SPLIT_NAME_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, row++, 0, 3, 1, 1);
    addComponent(ViewNamePanel.label("SPLIT_NAME_BUILD_TABLE_NAME", m_build), COL1_LABEL, row, 0);
    addFilledComponent(m_build, COL_VALUE, row++, 1, 2, 1, 1);
    addComponent(ViewNamePanel.label("SPLIT_NAME_BUILD_TABLE_COMMENT", m_buildComment), COL1_LABEL, row, 0);
    addFilledComponent(m_buildComment, COL_VALUE, row++, 1, 2, 1, 1);
    addComponent(ViewNamePanel.label("SPLIT_NAME_TEST_TABLE_NAME", m_test), COL1_LABEL, row, 0);
    addFilledComponent(m_test, COL_VALUE, row++, 1, 2, 1, 1);
    addComponent(ViewNamePanel.label("SPLIT_NAME_TEST_TABLE_COMMENT", m_testComment), COL1_LABEL, row, 0);
    addFilledComponent(m_testComment, COL_VALUE, row++, 1, 2, 1, 1);
    addComponent(new JLabel(ResourceUtilities.getUILabel("SPLIT_NAME_CREATE")), COL1_LABEL, row, 0);
    m_tables.setText(ResourceUtilities.getUILabel("SPLIT_NAME_CREATE_TABLE"));
    m_tables.setMnemonic(ResourceUtilities.getUIMnemonic("SPLIT_NAME_CREATE_TABLE"));
    m_views.setText(ResourceUtilities.getUILabel("SPLIT_NAME_CREATE_VIEW"));
    m_views.setMnemonic(ResourceUtilities.getUIMnemonic("SPLIT_NAME_CREATE_VIEW"));
    ButtonGroup group = new ButtonGroup();
    group.add(m_tables);
    group.add(m_views);
    addComponent(m_tables, COL_VALUE, row, 1);
    addComponent(m_views, COL_VALUE, row++, 2);
    // An empty filled label below the last row spans all three columns.
    addFilledComponent(new JLabel(), COL1_LABEL, row, 0, 3, 1, 1);
  }

  private SplitStepOptions options()
  {
    // Looks up the parent wizard's settings step on each call. It must be a SplitSettingsState, or
    // the cast throws, so this step uses that step's options rather than holding its own.
    return ((SplitSettingsState) getparentWizardState().getStep(StepType.SETTING_STEP)).getOptions();
  }

  public void init() throws Exception
  {
    m_build.setText(m_state.getViewName());
    m_buildComment.setText(m_state.getViewComment());
    m_test.setText(m_state.getTestName());
    m_testComment.setText(m_state.getTestComment());
    // Exactly one of the two buttons ends up selected, following the flag in the settings step's
    // options.
    m_tables.setSelected(options().isCreateTable());
    m_views.setSelected(!options().isCreateTable());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    // Names are trimmed; comments are stored as typed.
    m_state.setViewName(m_build.getText().trim());
    m_state.setViewComment(m_buildComment.getText());
    m_state.setTestName(m_test.getText().trim());
    m_state.setTestComment(m_testComment.getText());
    // Writes the choice into the settings step's options rather than into this step's state.
    options().setCreateTable(m_tables.isSelected());
  }
}
