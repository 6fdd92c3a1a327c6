/*
 * Wizard step panel where the user picks a schema and a table from a DataSourceState, and that
 * table's columns appear in a spread table whose first column is a check box. init loads the
 * schema combo and then the table combo. Loading the table combo also asks the state to load the
 * column data source and rebinds the spread through setSpread. A combo choice writes back into the
 * shared DataSourceState, reloads the controls that depend on it, and turns a validated activity
 * step back to dirty. The two m_ignore flags keep the combo listeners quiet while their models are
 * swapped in code.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.Collator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.StandardHeaderKeyHandler;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.activity.wizard.state.ActivityState;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.DataSourceState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.commonsteps.MRCFormatDialog;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public class TxnDataPanel extends DM4JStep {

  //~ Instance members  ------------------------------------------------------
  DataSourceState m_state;
  MultiRecordCaseData m_mrcState;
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
  JLabel lblTableTitle = new JLabel("Case Columns:");
  JScrollPane spreadScroll = new JScrollPane();
  ComponentSpreadTable spreadTable = new ComponentSpreadTable(null);
  IncludeAction includeAction = new IncludeAction();
  MultiLineLabel mlblFormatDescription = new MultiLineLabel();
  JRadioButton optMRCFormatYes = new JRadioButton();
  JRadioButton optMRCFormatNo = new JRadioButton();
  ButtonGroup groupMRCFormat = new ButtonGroup();
  JButton butFormatDetails = new JButton();
  JLabel lblFiller = new JLabel();
  /**
   * Set while loadSchemaCombo replaces the schema model, so the ActionEvents fired by setModel and
   * setSelectedItem are skipped by comboSchema_actionPerformed instead of being handled as a user
   * choice.
   */
  boolean m_ignoreSchemaComboEvent = false;
  /**
   * Same guard for the table combo: it stays true for the whole of loadTableCombo, so the events
   * from swapping the table model do not run comboTable_actionPerformed.
   */
  boolean m_ignoreTableComboEvent = false;

  //~ Constructors  ----------------------------------------------------------

  public TxnDataPanel(DataSourceState parentWizardState,
                      String panelDescriptionResourceKey) throws Exception {
    super(parentWizardState);

    try {
      m_state = parentWizardState;
      m_panelDescriptionResourceKey = panelDescriptionResourceKey;
      setState();
      jbInit();
    } catch (Exception e) {
      throw e;
    }
  }

  //~ Methods  ---------------------------------------------------------------

  private void setState() throws Exception {
  }

  private void jbInit() throws Exception {
    // Running grid row: each i++ moves the next components down a row, so the description takes
    // row 0, schema row 1, table row 2, the column title and spread table row 3, and the filler
    // row 4.
    int i = 0;

    mlblStepDescription.setText(ResourceUtilities.getUILabel(this.m_panelDescriptionResourceKey));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, i++, 0,
                       2, 1, 1);

    lblSchemaName.setText(ResourceUtilities.getUILabel("SCHEMA_NAME"));
    lblSchemaName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("SCHEMA_NAME"));
    // setLabelFor makes the SCHEMA_NAME mnemonic move focus to the schema combo; the table label
    // below does the same for its combo.
    lblSchemaName.setLabelFor(comboSchema);
    addComponent(lblSchemaName, GriddedPanel.COL1_LABEL, i, 0);

    comboSchema.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            comboSchema_actionPerformed(e);
          }
        });
    addFilledComponent(comboSchema, GriddedPanel.COL_VALUE, i++, 1);

    lblTableName.setText(ResourceUtilities.getUILabel("TABLE_NAME"));
    lblTableName.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("TABLE_NAME"));
    lblTableName.setLabelFor(comboTable);
    addComponent(lblTableName, GriddedPanel.COL1_LABEL, i, 0);

    comboTable.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            comboTable_actionPerformed(e);
          }
        });
    addFilledComponent(comboTable, GriddedPanel.COL_VALUE, i++, 1);

    addFilledComponent(lblTableTitle, GriddedPanel.COL1_LABEL, i, 0);

    // The spread table lives in the scroll pane's viewport, and the scroll pane is what goes into
    // the grid.
    spreadScroll.getViewport().add(spreadTable, null);
    addFilledComponent(spreadScroll,
                       GriddedPanel.COL_VALUE, i++, 1, 2, 5, 1);
    addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, i, 0, 2, 2,
                       1);
  }

  /**
   * Rebinds the spread table to whatever column data source m_state holds now and reapplies the
   * grid and header setup. It reads the data source afresh on every call, so it must run after
   * each loadColumnsDataSource.
   */
  protected void setSpread() throws Exception {
    spreadTable.setModels2(m_state.getTableColumnsDataSource(),
                           m_state.getTableColumnsDataSource()
                                  .getColumnDataSource(),
      null);
    // Column 0 is painted as a check box and edited as a boolean cell, so the user ticks it rather
    // than typing a value.
    spreadTable.getGrid().setColumnPainter(0, CheckPainter.getPainter());
    spreadTable.getGrid().setColumnCellInputHandler(
      0, BooleanInputHandler.getCellInputHandler());
    spreadTable.addEditListener(includeAction);

    Header header = spreadTable.getColumnHeader();
    // With the null header selection manager, clicking a header item selects no column; the input
    // handler set below turns clicks into sorting instead.
    header.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    header.setCanMoveItems(false);
    final TableColumnsDataSource tableColumnsDataSource = m_state.getTableColumnsDataSource();
    // The sort handler is built on the same data source that backs the table, so a header sort
    // acts on that model.
    header.setItemInputHandler(new MySortInputHandler(tableColumnsDataSource));
    // Both columns compare as strings through a Collator for the default locale, so sort order
    // follows that locale's rules rather than raw character codes.
    tableColumnsDataSource.setColumnComparator(0,
                                               new StringComparator(Collator.getInstance()));
    tableColumnsDataSource.setColumnComparator(1,
                                               new StringComparator(Collator.getInstance()));
    // KeyHandler adds sorting with the space bar to the mouse sorting set up above.
    header.setHeaderKeyHandler(new KeyHandler(this));
    GeneralGridSelectionManager generalGridSelectionManager = new GeneralGridSelectionManager(0,
                                                                                              2, 0);
    spreadTable.getGrid().setGridSelectionManager(generalGridSelectionManager);

    // Relative widths: 15 for the check-box column and 85 for the second column.
    int[] columnWidths = new int[] { 15, 85 };
    spreadTable.setColumnWidths(columnWidths, true);
    spreadTable.setResize(false);
  }

  /**
   * Handles a schema choice. Only when it differs from the state's schema does it store the name,
   * reload the table combo (and so the columns, with this panel as component) and dirty the
   * activity step; choosing the same schema again does nothing. Any exception goes to the parent
   * wizard state's doAbortCancel.
   */
  private void comboSchema_actionPerformed(ActionEvent e) {

    try {
      if (!m_ignoreSchemaComboEvent) {
        String selectedItem = (String)((JComboBox)e.getSource()).getSelectedItem();

        if (!m_state.getSelectedSchemaName().equals(selectedItem)) {
          m_state.setSelectedSchemaName(selectedItem);
          loadTableCombo(this);
          this.invalidateActivityState();
        }
      }
    } catch (Exception ex) {
      getparentWizardState().doAbortCancel(ex);
    }
  }

  /**
   * Handles a table choice. The new name is stored before the state loads columns, and setSpread
   * runs last so the spread binds to the data source just loaded. Choosing the same table again
   * does nothing, and an exception aborts through doAbortCancel.
   */
  private void comboTable_actionPerformed(ActionEvent e) {

    try {
      if (!m_ignoreTableComboEvent) {
        String selectedItem =
            (String)((JComboBox)e.getSource()).getSelectedItem();

        if (!m_state.getSelectedTableName().equals(selectedItem)) {
          m_state.setSelectedTableName(selectedItem);
          this.invalidateActivityState();

          m_state.loadColumnsDataSource(this);
          setSpread();
        }
      }
    } catch (Exception ex) {
      getparentWizardState().doAbortCancel(ex);
    }

  }

  /**
   * Acts only in an ApplyActivityWizardState: if its activity step is VALIDATED it goes back to
   * DIRTY, so a changed data source forces that step to be checked again. Any other step state, or
   * any other kind of wizard state, is left alone.
   */
  private void invalidateActivityState() {
    WizardState wizardState = getparentWizardState();

    if (wizardState instanceof ApplyActivityWizardState) {
      ActivityState activityState =
          (ActivityState)wizardState.getStep(ActivityStepType.ACTIVITY_STEP);

      if (activityState.getState() == StepStateType.VALIDATED) {
        activityState.setState(StepStateType.DIRTY);
      }
    }
  }

  /**
   * Order matters: the schema combo is filled first, then the table combo, which also loads the
   * columns with a null component and rebinds the spread.
   */
  public void init() throws Exception {
    loadSchemaCombo();
    loadTableCombo(null);
    loadDefaultValues();
  }

  /**
   * Re-entering the step just rebuilds every control from the current state.
   */
  public void reinit() throws Exception {
    init();
  }

  /**
   * Builds a new model from the state's schema names and puts the state's current schema in both
   * the model and the combo, with the guard flag set around the swap.
   */
  private void loadSchemaCombo() {
    m_ignoreSchemaComboEvent = true;

    schemaModel =
        new DefaultComboBoxModel(m_state.getSchemaNames());    
    schemaModel.setSelectedItem(m_state.getSelectedSchemaName());
    comboSchema.setModel(schemaModel);
    comboSchema.setSelectedItem(m_state.getSelectedSchemaName());
    
    m_ignoreSchemaComboEvent = false;
  }

  private void loadTableCombo(Component component) throws Exception {
    m_ignoreTableComboEvent = true;

    tableModel = new DefaultComboBoxModel(m_state.getTableNames());
    tableModel.setSelectedItem(m_state.getSelectedTableName());
    comboTable.setModel(tableModel);
    comboTable.setSelectedItem(m_state.getSelectedTableName());

    // Columns load here as well, so each table combo reload also refreshes the spread table. The
    // component is null when called from init and this panel when called after a schema change.
    m_state.loadColumnsDataSource(component);
    setSpread();

    m_ignoreTableComboEvent = false;
  }

  private void loadDefaultValues() {
  }

  /**
   * Keeps the multi-record-case flag and the Details button in step: the button is enabled only
   * while Yes is selected. Either choice dirties the activity step.
   */
  private void optMRCFormat_actionPerformed(ActionEvent e) {

    if (this.optMRCFormatYes.isSelected()) {
      m_mrcState.setMultipleRecordCaseFormat(true);
      this.butFormatDetails.setEnabled(true);
    } else {
      m_mrcState.setMultipleRecordCaseFormat(false);
      this.butFormatDetails.setEnabled(false);
    }
    invalidateActivityState();
  }

  /**
   * Opens MRCFormatDialog over the wizard's dialog on m_mrcState. invalidateActivityState sits
   * outside the try, so the step is dirtied even when opening the dialog throws.
   */
  private void butFormatDetails_actionPerformed(ActionEvent e) {

    try {
      MRCFormatDialog mrcFormatDialog =
          new MRCFormatDialog(getparentWizardState().getDialog(), m_mrcState,
                              true);
    } catch (Exception ex) {
      m_state.getparentWizardState().doAbortCancel(ex);
    }
    invalidateActivityState();
  }

  /**
   * Sort handler tied to the column data source; its mouseReleased only passes the event on to
   * SortInputHandler.
   */
  private class MySortInputHandler extends SortInputHandler {

    public MySortInputHandler(SortableTwoDModel model) {
      super(model);
    }

    public void mouseReleased(MouseEvent mouseEvent, Header header,
                              int detail) {
      super.mouseReleased(mouseEvent, header, detail);
    }

  }

  /**
   * Header key handler that sorts on the space bar: on release of space it sorts the focused
   * header item, and the standard key handling then runs for every event.
   */
  private static class KeyHandler extends StandardHeaderKeyHandler {
    
    private final TxnDataPanel panel;

    private KeyHandler(TxnDataPanel panel) {
      this.panel = panel;
    }

    @Override
    public void handleKeyEvent(Header header, KeyEvent keyEvent) {
      // The cast holds once setSpread has installed MySortInputHandler as the header's item input
      // handler.
      if (keyEvent.getID() == KeyEvent.KEY_RELEASED &&
          keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
        ((SortInputHandler)header.getItemInputHandler()).sort(header.getFocusItem());

      }

      super.handleKeyEvent(header, keyEvent);
    }
  }

  /**
   * Edit listener added to the spread table by setSpread; both callbacks are empty, so check-box
   * edits need no extra work here.
   */
  private class IncludeAction implements TableEditListener {

    public void cellEditing(TableEvent tableEvent) {

    }

    public void cellEdited(TableEvent tableEvent) {

    }


  }


}
