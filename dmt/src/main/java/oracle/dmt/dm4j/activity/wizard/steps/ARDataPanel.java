package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.wizard.state.ARDataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.ActivityState;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Wizard step for choosing the schema and table of the data source held in ARDataSourceState.
 * Changing either selection marks an already validated activity step as dirty.
 */
public class ARDataPanel extends DM4JStep {
    //~ Instance fields --------------------------------------------------------

    ARDataSourceState m_state;
    String m_panelDescriptionResourceKey;

    MultiLineLabel mlblStepDescription = new MultiLineLabel();
    JLabel lblSchemaName = new JLabel();
    JLabel lblSchemaNameValue = new JLabel();
    JComboBox comboSchema = new JComboBox();
    DefaultComboBoxModel schemaModel;
    JLabel lblTableName = new JLabel();
    JLabel lblTableNameValue = new JLabel();
    JComboBox comboTable = new JComboBox();
    DefaultComboBoxModel tableModel;
    JButton btnMapping = new JButton();


    /**
     * These flags make the combo listeners ignore ActionEvents fired by setModel and
     * setSelectedItem during a reload. Without them, each reload would write the selection back
     * into the state and trigger another reload.
     */
    boolean m_ignoreSchemaComboEvent = false;
    boolean m_ignoreTableComboEvent = false;

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new ARDataPanel object.
     *
     * @param  state data source state of this step
     * @param  panelDescriptionResourceKey resource key of the step description
     */
    public ARDataPanel(ARDataSourceState state,
        String panelDescriptionResourceKey) throws Exception {
        super(state);

        try {
            m_state = state;
            m_panelDescriptionResourceKey = panelDescriptionResourceKey;
            jbInit();
        } catch (Exception e) {
            throw e;
        }
    }
    
    //~ Methods ----------------------------------------------------------------

