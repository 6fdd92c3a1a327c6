/*
 * An abstract wizard panel in which the user names, describes and picks the output form for one or
 * more database objects generated from a mining model. A subclass fills m_propMap (and m_dbConn
 * when it uses the no-argument constructor) and then calls init. init lays out the components row
 * by row and fills in default names and descriptions through setDefaults. With more than one
 * object, each object gets a check box; when the table/view flag is set, each also gets a
 * Table/View radio pair. The getters read the components back by index, validatePanelInputs checks
 * the names against the database, and execute, left to subclasses, consumes them.
 */
package oracle.dmt.dm4j.browser.disco;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.FlexibleDocument;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * base panel DGWPanel - used as base class for Wizard Dialog
 */

public abstract class DGWPanel extends GriddedPanel {
    /**
     * JDBC connection that setDefaults uses to make names unique and validateTableName uses to
     * check them. The no-argument constructor leaves it null, so a subclass using that constructor
     * must assign it before init, as DT_DGWPanel does.
     */
    protected java.sql.Connection m_dbConn = null;
    /**
     * Configuration keyed by the PROP_ constants. init does nothing while this is null, and init
     * and setDefaults cast entries straight to their expected types, so the map must be complete
     * before init runs.
     */
    protected Map m_propMap = null;

    private JLabel m_lblDlgDesc = null;
    /**
     * Per-object component arrays, all indexed by object position. Check boxes exist only when
     * there is more than one object; the radio buttons and their panels exist only when the
     * table/view flag is set.
     */
    private JCheckBox[] m_chkGWs = null;
    private JLabel[] m_lblGWObjs = null;
    private JLabel[] m_lblGWObjDescs = null;
    private JTextField[] m_tfGWObjs = null;
    private JTextArea[] m_taGWObjDescs = null;
    private JRadioButton[] m_rbTable = null;
    private JRadioButton[] m_rbView = null;
    private JPanel[] m_pnlTableOrView = null;
    private JComboBox m_cmbDMObjs = null;
    private JLabel m_lblDMObjName = null;
    private JLabel m_lblDMObj = null;

    private String m_selectedDMObjName = null;
    /**
     * Number of generated objects, read from PROP_NUM_OF_TABLES in init. It bounds every
     * per-object loop and getter and drives the preferred height.
     */
    private int m_numOfTables = 1;
    private boolean m_isMultipleTables = false;

    // property for proper naming of GW objects
    private String m_dmObjectName = null;
    private String[] m_dmObjectList = null;

    //property for proper tab/view choices
    private boolean m_isTableOrView = true;


    //filler label
    JLabel lblFiller = new JLabel();

    /**
     * Keys into m_propMap. A and D, and each element of C and I, are resource keys. B is a Number,
     * E is a String or null, F is the String array for the combo, J is a Boolean, and K and L are
     * String arrays indexed by object.
     */
    public static final String PROP_DLG_DESC = "A";
    public static final String PROP_NUM_OF_TABLES = "B";
    public static final String PROP_CHECK_BOX_LABELS = "C";
    public static final String PROP_DM_OBJECT_LABEL = "D";
    public static final String PROP_DM_OBJECT_VALUE = "E";
    public static final String PROP_DM_OBJECT_CMB_VALUES = "F";
    public static final String PROP_DLG_HELP = "G";
    public static final String PROP_GW_OBJ_NAMES = "H";
    public static final String PROP_GW_OBJ_DESCS = "I";
    public static final String PROP_TAB_VIEW_FLAG = "J";
    public static final String PROP_GW_OBJ_PREFIXES = "K";
    public static final String PROP_GW_OBJ_SUFFIXES = "L";

    public DGWPanel() {
    }


    public DGWPanel(java.sql.Connection conn) {
        m_dbConn = conn;
    }

