/*
 * Shows one table row per numeric attribute with its statistics and lets the user pick, copy,
 * paste, clear and preview the normalize scheme for each attribute. A selection change on the
 * table reaches enableButtons through RowSelection, which turns the action buttons on or off from
 * the selected row's statistics and the scheme data in the model. Define builds a dialog state
 * that matches the case format of the data step, opens NormalizeDialog and, only if the user
 * saves, writes the scheme into the scheme cache held by m_state. Copy, paste and clear also work
 * on that cache, and Histogram builds one transform formula per row for HistogramDialog.
 * setSpread, reached through init or reinit, must run before any button can be used, because it
 * attaches the model and the selection listener.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.StandardHeaderKeyHandler;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.datasources.CDSNormalizeDataSource;
import oracle.dmt.dm4j.datasources.NormalizeDataSource;
import oracle.dmt.dm4j.datasources.NormalizeScheme;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CDSNormalizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeSchemeStat;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramDialog;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

/**
 * NormalizeSettingsPanel.java
 * The normalize settings panel is the step to define the scheme to transform
 * the distribution of the values of each numeric attribute to normal.
 */
public class NormalizeSettingsPanel extends DM4JStep {
  
  /**
   * NormalizeSettingsState in the wizard
   */
  NormalizeSettingsState m_state;
  
  /**
   * MultiLineLabel for the description
   */
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  
  /**
   * Scroll pane for the spread table; jbInit places it at columns 0–4 and rows 2–6, with the
   * button column to its right.
   */
  JScrollPane paneSpread = new JScrollPane();
  
  /**
   * Opens the define-scheme dialog for the selected attribute; enableButtons turns it on only when
   * exactly one row with all six statistics is selected.
   */
  JButton butDefine = new JButton();
  
  /**
   * Clears the schemes of every selected row; it is enabled only when at least one selected row
   * has a non-null scheme description in column 7.
   */
  JButton butClear = new JButton();
  
  /**
   * Stores the scheme of the single selected row in the state as the copy scheme; it needs a
   * scheme description in column 7, as Clear does.
   */
  JButton butCopy = new JButton();
  
  /**
   * Applies the state's copy scheme to the selected rows; it stays disabled until Copy has stored
   * a non-null scheme.
   */
  JButton butPaste = new JButton();
  
  /**
   * Opens a histogram of the selected attribute, built from the transform formulas of all rows.
   */
  JButton butHistogram = new JButton();
  
  /**
   * Button for Select All
   */
  JButton butSelectAll = new JButton();
  
  /**
   * Button for Deselect All
   */
  JButton butDeselectAll = new JButton();
  
  /**
   * Empty label that fills vertically in the button column just below the buttons, taking up the
   * spare height so that the buttons anchored NORTH stay packed together at the top.
   */
  JLabel lblFiller = new JLabel();
  
  /**
   * Column widths
   */
  private int[] m_colWidths = { 25, 15, 15, 15, 15, 0, 0, 15, 0, 0, 0, 0, 0, 0, 0, 0 };
  
  /**
   * Row selection class
   */
  RowSelection rowSelection = new RowSelection();
  
  /**
   * The spread table.
   */
  DefaultDm4jSpreadTable m_spreadTable = new DefaultDm4jSpreadTable(null);
  
  /**
   * NormalizeSettingsPanel constructor
   * @param state
   */
  public NormalizeSettingsPanel (NormalizeSettingsState state) throws Exception {
    super(state);
    try {
      // m_state is assigned before jbInit; the listeners created there use it only when a button
      // is fired.
      m_state = state;
      jbInit();
    } catch (Exception e) {
      throw e;
    }
  }
  
