/*
 * Builds a grid of controls for a split step's settings: a wrapped description, the total case
 * count, a table or view choice, build and test percentages, and a randomize yes/no choice. The
 * constructor copies the incoming options, lays out the rows top to bottom, and may put a restore
 * button and a button listener on the parent dialog. It then loads the options into the controls.
 * The two percentage fields keep each other at 100 minus the other when one loses focus. On ok the
 * controls are written back into the shared options object and validated; on cancel the options
 * are restored from the copy.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * UI component for the properties of the split step.
 */

public class SplitPanel extends JPanel {

    private static int WIDTH = 450;
    private static int HEIGHT = 400;
    /**
     * Spacing used by every GridBagConstraints below: top, left, bottom and right insets, then the
     * internal width and height padding.
     */
    int tInd = 5, lInd = 10, bInd = 0, rInd = 10, wPad = 0, hPad = 0;
    int l2Ind = 24;
    int bInstInd = 10;
    /**
     * Added to the top inset of every row after the description, so those rows get 5 + 10 = 15
     * pixels above them.
     */
    int tGroupInd = 10;
    /**
     * Preferred column count of the description label, which sets its wrapping width.
     */
    int rowLength = 60;

    /**
     * The options object passed in by the caller. processUserInput writes into it directly, so the
     * caller sees the changes without any return value.
     */
    SplitStepOptions m_state;
    DM4JDialog                m_parentDialog;
    GridBagLayout gridBagLayout = new GridBagLayout();

    MultiLineLabel mlblStepDescription = new MultiLineLabel();

    //buttons
    JButton butRestore = new JButton();
    JLabel lblTotalNumberOfCases = new JLabel();
    /**
     * Read-only display of the case count, filled by setSplitSettings.
     */
    JLabel lblTotalCaseCountValue = new JLabel();

    JLabel lblCreateAs = new JLabel();
    JRadioButton radioTable = new JRadioButton();
    JRadioButton radioView = new JRadioButton();

    JLabel lblBuildTablePercentaged = new JLabel();
    DM4JNumberTextField fldBuildTablePercentaged    = new DM4JNumberTextField();

    JLabel lblTestTablePercentaged = new JLabel();
    DM4JNumberTextField fldTestTablePercentaged    = new DM4JNumberTextField();

    JLabel lblRandomizeBeforeSplit = new JLabel();
    JRadioButton radioRandomizeBeforeSplitYes = new JRadioButton();
    JRadioButton radioRandomizeBeforeSplitNo = new JRadioButton();

    JLabel lblFiller = new JLabel();

    // temporary state holders
    // one for detecting if the dialog has disabled controls
    boolean m_disable = false;

    /**
     * Copy of the options taken at construction. Cancel restores from it, and restore reads the
     * activity type from it.
     */
    SplitStepOptions m_copyState = null;


    /**
     * Constructor
     *
     * @param parentDialog Dialog that this panel will reside on
     * @param state Holds step properties
     * @throws Exception
     */
    public SplitPanel(DM4JDialog parentDialog, SplitStepOptions state) throws
            Exception {
        // Passes false, so the restore button is configured and added to the parent dialog.
        this(parentDialog, state, false);
    }


