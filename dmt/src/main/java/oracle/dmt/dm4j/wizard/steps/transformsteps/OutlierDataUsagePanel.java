/*
 * Builds one wizard step that lists a data source's attributes in a spread table, with attribute
 * and case counts above it and action buttons beside it. The buttons read the table's row
 * selection and pass the selected row ranges to OutlierDataUsageState, which performs the change;
 * the panel then clears the selection. Calls must run in order: the constructor lays out the
 * components, then init fetches the column model and wires the table's painters, input handlers,
 * sorting and selection listeners. Only then are column widths set, as percentages of the viewport
 * width. A Resizer on the panel's grandparent container recomputes those widths whenever that
 * container is resized.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.text.Collator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.GridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.StandardHeaderKeyHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.collection.Range;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.transforms.OutlierDiscretizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.OutlierDataUsageState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramDialog;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.DataTypeInputHandler;
import oracle.dmt.dm4j.wizard.table.IncludeAttributeInputHandler;
import oracle.dmt.dm4j.wizard.table.MiningTypeInputHandler;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public class OutlierDataUsagePanel extends DM4JStep {
  /**
   * Holds the step's data and performs every attribute change; the button handlers only gather the
   * selected row ranges and pass them here.
   */
  OutlierDataUsageState m_state;
  GridBagLayout gridBagLayout = new GridBagLayout();
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JLabel lblAttributeCount = new JLabel();
  JLabel lblAttributeCountValue = new JLabel();
  JLabel lblCaseCount = new JLabel();
  JLabel lblCaseCountValue = new JLabel();
  JButton butRestore = new JButton();
  JScrollPane paneSpread = new JScrollPane();
  /**
   * The table's models are supplied later by setSpread through setModels2, not at construction
   * time.
   */
  ComponentSpreadTable spreadTable = new ComponentSpreadTable(null);

  /**
   * A single instance is shared so that reinit can remove the same listener that setSpread added.
   */
  UniqueAction uniqueAction = new UniqueAction();
  JButton butNumerical = new JButton();
  JButton butCategorical = new JButton();
  JButton butUnique = new JButton();
  JButton butClear = new JButton();
  JButton butHistogram = new JButton();
  JLabel lblGridHint = new JLabel();
  JLabel lblFiller = new JLabel();
  private ComponentAdapter m_componentListener = null; //resize the table when the container resizes
  /**
   * Default widths, read as percentages by setSpread: one entry per model column, and they sum to
   * 100 (43 + 18 + 22 + 17). The nonzero entries are columns 1, 2, 3 and 15, which are the only
   * columns setSpread leaves visible.
   */
  private int[] m_columnWidths = {0, 43, 18, 22, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0};
  /**
   * Column model of the data source, assigned in init; the width methods use its item count as the
   * number of columns.
   */
  private ArrayOneDModel m_colModel = null;
  /**
   * A copy of the last percentages applied, kept so that Resizer can reapply them at a new
   * viewport width.
   */
  private int[] m_columnWidthsPercent = null;
  /**
   * Set to true by the first successful percentage layout; from then on, setSpread and Resizer use
   * the stored percentages instead of the pixel widths.
   */
  private boolean m_isWidthsPercent = false;

  public OutlierDataUsagePanel(OutlierDataUsageState state) throws Exception {
    super(state);
    try {
      this.m_state = state;
      jbInit();
    }
    catch(Exception ex) {
      // The exception is rethrown unchanged, so any failure in jbInit reaches the caller of the
      // constructor.
      throw ex;
    }
  }

  /**
   * Lays out a grid: the description in row 0, the attribute count in row 1, row 2 left empty, the
   * case count in row 3 and Restore in row 4. The table fills columns 0 to 2 across rows 5 to 9,
   * with five buttons down column 3 in those same rows. Row 10 is skipped, and the hint goes in
   * row 11.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout);
    int y = 0;
    //mlblStepDescription
    {
      int x = 0;
      int gridwidth = 4;
      int gridheight = 1;
      double weightx = 1.0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.BOTH;
      // The extra 10 pixels at the bottom separate the description from the count rows.
      Insets insets = new Insets(5, 10, 0 + 10, 10);
      int ipadx = 0;
      int ipady = 0;
      int preferredColumns = 60;
      mlblStepDescription.setText(ResourceUtilities.getUILabel("DISCRETIZE_DATA_USAGE_STEP_DESCRIPTION"));
      mlblStepDescription.setPreferredRows(3);
      mlblStepDescription.setMinimumRows(3);
      mlblStepDescription.setPreferredColumns(preferredColumns);
      mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
      this.add(mlblStepDescription, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //lblAttributeCount
    {
      int x = 0;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.HORIZONTAL;
      Insets insets = new Insets(5, 10, 0, 10);
      int ipadx = 0;
      int ipady = 0;
      lblAttributeCount.setText(ResourceUtilities.getUILabel("ATTRIBUTE_COUNT"));
      lblAttributeCount.setLabelFor(lblAttributeCountValue);
      this.add(lblAttributeCount, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
    }

    //lblAttributeCountValue
    {
      int x = 0;
      x++;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.HORIZONTAL;
      Insets insets = new Insets(5, 10, 0, 10);
      int ipadx = 0;
      int ipady = 0;
      this.add(lblAttributeCountValue, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //lblCaseCount
    y++;
    {
      int x = 0;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.HORIZONTAL;
      Insets insets = new Insets(5, 10, 0, 10);
      int ipadx = 0;
      int ipady = 0;
      lblCaseCount.setText(ResourceUtilities.getUILabel("CASE_COUNT"));
      lblCaseCount.setLabelFor(lblCaseCountValue);
      this.add(lblCaseCount, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
    }

    //lblCaseCountValue
    {
      int x = 0;
      x++;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.HORIZONTAL;
      Insets insets = new Insets(5, 10, 0, 10);
      int ipadx = 0;
      int ipady = 0;
      this.add(lblCaseCountValue, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //butRestore
    {
      int x = 2;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.EAST;
      int fill = GridBagConstraints.NONE;
      // The extra top inset of 10 pixels sets the Restore button apart from the case count above
      // it.
      Insets insets = new Insets(5 + 10, 10, 0, 10);
      int ipadx = 0;
      int ipady = 0;
      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butRestore_actionPerformed(e);
        }
      });
      this.add(butRestore, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //paneSpread
    {
      int x = 0;
      int gridwidth = 3;
      // Spans five rows so that the five buttons in column 3 (rows 5 to 9) sit alongside the
      // table.
      int gridheight = 5;
      double weightx = 1;
      double weighty = 1;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.BOTH;
      Insets insets = new Insets(5, 0, 0, 10);
      int ipadx = 0;
      int ipady = 0;
      // The table goes inside the scroll pane's viewport; later width calculations read that
      // viewport's extent.
      paneSpread.getViewport().add(spreadTable, null);
      this.add(paneSpread, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
    }

    //butUnique
    {
      int x = 3;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.NONE;
      Insets insets = new Insets(5, 0, 0, 0);
      int ipadx = 0;
      int ipady = 0;
      butUnique.setText(ResourceUtilities.getUILabel("DISCRETIZATION_UNIQUE_BUTTON"));
      butUnique.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_UNIQUE_BUTTON"));
      butUnique.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butUnique_actionPerformed(e);
        }
      });
      this.add(butUnique, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //butClear
    {
      int x = 3;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.NONE;
      Insets insets = new Insets(5, 0, 0, 0);
      int ipadx = 0;
      int ipady = 0;
      butClear.setText(ResourceUtilities.getUILabel("DISCRETIZATION_CLEAR_BUTTON"));
      butClear.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_CLEAR_BUTTON"));
      butClear.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butClear_actionPerformed(e);
        }
      });
      this.add(butClear, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //butNumerical
    {
      int x = 3;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.NONE;
      Insets insets = new Insets(5, 0, 0, 0);
      int ipadx = 0;
      int ipady = 0;
      butNumerical.setText(ResourceUtilities.getUILabel("NUMERICAL_BUTTON"));
      butNumerical.setMnemonic(ResourceUtilities.getUIMnemonic("NUMERICAL_BUTTON"));
      butNumerical.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butNumerical_actionPerformed(e);
        }
      });
      this.add(butNumerical, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //butCategorical
    {
      int x = 3;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.NONE;
      Insets insets = new Insets(5, 0, 0, 0);
      int ipadx = 0;
      int ipady = 0;
      butCategorical.setText(ResourceUtilities.getUILabel("CATEGORICAL_BUTTON"));
      butCategorical.setMnemonic(ResourceUtilities.getUIMnemonic("CATEGORICAL_BUTTON"));
      butCategorical.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butCategorical_actionPerformed(e);
        }
      });
      this.add(butCategorical, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      y++;
    }

    //butHistogram
    {
      int x = 3;
      int gridwidth = 1;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.NORTHWEST;
      int fill = GridBagConstraints.NONE;
      Insets insets = new Insets(5, 0, 0, 0);
      int ipadx = 0;
      int ipady = 0;
      butHistogram.setText(ResourceUtilities.getUILabel("DISCRETIZATION_HISTOGRAM"));
      // Starts disabled; setSpread attaches a SelectionListener that is given this button and the
      // table.
      butHistogram.setEnabled(false);
      butHistogram.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_HISTOGRAM"));
      butHistogram.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          butHistogram_actionPerformed(e);
        }
      });
      this.add(butHistogram, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
      // Advances by two, from 9 to 11, so row 10 stays empty below the button column and the
      // table.
      y = y + 2;
    }

    //lblGridHint
    {
      int x = 0;
      int gridwidth = 3;
      int gridheight = 1;
      double weightx = 0;
      double weighty = 0;
      int anchor = GridBagConstraints.WEST;
      int fill = GridBagConstraints.HORIZONTAL;
      Insets insets = new Insets(5, 10, 0, 10);
      int ipadx = 0;
      int ipady = 0;
      lblGridHint.setText(ResourceUtilities.getUILabel("DATA_USAGE_GRID_HINT"));
      this.add(lblGridHint, new GridBagConstraints(x, y, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady));
    }

    // Gives all six buttons the same 100 by 25 pixel preferred size, so the button column lines
    // up.
    ResourceUtilities.setPreferredSize(new JButton[]{butRestore, butNumerical, butCategorical, butUnique, butClear,
    butHistogram}, 100, 25);
  }

  /**
   * Marks the selected rows non-unique. With no selection object or no row selection, it returns
   * without a message, and the finally block still clears the busy flag. A null range array shows
   * the selection-required error instead of calling the state.
   */
  protected void butClear_actionPerformed(ActionEvent e) {
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    try {
      TwoDSelection curSelection = spreadTable.getSelection();
      if(curSelection == null) {
        return;
      }
      OneDSelection rowSelection = curSelection.getRowSelection();
      if(rowSelection == null) {
        return;
      }
      Range[] ranges = rowSelection.getRanges();
      if(ranges == null) {
        DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(), "ATTRIBUTE_SELECTION_REQUIRED");
      }
      else {
        m_state.setAttributeToNonUnique(ranges);
        try {
          // After the change, the selection is cleared; a vetoed deselection is ignored, and the
          // state change stands.
          spreadTable.deselectAll();
        }
        catch(PropertyVetoException ex) {
        }
      }
    }
    finally {
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
    }
  }

  /**
   * Same flow as butClear_actionPerformed, but it asks the state to mark the selected rows unique.
   */
  protected void butUnique_actionPerformed(ActionEvent e) {
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    try {
      TwoDSelection curSelection = spreadTable.getSelection();
      if(curSelection == null) {
        return;
      }
      OneDSelection rowSelection = curSelection.getRowSelection();
      if(rowSelection == null) {
        return;
      }
      Range[] ranges = rowSelection.getRanges();
      if(ranges == null) {
        DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(), "ATTRIBUTE_SELECTION_REQUIRED");
      }
      else {
        m_state.setAttributeToUnique(ranges);
        try {
          spreadTable.deselectAll();
        }
        catch(PropertyVetoException ex) {
        }
      }
    }
    finally {
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
    }
  }

  /**
   * Same flow as the other selection buttons, but it sets the selected attributes to numerical.
   * Here the busy flag is set inside the try block.
   */
  protected void butNumerical_actionPerformed(ActionEvent e) {
    try {
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
      TwoDSelection curSelection = spreadTable.getSelection();
      if(curSelection == null) {
        return;
      }
      OneDSelection rowSelection = curSelection.getRowSelection();
      if(rowSelection == null) {
        return;
      }
      Range[] ranges = rowSelection.getRanges();
      if(ranges == null) {
        DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(), "ATTRIBUTE_SELECTION_REQUIRED");
      }
      else {
        m_state.setAttributeToNumerical(ranges);
        try {
          spreadTable.deselectAll();
        }
        catch(PropertyVetoException ex) {
        }
      }
    }
    finally {
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
    }
  }

  /**
   * Same flow as the other selection buttons, but it sets the selected attributes to categorical.
   */
  protected void butCategorical_actionPerformed(ActionEvent e) {
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    try {
      TwoDSelection curSelection = spreadTable.getSelection();
      if(curSelection == null) {
        return;
      }
      OneDSelection rowSelection = curSelection.getRowSelection();
      if(rowSelection == null) {
        return;
      }
      Range[] ranges = rowSelection.getRanges();
      if(ranges == null) {
        DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(), "ATTRIBUTE_SELECTION_REQUIRED");
      }
      else {
        m_state.setAttributeToCategorical(ranges);
        try {
          spreadTable.deselectAll();
        }
        catch(PropertyVetoException ex) {
        }
      }
    }
    finally {
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
    }
  }

  /**
   * Resets the state's attribute settings to their defaults and then clears the table selection.
   * It needs no selection, so it never shows the selection-required error.
   */
  protected void butRestore_actionPerformed(ActionEvent e) {
    m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(true);
    m_state.restoreAttributeToDefault();
    try {
      spreadTable.deselectAll();
    }
    catch(PropertyVetoException ex) {
    }
    finally {
      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy(false);
    }
  }

  protected void processUserInput() {
  }

  public void focusOnErrorField(Vector exceptions) {
  }

  /**
   * The column model has to be fetched before setSpread, because the width methods that setSpread
   * calls read its item count.
   */
  public void init() throws Exception {
    m_colModel = m_state.getLDSDataSource().getColumnDataSource();
    setSpread();
    // Counts are refreshed after the table is rebuilt, so both reflect the same data source.
    setCounts();
  }

  /**
   * In multiple-record case format the numerical and categorical buttons are hidden; otherwise
   * both are shown again.
   */
  protected void disableButtons() {
    if(m_state.isMulitpleRecordCaseFormat()) {
      butCategorical.setVisible(false);
      butNumerical.setVisible(false);
    }
    else {
      butCategorical.setVisible(true);
      butNumerical.setVisible(true);
    }
  }


  protected void setCounts() {
    lblAttributeCountValue.setText(m_state.getAttributeCount());
    lblCaseCountValue.setText(m_state.getCaseCount());
  }

  /**
   * Binds the data source to the table and configures columns by index. Column 15 is drawn as a
   * check box with the include handler, column 3 uses the mining-type handler and column 2 the
   * data-type handler. Every column except 1, 2, 3 and 15 is hidden.
   */
  protected void setSpread() throws Exception {
    m_state.isMulitpleRecordCaseFormat();
    spreadTable.setModels2(m_state.getLDSDataSource(), m_state.getLDSDataSource().getColumnDataSource(), null);
    spreadTable.getGrid().setColumnPainter(15, CheckPainter.getPainter());
    spreadTable.getGrid().setColumnCellInputHandler(15, new IncludeAttributeInputHandler());
    // The same UniqueAction instance is added on every call; reinit removes it first so it is not
    // registered twice.
    spreadTable.addEditListener(uniqueAction);
    spreadTable.getGrid().setColumnCellInputHandler(3, new MiningTypeInputHandler());
    spreadTable.getGrid().setColumnCellInputHandler(2, new DataTypeInputHandler());
    spreadTable.setColumnVisible(0, false);
    spreadTable.setColumnVisible(5, false);
    spreadTable.setColumnVisible( 4,false);
    spreadTable.setColumnVisible(7,false);
    spreadTable.setColumnVisible( 6,false);
    spreadTable.setColumnVisible( 8, false);
    spreadTable.setColumnVisible( 9, false);
    spreadTable.setColumnVisible( 10, false);
    spreadTable.setColumnVisible(11, false);
    spreadTable.setColumnVisible(12, false);
    spreadTable.setColumnVisible(13, false);
    spreadTable.setColumnVisible(14, false);
    spreadTable.setColumnVisible(16, false);

    // disable selecting and moving columns; clicking a column header sorts
    Header colHeader = spreadTable.getColumnHeader();
    (colHeader).setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    (colHeader).setCanMoveItems(false);
    // Header clicks sort through SortInputHandler on this data source; KeyHandler below relies on
    // this handler being installed.
    LDSDataSource lds = m_state.getLDSDataSource();
    (colHeader).setItemInputHandler(new SortInputHandler(lds));

    // set up custom sorters
    lds.setColumnComparator(15, new StringComparator(Collator.getInstance()));
    lds.setColumnComparator(3, new StringComparator(Collator.getInstance()));
    lds.setColumnComparator(1, new StringComparator(Collator.getInstance()));
    lds.setColumnComparator(2, new StringComparator(Collator.getInstance()));

    // enable keyboard sort
    (colHeader).setHeaderKeyHandler(new KeyHandler(this));

    // add a selection listener to enable/disable the histogram button
    GridSelectionManager gridSelectionManager = new GeneralGridSelectionManager(0, 2, 0);
    // Replaces the grid's selection manager; the listener has to be added to this new manager, not
    // to the old one.
    spreadTable.getGrid().setGridSelectionManager(gridSelectionManager);
    gridSelectionManager.addPropertyChangeListener(new SelectionListener(spreadTable, butHistogram));

    // disable moving and resizing rows
    Header rowHeader = spreadTable.getRowHeader();
    // Row header settings are skipped when the table has no row header.
    if(rowHeader != null) {
      rowHeader.setCanMoveItems(false);
      rowHeader.setCanResizeItems(false);
      rowHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(2));
      spreadTable.setRowHeaderWidth(50);
    }

    //set column widths
    m_state.getparentWizardState().getDialog().pack();
    // On the first call the flag is false, so the defaults go through setColumnWidths with
    // override on. That call validates them as percentages, and a successful layout sets the flag
    // for later calls.
    if(m_isWidthsPercent) {
      setColumnWidthsPercent(m_columnWidthsPercent);
    }
    else {
      setColumnWidths(m_columnWidths, true);
    }
  }

  /**
   * Removes the edit listener before init adds it again, so repeated reinit calls leave one
   * listener on the table.
   */
  public void reinit() throws Exception {
    spreadTable.removeEditListener(uniqueAction);
    init();
  }

  /**
   * If the parent wizard state is not an OutlierDiscretizeState, or building the dialog throws,
   * the wizard is aborted. The data source cleanup that follows has its own failures ignored.
   */
  private void butHistogram_actionPerformed(ActionEvent e) {
    try {
      // show the histogram of the selected attributes using the wizard's graph
      OutlierDiscretizeState wState = (OutlierDiscretizeState) m_state.getparentWizardState();
      new HistogramDialog(this.getparentWizardState().getDialog(), m_state.getparentWizardState(), m_state.getLDSDataSource(), spreadTable, wState.getGraph());
    }
    catch(Exception ex) {
      m_state.getparentWizardState().doAbortCancel(ex);
      try {
        m_state.getLDSDataSource().abortCleanUp();
      }
      catch(Exception newEx) {
      }
    }
  }

  public void clear(){
  }

  /**
   * Throws exception if the number of columns does not match the number of percentage specified in column widths
   * @param WidthPercentage
   * @throws Exception
   */
  private void validatePercentageAllocation(int[] WidthPercentage) throws Exception{
    // Example: with 17 model columns, the default array passes, since it has 17 entries summing to
    // 100. A sum below 100 is allowed; the shortfall goes to the last column in
    // setColumnWidthsPercent.
    int colCount=m_colModel.getItemCount();
    if(WidthPercentage.length != colCount){
      throw new Exception("Number of columns does not match the number of percentage items");
    }
    int totalPercentage=0;
    for(int i=0; i < WidthPercentage.length; i++){
      totalPercentage+=WidthPercentage[i];
    }
    if(totalPercentage>100){
      throw new Exception("Total percentage exceeds 100 percent - check percentages");
    }
  }

  /**
   * When overrideDefaults is true and the array is non-null, the values are treated as percentages
   * and validated first, so a bad array throws before any width changes. Otherwise they are
   * applied directly as pixels, and null means equal widths.
   */
  public void setColumnWidths(int[] newColumnWidths, boolean overrideDefaults) throws Exception{
    if(null != newColumnWidths && overrideDefaults){
      validatePercentageAllocation(newColumnWidths);
      setColumnWidthsPercent(newColumnWidths);
    }
    else{
      resizeColumns(newColumnWidths);
    }

    // The previous listener is removed before a new one is added, so only one Resizer is ever
    // attached.
    if(null != m_componentListener){
      this.getParent().getParent().removeComponentListener(m_componentListener);
      m_componentListener = null;
    }

    m_componentListener = new Resizer(this, spreadTable);
    // The listener goes on the panel's grandparent; this requires the panel to sit at least two
    // container levels deep when this runs.
    this.getParent().getParent().addComponentListener(m_componentListener);
  }

  /**
   * Converts percentages into pixels of the current viewport width and stores both arrays. It
   * returns early without changing the flag if the table has no viewport yet.
   */
  private void setColumnWidthsPercent(int[] newColumnWidthsPercent) {
    int colCount = m_colModel.getItemCount();
    JViewport viewPort = spreadTable.getViewport();
    if(viewPort == null) {
      return;
    }

    int curWidth = viewPort.getExtentSize().width;
    m_columnWidthsPercent = new int[newColumnWidthsPercent.length];
    System.arraycopy(newColumnWidthsPercent, 0, m_columnWidthsPercent, 0, newColumnWidthsPercent.length);
    m_columnWidths = new int[newColumnWidthsPercent.length];

    int totalWidth = 0;

    for(int i = 0; i < newColumnWidthsPercent.length; i++) {
      // The width is truncated. Example: a viewport of 333 pixels with 43 percent gives 3.33 times
      // 43, which is 143.19, so 143 pixels.
      int currentColWidth = (int) ( ( (float) curWidth / 100) * newColumnWidthsPercent[i]);
      //add reminder width to the last column
      if(i == (colCount - 1)) {
        //check if totalWidth is more than the viewport's width
        currentColWidth = (curWidth < (totalWidth + currentColWidth)) ? currentColWidth : (curWidth - totalWidth - m_colModel.getItemCount());
      }
      // Widths are accumulated so that the last-column rule and the top-up below know how much is
      // already used.
      totalWidth += currentColWidth;
      m_columnWidths[i] = currentColWidth;

    }
    //check that totalWidth is not less than the viewport's width
    if(totalWidth < curWidth) {
      m_columnWidths[newColumnWidthsPercent.length - 1] += (curWidth - totalWidth);
    }

    // Set before resizing, so later resizes reuse the stored percentages.
    m_isWidthsPercent = true;
    resizeColumns(m_columnWidths);
  }

  /**
   * Records the array it applies, so a null argument also clears the stored pixel widths.
   */
  private void resizeColumns(int[] newColumnWidths) {
    m_columnWidths = newColumnWidths;

    //if newColumnWidths is null
    if(null == newColumnWidths) {
      // A null array splits the viewport evenly. Example: 500 pixels over 17 columns gives 29 each
      // with 7 left over. The last column gets 29 + 7 - 17 = 19.
      int colCount = m_colModel.getItemCount();
      int curWidth = spreadTable.getViewport().getExtentSize().width;
      // A zero-width viewport means it has not been laid out yet, so no widths are set.
      if(0 == curWidth) {
        return;
      }

      int individualColWidth = curWidth / colCount;
      int widthReminder = curWidth % colCount;
      for(int i = 0; i < colCount; i++) {
        spreadTable.setColumnWidth(i, (i == (colCount - 1)) ? individualColWidth + widthReminder - m_colModel.getItemCount() : individualColWidth);
      }
    }
    else {
      // Each array entry is applied to the column with the same index; the array is not checked
      // against the column count.
      for(int i = 0; i < m_columnWidths.length; i++) {
        spreadTable.setColumnWidth(i, m_columnWidths[i]);
      }
    }
  }


  /**
   * Static, so it holds an explicit reference to the panel and reaches that panel's width fields
   * and methods through it.
   */
  static class Resizer extends ComponentAdapter {
    private SpreadTable _spreadTable;
    private final OutlierDataUsagePanel outerPanel;

    public Resizer(OutlierDataUsagePanel outerPanel, SpreadTable sptReader) {
      super();
      this.outerPanel = outerPanel;
      _spreadTable = sptReader;
    }

    /**
     * Invalidates the table, then reapplies the stored percentages if a percentage layout has
     * succeeded. Otherwise it falls back to the even split.
     */
    public void componentResized(ComponentEvent e) {
      _spreadTable.invalidate();
      if(outerPanel.m_isWidthsPercent) {
        outerPanel.setColumnWidthsPercent(outerPanel.m_columnWidthsPercent);
      }
      else {
        outerPanel.resizeColumns(null);
      }
    }
  }

  /**
   * Reacts only to events with ID 2006 on column 15 or column 3. It reads the cell's value back
   * from the data source, writes it again, and marks the step dirty so the change is picked up.
   */
  private class UniqueAction implements TableEditListener {
    public void cellEditing(TableEvent e) {
    }

    public void cellEdited(TableEvent e) {
      if(e.getID() == 2006) {
        if(e.getColumn() == 15) {
          // write the edited value back to the data source
          Boolean b = (Boolean) m_state.getLDSDataSource().getData(15, e.getRow());
          // The stored Boolean is unwrapped and rewrapped with the same value; this assumes the
          // include cell holds a non-null Boolean.
          m_state.getLDSDataSource().setData(15, e.getRow(), new Boolean(b.booleanValue()));
          m_state.setState( StepStateType.DIRTY);
        }
        else if(e.getColumn() == 3) {
          // The mining-type cell is read as a String and written back unchanged.
          String mType = (String) m_state.getLDSDataSource().getData(3, e.getRow());
          m_state.getLDSDataSource().setData(3, e.getRow(), mType);
          m_state.setState( StepStateType.DIRTY);
        }
      }
    }
  }

  /**
   * Sorts by the focused column when the space key is released, then does the standard key handling.
   */
  private static class KeyHandler extends StandardHeaderKeyHandler {
    private final OutlierDataUsagePanel outerPanel;
    private KeyHandler(OutlierDataUsagePanel outerPanel) {
      this.outerPanel = outerPanel;
    }

    public void handleKeyEvent(Header header, KeyEvent event) {
      // The cast relies on setSpread having installed a SortInputHandler as the header's item
      // input handler.
      if(event.getID() == KeyEvent.KEY_RELEASED && event.getKeyCode() == KeyEvent.VK_SPACE) {
        ( (SortInputHandler) header.getItemInputHandler()).sort(header.getFocusItem());
      }

      // Standard key handling runs for every event, including the space release that triggered a
      // sort.
      super.handleKeyEvent(header, event);
    }
  }
}