  /**
   * Initialize UI panels.
   * @throws Exception
   */
  private void jbInit() throws Exception {
    
    final Insets CONTROL_COL = GriddedPanel.COL1_CONTROL; // Insets of the
    // controls (text field,
    // combo, etc.)
    
    final int BUTTON_COLUMN = 5; // Grid column to hold the buttons
    
    // Row to hold the spread table and main button controls
    final int SPREAD_ROW = 2;
    
    // Row to hold the select/deselect buttons
    final int SELECT_ROW = SPREAD_ROW - 1;
    
    // With SPREAD_ROW 2, Define, Clear, Copy and Paste sit on rows 2 to 5 and Histogram on row 6
    // (rowPasteBtn + 1). The filler on row 7 therefore sits right after the last table row, since
    // the table spans rows 2–6.
    int rowDefineBtn = SPREAD_ROW;
    int rowClearBtn = SPREAD_ROW + 1;
    int rowCopyBtn = SPREAD_ROW + 2;
    int rowPasteBtn = SPREAD_ROW + 3;
    int rowFiller = SPREAD_ROW + 5;
    
    // Set up the step description.
    mlblStepDescription.setText(ResourceUtilities.getUILabel("NORMALIZE_SETTINGS_STEP_DESCRIPTION"));
    // The description is kept to a single wrapped row and spans all six grid columns (0–5) above
    // everything else.
    mlblStepDescription.setPreferredRows(1);
    mlblStepDescription.setMinimumRows(1);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    this.addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, 0,
        0, 6, 1, GridBagConstraints.BOTH);
    