    /**
     * Constructor
     *
     * @param parentDialog Dialog that this panel will reside on
     * @param state Holds step properties
     * @param disable When true, the restore button is not added
     * @throws Exception
     */
    public SplitPanel(DM4JDialog parentDialog, SplitStepOptions state,
                             boolean disable) throws Exception {
        // The catch only rethrows, so any failure in the copy constructor or in jbInit reaches the
        // caller unchanged.
        try {
            m_parentDialog = parentDialog;
            m_state = state;

            m_disable = disable;

            // The copy is taken before jbInit, so it holds the options exactly as passed in,
            // before any listener can change them.
            m_copyState = new SplitStepOptions(state);

            // Builds the layout, wires the listeners and loads the state, in that order.
            jbInit();
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Initializes the panel
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout);

        // j is the grid row and i the grid column. j grows by one per row, from the description at
        // row 0 to the filler at row 6.
        int j = 0;
        int i = 0;

        mlblStepDescription.setText(ResourceUtilities.getUILabel(
                "SPLIT_SETTINGS_STEP_DESCRIPTION"));
        mlblStepDescription.setPreferredRows(2);
        mlblStepDescription.setMinimumRows(2);
        mlblStepDescription.setPreferredColumns(rowLength);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
        // Spans three columns with horizontal weight 1.0, so extra width goes to the description
        // rather than to the label/field columns.
        this.add(mlblStepDescription, new GridBagConstraints(i, j, 3, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

        // When disabled, butRestore is left unconfigured and never added, so restore cannot be
        // triggered.
        if (!m_disable) {
            //restore button
            butRestore.setText(ResourceUtilities.getUILabel(
                    "RESTORE_BUTTON"));
            butRestore.setMnemonic(ResourceUtilities.getUIMnemonic(
                    "RESTORE_BUTTON"));
            butRestore.addActionListener(new java.awt.event.
                                         ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    butRestore_actionPerformed(e);
                }
            });
            // The button is placed among the dialog's own buttons, not inside this panel's grid.
            m_parentDialog.addCustomButton(butRestore);
        }

        j++;
        i = 0;

        // Total number of cases:
        lblTotalNumberOfCases.setText(ResourceUtilities.getUILabel("SPLIT_SETTINGS_TOTAL_CASE_COUNT"));
        // Links the caption to the value label so assistive tools read them together.
        lblTotalNumberOfCases.setLabelFor(lblTotalCaseCountValue);
        this.add(lblTotalNumberOfCases, new GridBagConstraints(i, j, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(tInd + tGroupInd, lInd, bInd, rInd), wPad, hPad));

        i = 1;
        // Uses the default locale for the value label, matching the locale given to the number
        // fields.
        lblTotalCaseCountValue.setLocale(Locale.getDefault());
        this.add(lblTotalCaseCountValue, new GridBagConstraints(i, j, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(tInd + tGroupInd, lInd, bInd, rInd), wPad, hPad));

        // Create as: (view/table)
        lblCreateAs = new JLabel(ResourceUtilities.getUILabel("VIEW_NAME_CREATE"));
        // The field's first instance is replaced here. The button group below is built from these
        // new instances, so they are the ones grouped and read later.
        radioTable = new JRadioButton(ResourceUtilities.getUILabel(
                                         "VIEW_NAME_CREATE_TABLE"));
        radioView = new JRadioButton(ResourceUtilities.getUILabel(
                                         "VIEW_NAME_CREATE_VIEW"));
        radioTable.setMnemonic(ResourceUtilities.getUIMnemonic(
                                   "VIEW_NAME_CREATE_TABLE"));
        radioView.setMnemonic(ResourceUtilities.getUIMnemonic(
                                   "VIEW_NAME_CREATE_VIEW"));
        // Makes table and view mutually exclusive. setSplitSettings always selects one of them, so
        // exactly one is on after loading.
        ButtonGroup btngrp = new ButtonGroup();
        btngrp.add(radioTable);
        btngrp.add(radioView);
        // The flow panel holds both radio buttons in a single grid cell in column 1.
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(radioTable);
        panel.add(radioView);

        j++;
        this.add(lblCreateAs, new GridBagConstraints(0, j, 1, 1, 0.0,
                                                     0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(tInd + tGroupInd, lInd,
                bInd, rInd),
                wPad, hPad));
        this.add(panel, new GridBagConstraints(1, j, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(tInd + tGroupInd, lInd, bInd,
                                                          rInd), wPad, hPad));

        // Build table percentage:
        j++;
        i = 0;
        // The label is recreated with its text; setLabelFor and the mnemonic focus the build
        // field.
        lblBuildTablePercentaged = new JLabel(ResourceUtilities.getUILabel("SPLIT_NAME_BUILD_TABLE_NAME"));
        lblBuildTablePercentaged.setLabelFor(fldBuildTablePercentaged);
        lblBuildTablePercentaged.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(
                                                        "SPLIT_NAME_BUILD_TABLE_NAME"));
        this.add(lblBuildTablePercentaged, new GridBagConstraints(i, j, 1, 1, 0.0,
                                                                         0.0,
                                                                 GridBagConstraints.
                                                                         WEST,
                                                                         GridBagConstraints.
                                                                         NONE,
                                                                         new Insets(
                                                                                 tInd + tGroupInd,
                                                                                 lInd,
                bInd, rInd), wPad, hPad));

        i = 1;
        fldBuildTablePercentaged.setLocale(Locale.getDefault());
        // processUserInput casts getNumber() from this field to Integer.
        fldBuildTablePercentaged.setDataType(int.class);
        // Unsigned input is requested for both percentage fields.
        fldBuildTablePercentaged.setSigned(false);

