/*
 * Wizard step panel for choosing a model type and then a build activity by name, with both lists
 * read from the ActivityState. init fills the model type combo first, then the build activity
 * combo. Choosing a model type stores it in the state and reloads the build activity list.
 * Choosing a build activity only records its name. processUserInput writes the selected name to
 * the state and restores that activity into the ApplyActivityWizardState. The two ignore flags
 * stay true only while a load method swaps a combo's model and selection, so the handlers skip the
 * action events those calls fire.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.wizard.state.ActivityState;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

public class ActivityPanel extends DM4JStep {
    private ActivityState m_state;
    private MultiLineLabel mlblStepDescription = new MultiLineLabel();
    private JLabel lblModelType = new JLabel();
    private JComboBox comboModelType = new JComboBox();
    private DefaultComboBoxModel modelTypeModel;
    private JLabel lblBuildActivity = new JLabel();
    private JComboBox comboBuildActivity = new JComboBox();
    private DefaultComboBoxModel buildActivityModel;
    private JLabel lblFiller = new JLabel();
    /**
     * Each flag is set only by its own load method, so the two combos are muted independently.
     */
    private boolean m_ignoreModelTypeComboEvent = false;
    private boolean m_ignoreBuildActivityComboEvent = false;

    public ActivityPanel(ActivityState aState) throws Exception {
        super(aState);

        try {
            m_state = aState;
            setState();
            jbInit();
        } catch (Exception ex) {
            throw ex;
        }
    }

    private void setState() throws Exception {
    }

    private void jbInit() throws Exception {
        int row = 0;
        DM4JListResourceBundle activityBundle =
                BrowserUtils.getActivityBundleInstance();

        mlblStepDescription.setText(activityBundle.getString(
                "APPLY_CHOOSE_ACTIVITY"));
        mlblStepDescription.setPreferredRows(3);
        mlblStepDescription.setMinimumRows(3);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());

        addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row, 0,
            2, 2, 1);
        // Moves past the description, so the model type controls start on row 2 and the build
        // activity controls on row 3.
        row = row + 2;
        
        // Takes the label text from the activity bundle under this key and ties the label to the
        // combo it describes.
        DM4JResourceUtilities.configureUILabel(lblModelType,
            "APPLY_CHOOSE_ACTIVITY_TYPE", comboModelType,
            activityBundle);
        addComponent(lblModelType, GriddedPanel.COL1_LABEL, row, 0);
        comboModelType.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    comboModelType_actionPerformed(e);
                }
            });
        addFilledComponent(comboModelType, GriddedPanel.COL_VALUE, row++, 1);

        DM4JResourceUtilities.configureUILabel(lblBuildActivity,
            "APPLY_CHOOSE_ACTIVITY_NAME",
            comboBuildActivity, activityBundle);
        addComponent(lblBuildActivity, GriddedPanel.COL1_LABEL, row, 0);
        comboBuildActivity.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    comboBuildActivity_actionPerformed(e);
                }
        });        
        addFilledComponent(comboBuildActivity, GriddedPanel.COL_VALUE, row++, 1);

        // empty filler label on the next row takes up the remaining space
        addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, row, 0, 2, 5, 1);
    }

    /*
     * Stores the selected build activity in the state and restores
     * that activity into the apply activity wizard state.
     */
    @Override
    protected void processUserInput() {
        if (m_state != null) {
            // Reads the combo directly rather than relying on the last event, so the state matches
            // what is shown even when no selection event reached the handler.
            String nameOfActivityUsedToRestoreActivity = (String)comboBuildActivity.getSelectedItem();
            m_state.setSelectedBuildActivity(nameOfActivityUsedToRestoreActivity);
            try {
                // A null or empty selection skips the restore, which leaves any activity already
                // held by the wizard state in place.
                if (nameOfActivityUsedToRestoreActivity != null && nameOfActivityUsedToRestoreActivity.length() != 0) {
                    // Rebuilds the full activity from its stored name. This is the step that can
                    // fail and route to the catch below.
                    AbstractActivity activity = AbstractActivity.restore(nameOfActivityUsedToRestoreActivity);
                    // keep the restored activity in the wizard state
                    ((ApplyActivityWizardState)m_state.getparentWizardState()).setActivity(activity);
                }
            }
            catch (Exception ex) {
                // Restore failures are printed and the wizard is cancelled, so an earlier
                // activity is not applied in place of the selected one.
                ex.printStackTrace();
                getparentWizardState().doAbortCancel(ex);
            }
        }
    }

    /** ****************************************************************
     * Called when user selects a different model type
     *
     * @param e
     *******************************************************************/
    private void comboModelType_actionPerformed(ActionEvent e) {
        try {
            if (m_ignoreModelTypeComboEvent == false) {
                JComboBox cb = (JComboBox)e.getSource();
                String s = (String) cb.getSelectedItem();
                // The model type is stored before the reload, so the build activity list is read
                // after the state has the new type.
                m_state.setSelectedModelType(s);
                loadBuildActivityCombo();
            }
        } catch (Exception ex) {
            getparentWizardState().doAbortCancel(ex);
        }
    }

    /** ****************************************************************
     * Called when user selects a different build activity
     *
     * @param e
     *******************************************************************/
    private void comboBuildActivity_actionPerformed(ActionEvent e) {
        try {
            // While loadBuildActivityCombo runs, this is false, so its own setSelectedItem call
            // does not write back to the state.
            if (m_ignoreBuildActivityComboEvent == false) {
                JComboBox cb = (JComboBox) e.getSource();
                String s = (String) cb.getSelectedItem();

                // set in state
                m_state.setSelectedBuildActivity(s);
            }
        } catch (Exception ex) {
            getparentWizardState().doAbortCancel(ex);
        }
    }

    /**
     * Model types load first, so the selected model type is already in place when the build
     * activity list is read.
     */
    public void init() throws Exception {
        loadModelTypeCombo();
        loadBuildActivityCombo();
    }

    public void reinit() throws Exception {
        init();
    }
    
    /**
     * Loads the model type dropdown options from the state
     */
    private void loadModelTypeCombo() {

        // we don't want to trigger events while initializing
        m_ignoreModelTypeComboEvent = true;

        // A fresh model replaces the previous list instead of appending to it, so repeated init
        // calls do not duplicate entries.
        modelTypeModel = new DefaultComboBoxModel(m_state.getModelTypes());

        // The selection is set on the model first and then again through the combo. If the state's
        // value is not in the list, the non-editable combo ignores the second call and the model
        // keeps the first.
        modelTypeModel.setSelectedItem(m_state.getSelectedModelType());
        comboModelType.setModel(modelTypeModel);
        comboModelType.setSelectedItem(m_state.getSelectedModelType());

        // no longer ignoring events
        m_ignoreModelTypeComboEvent = false;
    }

    /**
     * Loads the build activities dropdown options from the state
     */
    private void loadBuildActivityCombo() {
        // we don't want to trigger events while initializing
        m_ignoreBuildActivityComboEvent = true;
        // Built the same way as the model type combo, under its own flag, so refilling this list
        // never triggers comboBuildActivity_actionPerformed.
        buildActivityModel = new DefaultComboBoxModel(m_state
        		.getBuildActivities());
        
        buildActivityModel.setSelectedItem(m_state.getSelectedBuildActivity());
        comboBuildActivity.setModel(buildActivityModel);
        comboBuildActivity
                .setSelectedItem(m_state.getSelectedBuildActivity());

        // no longer ignoring events
        m_ignoreBuildActivityComboEvent = false;
    }
}
