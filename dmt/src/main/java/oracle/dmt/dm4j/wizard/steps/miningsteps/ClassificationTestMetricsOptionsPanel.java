/*
 * A wizard step panel lets the user pick which classification test results to generate (test
 * metrics, lift and ROC) and writes each checkbox change straight into the shared
 * ClassificationTestMetricsOptionsState. The constructor stores that state and builds the controls
 * once through jbInit. Later, init and reinit copy the state's values back into the controls, so
 * the step shows the saved choices whenever it is shown again. The lift settings button opens a
 * dialog that receives the same state object, and the button is enabled only while lift is
 * selected.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.dialogs.LiftQuantileSettingDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationTestMetricsOptionsState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

public class ClassificationTestMetricsOptionsPanel extends DM4JStep {

    /**
     * Shared step state that every checkbox handler writes to and loadDefaultValues reads from; it
     * is set in the constructor before any control exists.
     */
    ClassificationTestMetricsOptionsState m_state;

    GridBagLayout gridBagLayout = new GridBagLayout();
    MultiLineLabel mlblStepDescription = new MultiLineLabel();
    JCheckBox chkCM = new JCheckBox();
    JCheckBox chkLift = new JCheckBox();
    JCheckBox chkROC = new JCheckBox();
    JButton butLiftSettings = new JButton();
    JLabel lblFiller = new JLabel();

    public ClassificationTestMetricsOptionsPanel(WizardState state, ClassificationTestMetricsOptionsState classtestmetricsstate)
        throws Exception
    {
        super(state,classtestmetricsstate);

        try
        {
            // Assigned before jbInit so that the listeners it registers, and any later init call,
            // always find the state in place.
            m_state = classtestmetricsstate;
            jbInit();
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout);
        int row = 0;
        int col = 0;
        int colspan = 4;
        int yinset = 5;
        int xinset = 10;
        int bottomInset = 0;
        int rightInset = 10;
        int ipady = 0;
        int ipadx = 0;
        // Used twice in the settings button's left inset to indent it under the lift checkbox.
        int gap = 24;
        int vcp = 10;
        int gapgap = 10;
        int dialogwidth = 60;
        int widecol = 0;
        //Step description
        mlblStepDescription.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_DESCRIPTION"));
        mlblStepDescription.setPreferredRows(2);
        mlblStepDescription.setMinimumRows(2);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
        // The label spans all four columns so word wrapping can use the full width.
        add(mlblStepDescription, new GridBagConstraints(widecol, row, colspan, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(yinset, xinset, bottomInset, rightInset), ipadx, ipady));
        row++;

        //Lift
        chkLift.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT"));
        chkLift.setMnemonic(ResourceUtilities.getUIMnemonic("CLASSIFICATION_TM_OPTIONS_LIFT"));
        chkLift.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    optLift_actionPerformed(ae);
                }

            }
        );
        // Rows run top to bottom as description (0), lift (1), lift settings (2), test (3), ROC
        // (4) and filler (5), all anchored west in column 0.
        add(chkLift, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yinset, xinset, bottomInset, rightInset), ipadx, ipady));
        row++;

        butLiftSettings.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_SETTING"));
        butLiftSettings.setMnemonic(ResourceUtilities.getUIMnemonic("CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_SETTING"));
        butLiftSettings.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
                {
                butLiftSettings_actionPerformed(ae);
                }
        }
        );
        // Left inset is 10 + 24 + 24 = 58 pixels against 10 for the checkboxes, which visually
        // nests the button under the lift option.
        add(butLiftSettings, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yinset, xinset + gap + gap, bottomInset, rightInset), ipadx, ipady));
        row++;

        //Test Metrics

        chkCM.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_TEST"));
        chkCM.setMnemonic(ResourceUtilities.getUIMnemonic("CLASSIFICATION_TM_OPTIONS_TEST"));
        chkCM.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    optCM_actionPerformed(ae);
                }

            }
        );
        add(chkCM, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yinset, xinset, bottomInset, rightInset), ipadx, ipady));
        row++;

        chkROC.setText(ResourceUtilities.getUILabel("CLASSIFICATION_TM_OPTIONS_ROC"));
        chkROC.setMnemonic(ResourceUtilities.getUIMnemonic("CLASSIFICATION_TM_OPTIONS_ROC"));
        chkROC.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    optROC_actionPerformed(ae);
                }
            }
        );
        add(chkROC, new GridBagConstraints(col, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(yinset, xinset, bottomInset, rightInset), ipadx, ipady));
        row++;

        // The only component with nonzero weights, so it soaks up all extra space and keeps the
        // controls packed at the top left; it spans the same four columns as the description.
        add(lblFiller, new GridBagConstraints(col, row, colspan, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(yinset, xinset, bottomInset, rightInset), ipadx, ipady));

    }

    protected void optCM_actionPerformed(ActionEvent ae)
    {
        m_state.setGenerateTest(chkCM.isSelected());
    }


    protected void optLift_actionPerformed(ActionEvent ae)
    {
        m_state.setGenerateLift(chkLift.isSelected());
        // Keeps the settings button usable only while lift is checked, matching what
        // loadDefaultValues sets from the state.
        butLiftSettings.setEnabled(chkLift.isSelected());
    }

    protected void optROC_actionPerformed(ActionEvent ae)
    {
        m_state.setGenerateROC(chkROC.isSelected());
    }

    protected void butLiftSettings_actionPerformed(ActionEvent ae)
        {
        try
        {
            // The dialog gets the wizard's dialog as its owner and this step's state object;
            // nothing else is done with the new instance here.
            LiftQuantileSettingDialog lq = new LiftQuantileSettingDialog(getparentWizardState().getDialog(), m_state);
        }
        catch (Exception e)
        {
            //use the global routing to handle this exception.
            m_state.getparentWizardState().doAbortCancel(e);
        }
        }

    public void init()
    {
        loadDefaultValues();
    }

    /**
     * Re-entering the step reloads every control from the state rather than keeping what the
     * widgets last showed.
     */
    public void reinit()
    {
        init();
    }

    /**
     * Load the saved or default settings into the step's gui
     *
     */
    protected void loadDefaultValues() {
        chkCM.setSelected(m_state.IsGenerateTest());
        // Set explicitly because setSelected on chkLift does not fire an ActionEvent, so
        // optLift_actionPerformed will not run to update the button.
        butLiftSettings.setEnabled(m_state.IsGenerateLift());
        chkLift.setSelected(m_state.IsGenerateLift());
        chkROC.setSelected(m_state.IsGenerateROC());
    }
}