        // Only focus loss matters: leaving the build field rewrites the test field as its
        // complement.
        fldBuildTablePercentaged.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {
                fldBuildTablePercentaged_actionPerformed(e);
            }
        });

        this.add(fldBuildTablePercentaged, new GridBagConstraints(i, j, 1, 1, 0.0,
                0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(tInd + tGroupInd, lInd, bInd, rInd), wPad, hPad));

        // Test table percentage:
        j++;
        i = 0;
        lblTestTablePercentaged = new JLabel(ResourceUtilities.getUILabel("SPLIT_NAME_TEST_TABLE_NAME"));
        lblTestTablePercentaged.setLabelFor(fldTestTablePercentaged);
        lblTestTablePercentaged.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(
                                                        "SPLIT_NAME_TEST_TABLE_NAME"));
        this.add(lblTestTablePercentaged, new GridBagConstraints(i, j, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(tInd + tGroupInd, lInd, bInd, rInd), wPad, hPad));

        i = 1;
        fldTestTablePercentaged.setLocale(Locale.getDefault());
        fldTestTablePercentaged.setDataType(int.class);
        fldTestTablePercentaged.setSigned(false);
        // Mirror of the build field's listener: leaving the test field rewrites the build field.
        fldTestTablePercentaged.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {
                fldTestTablePercentaged_actionPerformed(e);
            }
        });

        this.add(fldTestTablePercentaged, new GridBagConstraints(i, j, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(tInd + tGroupInd, lInd, bInd, rInd), wPad, hPad));

        // Randomize before split: (yes/no)
        lblRandomizeBeforeSplit
                = new JLabel(ResourceUtilities.getUILabel("SPLIT_SETTINGS_RANDOMIZE") + ":");
        // Yes and No labels and mnemonics come from the shared YES and NO resource keys.
        radioRandomizeBeforeSplitYes = new JRadioButton(ResourceUtilities.getUILabel(
                                          "YES"));
        radioRandomizeBeforeSplitNo = new JRadioButton(ResourceUtilities.getUILabel(
                                          "NO"));
        radioRandomizeBeforeSplitYes.setMnemonic(ResourceUtilities.getUIMnemonic(
                                                    "YES"));
        radioRandomizeBeforeSplitNo.setMnemonic(ResourceUtilities.getUIMnemonic(
                                                   "NO"));
        // A separate group from the table/view group, so the two choices do not deselect each
        // other.
        ButtonGroup btngrp2 = new ButtonGroup();
        btngrp2.add(radioRandomizeBeforeSplitYes);
        btngrp2.add(radioRandomizeBeforeSplitNo);
        JPanel panel2 = new JPanel(new FlowLayout());
        panel2.add(radioRandomizeBeforeSplitYes);
        panel2.add(radioRandomizeBeforeSplitNo);

        j++;
        this.add(lblRandomizeBeforeSplit, new GridBagConstraints(0, j, 1, 1, 0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(tInd + tGroupInd, lInd,
                bInd, rInd), wPad, hPad));
        this.add(panel2, new GridBagConstraints(1, j, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(tInd + tGroupInd, lInd, bInd,
                                                           rInd), wPad, hPad));

        //
        // This component's added after everything else so that any excess space is cut from between
        //   the label and the fields.
        i = 0;
        j++;
        this.add(lblFiller, new GridBagConstraints(i, j, 3, 1, 1.0, 1.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                   new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

        // Gives both percentage fields the same 70 by 20 size, so they line up in column 1.
        ResourceUtilities.setTextBoxSize(
                new JComponent[] { fldBuildTablePercentaged, fldTestTablePercentaged},
                                     70, 20);

        // add listeners if appropriate
        if (!(m_parentDialog instanceof AdvancedSettingsDialog)) {
            // Under an AdvancedSettingsDialog this panel registers no dialog listener. Its ok and
            // cancel handling does not run unless other code calls processUserInput.
            addOKHelpCancelListeners();
        }
        // Runs last so every control it fills already exists.
        loadState();
    }


    /**
     * Loads the panel with state that is held in the step node
     */
    protected void loadState() {
        // Loading is only the split settings; subclasses may override this hook.
        setSplitSettings();
    }


    /**
     * Loads the split settings held in the state into the controls
     */
    protected void setSplitSettings() {
        // Appending "" turns the count into text, e.g. 1500 becomes "1500".
        lblTotalCaseCountValue.setText(m_state.getCaseCount() + "");

        // false selects View; the group has no state where neither is selected.
        if (m_state.isCreateTable ()) {
            radioTable.setSelected(true);
        } else {
            radioView.setSelected(true);
        }

        // Both fields are set straight from the options object, with no check that they add up to
        // 100.
        fldBuildTablePercentaged.setNumber(m_state.getBuildTablePercentage());
        fldTestTablePercentaged.setNumber(m_state.getTestTablePercentage());

        if (m_state.isRandomizeBeforeSplit ()) {
            radioRandomizeBeforeSplitYes.setSelected(true);
        } else {
            radioRandomizeBeforeSplitNo.setSelected(true);
        }
    }


    /**
     * Process user input from components on the panel and update the proper
     * step node. This method is called when ok is clicked on a dialog, this
     * panel was created from.
     */
    public void processUserInput() {
        // Table selected stores true, View selected stores false.
        m_state.setCreateTable (radioTable.isSelected ());

        // An empty field is stored as null rather than as a number.
        if (fldBuildTablePercentaged.getNumber () != null) {
            m_state.setBuildTablePercentage((Integer) fldBuildTablePercentaged.getNumber());
        }
        else {
            m_state.setBuildTablePercentage(null);
        }

        if (fldTestTablePercentaged.getNumber () != null) {
            m_state.setTestTablePercentage((Integer) fldTestTablePercentaged.getNumber());
        }
        else {
            m_state.setTestTablePercentage(null);
        }

        // When both fields hold numbers, the build value wins. With build 70 and test 40, test
        // becomes 100 - 70 = 30, and 30 is stored as well as shown.
        if (fldBuildTablePercentaged.getNumber () != null &
            fldTestTablePercentaged.getNumber () != null) {
          fldTestTablePercentaged.setNumber (
              new Integer(100 - fldBuildTablePercentaged.getNumber ().intValue ()));
          m_state.setTestTablePercentage ( (Integer) fldTestTablePercentaged.getNumber ());
        }

        // Randomize is true only when Yes is selected.
        m_state.setRandomizeBeforeSplit (radioRandomizeBeforeSplitYes.
                                         isSelected ());
    }


    /**
     * Adds listeners to the parent dialog's ok, help and cancel buttons
     */
    protected void addOKHelpCancelListeners() {
        // One listener receives all of the dialog's button actions. m_parentDialog_actionPerformed
        // tells them apart by action command.
        m_parentDialog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parentDialog_actionPerformed(e);
            }
        });
    }


    /**
     * Listener method for the parent dialog's ok and cancel buttons
     *
     * @param e Event
     */
    protected void m_parentDialog_actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        // Ok writes the controls into the state, collects validation messages into the vector, and
        // passes them to displayValidations together with the event.
        if ("ok" == command) {
            Vector validations = new Vector();
            try {
                processUserInput();
                m_state.validate(validations);
                DialogUtilities.displayValidations(validations,
                                                   (DM4JEvent)e,
                                                   m_parentDialog);
            } catch (Exception ex) {
                // Any exception while writing or validating shows a system error dialog and
                // cancels the DM4JEvent.
                DialogUtilities.createSystemErrorDialog(m_parentDialog, ex);
                ((DM4JEvent)e).cancel();
            }
        } else if ("cancel" == command) {
            // Cancel passes the copy taken at construction to restoreSettings. Writes made by
            // earlier ok attempts are therefore replaced by the values first passed in.
            m_state.restoreSettings(m_copyState);
        }
    }

    /**
     * Loads default properties and resets UI
     *
     * @param e
     */
    protected void butRestore_actionPerformed(ActionEvent e) {
        // Resets the shared state itself, not just the controls, using the activity type from the
        // construction copy. The copy is unchanged, so a later cancel still restores the original
        // values.
        m_state.init(m_copyState.getActivityType());
        // Reloads every control from the reset state.
        setSplitSettings();
    }


    /**
     * Leaving the build field empty leaves the test field alone. Otherwise test becomes 100 minus
     * build, e.g. 65 gives 35.
     */
    protected void fldBuildTablePercentaged_actionPerformed(FocusEvent e) {
        if (fldBuildTablePercentaged.getNumber() == null) {
            return;
        }
        fldTestTablePercentaged.setNumber(
                new Integer(100 - fldBuildTablePercentaged.getNumber().
                            intValue()));
    }

    /**
     * Same rule in the other direction: a test value of 20 sets build to 80, and an empty test
     * field changes nothing.
     */
    protected void fldTestTablePercentaged_actionPerformed(FocusEvent e) {
        if (fldTestTablePercentaged.getNumber() == null) {
            return;
        }
        fldBuildTablePercentaged.setNumber(
                new Integer(100 - fldTestTablePercentaged.getNumber().
                            intValue()));
    }
}