    /**
     * Builds the layout with a running row counter so each component lands below the previous one:
     * the description, then the model label with either a combo or a fixed name label, then the
     * per-object blocks. setDefaults runs only after every name field and description area exists,
     * because it writes into them. Anything setDefaults throws propagates to the caller.
     */
    protected void init() throws Exception {
        if (m_propMap != null) {
            int row = 0;

            // add dialog description
            m_lblDlgDesc = new JLabel(DM4JResourceUtilities.getUIString((String) m_propMap.get(PROP_DLG_DESC)));
            addFilledComponent(m_lblDlgDesc, GriddedPanel.INSTRUCTIONALLABELITEMINSETS, row, 0, 2, 2, GridBagConstraints.BOTH);
            // The description spans two rows, so the model row starts at row 2.
            row += 2;

            // add the Combo/Label to display the Model object names
            final String dmObjectLabelKey = (String) m_propMap.get(PROP_DM_OBJECT_LABEL);
            m_lblDMObj = new JLabel(DM4JResourceUtilities.getUIString(dmObjectLabelKey));
            m_lblDMObj.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(dmObjectLabelKey));

            // A non-null value fixes the model name and shows it as a plain label; null switches
            // to a combo. The table/view flag read next must be present as a Boolean, because it
            // is unboxed directly.
            m_dmObjectName = (String) m_propMap.get(PROP_DM_OBJECT_VALUE);
            //set table/view settings
            m_isTableOrView = ((Boolean) m_propMap.get(PROP_TAB_VIEW_FLAG)).booleanValue();
            //add the dm object label
            addFilledComponent(m_lblDMObj, GriddedPanel.MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE);
            if (m_dmObjectName == null) {
                //add the combo box, if we don't have dm model name
                m_dmObjectList = (String[]) m_propMap.get(PROP_DM_OBJECT_CMB_VALUES);
                // With a non-empty list the model selects the first entry, so the initial name is
                // the first list element. The listener added below fires only on later selections,
                // not for this initial one.
                DefaultComboBoxModel model = new DefaultComboBoxModel(m_dmObjectList);
                m_cmbDMObjs = new JComboBox(model);
                m_cmbDMObjs.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        comboObjectSelecAction(e);
                    }
                });
                // Taken from the combo so setDefaults has a name before the user touches the
                // combo; it is null when the list is empty.
                m_dmObjectName = (String) m_cmbDMObjs.getSelectedItem();
                addFilledComponent(m_cmbDMObjs, GriddedPanel.MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);
            } else {
                // add the label, if we already have the dm model name
                m_lblDMObjName = new JLabel(m_dmObjectName);
                addFilledComponent(m_lblDMObjName, GriddedPanel.MIDEDITLABELITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);
            }

            // A filler row separates the model row from the object fields.
            addFilledComponent(lblFiller, COL1_LABEL, row++, 0, 2, 2, GridBagConstraints.BOTH);

            //numer of tables and checkbox flag
            m_numOfTables = ((Number) m_propMap.get(PROP_NUM_OF_TABLES)).intValue();
            // With one object the single-object branch is used, so no check boxes are created.
            if (m_numOfTables > 1)
                m_isMultipleTables = true;

            //init labels
            final String objNameLabel = DM4JResourceUtilities.getUIString("DISCOGW_OBJECT_NAME");
            final String objDescLabel = DM4JResourceUtilities.getUIString("DISCOGW_OBJECT_DESCRIPTION");
            final int mnNameLbl = DM4JResourceUtilities.getUIMnemonic("DISCOGW_OBJECT_NAME");
            final int mnDescLbl = DM4JResourceUtilities.getUIMnemonic("DISCOGW_OBJECT_DESCRIPTION");

            //init tab/view radio buttons
            final String tableLabel = DM4JResourceUtilities.getUIString("STRING_TABLE");
            final String viewLabel = DM4JResourceUtilities.getUIString("STRING_VIEW");
            final int mnTableLabel = DM4JResourceUtilities.getUIMnemonic("STRING_TABLE");
            final int mnViewLabel = DM4JResourceUtilities.getUIMnemonic("STRING_VIEW");
            // The radio arrays are allocated here once and then filled by whichever layout branch
            // runs below.
            if (m_isTableOrView) {
                m_rbTable = new JRadioButton[m_numOfTables];
                m_rbView = new JRadioButton[m_numOfTables];
                m_pnlTableOrView = new JPanel[m_numOfTables];
            }

            if (m_isMultipleTables) {
                m_lblGWObjs = new JLabel[m_numOfTables];
                m_lblGWObjDescs = new JLabel[m_numOfTables];
                m_tfGWObjs = new JTextField[m_numOfTables];
                m_taGWObjDescs = new JTextArea[m_numOfTables];
                m_chkGWs = new JCheckBox[m_numOfTables];
                String[] chkBoxLabels = (String[]) m_propMap.get(PROP_CHECK_BOX_LABELS);

                // Each object advances the row counter by two skipped rows plus one row each for
                // the check box, name, filler and description, and one more for the table/view
                // pair when enabled. With two objects and table/view on, each block therefore
                // moves row forward by 7.
                for (int i = 0; i < m_numOfTables; i++) {
                    //add labels & check boxes
                    m_chkGWs[i] = new JCheckBox(DM4JResourceUtilities.getUIString(chkBoxLabels[i]));
                    m_chkGWs[i].setMnemonic(DM4JResourceUtilities.getUIMnemonic(chkBoxLabels[i]));
                    // Every object starts checked, so validatePanelInputs checks all names until
                    // the user unchecks some.
                    m_chkGWs[i].setSelected(true);
                    m_lblGWObjs[i] = new JLabel(objNameLabel);
                    m_lblGWObjs[i].setDisplayedMnemonic(mnNameLbl);
                    m_tfGWObjs[i] = new JTextField(new FlexibleDocument(30, true), "", 30);
                    m_lblGWObjs[i].setLabelFor(m_tfGWObjs[i]);
                    m_lblGWObjDescs[i] = new JLabel(objDescLabel);
                    m_lblGWObjDescs[i].setDisplayedMnemonic(mnDescLbl);
                    m_taGWObjDescs[i] = new JTextArea();
                    m_taGWObjDescs[i].setDocument(new FlexibleDocument(240));
                    m_lblGWObjDescs[i].setLabelFor(m_taGWObjDescs[i]);
                    // add to the panel
                    row += 2;
                    addFilledComponent(m_chkGWs[i], GriddedPanel.MIDEDITLABELITEMINSETS, row++, 0, 1, 1, GridBagConstraints.BOTH);
                    addFilledComponent(m_lblGWObjs[i], GriddedPanel.MIDINDENTEDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE);
                    addFilledComponent(m_tfGWObjs[i], GriddedPanel.MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);
                    addFilledComponent(lblFiller, COL1_LABEL, row++, 0, 2, 2, GridBagConstraints.BOTH);
                    addFilledComponent(m_lblGWObjDescs[i], GriddedPanel.MIDINDENTEDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE);
                    addFilledComponent(m_taGWObjDescs[i], GriddedPanel.MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);
                    if (m_isTableOrView) {
                        m_rbTable[i] = new JRadioButton(tableLabel, true);
                        m_rbView[i] = new JRadioButton(viewLabel, false);
                        m_rbTable[i].setMnemonic(mnTableLabel);
                        m_rbView[i].setMnemonic(mnViewLabel);
                        // A fresh group per object keeps Table and View exclusive within that
                        // object's pair only. Table starts selected, so getGWObjectTypes reports
                        // TABLE until the user changes it.
                        ButtonGroup tab_view_group = new ButtonGroup();
                        tab_view_group.add(m_rbTable[i]);
                        tab_view_group.add(m_rbView[i]);
                        m_pnlTableOrView[i] = new JPanel();
                        m_pnlTableOrView[i].add(m_rbTable[i]);
                        m_pnlTableOrView[i].add(m_rbView[i]);
                        addFilledComponent(m_pnlTableOrView[i], GriddedPanel.MIDINDENTEDEDITLABELITEMINSETS, row++, 0, 1, 1,
                                GridBagConstraints.BOTH);
                    }


                }
            } else {
                // add just a single pair of label and document text field
                m_lblGWObjs = new JLabel[1];
                // Arrays of length one mirror the multi-object layout so the getters can use index
                // 0. m_chkGWs stays null, which is how the getters and validatePanelInputs detect
                // this mode.
                m_lblGWObjDescs = new JLabel[1];
                m_tfGWObjs = new JTextField[1];
                m_taGWObjDescs = new JTextArea[1];
                m_lblGWObjs[0] = new JLabel(objNameLabel);
                m_lblGWObjs[0].setDisplayedMnemonic(mnNameLbl);
                m_tfGWObjs[0] = new JTextField(new FlexibleDocument(30, true), "", 30);
                m_lblGWObjs[0].setLabelFor(m_tfGWObjs[0]);
                m_lblGWObjDescs[0] = new JLabel(objDescLabel);
                m_lblGWObjDescs[0].setDisplayedMnemonic(mnDescLbl);
                m_taGWObjDescs[0] = new JTextArea();
                m_taGWObjDescs[0].setDocument(new FlexibleDocument(240));
                m_lblGWObjDescs[0].setLabelFor(m_taGWObjDescs[0]);
                addFilledComponent(m_lblGWObjs[0], GriddedPanel.MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE);
                addFilledComponent(m_tfGWObjs[0], GriddedPanel.MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);
                addFilledComponent(lblFiller, COL1_LABEL, row++, 0, 2, 2, GridBagConstraints.BOTH);
                addFilledComponent(m_lblGWObjDescs[0], GriddedPanel.MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE);
                addFilledComponent(m_taGWObjDescs[0], GriddedPanel.MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);
                // Fills the radio arrays allocated earlier. It uses the non-indented insets
                // because there is no check box to indent under.
                if (m_isTableOrView) {
                    m_rbTable[0] = new JRadioButton(tableLabel, true);
                    m_rbView[0] = new JRadioButton(viewLabel, false);
                    m_rbTable[0].setMnemonic(mnTableLabel);
                    m_rbView[0].setMnemonic(mnViewLabel);
                    ButtonGroup tab_view_group = new ButtonGroup();
                    tab_view_group.add(m_rbTable[0]);
                    tab_view_group.add(m_rbView[0]);
                    m_pnlTableOrView[0] = new JPanel();
                    m_pnlTableOrView[0].add(m_rbTable[0]);
                    m_pnlTableOrView[0].add(m_rbView[0]);
                    addFilledComponent(m_pnlTableOrView[0], GriddedPanel.MIDEDITLABELITEMINSETS, row++, 0, 1, 1,
                            GridBagConstraints.BOTH);
                }
            }

            //set defaults
            setDefaults();
            //filler
            addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, row, 0, 2, 2, GridBagConstraints.BOTH);
        }
    }


    /**
     * set defaults for objects based on the rules
     */

    private void setDefaults() throws Exception {
        // Overwrites every name and description, so changing the combo selection discards user
        // edits. Without a DM object name, each name grows from its prefix; otherwise it grows
        // from the DM object name (a quoted name without its quotes) plus a suffix. Each name is
        // made unique over m_dbConn.
        String[] gwObjNamePrefixes = (String[]) m_propMap.get(PROP_GW_OBJ_PREFIXES);

        // Prefixes are used only when there is no model name and suffixes only when there is one;
        // both arrays are indexed per object.
        String[] gwObjNameSuffixes = (String[]) m_propMap.get(PROP_GW_OBJ_SUFFIXES);

        String[] oNames = new String[m_numOfTables];
        String[] oDescs = new String[m_numOfTables];

        // Each description key is a resource string formatted with the model name as its argument.
        String[] descsKeys = (String[]) m_propMap.get(PROP_GW_OBJ_DESCS);
        String key = null;
        for (int i = 0; i < m_numOfTables; i++) {
            // A null name, such as from an empty combo list, seeds the name from the prefix alone
            // with an empty suffix.
            if (m_dmObjectName == null) {
                oNames[i] = ValidationUtil.createUniqueTableName(gwObjNamePrefixes[i], m_dbConn, "");
            } else {
                // A selected name of "MY_MODEL" with its quotes becomes MY_MODEL, which is passed
                // with the suffix DT and m_dbConn to createUniqueTableName.
                oNames[i] = ValidationUtil.createUniqueTableName(m_dmObjectName.replace("\"", ""), m_dbConn, gwObjNameSuffixes[i]);
            }
            key = descsKeys[i];
            oDescs[i] = DM4JResourceUtilities.getUIString(key, new String[]{m_dmObjectName});
            m_tfGWObjs[i].setText(oNames[i]);
            m_taGWObjDescs[i].setText(oDescs[i]);
            m_taGWObjDescs[i].setLineWrap(true);
            m_taGWObjDescs[i].setAutoscrolls(true);
        }
    }

    /**
     * Returns the fixed name from PROP_DM_OBJECT_VALUE or the current combo selection.
     */
    public String getDMObjectName() {
        return m_dmObjectName;
    }

    /**
     * Returns null for an index at or past m_numOfTables instead of throwing.
     */
    public String getGWObjectName(int ix) {
        if (ix < m_numOfTables)
            return m_tfGWObjs[ix].getText();
        else
            return null;
    }

    public String getGWObjectDesc(int ix) {
        if (ix < m_numOfTables)
            return m_taGWObjDescs[ix].getText();
        else
            return null;
    }

    /**
     * An index at or past m_numOfTables reports table type, matching the default radio selection.
     */
    public boolean isGWObjectTableType(int ix) {
        if (ix < m_numOfTables) {
            return m_rbTable[ix].isSelected();
        } else {
            return true;
        }
    }

    public boolean isGWObjectSelected(int ix) {
        // a single-table panel has no check boxes; its object is always selected
        if (ix < m_numOfTables && m_chkGWs != null) {
            return m_chkGWs[ix].isSelected();
        } else {
            return true;
        }
    }

    /**
     * One entry per object in index order, unchecked ones included; getSelectedGWObjs supplies the
     * matching flags.
     */
    public Vector getGWObjectNames() {
        Vector retVal = new Vector();
        for (int i = 0; i < m_numOfTables; i++)
            retVal.add(m_tfGWObjs[i].getText());
        return retVal;
    }

    public Vector getGWObjectDescs() {
        Vector retVal = new Vector();
        for (int i = 0; i < m_numOfTables; i++)
            retVal.add(m_taGWObjDescs[i].getText());
        return retVal;
    }

    /**
     * Maps each object's radio pair to TABLE or VIEW, in the same order as getGWObjectNames.
     */
    public Vector getGWObjectTypes() {
        Vector retVal = new Vector();
        for (int i = 0; i < m_numOfTables; i++)
            if (m_rbTable[i].isSelected())
                retVal.add("TABLE");
            else {
                retVal.add("VIEW");
            }
        return retVal;
    }

    /**
     * A single-object panel has no check boxes, so it returns a lone true flag.
     */
    public Vector getSelectedGWObjs() {
        Vector retVal = new Vector();
        if (m_isMultipleTables) {
            for (int i = 0; i < m_numOfTables; i++)
                retVal.add(new Boolean(m_chkGWs[i].isSelected()));
            return retVal;
        } else {
            retVal.add(new Boolean(true));
            return retVal;
        }
    }

    /**
     * Switching models regenerates all names and descriptions. Any failure is shown to the user,
     * and the fields keep whatever text setDefaults had written.
     */
    protected void comboObjectSelecAction(ActionEvent e) {
        // The name is updated first because setDefaults reads m_dmObjectName to rebuild every
        // field.
        m_dmObjectName = (String) m_cmbDMObjs.getSelectedItem();
        try {
            setDefaults();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.toString(), null, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Receives a javax.datamining connection, separate from the JDBC m_dbConn used for naming and
     * validation.
     */
    public abstract void execute(javax.datamining.resource.Connection conn) throws Exception;

    /**
     * Returns the name of the first checked object, or of object 0 when none is checked or the
     * panel has no check boxes.
     */
    public String getGWObjectName() {
        if (m_chkGWs != null) {
            for (int i = 0; i < m_chkGWs.length; i++)
                if (m_chkGWs[i].isSelected())
                    return getGWObjectName(i);
        }
        return getGWObjectName(0);
    }

    /**
     * Uses the same rule as getGWObjectName: the first checked object, otherwise object 0.
     */
    public String getGWObjectDescription() {
        if (m_chkGWs != null) {
            for (int i = 0; i < m_chkGWs.length; i++)
                if (m_chkGWs[i].isSelected())
                    return getGWObjectDesc(i);
        }
        return getGWObjectDesc(0);
    }

    /**
     * Returns null when the inputs are acceptable, otherwise the first error found. Checked
     * objects are validated in index order, the first bad name stops the scan, and unchecked names
     * are ignored.
     */
    public String validatePanelInputs() {
        String errMsg = null;
        boolean isChkd = false;
        if (m_chkGWs != null) {
            for (int i = 0; i < m_chkGWs.length; i++) {
                if (m_chkGWs[i].isSelected()) {
                    isChkd = true;
                    errMsg = validateTableName(m_tfGWObjs[i].getText());
                    if (errMsg != null) {
                        return errMsg;
                    } // if

                } // if

            } // for

            // Check boxes exist but none is checked, so the at-least-one message is returned.
            if (!isChkd)
                errMsg = DM4JResourceUtilities.getUIString("DISCOGWOBJ_ERROR_ATLEAST_SELECT_ONE");
        } else {
            // With no check boxes, only object 0 is validated.
            errMsg = validateTableName(m_tfGWObjs[0].getText());
        }
        return errMsg;
    }


    /**
     * Validates a generated object's table name.
     * Returns the error message, or null if the name is valid.
     */
    private String validateTableName(String tableName) {
        // The checks run in order and only the first failing one sets the message. The two that
        // take m_dbConn run only after the local checks pass, so an empty name reports
        // COPY_ERROR_TABLE_EMPTY without a database call.
        String retVal = null;

        // the error messages are shared with the copy wizard
        if (tableName.length() == 0) {
            retVal = DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_EMPTY");
        } else if (!ValidationUtil.checkStringLength(tableName,
                30)) {
            retVal = DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_TOOLONG");
        } else if (ValidationUtil.containsDoubleQuote(tableName)) {
            retVal = DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_HASDBLQUOTE");
        } else if (ValidationUtil.isEqualToROWID(tableName)) {
            retVal = DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_NAME_RESERVED");
        } else if (ValidationUtil.isGreater32BytesInDB(tableName, m_dbConn)) {
            retVal = DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_32");
        } else if (!ValidationUtil.isTableNameUnique(tableName, m_dbConn)) {
            retVal = DM4JResourceUtilities.getUIString("COPY_ERROR_TABLE_EXISTS_IN_SOURCE");
        }

        return retVal;
    } // validateTableName()

    public Dimension getPreferredSize() {
        // Height grows by 150 pixels per object on a 200 base: one object gives 550 by 350, three
        // give 550 by 650.
        final int newHeight = 200 + m_numOfTables * 150;
        return new Dimension(550, newHeight);
    }


}