    private void jbInit() throws Exception {
        int row = 0;
        // The returned bundle is not kept here. The description text is read through
        // DM4JResourceUtilities instead.
        BrowserUtils.getActivityBundleInstance();

        mlblStepDescription.setText(DM4JResourceUtilities.getActivityUIString(
                m_panelDescriptionResourceKey));
        mlblStepDescription.setPreferredRows(2);
        mlblStepDescription.setMinimumRows(2);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());        
        addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row++,
            0, 2, 1, 1);

        
        lblSchemaName.setText(ResourceUtilities.getUILabel("SCHEMA_NAME"));
        lblSchemaName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(
                "SCHEMA_NAME"));
        lblSchemaName.setLabelFor(comboSchema);
        addComponent(lblSchemaName, GriddedPanel.COL1_LABEL, row, 0);
        comboSchema.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    comboSchema_actionPerformed(e);
                }
            });
        addFilledComponent(comboSchema, GriddedPanel.COL_VALUE, row++, 1);
        

        lblTableName.setText(ResourceUtilities.getUILabel("TABLE_NAME"));
        lblTableName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(
                "TABLE_NAME"));
        lblTableName.setLabelFor(comboTable);
        addComponent(lblTableName, GriddedPanel.COL1_LABEL, row, 0);
        comboTable.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    comboTable_actionPerformed(e);
                }
            });
        addFilledComponent(comboTable, GriddedPanel.COL_VALUE, row++, 1);
        
        
        btnMapping.setText(ResourceUtilities.getUILabel(
                "AR_MAPPING_BUTTON"));
        btnMapping.setMnemonic(ResourceUtilities.getUIMnemonic(
        "AR_MAPPING_BUTTON"));
        btnMapping.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnMapping_actionPerformed(e);
            }
        });
        
        // The button and the filler label below both sit on the row after the table combo. The
        // SOUTHWEST anchor keeps the button at the lower left while the filler takes up the spare
        // space.
        addAnchoredComponent(btnMapping, GriddedPanel.SIDE_RELATED_CONTROL, row,
                0, GridBagConstraints.SOUTHWEST);

        // empty filler label takes up the remaining space
        addFilledComponent(new JLabel(), GriddedPanel.COL1_LABEL, row, 0, 2, 2,
            1);
    }

    //~ ------------------------------------------------------------------ events

    /**
     * on change to the schema selection
     */
    private void comboSchema_actionPerformed(ActionEvent e) {
        try {

            // don't do anything when events are triggered programmatically
            if (m_ignoreSchemaComboEvent == false) {
                JComboBox cb = (JComboBox) e.getSource();
                String s = (String) cb.getSelectedItem();

                // if you selected a new schema....
                if (!(m_state.getSelectedSchemaName().equals(s))) {

                    // set in state
                    m_state.setSelectedSchemaName(s);

                    // reload the table combo for the new schema
                    loadTableCombo(this);
                    
                    // mark state as dirty
                    invalidateActivityState();
                }
            }
        } catch (Exception ex) {
            // Any failure while applying a schema change aborts the whole wizard rather than only
            // being logged.
            getparentWizardState().doAbortCancel(ex);
        }
    }
    
    /** ****************************************************************
     * on change to the table selection
     *******************************************************************/
    private void comboTable_actionPerformed(ActionEvent e) {
        try {
            // don't do anything when events are triggered programmatically
            if (m_ignoreTableComboEvent == false) {
                JComboBox cb = (JComboBox) e.getSource();
                String s = (String) cb.getSelectedItem();

                // if you selected a new table....
                if (!(m_state.getSelectedTableName().equals(s))) {

                    // set in state
                    m_state.setSelectedTableName(s);
                    
                    // mark state as dirty
                    invalidateActivityState();
                    
                    // Columns are reloaded only after a real table change. An unchanged selection
                    // skips this work.
                    m_state.loadColumnsDataSource(this);
                }
            }
        } catch (Exception ex) {
            getparentWizardState().doAbortCancel(ex);
        }
    }


    /** ****************************************************************
     * load the table combo box from the state
     * @param parent
     *******************************************************************/
    private void loadTableCombo(Component parent) throws Exception {

        // we don't want to trigger events while initializing
        m_ignoreTableComboEvent = true;
        
        // set the combo box model with the table names
        tableModel = new DefaultComboBoxModel(m_state.getTableNames());

        // set the table selected in the state as the default selection
        tableModel.setSelectedItem(m_state.getSelectedTableName());
        
        // set the tableModel on the comboTable
        comboTable.setModel(tableModel);
        comboTable.setSelectedItem(m_state.getSelectedTableName());
        
        m_state.loadColumnsDataSource(parent);
        
        // no longer ignoring events
        m_ignoreTableComboEvent = false;
    }

    
    /**
     * Marks the activity step as dirty if it was already validated.
     */
    private void invalidateActivityState() {
        // Only the apply activity wizard has an activity step. In any other wizard, nothing is
        // marked dirty.
        WizardState wizState = getparentWizardState();
        if (wizState instanceof ApplyActivityWizardState) {
            ActivityState activityState = (ActivityState) wizState.getStep(
                    ActivityStepType.ACTIVITY_STEP);

            // Only a VALIDATED step is downgraded to DIRTY. Steps in any other state keep it.
            if (activityState.getState() == StepStateType.VALIDATED) {
                activityState.setState(StepStateType.DIRTY);
            }
        }
    }    
    
    //~ Methods ----------------------------------------------------------------

    public void init() throws Exception {
        // The schema combo is filled before the table combo, so the table list is built after the
        // schema selection in the state is shown. A null parent is passed because no user action
        // is involved.
        loadSchemaCombo();
        loadTableCombo(null);
        loadDefaultValues();
    }

    private void loadSchemaCombo() {
        // we don't want to trigger events while initializing
        m_ignoreSchemaComboEvent = true;
        
        // set the combo box model with the schema names
        schemaModel = new DefaultComboBoxModel(m_state.getSchemaNames());

        // set the schema selected in the state as the default selection
        schemaModel.setSelectedItem(m_state.getSelectedSchemaName());
        
        // set the schemaModel on the comboSchema
        comboSchema.setModel(schemaModel);
        comboSchema.setSelectedItem(m_state.getSelectedSchemaName());

        // no longer ignoring events
        m_ignoreSchemaComboEvent = false;
    }
    
    public void reinit() throws Exception {
        init();
    }

    private void loadDefaultValues() {
    }

    private void btnMapping_actionPerformed(ActionEvent e) {
        try {
            // The dialog displays itself from its constructor, so the instance is not kept. Unlike
            // the combo handlers, a failure here is reported to the user and the wizard continues.
            new ARMappingDialog(getparentWizardState().getDialog(), m_state,
            ResourceUtilities.getUILabel("AR_MAPPING_DEFINE_MAPPING_DIALOG"), "SELECT_TABLE_DLG");
        } catch (Exception ex) {
            System.out.println(ex);
            JOptionPane.showMessageDialog(this, ex.toString(),
                ResourceUtilities.getUILabel("AR_MAPPING_DEFINE_MAPPING_DIALOG"),
                JOptionPane.ERROR_MESSAGE);
        }
    }    


}
