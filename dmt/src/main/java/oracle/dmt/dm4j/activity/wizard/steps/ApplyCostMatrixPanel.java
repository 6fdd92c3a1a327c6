/*
 * Wizard step panel that lets the user pick where a cost matrix comes from: the build activity, a
 * chosen test activity, or none. jbInit lays out three mutually exclusive radio buttons and a
 * test-activity combo box in one grid column. The radio and combo listeners write the user's
 * choices straight into the shared ApplyCostMatrixState. init must run before the panel is used:
 * it first rebuilds the combo model from the state's test activities, then sets each control's
 * enabled, visible and selected flags from the state. processUserInput does nothing, since the
 * listeners have already stored the choices.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.wizard.state.ApplyCostMatrixState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

public class ApplyCostMatrixPanel extends DM4JStep
{
    /**
     * Shared step state that supplies the allowed options and defaults read in init and receives
     * the selections made in this panel.
     */
    ApplyCostMatrixState m_state;
    MultiLineLabel  mlblStepDescription  = new MultiLineLabel();
    JLabel lblCostMatrixType = new JLabel();
    JRadioButton optCostMatrixFromBuildActivity = new JRadioButton();
    JRadioButton optCostMatrixFromTestActivity = new JRadioButton();
    JRadioButton optCostMatrixFromNoneActivity = new JRadioButton();
    /**
     * Grouping the three radio buttons means selecting one clears the others, so
     * optActivity_actionPerformed finds at most one of them selected.
     */
    ButtonGroup groupActivity = new ButtonGroup();

    JLabel      lblTestActivitySelection = new JLabel();
    JComboBox   comboTestActivity     = new JComboBox();
    /**
     * Assigned only in loadTestActivityCombo, so it stays null until init has run.
     */
    DefaultComboBoxModel  testActivityModel;

    String m_panelDescriptionResourceKey;

    JLabel lblFiller = new JLabel();
    /**
     * True only while loadTestActivityCombo installs a new model and selection. JComboBox fires
     * action events for programmatic selection changes, and without this flag those changes would
     * be written back to the state as if the user had chosen them.
     */
    boolean m_ignoreTestActivityComboEvent = false;

    /**
     * The description string is passed through unchanged to jbInit, and any exception from
     * building the layout is rethrown as is.
     */
    public ApplyCostMatrixPanel(ApplyCostMatrixState state,
                                String panelDescriptionResourceKey) throws Exception
    {
        super(state);
        try
        {
            m_state = state;
            m_panelDescriptionResourceKey = panelDescriptionResourceKey;
            jbInit();
        }
        catch(Exception e)
        {
            throw e;
        }
    }

    /**
     * Builds a single column of rows: 0 description, 1 build radio, 2 test radio, 3 combo label, 4
     * combo, 5 none radio, 6 filler. The radios get a left inset of iLeft plus MNEMONIC_INDENT,
     * which is 10 + 24 = 34 pixels.
     */
    private void jbInit() throws Exception
    {
        // Insets
        int iTop = 5, iLeft = 10, iBottom = 0, iRight = 10;

        // Constraints
        int iGridY = 0;
        int iGridX = 0;
        int iWidth = 1;
        int iHeight = 1;
        int iWeightX = 0;
        int iWeightY = 0;
        int iAnchor  = GridBagConstraints.WEST;
        int iFill = GridBagConstraints.NONE;
        int MNEMONIC_INDENT = 24, RADIO_INDENT = 10, RADIO_OPTIONS_INDENT = 10, LABLE_INDENT = 60;

        DM4JListResourceBundle b = BrowserUtils.getActivityBundleInstance();

        // The string given to the constructor is shown as the text directly, with no bundle lookup
        // here.
        mlblStepDescription.setText(m_panelDescriptionResourceKey);
        mlblStepDescription.setPreferredRows(3);
        mlblStepDescription.setMinimumRows(3);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
        addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC,
                           iGridY++, 0, 1, 1, 1);

        iGridX = 0;
        // COST_MATRIX_BUILD_ACTIVITY
        optCostMatrixFromBuildActivity.setText(b.getStringNoMnemonic("COST_MATRIX_BUILD_ACTIVITY"));
        groupActivity.add(optCostMatrixFromBuildActivity);
        optCostMatrixFromBuildActivity.setMnemonic(b.getMnemonic("COST_MATRIX_BUILD_ACTIVITY"));
        optCostMatrixFromBuildActivity.addActionListener(new ActionListener()
          {
              /**
               * invoked when radio buttons selected
               * @param e ActionEvent
               */
              public void actionPerformed(ActionEvent e)
              {
                  optActivity_actionPerformed(e);
              }
          });
        add(optCostMatrixFromBuildActivity, new GridBagConstraints(iGridX, iGridY, iWidth, iHeight, iWeightX, iWeightY,
                                                      iAnchor, iFill, new Insets(iTop, iLeft+MNEMONIC_INDENT, iBottom, iRight), 0, 0));
        iGridY++;

        // COST_MATRIX_TEST_ACTIVITY
        iGridX =0;  //Reset the Value
        optCostMatrixFromTestActivity.setText(b.getStringNoMnemonic("COST_MATRIX_TEST_ACTIVITY"));
        groupActivity.add(optCostMatrixFromTestActivity);
        optCostMatrixFromTestActivity.setMnemonic(b.getMnemonic("COST_MATRIX_TEST_ACTIVITY"));
        optCostMatrixFromTestActivity.addActionListener(new ActionListener()
            {
                /**
                 * invoked when radio buttons selected
                 * @param e ActionEvent
                 */
                public void actionPerformed(ActionEvent e)
                {
                    optActivity_actionPerformed(e);
                }
            });
        add(optCostMatrixFromTestActivity, new GridBagConstraints(iGridX, iGridY, iWidth, iHeight, iWeightX, iWeightY,
                                                     iAnchor, iFill, new Insets(iTop, iLeft+MNEMONIC_INDENT, iBottom, iRight), 0, 0));

        // COST_MATRIX_CHOOSE_TEST_ACTIVITY
        iGridY++;
        iGridX = 0;
        // Indents the label and combo under the test radio, giving them a left inset of 10 + 24 +
        // 24 = 58 pixels against 34 for the radios.
        iLeft += MNEMONIC_INDENT;
        lblTestActivitySelection.setText(b.getStringNoMnemonic("COST_MATRIX_CHOOSE_TEST_ACTIVITY"));
        lblTestActivitySelection.setDisplayedMnemonic(b.getMnemonic("COST_MATRIX_CHOOSE_TEST_ACTIVITY"));
        lblTestActivitySelection.setLabelFor(comboTestActivity);
        add(lblTestActivitySelection, new GridBagConstraints(iGridX, iGridY, iWidth, iHeight, iWeightX, iWeightY,
                                                     iAnchor, iFill, new Insets(iTop, iLeft+MNEMONIC_INDENT, iBottom, iRight), 0, 0));
        // testActivityCombo
        iGridY++;   iGridX =0;
        comboTestActivity.addActionListener(new java.awt.event.ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  comboTestActivity_actionPerformed(e);
              }
          });
        add(comboTestActivity, new GridBagConstraints(iGridX, iGridY, iWidth, iHeight, iWeightX, iWeightY,
                                                     iAnchor, iFill, new Insets(iTop, iLeft+MNEMONIC_INDENT, iBottom, iRight), 0, 0));

        // COST_MATRIX_NONE_ACTIVITY
        iGridY++;
        iGridX =0;
        optCostMatrixFromNoneActivity.setText(b.getStringNoMnemonic("COST_MATRIX_NONE_ACTIVITY"));
        groupActivity.add(optCostMatrixFromNoneActivity);
        optCostMatrixFromNoneActivity.setMnemonic(b.getMnemonic("COST_MATRIX_NONE_ACTIVITY"));
        optCostMatrixFromNoneActivity.addActionListener(new ActionListener()
            {
                /**
                 * invoked when radio buttons selected
                 * @param e ActionEvent
                 */
                public void actionPerformed(ActionEvent e)
                {
                    optActivity_actionPerformed(e);
                }
            });
        // Restores iLeft to 10 so the none radio lines up with the other radios at 34 pixels.
        iLeft -= MNEMONIC_INDENT;
        add(optCostMatrixFromNoneActivity, new GridBagConstraints(iGridX, iGridY, iWidth, iHeight, iWeightX, iWeightY,
                                                     iAnchor, iFill, new Insets(iTop, iLeft+MNEMONIC_INDENT, iBottom, iRight), 0, 0));
        iGridY++;

        // lblFiller.
        iGridX =0;
        // The filler spans four columns with weight 1.0 in both directions and fills BOTH, so it
        // takes all spare space and keeps the controls packed at the top left.
        add(lblFiller, new GridBagConstraints(iGridX, iGridY, 4, 1, 1.0, 1.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(iTop, iLeft, iBottom, iRight), 0, 0));

    }

    protected void comboTestActivity_actionPerformed(ActionEvent e)
    {
        try
        {
            // Skips events caused by loadTestActivityCombo itself.
            if(m_ignoreTestActivityComboEvent)
                return;

            JComboBox selected = (JComboBox)e.getSource();

            String  beforeSelection = (String)((DefaultComboBoxModel)selected.getModel()).getSelectedItem();
            String  afterSelection = (String)selected.getSelectedItem();

            // The combo's current selection is stored, and any exception from the state aborts the
            // wizard through doAbortCancel.
            m_state.setSelectedTestActivity(afterSelection);
        }
        catch (Exception ex)
        {
            m_wizardState.doAbortCancel(ex);
        }

    }

    /**
     * Checks which radio is now selected and tells the state to use that source. Only the test
     * choice enables the combo, so a test activity can be picked only while that option is active.
     * Only the chosen option's setter is called, always with true.
     */
    protected void optActivity_actionPerformed(ActionEvent e)
    {
        if( optCostMatrixFromBuildActivity.isSelected())
        {
            m_state.setUseBuildActivity(true);
            comboTestActivity.setEnabled(false);
        }
        else if( optCostMatrixFromTestActivity.isSelected())
        {
            m_state.setUseTestActivity(true);
            comboTestActivity.setEnabled(true);
        }
        else if( optCostMatrixFromNoneActivity.isSelected())
        {
            m_state.setUseNoneActivity(true);
            comboTestActivity.setEnabled(false);
        }
    }
    /**
     * The build and test radios are enabled according to the state's allowed checks, but the none
     * radio is hidden rather than disabled when it is not allowed. The combo is enabled when the
     * test activity is in use, not merely allowed, which matches what optActivity_actionPerformed
     * does on a click.
     */
    protected void loadDefaultValues()
    {
        optCostMatrixFromBuildActivity.setEnabled(m_state.isBuildActivityAllowed());
        optCostMatrixFromBuildActivity.setSelected( m_state.useBuildActivity());

        optCostMatrixFromTestActivity.setEnabled(m_state.isTestActivityAllowed());
        lblTestActivitySelection.setEnabled((m_state.isTestActivityAllowed()));
        optCostMatrixFromTestActivity.setSelected( m_state.useTestActivity());
        comboTestActivity.setEnabled( m_state.useTestActivity());

        optCostMatrixFromNoneActivity.setVisible(m_state.isNoneActivityAllowed());
        optCostMatrixFromNoneActivity.setSelected(m_state.useNoneActivity());
    }

    protected void processUserInput()
    {
    }

    public void init()
    {
        loadTestActivityCombo();
        loadDefaultValues();
    }
    /**
     * Repeats the whole of init, so re-entering the step reloads the combo and the controls from
     * the state.
     */
    public void reinit()
    {
        init();
    }

    protected void loadTestActivityCombo()
    {
        m_ignoreTestActivityComboEvent = true;
        // A new model is built from the state's list on each call, so the combo shows the state's
        // current test activities and old entries do not pile up.
        testActivityModel = new DefaultComboBoxModel(m_state.getTestActivities());
        testActivityModel.setSelectedItem(m_state.getSelectedTestActivity());
        comboTestActivity.setModel(testActivityModel);
        comboTestActivity.setSelectedItem(m_state.getSelectedTestActivity());
        // Cleared only after the selection is in place, so later user choices reach
        // comboTestActivity_actionPerformed again.
        m_ignoreTestActivityComboEvent = false;
    }

    public void clear()
    {
        // Empties the model created in loadTestActivityCombo, so this relies on init having run
        // first.
        testActivityModel.removeAllElements();
    }


}
