/*
 * Builds the content of a settings dialog in which each target value of a model gets an editable
 * prior or, in weights mode, a weight, shown in a four-column spread table over the state's
 * target-value data source. Construction lays out labels, the table and a Restore button, binds
 * the table, then snapshots the editable column into m_priorOrigDistValues. Restore and Cancel
 * write that snapshot back into the data source, while OK runs the state's priors validation and,
 * if it passes, hands the data source back to the state. Each committed cell edit refreshes the
 * priors total label, and releasing Space on a header sorts the focused column.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NumberInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.StandardHeaderKeyHandler;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

/**
 * PriorsSettingsPanel lets users define the prior values.
 */
public class PriorsSettingsPanel extends GriddedPanel
{
  /**
   * Dialog whose OK and Cancel actions this panel listens to; it must be set before jbInit runs,
   * since jbInit registers the listener on it.
   */
  DM4JDialog m_parentDialog;
  /**
   * Supplies the mode flags (priors or weights), the target attribute and the data source, and
   * receives the edited values on OK.
   */
  ModelTargetValueState m_state;

  //hold the preserved prior state when dialog invoked
  Vector m_priorOrigDistValues;
  /**
   * Data source behind the table; setSpread, savePriorState and restorePriorState each refetch it
   * from the state, and setPriorsTotal reads it, so setSpread must run before setPriorsTotal.
   */
  TargetValueDataSource m_ds;

  GridBagLayout gridBagLayout = new GridBagLayout();
  JLabel mlblStepDescription = new JLabel();
  JLabel lblTargetAttribute = new JLabel();
  JLabel lblTargetAttributeValue = new JLabel();
  JLabel lblGridName = new JLabel();
  JScrollPane paneSpread = new JScrollPane();
  ComponentSpreadTable spreadTable =
    new ComponentSpreadTable(null);
  /**
   * Added in setSpread; removed on Cancel, and on OK only when the OK event is not cancelled, so
   * after a cancelled OK it stays attached.
   */
  IncludeAction includeAction = new IncludeAction();
  JButton butRestore = new JButton();
  JLabel lblPriorsTotal = new JLabel();
  JLabel lblFiller = new JLabel();
  /**
   * Initial widths for the table's four columns, passed to setColumnWidths in setSpread.
   */
  private int[] m_colWidths = new int[] {25, 25, 25, 25};

  /**
   * Creates a new PriorsSettingsPanel.
   *
   * @param parent The parent dialog.
   * @param state The state of the parent.
   */
  public PriorsSettingsPanel(DM4JDialog parent, ModelTargetValueState state)
    throws Exception
  {
    super();
    try
    {
      m_parentDialog = parent;
      m_state = state;
      // Both fields are assigned before jbInit because it reads m_state for the mode and
      // m_parentDialog for listener registration.
      jbInit();
    }
    catch (Exception ex)
    {
      throw ex;
    }
  }

