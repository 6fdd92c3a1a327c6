/*
 * Shows the import field definitions (name, data type, size and null-if text) from a
 * FileImportTableSettingsState in an editable table, and writes every change back to that state.
 * init and reinit call loadDefaultValues, which builds a fresh table model from the state's four
 * parallel arrays and installs a combo-box editor on the data-type column. The type buttons, the
 * combo box and the text editor all change the model first and then call processUserInput.
 * processUserInput clamps sizes to per-type limits, copies every row back into the state and marks
 * it dirty. Preview reads the first lines of the file chosen in the wizard's data step and shows
 * them in a dialog.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportTableSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * This class defines the UI of the "FileImport table settings" step of the
 * FileImport wizard.
 *
 */
public class FileImportTableSettingsPanel extends DM4JStep {
    /**
     * Read by the table model's setValueAt; when true, each cell update and the resulting table
     * contents are printed to standard output.
     */
    private boolean DEBUG = false;

    // the FileImportTableSettingsState associated with this step
    FileImportTableSettingsState m_state;

    // UI elements
    MultiLineLabel mlblStepDescription = new MultiLineLabel();
    JScrollPane scrollPane = new JScrollPane();
    JTable table = new JTable();
    /**
     * Holds two placeholder rows until loadDefaultValues replaces this field with a model built
     * from the state. The buttons and the combo listener write through this field, so it must stay
     * the same object the table shows.
     */
    FileImportTableModel tableModel = new FileImportTableModel(this);
    JButton butVarchar = new JButton();
    JButton butNumber = new JButton();
    JButton butPreview = new JButton();
    JLabel lblFiller = new JLabel();

    /**
     * The state is stored before the UI is built; any exception from building the UI, such as a
     * resource lookup, reaches the caller.
     */
    public FileImportTableSettingsPanel(FileImportTableSettingsState state) throws Exception {
        super(state);

        try {
            m_state = state;
            jbInit();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Sets every selected row to VARCHAR2 with a default size of 100. The data-type editor is then
     * rebuilt and the rows are pushed to the state. With no selection, no cell changes, but
     * processUserInput still runs.
     */
    private void butVarchar_actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();

        tableModel.setDataType(rows, "VARCHAR2(SIZE)");
        tableModel.setDataSize(rows, "100");

        setUpDataTypeColumn(table.getColumnModel().getColumn(1));

        processUserInput();
    }

    /**
     * Same flow as the VARCHAR2 button, but for NUMBER; the size cell is set to the text N/A.
     */
    private void butNumber_actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();

        tableModel.setDataType(rows, "NUMBER");
        tableModel.setDataSize(rows, "N/A");

        setUpDataTypeColumn(table.getColumnModel().getColumn(1));

        processUserInput();
    }

    /**
     * Builds a default name from the row count, so a table with 3 rows gets NAME4, and adds a row
     * typed VARCHAR2 with size 100.
     */
    private void butAdd_actionPerformed(ActionEvent e) {
        // first we will add a row with default values
        String columnName = new StringBuffer().append("NAME").append(tableModel.getRowCount() + 1).toString();
        String dataType = "VARCHAR2(SIZE)";
        String dataSize = "100";

        tableModel.addRow(new Object[]{columnName, dataType, dataSize});

        setUpDataTypeColumn(table.getColumnModel().getColumn(1));
        processUserInput();
    }