    // Set up the select/deselect buttons.
    butSelectAll.setText(ResourceUtilities.getUILabel("SELECT_ALL_BUTTON"));
    butSelectAll.setMnemonic(ResourceUtilities.getUIMnemonic("SELECT_ALL_BUTTON"));
    // Select All sits in column 0 anchored WEST and Deselect All in column 4 anchored EAST, both
    // on row 1, so they line up with the left and right edges of the table below.
    this.addComponent(butSelectAll, CONTROL_COL, SELECT_ROW, 
        0, 1, 1, GridBagConstraints.WEST, 
        GridBagConstraints.NONE);
    // Each listener only forwards to a named protected handler, so a subclass can replace a
    // button's behaviour without touching the layout code.
    butSelectAll.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butSelectAll_actionPerformed(e);
      } } );
    butDeselectAll.setText(ResourceUtilities.getUILabel("DESELECT_ALL_BUTTON"));
    butDeselectAll.setMnemonic(ResourceUtilities.getUIMnemonic("DESELECT_ALL_BUTTON"));
    this.addComponent(butDeselectAll, CONTROL_COL, SELECT_ROW,
        4, 1, 1, GridBagConstraints.EAST, 
        GridBagConstraints.NONE);
    butDeselectAll.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butDeselectAll_actionPerformed(e);
      } } );
    
    // Set up the table.
    paneSpread.getViewport().add(m_spreadTable, null);
    // The table spans five columns and five rows and fills both ways, so it takes up all the space
    // that is not reserved for the button column 5.
    this.addComponent(paneSpread, CONTROL_COL, SPREAD_ROW,
        0, 5, 5, GridBagConstraints.WEST,
        GridBagConstraints.BOTH);
    
    // Each action button starts disabled; only enableButtons, run after a selection change, a
    // define, a clear, a copy or a paste, turns them on.
    butDefine.setEnabled(false);
    butDefine.setText(ResourceUtilities.getUILabel("DEFINE_BUTTON"));
    butDefine.setMnemonic(ResourceUtilities.getUIMnemonic("DEFINE_BUTTON"));
    butDefine.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butDefine_actionPerformed(e);
      } } );
    addComponent(butDefine, CONTROL_COL, rowDefineBtn,
        BUTTON_COLUMN, 1, 1, GridBagConstraints.NORTH,
        GridBagConstraints.NONE);
    
    butClear.setEnabled(false);
    butClear.setText(ResourceUtilities.getUILabel("CLEAR_BUTTON"));
    butClear.setMnemonic(ResourceUtilities.getUIMnemonic("CLEAR_BUTTON"));
    butClear.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butClear_actionPerformed(e);
      } } );
    addComponent(butClear, CONTROL_COL, rowClearBtn,
        BUTTON_COLUMN, 1, 1, GridBagConstraints.NORTH,
        GridBagConstraints.NONE);
    
    butCopy.setEnabled(false);
    butCopy.setText(ResourceUtilities.getUILabel("COPY_BUTTON"));
    butCopy.setMnemonic(ResourceUtilities.getUIMnemonic("COPY_BUTTON"));
    butCopy.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butCopy_actionPerformed(e);
      } } );
    addComponent(butCopy, CONTROL_COL, rowCopyBtn,
        BUTTON_COLUMN, 1, 1, GridBagConstraints.NORTH,
        GridBagConstraints.NONE);
    
    butPaste.setEnabled(false);
    butPaste.setText(ResourceUtilities.getUILabel("PASTE_BUTTON"));
    butPaste.setMnemonic(ResourceUtilities.getUIMnemonic("PASTE_BUTTON"));
    butPaste.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butPaste_actionPerformed(e);
      } } );
    addComponent(butPaste, CONTROL_COL, rowPasteBtn,
        BUTTON_COLUMN, 1, 1, GridBagConstraints.NORTH,
        GridBagConstraints.NONE);
    
    butHistogram.setEnabled(false);
    butHistogram.setText(ResourceUtilities.getUILabel("NORMALIZE_HISTOGRAM"));
    butHistogram.setMnemonic(ResourceUtilities.getUIMnemonic("NORMALIZE_HISTOGRAM"));
    butHistogram.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butHistogram_actionPerformed(e);
      } } );
    addComponent(butHistogram, CONTROL_COL, rowPasteBtn + 1,
        BUTTON_COLUMN, 1, 1, GridBagConstraints.NORTH,
        GridBagConstraints.NONE);
    
    // Add filler label to stretch out the rows.
    this.addFilledComponent(lblFiller, CONTROL_COL, rowFiller, BUTTON_COLUMN, 1, 1, GridBagConstraints.VERTICAL);
    
    // Ensure that all the buttons are the same size.
    JButton[] buttons = new JButton[] {
        butDefine, butClear, butCopy, butPaste, 
        butSelectAll, butDeselectAll, butHistogram
    };
    
    // Gives all seven buttons one shared preferred size so the column of buttons lines up.
    DM4JResourceUtilities.setPreferredSize(buttons);
  }
  
  /**
   * Initialization.
   * @throws Exception
   */
  public void init() throws Exception {
    // init and reinit both rebuild the table from the state's current model, so coming back to the
    // step shows the current cached schemes.
    loadDefaultValues();
  }
  
  /**
   * Reinitializes the step by running the initialization again.
   * @throws Exception
   */
  public void reinit() throws Exception {
    init();
  }
  
  /**
   * Load the default values.
   * @throws Exception
   */
  protected void loadDefaultValues() throws Exception {
    
    // With no state there is no model to show, and the table is left empty.
    if (m_state != null) {
      setSpread();
    }
  }
  
  /**
   * Processes the user input; this step has nothing to collect.
   */
  protected void processUserInput() {
    if (m_state != null) {
    }
  }
  
  /**
   * Select All button action
   * @param e
   */
  protected void butSelectAll_actionPerformed(ActionEvent e) {
    // The dialog is marked busy while all rows are selected. A vetoed selection is ignored, so the
    // busy flag is still cleared afterwards. The selection change itself reaches enableButtons
    // through RowSelection.
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    try {
      m_spreadTable.selectAll();
    } catch (PropertyVetoException pve) {
    }
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
  }
  
  /**
   * Deselect All button action
   * @param e
   */
  protected void butDeselectAll_actionPerformed(ActionEvent e) {
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    try {
      m_spreadTable.deselectAll();
    } catch (PropertyVetoException pve) {
    }
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
  }
  
  /**
   * The handler of define button. 
   * @param e
   */
  protected void butDefine_actionPerformed(ActionEvent e) {
    try {
      float skewness, kurtosis;
      float mean, std, min, max;
      NormalizeScheme scheme = null;
      
      // Get the spread row that was selected.
      TwoDSelection selection = m_spreadTable.getSelection();
      // Define is enabled only when exactly one row is selected, so the single selected row is
      // taken as the attribute index in the model.
      int attrIndex = selection.getSingleRow();
      
      // Get the cached scheme for the selected attribute.
      NormalizeDataSource model = m_state.getModel();
      // The state caches schemes by row index; null means the user has not defined one for this
      // attribute yet.
      scheme = m_state.getScheme(attrIndex);
      
      // There is no scheme defined for this attribute yet.
      if(scheme == null) {
        scheme = new NormalizeScheme();
        // Add new scheme if not in the cache before,
        // Default to none transformation scheme.
        // The original stats values.
        kurtosis = ((Float)model.getData(NormalizeDataSource.ATTRIBUTE_KURT_IDX, attrIndex)).floatValue();
        skewness = ((Float)model.getData(NormalizeDataSource.ATTRIBUTE_SKEW_IDX, attrIndex)).floatValue();
        mean = ((Float)model.getData(NormalizeDataSource.ATTRIBUTE_MEAN_IDX, attrIndex)).floatValue();
        std = ((Float)model.getData(NormalizeDataSource.ATTRIBUTE_STD_IDX, attrIndex)).floatValue();
        min = ((Float)model.getData(NormalizeDataSource.ATTRIBUTE_MIN_IDX, attrIndex)).floatValue();
        max = ((Float)model.getData(NormalizeDataSource.ATTRIBUTE_MAX_IDX, attrIndex)).floatValue();
        // Set the none scheme and stats information.
        scheme.setScheme(0, 0.0F, 0.0F);
        scheme.setOrgStats(kurtosis, skewness, mean, std, min, max);
        scheme.setNewStats(kurtosis, skewness, mean, std, min, max);
        scheme.setComplexAttributeInfo(model.getComplexAttribute(attrIndex));
      }
      
      // Get the normalize data state.
      String attrName = (String)model.getData(0, attrIndex);
      
      // The busy flag covers only the building of the dialog state and is cleared before
      // NormalizeDialog is constructed.
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
      
      NormalizeDataState normalizeDataState =
        (NormalizeDataState)m_state.getparentWizardState().getStep(StepType.DATA_STEP);
      oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeState normState = null;
      
      // Get the parent normalize state.
      NormalizeState parentState = (NormalizeState)m_state.getparentWizardState();
      
      // Get the normalize state for the define dialog.
      if (normalizeDataState.isMultipleRecordCaseFormat()) {
        // the regular normalize model.
        normState = new oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeState(
            normalizeDataState.getSampledSchemaName(),
            normalizeDataState.getSampledTableName(),
            normalizeDataState.getAttributeNameMapping(),
            normalizeDataState.getValueMapping(),
            normalizeDataState.isSingleMetric(),
            attrName, scheme, parentState.isNormalized());
      } else {
        if (model instanceof CDSNormalizeDataSource) {
          // the complex normalize model.
          CDSNormalizeDataSource cdsModel = (CDSNormalizeDataSource) model;
          normState = new CDSNormalizeState(cdsModel.getSampledCDS(),
              attrName, scheme, parentState.isNormalized());
        } else {
          // the regular normalize model.
          normState = new oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeState(
              normalizeDataState.getSampledSchemaName(),
              normalizeDataState.getSampledTableName(),
              attrName, scheme, parentState.isNormalized());
        }
      }
      
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
      new NormalizeDialog(this.getparentWizardState(), normState);
      // getSave is read as soon as the dialog constructor returns. Only on save does this method
      // update the scheme and store it in the cache at attrIndex; on any other outcome it writes
      // nothing back, so a new scheme is simply dropped.
      if (normState.getSave() == true) {
        scheme.setScheme(normState.getSchemeType(), normState.getArg1(), normState.getArg2());
        scheme.setNewStats(normState.getNewKurtosis(), normState.getNewSkewness(),
            normState.getNewMean(), normState.getNewStd(),
            normState.getNewMin(), normState.getNewMax());
        // Set to scheme cache.
        m_state.setScheme(attrIndex, scheme);
      }
      
      // Buttons are re-evaluated so that Clear and Copy reflect whether the selected row now has a
      // scheme.
      enableButtons();
    } catch (Exception ex) {
      // Any failure clears the busy flag and shows a fixed error message. A failure before
      // setScheme leaves the scheme cache untouched.
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
      JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),
          "Failed to initialize Define Scheme Dialog.",
          ResourceUtilities.getUILabel("ERROR_DIALOG_TITLE"),JOptionPane.ERROR_MESSAGE);          
      ex.printStackTrace();
    }
  }
  
  /**
   * Clears the cached schemes for every selected index in one call, re-evaluates the buttons, and
   * sets the step back to VALIDATED.
   */
  protected void butClear_actionPerformed(ActionEvent e) {
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    // Get the spread row that was selected.
    TwoDSelection selection = m_spreadTable.getSelection();
    Vector attrs = m_spreadTable.getSelectedIndexes(selection);
    m_state.clearSchemes(attrs);
    // Enable buttons
    enableButtons();
    // After clearing the schemes, set the state back to validated.
    m_state.setState(StepStateType.VALIDATED);
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
  }
  
  /**
   * Copy acts on the single selected row; the scheme stored as the copy scheme is whatever
   * getScheme returns for that row index.
   */
  protected void butCopy_actionPerformed(ActionEvent e) {
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    // Get the spread row that was selected.
    TwoDSelection selection = m_spreadTable.getSelection();
    int attrIndex = selection.getSingleRow();
    
    m_state.getModel();
    NormalizeScheme selectedScheme = m_state.getScheme(attrIndex);
    
    m_state.setCopyScheme(selectedScheme);
    
    // Enable buttons
    enableButtons();
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
  }
  
  /**
   * Paste the copied scheme to the selected attributes. Warns when more than one
   * attribute is selected and not all of them received the scheme.
   * @param e
   */
  protected void butPaste_actionPerformed(ActionEvent e) {
    // Paste applies the copy scheme to every selected row through the state. The finally block
    // re-evaluates the buttons and clears the busy flag even when the paste throws.
    try {
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
      // Get the spread row that was selected.
      TwoDSelection selection = m_spreadTable.getSelection();
      Vector attrs = m_spreadTable.getSelectedIndexes(selection);
      // copySchemes returns one entry per attribute that received the scheme, so its size is the
      // number of attributes actually pasted.
      ArrayList newSchemeStats = m_state.copySchemes(attrs);
      // Compare the number of selected attributes with the number of pasted schemes.
      int selectedNum = attrs.size();
      int pastedNum = newSchemeStats.size();
      String errMsg = null;
      // A warning appears only when more than one row is selected and not all of them received the
      // scheme. For example, 5 selected and 3 pasted formats the message with "3" first and "5"
      // second. A single selected row that gets nothing gives no warning.
      if (selectedNum > 1 && selectedNum != pastedNum) {
        String[] number= {pastedNum + "", selectedNum + "" };
        errMsg = MessageFormat.format(ResourceUtilities.getUILabel("NORMALIZE_SCHEME_NUMBER_PASTED"), number);
        JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),
            errMsg,ResourceUtilities.getUILabel("WARNING_DIALOG_TITLE"),JOptionPane.WARNING_MESSAGE);
      }
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),
          "Failed to paste schemes: " + ex.getLocalizedMessage(),
          ResourceUtilities.getUILabel("ERROR_DIALOG_TITLE"),JOptionPane.ERROR_MESSAGE);
      ex.printStackTrace();
    } finally {
      // Enable buttons
      enableButtons();
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
    }
  }
  
  
  /**
   * Builds a transform formula for every row in the model, not only the selected one, and passes
   * the names and formulas as arrays aligned by row index, together with the selected attribute's
   * name, to HistogramDialog.
   */
  private void butHistogram_actionPerformed(ActionEvent e) {
    try {
      // Get the spread row that was selected.
      TwoDSelection selection = m_spreadTable.getSelection();
      int attrIndex = selection.getSingleRow();
      
      // Get the cached scheme for the selected attribute.
      NormalizeDataSource model = m_state.getModel();
      String attrName = (String)model.getData(0, attrIndex);
      
      int rowCount = model.getRowCount();
      String[] attrNamesWithComplex = new String[rowCount];
      String[] transSchemeFormulaWithComplex = new String[rowCount];
      
      NormalizeDataState normalizeDataState =
        (NormalizeDataState)this.getparentWizardState().getStep(StepType.DATA_STEP);
      
      // Transaction case format means both the attribute-name mapping and the value mapping are
      // non-null and non-empty; if either is missing, formulas are built per column instead.
      boolean transactionCaseFormat = normalizeDataState.getAttributeNameMapping() != null
      && normalizeDataState.getAttributeNameMapping().length() != 0
      && normalizeDataState.getValueMapping() != null
      && normalizeDataState.getValueMapping().length() != 0;
      
      // Go through all the rows;
      for (int i = 0; i < rowCount; i++) {
        String name = (String)model.getData(0, i);
        String transScheme = null;
        
        // Column 14 holds the scheme of the row.
        NormalizeScheme selectedScheme = 
          (NormalizeScheme) model.getData(14, i);
        
        // A row with a scheme gets a formula from its type and arguments. In transaction format
        // the formula is built over the value mapping; otherwise it is built over the attribute
        // name, or for a complex attribute over the value column of its transaction column in the
        // sampled CDS.
        if (selectedScheme != null) {
          if (transactionCaseFormat) {
            transScheme = NormalizeSchemeStat.getTxnSchemeFormula(
                normalizeDataState.getValueMapping(), 
                selectedScheme.getType(),
                selectedScheme.getArg1(), selectedScheme.getArg2());
          } else {
            String complexAttr = model.getComplexAttribute(i);
            if (complexAttr == null)
              transScheme = NormalizeSchemeStat.get2DSchemeFormula(name,
                  selectedScheme.getType(),
                  selectedScheme.getArg1(), selectedScheme.getArg2());
            else {
              // This cast relies on complex attribute names coming only from a
              // CDSNormalizeDataSource model.
              transScheme = 
                NormalizeSchemeStat.get2DSchemeFormula(
                    ((CDSNormalizeDataSource)model).getSampledCDS().getTXColumn(complexAttr).getValueColumn(),
                    selectedScheme.getType(),
                    selectedScheme.getArg1(), selectedScheme.getArg2());
            }
          }
        } else {
          // A row without a scheme gets the same kinds of formula built with the none scheme: type
          // 0 with zero arguments, or for a plain column a default-constructed NormalizeScheme.
          if (transactionCaseFormat) {
            transScheme = NormalizeSchemeStat.getTxnSchemeFormula(
                normalizeDataState.getValueMapping(), 0, 0.0F, 0.0F);
          } else {
            String complexAttr = model.getComplexAttribute(i);
            if (complexAttr == null) {
              if (selectedScheme == null) {
                selectedScheme = new NormalizeScheme();
              }
              
              transScheme = NormalizeSchemeStat.get2DSchemeFormula(name,
                  selectedScheme.getType(),
                  selectedScheme.getArg1(), selectedScheme.getArg2());
            } else {
              transScheme = 
                NormalizeSchemeStat.get2DSchemeFormula(
                    ((CDSNormalizeDataSource)model).getSampledCDS().getTXColumn(complexAttr).getValueColumn(),
                    0, 0.0F, 0.0F);
            }
          }
          
        }
        
        // Index i in both arrays refers to model row i, so a name and its formula always travel
        // together.
        attrNamesWithComplex[i] = name;
        transSchemeFormulaWithComplex[i] = transScheme;
      }
      
      // A complex model passes its sampled CDS and the model itself. The regular case passes the
      // sampled schema and table names wrapped in double quotes as quoted SQL identifiers, so
      // SALES is passed as "SALES".
      if (model instanceof CDSNormalizeDataSource) {
        // complex type case.
        CDSNormalizeDataSource cdsModel = (CDSNormalizeDataSource) model;
        new HistogramDialog(
            m_state.getparentWizardState().getDM4JWizardDialog(), DM4JConnectionManager.getDbConnection(), false, 
            attrName, attrNamesWithComplex, transSchemeFormulaWithComplex,
            cdsModel.getSampledCDS(), cdsModel, normalizeDataState.getAttributeNameMapping(),
            normalizeDataState.getValueMapping(), normalizeDataState.getSequenceIDMapping());
      } else {
        // the regular normalize model.
        new HistogramDialog(
            m_state.getparentWizardState().getDM4JWizardDialog(), DM4JConnectionManager.getDbConnection(),
            false, attrName, attrNamesWithComplex,
            transSchemeFormulaWithComplex,
            new StringBuffer().append("\"").append(normalizeDataState.getSampledSchemaName()).append("\"").toString(),
            new StringBuffer().append("\"").append(normalizeDataState.getSampledTableName()).append("\"").toString(), 
            normalizeDataState.getAttributeNameMapping(), 
            normalizeDataState.getValueMapping(),
            normalizeDataState.getSequenceIDMapping(),
            normalizeDataState.isSingleMetric());
      }
      
    } catch (Exception ex) {
      // Unlike Define, a failure here goes to the wizard's abort-and-cancel path instead of
      // showing a message.
      this.m_state.getparentWizardState().doAbortCancel(ex);
    }
  }
  
  /**
   * Set up the spread table.
   * @throws Exception
   */
  protected void setSpread() throws Exception {
    NormalizeDataSource model =
      m_state.getModel();
    // The same data source supplies both the row data and the column descriptions of the table.
    m_spreadTable.setModels(model, model.getColumnDataSource(), null);
    
    // Set the column widths.
    m_spreadTable.setColumnWidths(m_colWidths, true);
    
    // One painter instance formats the four visible numeric columns 1–4.
    DM4JTruncatingNumberFormatPainter tnfp = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance());
    m_spreadTable.getGrid().setColumnPainter(1, tnfp);
    m_spreadTable.getGrid().setColumnPainter(2, tnfp);
    m_spreadTable.getGrid().setColumnPainter(3, tnfp);
    m_spreadTable.getGrid().setColumnPainter(4, tnfp);
    
    // Hide some columns whose data are hidden in the normalize scheme 
    // transformation step.
    m_spreadTable.setColumnVisible(5, false);
    m_spreadTable.setColumnVisible(6, false);
    m_spreadTable.setColumnVisible(8, false);
    m_spreadTable.setColumnVisible(9, false);
    m_spreadTable.setColumnVisible(10, false);
    m_spreadTable.setColumnVisible(11, false);
    m_spreadTable.setColumnVisible(12, false);
    m_spreadTable.setColumnVisible(13, false);
    m_spreadTable.setColumnVisible(14, false);
    m_spreadTable.setColumnVisible(15, false);
    
    // Set the column header to have sort input handler.
    Header columnHeader = m_spreadTable.getColumnHeader();
    // With a null header selection manager, clicking a header does not select columns; header
    // input goes to a SortInputHandler on the model, and the columns cannot be reordered by
    // dragging.
    columnHeader.setHeaderSelectionManager(
        GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    columnHeader.setCanMoveItems(false);
    columnHeader.setItemInputHandler(new SortInputHandler(model));
    
    // Sort column by name
    model.setColumnComparator(0, new StringComparator(Collator.getInstance()));
    model.setColumnComparator(1, NumberComparator.getComparator());
    model.setColumnComparator(2, NumberComparator.getComparator());
    model.setColumnComparator(3, NumberComparator.getComparator());
    model.setColumnComparator(4, NumberComparator.getComparator());
    model.setColumnComparator(7, new StringComparator(Collator.getInstance()));
    
    // Customised key handler.
    columnHeader.setHeaderKeyHandler(new KeyHandler());
    
    // Set the row selection method.
    m_spreadTable.addPropertyChangeListener(rowSelection);
    GeneralGridSelectionManager ggsm =
      new GeneralGridSelectionManager(0, 2, 0);
    m_spreadTable.getGrid().setGridSelectionManager(ggsm);
    
    // The dialog is packed after the table is set up so that its size fits the new content.
    m_state.getparentWizardState().getDialog().pack();
  }
  
  /**
   * To check if the selected attributes have normalize schemes defined yet.
   * @param selection
   * @return boolean
   */
  private boolean checkSelAttrScheme(TwoDSelection selection) {
    // Returns true at the first selected row whose scheme description in column 7 is non-null, and
    // false for an empty selection or when no selected row has one.
    Vector selAttrs = m_spreadTable.getSelectedIndexes(selection);
    Enumeration attrs = selAttrs.elements();
    
    NormalizeDataSource model = m_state.getModel();
    
    while (attrs.hasMoreElements()) {
      Integer selRow = (Integer)attrs.nextElement();
      // Column 7 holds the scheme description.
      String scheme =
        (String) model.getData(7, selRow.intValue()); 
      if (scheme != null) {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Enable buttons
   */
  private void enableButtons() {
    // valid needs a single selected row (row >= 0) whose columns 1–6 are all non-null. For
    // example, one such row with a copy scheme present enables Define, Paste and Histogram, while
    // Clear and Copy also need a non-null column 7 for that row.
    TwoDSelection selection = m_spreadTable.getSelection();
    int row = selection.getSingleRow();
    int rowCount =
      selection.getRowSelection().getSelectedItemCount();
    boolean valid= false;
    
    // Check to be sure the row has all the stats.
    if (row >= 0) {
      NormalizeDataSource model = m_state.getModel();
      Float kurtosis = (Float)model.getData(2, row);
      Float skew = (Float)model.getData(1, row);
      Float mean = (Float)model.getData(3, row);
      Float std = (Float)model.getData(4, row);
      Float min = (Float)model.getData(5, row);
      Float max = (Float)model.getData(6, row);
      valid = (kurtosis != null && skew != null &&
          mean !=null && std != null && min != null && max != null);    
    }
    
    butDefine.setEnabled(valid && (row >= 0) && (rowCount == 1));
    butClear.setEnabled(valid && (row >= 0) && (rowCount > 0) && checkSelAttrScheme(selection));
    butCopy.setEnabled(valid && (row >= 0) && (rowCount == 1) && checkSelAttrScheme(selection));
    butPaste.setEnabled(valid && (row >= 0) && (rowCount > 0) && (m_state.getCopyScheme() != null));
    
    NormalizeDataState normalizeDataState =
      (NormalizeDataState)m_state.getparentWizardState().getStep(StepType.DATA_STEP);
    
    butHistogram.setEnabled(valid && (row >= 0) && (rowCount == 1));
  }
  
  /**
   * Row selection class
   *
   */
  private class RowSelection implements PropertyChangeListener {
    
    /**
     * Stateless bridge from table property changes to enableButtons.
     */
    public RowSelection() {
    }
    
    /**
     * No check is made of the property name; any change on the table re-evaluates the buttons.
     */
    public void propertyChange(PropertyChangeEvent pce) {
      enableButtons();
    }    
  }
  
  /**
   * Customised keyboard handler.
   *
   */
  private static class KeyHandler extends StandardHeaderKeyHandler {
    
    public KeyHandler() {
    }
    
    /**
     * Releasing Space sorts the focused header item through the header's SortInputHandler, then
     * the event goes on to standard handling. The cast relies on setSpread having installed that
     * handler.
     */
    public void handleKeyEvent(Header component, KeyEvent e) {
      // Space key released sorts the focused column.
      if (e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_SPACE) {
        SortInputHandler ih =
        ((SortInputHandler)component.getItemInputHandler());
        ih.sort(component.getFocusItem());
      }
      super.handleKeyEvent(component, e);
    }
    
  }
  
}