  /**
   * Initialize GUI.
   *
   * @exception java.lang.Exception
   */
  private void jbInit() throws Exception
  {
    setLayout(gridBagLayout);

    // mlblStepDescription: weight options or priors settings
        
    int gridX = 0;
    int gridY = 0;
    final int gap5 = 5;
    final int gap10 = 10;
    int topInset = gap5;
    int leftInset = gap10;
    int bottomInset = 0;
    int rightInset = gap10;
    int padx = 0;
    int pady = 0;
    final int WRAPTEXTNARROWWIDTH = 24;
    final int SMALLWIDTHBUTTON = 60;
    // first row
    if (m_state.getTargetWeightsIndicator())
    {
      // Weights mode is tested here and for the two labels below; any state without the weights
      // flag gets the priors wording.
      mlblStepDescription.setText("<html>" + 
                                  ResourceUtilities.getUILabel("WEIGHTS_SETTINGS_DIALOG_DESCRIPTION_WEIGHT") + 
                                  "</html>");
    }
    else
    {
      mlblStepDescription.setText("<html>" + 
                                  ResourceUtilities.getUILabel("PRIORS_SETTINGS_DIALOG_DESCRIPTION_PRIOR") + 
                                  "</html>");
    }
    // Spans all three layout columns with horizontal weight 1.0, so the description takes any
    // extra width.
    add(mlblStepDescription, new GridBagConstraints(gridX, gridY, 3, 1, 1.0,
                                                    0.0, GridBagConstraints.WEST,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(topInset, leftInset,
                                                               bottomInset, rightInset),
                                                    padx, pady));
    // second row
    gridY += 2;
    // target attribute and value
    int rows2 = 0;
    int col1 = 0;
    if (m_state.getTargetWeightsIndicator())
    {
      lblTargetAttribute.setText(ResourceUtilities.getUILabel("WEIGHTS_SETTINGS_WEIGHT_ATTRIBUTE"));
    }
    else
    {
      lblTargetAttribute.setText(ResourceUtilities.getUILabel("PRIORS_SETTINGS_TARGET_ATTRIBUTE"));
    }
    lblTargetAttribute.setLabelFor(lblTargetAttributeValue);
    // Grid row 1 stays empty; this row is 2, then the grid label and Restore button on row 3, the
    // table on row 4 and the total on row 5.
    add(lblTargetAttribute, new GridBagConstraints(col1, gridY+rows2, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(topInset+gap10, leftInset, bottomInset, rightInset),
                                                   padx, pady));
    col1 =1; // 1
    add(lblTargetAttributeValue, new GridBagConstraints(col1, gridY+rows2, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(topInset+gap10, leftInset, bottomInset, rightInset),
                                                        padx, pady));
    gridY+=1; // 3

    // prediction grid label and restore button
    int rows3 = 0;
    int calccols = 0;
    if (m_state.getTargetWeightsIndicator())
    {
      lblGridName.setText(ResourceUtilities.getUILabel("WEIGHTS_SETTINGS_TABLE_WEIGHT"));
    }
    else
    {
      lblGridName.setText(ResourceUtilities.getUILabel("PRIORS_SETTINGS_TABLE_PRIOR"));
    }
    addAnchoredComponent(lblGridName,
                         new Insets(0, leftInset, bottomInset, rightInset),
                         gridY + rows3, calccols, 2, 1,
                         GridBagConstraints.SOUTHWEST);
    // The grid label names the scroll pane for accessibility, and its text doubles as the pane's
    // tooltip.
    lblGridName.setLabelFor(paneSpread);
    paneSpread.setToolTipText(lblGridName.getText());
    calccols = 2;
    butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
    butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
    butRestore.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          butRestore_actionPerformed(e);
        }
    }
    );
    // Restore shares the grid label's row, in the third column and anchored east, so it lines up
    // with the table's right edge.
    add(butRestore, new GridBagConstraints(calccols, gridY+rows3, 1, 1,
                                                 0.0, 0.0, GridBagConstraints.EAST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(topInset, leftInset,
                                                            bottomInset, rightInset),
                                                 padx, pady));
    gridY+=1; // 4

    // prediction grid pane and tables
    int rows7 = 0;
    int cols7 = 0;
    paneSpread.getViewport().add(spreadTable, null);
    paneSpread.setPreferredSize(null);
    // The table spans all three columns with both weights at 1.0, so it absorbs any resizing of
    // the dialog.
    add(paneSpread, new GridBagConstraints(cols7, gridY+rows7, 3, 1, 1.0, 1.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(topInset, leftInset,
                                                      bottomInset, rightInset),
                                           padx, pady));
    int rows8 = 1; // 1
    int cols8 = 2;
    // Sits one row below the table in the right column; it stays empty in weights mode, because
    // setPriorsTotal writes it only for priors.
    add(lblPriorsTotal, new GridBagConstraints(cols8, gridY+rows8, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.EAST,
                                               GridBagConstraints.NONE,
                                               new Insets(topInset+gap10, leftInset, bottomInset, rightInset),
                                               padx, pady));
    JButton[] buttonArray = new JButton[] {butRestore};
    ResourceUtilities.setPreferredSize(buttonArray, 100, 25);
    JComponent[] ComponentArray = new JComponent[] {lblTargetAttributeValue};
    ResourceUtilities.setTextBoxSize(ComponentArray, 150, 25);

    // Order matters: setSpread assigns m_ds, which setPriorsTotal reads, and savePriorState runs
    // last so the snapshot holds the values as they were when the dialog opened.
    addOKHelpCancelListeners();
    setSpread();
    setTarget();
    setPriorsTotal();
    savePriorState();
  }

  protected void addOKHelpCancelListeners()
  {
    m_parentDialog.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
        m_parentDialog_actionPerformed(e);
      }
    });
  }

  /**
   * Parent dialog button event handler.
   *
   * @param e The action event.
   */
  protected void m_parentDialog_actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();

    // Only the ok and cancel commands are handled; any other command from the parent dialog is
    // ignored here.
    if ("ok" == command)
    {
      String colName = null;
      try
      {
        // validatePriors returns the error list; displayValidations shows it against the dialog,
        // and its boolean result decides whether the data source is written back to the state.
        Vector errors = m_state.validatePriors();
        // The cast expects the dialog to fire a DM4JEvent for OK; a ClassCastException here falls
        // into the catch below and aborts the wizard.
        DM4JEvent dm4jevent = (DM4JEvent)e;    
        boolean validated  = DialogUtilities.displayValidations(errors, dm4jevent, m_parentDialog); 
        if (!(dm4jevent.isCancelled()))
        {
           spreadTable.removeEditListener(includeAction);
        }
       if (validated)
	 m_state.setTargetValues(m_ds);
      }
      catch (Exception ex) 
      {
        // Any failure during validation or write-back aborts the parent wizard with that
        // exception.
        m_state.getparentWizardState().doAbortCancel(ex);
      }

    }
    else if ("cancel" == command)
    {
      // Cancel writes the snapshot back before detaching the listener; it does not refresh the
      // total label.
      restorePriorState();
      spreadTable.removeEditListener(includeAction);
    }
  }

  /**
   * Set the priors total based on changed prediction includes.
   */
  protected void setPriorsTotal()
  {
    // Only priors mode shows a total; in weights mode the label keeps whatever text it already
    // had.
    if (m_state.getPriorsIndicator())
    {
      Double total = m_ds.getOriginalPriorsTotal();
      NumberFormat format = NumberFormat.getInstance();
      // Capping integer digits at three drops the higher digits: 100.0 prints as 100, but 1234.5
      // would print as 234.5; fraction digits follow the default instance, at most three.
      format.setMaximumIntegerDigits(3);
      String priorsTotal = ResourceUtilities.getUILabel("PRIORS_TOTAL");
      // The total comes from getOriginalPriorsTotal on the data source, not from summing the grid
      // cells here.
      lblPriorsTotal.setText(priorsTotal + " " + format.format(total.doubleValue()));
    }
  }

  /**
   * Set the target including data type.
   */
  protected void setTarget()
  {
    lblTargetAttributeValue.setText(m_state.getTargetAttribute());
  }

  /**
   * Set the preprocess spread.
   */
  protected void setSpread()
    throws Exception
  {
    m_ds = m_state.getTargetValuesDataSource();
    // Binds the table to the state's data source, with that source's column data source supplying
    // the header.
    spreadTable.setModels2(m_ds, m_ds.getColumnDataSource(), null);
    spreadTable.setColumnWidths(m_colWidths, true);
    final boolean DECIMAL_ONLY = true;
    final boolean INTEGER_ONLY = false;
    final int NUM_DECIMALS = 4;

    NumberFormat format = DM4JNumericFormat.getInstance(DECIMAL_ONLY,
                                                         NUM_DECIMALS);

    DM4JTruncatingNumberFormatPainter formatpainter;
    formatpainter =
        new DM4JTruncatingNumberFormatPainter(format);
    // Columns 1 and 2 share one painter using DM4JNumericFormat with four decimals; column 3 gets
    // its own painter and a numeric editor below.
    spreadTable.getGrid().setColumnPainter(1, formatpainter);
    spreadTable.getGrid().setColumnPainter(2, formatpainter);

    // column 3 holds the editable prior or weight
    DM4JNumberTextField txt;
    // The column 3 editor parses Double values in the default locale, with up to four decimals.
    txt = new DM4JNumberTextField();
    txt.setLocale(Locale.getDefault());
    txt.setDataType(Double.class);
    txt.setDecimal(INTEGER_ONLY, NUM_DECIMALS);
    spreadTable.getGrid().setColumnCellInputHandler(3, new NumberInputHandler(txt));

    formatpainter = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(INTEGER_ONLY, NUM_DECIMALS));

    spreadTable.getGrid().setColumnPainter(3, formatpainter);
    // Registered so that each committed edit refreshes the priors total; removed again on OK or
    // Cancel.
    spreadTable.addEditListener(includeAction);

    Header header = spreadTable.getColumnHeader();
    // Header selection and column moving are disabled, which keeps each header position on the
    // column index that the painters, editor and comparators are keyed to.
    header.setHeaderSelectionManager
            (GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    header.setCanMoveItems(false);
    // Header item input goes to a SortInputHandler; KeyHandler later casts the handler back to
    // that type.
    header.setItemInputHandler(new SortInputHandler(m_ds));
    // Column 0 sorts with a locale-aware collator, and columns 1 to 3 sort numerically.
    m_ds.setColumnComparator(0, new StringComparator(Collator.getInstance()));
    m_ds.setColumnComparator(1, NumberComparator.getComparator());
    m_ds.setColumnComparator(2, NumberComparator.getComparator());
    m_ds.setColumnComparator(3, NumberComparator.getComparator());
    header.setHeaderKeyHandler(new KeyHandler(this));
  }

  /**
   * Restore the original values.
   *
   * @param e The ActionEvent object.
   */
  protected void butRestore_actionPerformed(ActionEvent e)
  {
    try
    {
      // Restore reverts the editable column to the snapshot and then recomputes the total label;
      // any failure aborts the wizard.
      restorePriorState();
      setPriorsTotal();
    }
    catch(Exception ex)
    {
      m_state.getparentWizardState().doAbortCancel(ex);
    }
  }

  /**
   * Save the Weights state.
   */
  protected void savePriorState()
  {
    // Stores one Double per row, at the row's index. The prior or weight column must hold a non-null
    // Double in every row, or the cast or unboxing throws. When neither mode indicator is set, every
    // entry is 0.0.
    m_ds = m_state.getTargetValuesDataSource();
    m_priorOrigDistValues = new Vector(m_ds.getRowCount());
    double weightValue = 0.0;
    for (int i = 0; i < m_ds.getRowCount(); i++)
    {
      if (m_state.getPriorsIndicator())
      {
        weightValue = (Double)m_ds.getData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i);
      }
      else if (m_state.getTargetWeightsIndicator())
      {
        weightValue = (Double)m_ds.getData(TargetValueDataSource.TARGET_WEIGHT, i);
      }
      // Because i equals the vector's current size, add(i, ...) appends, so entry i matches table
      // row i.
      m_priorOrigDistValues.add(i, new Double(weightValue));
    }
  }

  /**
   * Reset the weights state.
   */
  protected void restorePriorState()
  {
    // Needs savePriorState to have run with at least as many rows as there are now, or get(i)
    // throws; it writes the same column that savePriorState read, with the same
    // priors-before-weights precedence.
    m_ds = m_state.getTargetValuesDataSource();
    for (int i = 0; i < m_ds.getRowCount(); i++)
    {
      if (m_state.getPriorsIndicator())
      {
        m_ds.setData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i, m_priorOrigDistValues.get(i));
      }
      else if (m_state.getTargetWeightsIndicator())
      {
        m_ds.setData(TargetValueDataSource.TARGET_WEIGHT, i, m_priorOrigDistValues.get(i));
      }
    }
  }

  /**
   * Listen for table changes.
   */
  private class IncludeAction implements TableEditListener
  {
    /**
     * Cell editing.
     *
     * @param e The event object.
     */
    public void cellEditing(TableEvent e)
    {
    }

    /**
     * Cell edited.
     *
     * @param e The event object.
     */
    public void cellEdited(TableEvent e)
    {
      // The total is refreshed only after an edit is committed; nothing happens while a cell is
      // being edited.
      setPriorsTotal();
    }
  }

  /**
   * Text entry weights.
   */
  private static class DistributionTextNumber extends NumberTextField
  {
    private final PriorsSettingsPanel panel;
    private char DECIMAL_POINT;

    public DistributionTextNumber(PriorsSettingsPanel panel, Double num)
    {
      super(num);
      this.panel = panel;
      DECIMAL_POINT = '.';
      setLocale(Locale.getDefault());
    }

    /**
     * Weight values up to 100.
     *
     * @param value The value.
     *
     * @return true if the value is not above 100
     */
    protected boolean validateNumber(Number value)
    {
      // Accepts any value up to and including 100, negative ones too: 100 passes, 100.01 fails.
      double amt = value.doubleValue();
      if ((amt > 100))
      {
        return false;
      }

      return true;
    }

    /**
     * Get the integer part of the number.
     *
     * @param dbl The number.
     *
     * @return The final integer part
     */
    protected String findInteger(Double dbl)
    {
      // Cuts Double.toString at its first dot: 12.75 gives "12" and -3.5 gives "-3"; NaN and
      // Infinity have no dot and come back whole.
      String str = Double.toString(dbl.doubleValue());
      int dotIndex = str.indexOf('.');
      String intpart = null;
      if (dotIndex != -1) // if not found, copy them all
      {
        intpart = str.substring(0, dotIndex);
      }
      else
      {
        intpart = str;
      }
      return intpart;
    }
  }

  /**
   * Input handler.
   */
  private static class DistributionInputHandler extends NumberInputHandler
  {
    private final PriorsSettingsPanel panel;

    public DistributionInputHandler(PriorsSettingsPanel panel,
                                    DistributionTextNumber component)
    {
      super(component);
      this.panel = panel;
    }

    public Object commitEdit(Grid grid, int row, int column)
    {
      // If the editor does not hold a Double, the edit is discarded: the cell keeps its current
      // Double, or becomes 0.0 if it held none.
      Object currentVal = grid.getModel().getData(row, column);

      if (getNumberTextField().getNumber() instanceof Double)
        return super.commitEdit(grid, row, column);
      else
        if (currentVal instanceof Double)
          return currentVal;
        else
          return new Double(0.0);
    }

    public void startEdit(Grid grid,
                          int row,
                          int column,
                          Object data)
    {
      // Null data is allowed and leaves the field's current type and number unchanged; any
      // non-Number value is rejected.
      if (data != null && !(data instanceof Number))
      {
        throw new IllegalArgumentException("data " + data +
                                           " must be a number");
      }

      NumberTextField numberTextField = getNumberTextField();

      if (data != null)
      {
        // The field adopts the cell value's own Number subclass before the value is set, so
        // parsing matches the cell's type.
        numberTextField.setDataType(data.getClass());
        numberTextField.setNumber((Number)data);
      }

      String defaultValue = numberTextField.getText();

      super.startEdit(grid, row, column, data);
    }
  }

  /**
   * Keyboard sorting for the table header.
   */
  private static class KeyHandler extends StandardHeaderKeyHandler
  {
    private final PriorsSettingsPanel panel;

    private KeyHandler(PriorsSettingsPanel panel)
    {
      super();
      this.panel = panel;
    }

    public void handleKeyEvent(Header header, KeyEvent event)
    {
      // Only key releases are inspected; Space sorts the focused column through the header's
      // SortInputHandler, and the cast needs the handler that setSpread installed.
      if (event.getID() == KeyEvent.KEY_RELEASED)
      {
        switch (event.getKeyCode())
        {

        case KeyEvent.VK_SPACE:
         ((SortInputHandler)header.getItemInputHandler()).sort(header.getFocusItem());
          break;
        }
      }

      // Every event, Space included, still goes on to the standard header key handling.
      super.handleKeyEvent(header, event);
    }
  }
}