    /**
     * Reads the first line of the file plus up to 20 more, so at most 21 lines joined by newlines;
     * an empty file gives an empty preview. Any failure, including a missing file, aborts the
     * wizard through doAbortCancel.
     */
    private void butPreview_actionPerformed(ActionEvent e) {
        BufferedReader buff = null;

        try {
            OpenFileState osState = (OpenFileState) getparentWizardState().getStep(StepType.DATA_STEP);

            buff = new BufferedReader(new FileReader(osState.getFile()));

            String data = buff.readLine();

            if (data == null) {
                data = "";
            }

            // Lines past the end of the file come back null and are skipped, so short files simply
            // give fewer lines.
            for (int i = 0; i < 20; i++) {
                String line = buff.readLine();

                if (line != null) {
                    data += '\n' + line;
                }
            }

            new PreviewDialog(getparentWizardState().getDialog(), m_state.getparentWizardState(), data);
        } catch (Exception ioe) {
            getparentWizardState().doAbortCancel(ioe);
        } finally {
            // The reader is closed even when reading or the dialog fails; an error while closing
            // is ignored so it cannot hide the first one.
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException closeExc) {
                }
            }
        }
    }

    /**
     * Every column whose getColumnClass is String gets this editor, except where a column has its
     * own editor, as the data-type column does. JTable asks for the editor value when editing
     * stops, so each finished text edit also calls processUserInput.
     */
    private void setUpStringEditor(JTable table) {
        JTextField textField = new JTextField();

        table.setDefaultEditor(String.class, new DefaultCellEditor(textField) {
            public Object getCellEditorValue() {
                String retVal = textField.getText();

                processUserInput();

                return retVal;
            }
        });
    }

    /**
     * Lays the panel out on a grid: the description, then the table spanning the rows beside the
     * three stacked buttons, then a filler label. Labels and mnemonics come from the resource
     * bundle by key.
     */
    private void jbInit() throws Exception {
        // get values of UI elements from resource bundle
        String strStepDescription = ResourceUtilities.getUILabel("FILEIMPORT_TABLE_SETTINGS_STEP_DESCRIPTION");

        String strButVarchar = ResourceUtilities.getUILabel("FILEIMPORT_TABLE_SETTINGS_VARCHAR");
        int intButVarchar = ResourceUtilities.getUIMnemonic("FILEIMPORT_TABLE_SETTINGS_VARCHAR");

        String strButNumber = ResourceUtilities.getUILabel("FILEIMPORT_TABLE_SETTINGS_NUMBER");
        int intButNumber = ResourceUtilities.getUIMnemonic("FILEIMPORT_TABLE_SETTINGS_NUMBER");

        String strButPreview = ResourceUtilities.getUILabel("FILEIMPORT_TABLE_SETTINGS_PREVIEW");
        int intButPreview = ResourceUtilities.getUIMnemonic("FILEIMPORT_TABLE_SETTINGS_PREVIEW");

        int row = 0;

        /* step description section */
        mlblStepDescription.setText(strStepDescription);
        mlblStepDescription.setPreferredAspectRatio(0.0F);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());

        addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row, 0, 4, 2, 1);

        // With row at 0 this gives 0 + (0 + 2) = 2, so the table and the first button both start
        // at grid row 2.
        row += (row + 2);

        /* table section */
        table = new JTable(tableModel);
        // The table is recreated here on the placeholder model; the data-type editor must be
        // installed after this, because it attaches to the new table's column model.
        table.setPreferredScrollableViewportSize(new Dimension(500, 70));

        // set up method to set DataType column to a combo box
        setUpDataTypeColumn(table.getColumnModel().getColumn(1));
        setUpStringEditor(table);

        scrollPane.getViewport().add(table, null);

        addFilledComponent(scrollPane, GriddedPanel.MIDLABELITEMINSETS, row, 1, 2, 7, 1);

        /* varchar button section */
        butVarchar.setText(strButVarchar);
        butVarchar.setMnemonic(intButVarchar);

        butVarchar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butVarchar_actionPerformed(e);
            }
        });

        // Post-increment places this button at row 2 and moves on, so Number goes to row 3 and
        // Preview to row 4.
        addFilledComponent(butVarchar, GriddedPanel.TOPLABELITEMINSETS, row++, 4, 1, 1, 2);

        /* number button section */
        butNumber.setText(strButNumber);
        butNumber.setMnemonic(intButNumber);

        butNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butNumber_actionPerformed(e);
            }
        });

        addFilledComponent(butNumber, GriddedPanel.TOPLABELITEMINSETS, row++, 4, 1, 1, 2);

        /* preview button section */
        butPreview.setText(strButPreview);
        butPreview.setMnemonic(intButPreview);

        butPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butPreview_actionPerformed(e);
            }
        });

        // After this increment row is 5, where the filler label takes up the remaining space below
        // the buttons.
        addFilledComponent(butPreview, GriddedPanel.TOPLABELITEMINSETS, row++, 4, 1, 1, 2);

        /* filler section */
        addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, row, 0, 4, 2, 1);
    }

    /**
     * Does nothing; this step marks no fields on error.
     */
    public void focusOnErrorField(Vector errorFields) {
    }

    /**
     * Refills the table from whatever the state currently holds.
     */
    public void init() {
        // load default values for UI
        loadDefaultValues();
    }

    // The reinit function differs from the init in that it can
    // refresh the underlying state with new values before re-initializing.
    public void reinit() {
        // Failures from refresh or init abort the wizard.
        try {
            // A missing state skips the refresh, and init then leaves the table as it is.
            if (m_state != null) {
                m_state.refresh();
            }

            init();
        } catch (Exception exc) {
            getparentWizardState().doAbortCancel(exc);
        }
    }

    /**
     * Rebuilds the table from the state's four arrays. The data-type, size and null-if arrays must
     * each have at least as many entries as the names array; with no state nothing changes.
     */
    protected void loadDefaultValues() {
        if (m_state != null) {
            // set up table with existing values (if any)
            tableModel = new FileImportTableModel(this);

            // The headers are read from the new model's localized label fields, so they match the
            // model's own defaults.
            String[] columnNames = new String[]{tableModel.COLUMN_NAME, tableModel.DATA_TYPE, tableModel.DATA_SIZE, tableModel.IF_NULL
            };
            String[] fieldNames = m_state.getFieldNames();
            String[] fieldDataTypes = m_state.getFieldDataTypes();
            String[] fieldSizes = m_state.getFieldSizes();
            String[] fieldNullIfs = m_state.getFieldNullIfs();

            // copy the field values into the table data
            Object[][] dataValues = new Object[fieldNames.length][4];

            // Row i takes the i-th element of each array, in the fixed column order name, type,
            // size, null-if, which processUserInput and addRow depend on.
            for (int i = 0; i < fieldNames.length; i++) {
                dataValues[i][0] = fieldNames[i];
                dataValues[i][1] = fieldDataTypes[i];
                dataValues[i][2] = fieldSizes[i];
                dataValues[i][3] = fieldNullIfs[i];
            }

            tableModel.setTable(columnNames, dataValues);
            // Setting the model makes JTable rebuild its columns and drop the column editor, so
            // the combo box is installed again right after.
            table.setModel(tableModel);

            // set up method to set DataType column to a combo box
            setUpDataTypeColumn(table.getColumnModel().getColumn(1));

            // Registers this panel with the state.
            m_state.setPanel(this);
        }
    }

    /**
     * Rebuilds the table from the values currently in the state.
     */
    public void clear() {
        loadDefaultValues();
    }

    /**
     * Copies every row into four arrays, clamping sizes as it goes, then stores them in the state
     * and marks it DIRTY. If a size that must be numeric fails to parse, the outer catch swallows
     * the error. In that case the state keeps its earlier arrays and is not marked dirty.
     */
    protected void processUserInput() {
        try {
            if (m_state != null) {
                // Reads the model from the table rather than the field, so it always uses what is
                // on screen.
                FileImportTableModel model = (FileImportTableModel) table.getModel();

                model.fireTableDataChanged();

                int rows = model.getData().length;
                Object[][] data = model.getData();
                String[] columnNames = new String[rows];
                String[] dataTypes = new String[rows];
                String[] dataSizes = new String[rows];
                String[] nullIfs = new String[rows];

                // validate table entries
                for (int i = 0; i < rows; i++) {
                    columnNames[i] = (String) data[i][0];
                    dataTypes[i] = (String) data[i][1];
                    dataSizes[i] = (String) data[i][2];

                    nullIfs[i] = (String) data[i][3];

                    // Size limits by type: VARCHAR2 4000, NVARCHAR2, CHAR and RAW 2000, NCHAR
                    // 1000. For example, VARCHAR2 with size 5000 is reset to 4000 in both the
                    // array and the cell; sizes at or below the limit are left alone.
                    if (dataTypes[i].equalsIgnoreCase("VARCHAR2(SIZE)")) {
                        if (Integer.parseInt(dataSizes[i]) > 4000) {
                            dataSizes[i] = "4000";

                            model.setValueAt(dataSizes[i], i, 2);
                            model.fireTableDataChanged();
                        }
                    } else if (dataTypes[i].equalsIgnoreCase("NVARCHAR2(SIZE)")) {
                        if (Integer.parseInt(dataSizes[i]) > 2000) {
                            dataSizes[i] = "2000";

                            model.setValueAt(dataSizes[i], i, 2);
                            model.fireTableDataChanged();
                        }
                    } else if (dataTypes[i].equalsIgnoreCase("CHAR(SIZE)")) {
                        if (Integer.parseInt(dataSizes[i]) > 2000) {
                            dataSizes[i] = "2000";

                            model.setValueAt(dataSizes[i], i, 2);
                            model.fireTableDataChanged();
                        }
                    } else if (dataTypes[i].equalsIgnoreCase("NCHAR(SIZE)")) {
                        if (Integer.parseInt(dataSizes[i]) > 1000) {
                            dataSizes[i] = "1000";

                            model.setValueAt(dataSizes[i], i, 2);
                            model.fireTableDataChanged();
                        }
                    } else if (dataTypes[i].equalsIgnoreCase("RAW(SIZE)")) {
                        if (Integer.parseInt(dataSizes[i]) > 2000) {
                            dataSizes[i] = "2000";

                            model.setValueAt(dataSizes[i], i, 2);
                            model.fireTableDataChanged();
                        }
                    } else if (dataTypes[i].equalsIgnoreCase("NUMBER(PRECISION,SCALE)")) {
                        // separate precision from scale
                        StringTokenizer tokenizer = new StringTokenizer(dataSizes[i], ",");

                        // Defaults apply when tokens are missing: an empty size gives 10,0, and
                        // "12" keeps precision 12 with scale 0, because the second nextToken
                        // throws and is caught. Neither token is trimmed, so "10, 2" fails to
                        // parse and ends the whole update.
                        String pre = "10";
                        String scale = "0";

                        try {
                            pre = tokenizer.nextToken();
                            scale = tokenizer.nextToken();
                        } catch (Exception exc) {
                        }

                        // Need to check each value Precision and Scale for validity.
                        if (Integer.parseInt(pre) > 38) {
                            pre = "38";
                        }

                        if (Integer.parseInt(scale) > 127) {
                            scale = "127";
                        }

                        if (Integer.parseInt(scale) < -84) {
                            scale = "-84";
                        }

                        // The pair is always rebuilt and written back, even when nothing was
                        // clamped.
                        dataSizes[i] = new StringBuffer().append(pre).append(",").append(scale).toString();

                        model.setValueAt(dataSizes[i], i, 2);
                        model.fireTableDataChanged();
                    }
                }

                // store table values in state
                m_state.setFieldNames(columnNames);
                m_state.setFieldDataTypes(dataTypes);
                m_state.setFieldSizes(dataSizes);
                m_state.setFieldNullIfs(nullIfs);

                // repaint table
                table.repaint();

                // The state is marked dirty only after all four arrays are stored, and only when
                // the whole loop finished without an exception.
                m_state.setState(StepStateType.DIRTY);
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Installs a new combo-box editor listing the supported types, with a plain renderer. Picking
     * a type in the combo applies it to every selected row, not just the edited cell.
     */
    public void setUpDataTypeColumn(TableColumn dataTypeColumn) {
        // set up combo box for data types
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("VARCHAR2(SIZE)");
        comboBox.addItem("NVARCHAR2(SIZE)");
        comboBox.addItem("CHAR(SIZE)");
        comboBox.addItem("NCHAR(SIZE)");
        comboBox.addItem("RAW(SIZE)");
        comboBox.addItem("NUMBER(PRECISION,SCALE)");
        comboBox.addItem("NUMBER");
        comboBox.addItem("DATE");
        comboBox.addItem("LONG");
        comboBox.addItem("LONG RAW");
        comboBox.addItem("ROWID");
        comboBox.addItem("CLOB");
        comboBox.addItem("NCLOB");
        comboBox.addItem("BLOB");
        comboBox.addItem("BFILE");
        // Default sizes per type: VARCHAR2 and NVARCHAR2 100, CHAR and NCHAR 1, RAW 500,
        // NUMBER(PRECISION,SCALE) 10,2. DATE puts the format text DD/MM/YYYY in the size column.
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComboBox cb = (JComboBox) e.getSource();
                String type = (String) cb.getSelectedItem();
                int[] rows = table.getSelectedRows();

                if (type.equalsIgnoreCase("VARCHAR2(SIZE)")) {
                    tableModel.setDataType(rows, "VARCHAR2(SIZE)");
                    tableModel.setDataSize(rows, "100");
                } else if (type.equalsIgnoreCase("NVARCHAR2(SIZE)")) {
                    tableModel.setDataType(rows, "NVARCHAR2(SIZE)");
                    tableModel.setDataSize(rows, "100");
                } else if (type.equalsIgnoreCase("CHAR(SIZE)")) {
                    tableModel.setDataType(rows, "CHAR(SIZE)");
                    tableModel.setDataSize(rows, "1");
                } else if (type.equalsIgnoreCase("NCHAR(SIZE)")) {
                    tableModel.setDataType(rows, "NCHAR(SIZE)");
                    tableModel.setDataSize(rows, "1");
                } else if (type.equalsIgnoreCase("RAW(SIZE)")) {
                    tableModel.setDataType(rows, "RAW(SIZE)");
                    tableModel.setDataSize(rows, "500");
                } else if (type.equalsIgnoreCase("NUMBER(PRECISION,SCALE)")) {
                    tableModel.setDataType(rows, "NUMBER(PRECISION,SCALE)");
                    tableModel.setDataSize(rows, "10,2");
                } else if (type.equalsIgnoreCase("DATE")) {
                    tableModel.setDataType(rows, "DATE");
                    tableModel.setDataSize(rows, "DD/MM/YYYY");
                } else {
                    // For the remaining types only the size is set to N/A here; the type cell is
                    // written when the editor's value is committed.
                    tableModel.setDataSize(rows, "N/A");
                }

                // Replaces the editor with a fresh combo box and then stores all rows in the
                // state.
                setUpDataTypeColumn(table.getColumnModel().getColumn(1));
                processUserInput();
            }
        });

        // set up renderer and editor for data type column
        dataTypeColumn.setCellEditor(new DefaultCellEditor(comboBox));

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

        dataTypeColumn.setCellRenderer(renderer);
    }

    // FileImportTableModel is necessary to override the methods below.
    static class FileImportTableModel extends AbstractTableModel {
        /**
         * Localized header labels, read by loadDefaultValues to build the column names for
         * setTable.
         */
        public String COLUMN_NAME;
        public String DATA_TYPE;
        public String DATA_SIZE;
        public String IF_NULL;

        /**
         * Gives access to the panel's DEBUG flag and to its state, which addRow reads existing
         * rows from.
         */
        private final FileImportTableSettingsPanel owner;

        String[] columnNames;
        Object[][] data;

        FileImportTableModel(FileImportTableSettingsPanel owner) {
            super();

            this.owner = owner;

            COLUMN_NAME = ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_COLUMN_NAME");
            DATA_TYPE = ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_DATA_TYPE");
            DATA_SIZE = ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_DATA_SIZE");
            IF_NULL = ResourceUtilities.getUILabel("FILEIMPORT_SETTINGS_NULL_IF");

            columnNames = new String[]{COLUMN_NAME, DATA_TYPE, DATA_SIZE, IF_NULL};
            // Placeholder rows, shown only until setTable replaces them.
            data = new Object[][]{{"Dummy", "Dummy", "Dummy", "Dummy"}, {"Dummy", "Dummy", "Dummy", "Dummy"}
            };
        }

        /**
         * Returns the live array, not a copy; processUserInput reads every row through it.
         */
        public Object[][] getData() {
            return data;
        }

        /**
         * Replaces headers and rows without firing an event; the caller makes the table refresh by
         * calling setModel.
         */
        public void setTable(String[] columnNames, Object[][] data) {
            this.columnNames = columnNames;
            this.data = data;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        /* JTable uses this method to determine the default renderer/editor for each cell. */
        public Class getColumnClass(int c) {
            // The column class comes from the first row's value, so with String cells every column
            // uses the String editor from setUpStringEditor.
            return getValueAt(0, c).getClass();
        }

        /* Don't need to implement this method unless your table's editable. */
        public boolean isCellEditable(int row, int col) {
            // every valid column is editable
            if (col < 0) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Writes the type into column 1 of each listed row. The indices come straight from the
         * table selection, and then one data-changed event is fired.
         */
        public void setDataType(int[] rows, String dataType) {
            for (int i = 0; i < rows.length; i++) {
                int row = rows[i];
                data[row][1] = dataType;
            }

            // fire table change
            fireTableDataChanged();
        }

        /**
         * Writes the size into column 2 of each listed row and then fires one data-changed event.
         */
        public void setDataSize(int[] rows, String size) {
            for (int i = 0; i < rows.length; i++) {
                int row = rows[i];
                data[row][2] = size;
            }

            // fire table change
            fireTableDataChanged();
        }

        /**
         * Builds an array one row longer. Earlier rows are copied from the state's arrays rather
         * than from this model, so they show what processUserInput last stored. The state arrays
         * need at least the current row count of entries, and dataValues is read at indices 0 to
         * 3.
         */
        public void addRow(Object[] dataValues) {
            int rows = getRowCount() + 1;
            Object[][] newData = new Object[rows][4];

            String[] columnNames = owner.m_state.getFieldNames();
            String[] dataTypes = owner.m_state.getFieldDataTypes();
            String[] sizes = owner.m_state.getFieldSizes();
            String[] nullIfs = owner.m_state.getFieldNullIfs();

            for (int i = 0; i < rows; i++) {
                if (i < (rows - 1)) {
                    newData[i][0] = columnNames[i];
                    newData[i][1] = dataTypes[i];
                    newData[i][2] = sizes[i];
                    newData[i][3] = nullIfs[i];
                } else {
                    newData[i][0] = dataValues[0];
                    newData[i][1] = dataValues[1];
                    newData[i][2] = dataValues[2];
                    newData[i][3] = dataValues[3];
                }
            }

            data = newData;

            // fire table change
            fireTableDataChanged();
        }

        /**
         * If the column's first-row value is an Integer, the input is parsed: "42" is stored as
         * the Integer 42, while "abc" leaves the cell unchanged. Otherwise the value is stored as
         * given and the cell is reported as updated.
         */
        public void setValueAt(Object value, int row, int col) {
            if (owner.DEBUG) {
                System.out.println(new StringBuffer().append("Setting value at ").append(row).append(",").append(col)
                        .append(" to ").append(value).append(" (an instance of ").append(value.getClass()).append(")")
                        .toString());
            }

            // handle number data type
            if ((data[0][col] instanceof Integer) && !(value instanceof Integer)) {
                // try to parse the input to make sure it's a number
                try {
                    data[row][col] = new Integer(value.toString());
                    fireTableCellUpdated(row, col);
                } catch (NumberFormatException e) {
                    // invalid input, don't update data
                }
            } else {
                // handle String data types and numbers
                data[row][col] = value;
                fireTableCellUpdated(row, col);
            }

            if (owner.DEBUG) {
                System.out.println("New value of data:");
                printDebugData();
            }
        }

        /**
         * Prints each row on its own line with cells separated by two spaces, followed by a
         * divider line.
         */
        private void printDebugData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i = 0; i < numRows; i++) {
                System.out.print(new StringBuffer().append("    row ").append(i).append(":").toString());

                for (int j = 0; j < numCols; j++) {
                    System.out.print(new StringBuffer().append("  ").append(data[i][j]).toString());
                }

                System.out.println();
            }

            System.out.println("--------------------------");
        }
    }
}
