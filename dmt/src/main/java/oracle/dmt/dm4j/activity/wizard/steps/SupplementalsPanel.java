/*
 * Shows the supplemental data as a hierarchical grid backed by the SupplementalsTableModel held in
 * the shared SupplementalsState, whose rows carry either Table or Column objects. Each init,
 * refresh or reinit reloads the model and rebuilds the grid's models, painters and input handlers.
 * The alias and select columns use proxy objects that choose a painter or editor per row. Table
 * rows get no editor. Column rows get a check box for selection and a text field for the alias.
 * Committed edits go straight back into the model by row index, so the model, not the panel, holds
 * the user's choices.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.grid.ProxyPainter;
import oracle.bali.ewt.grid.RadioPainter;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.grid.hGrid.HCellHandler;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.painter.WrappingTextPainter;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.ChooseBuildActivityState;
import oracle.dmt.dm4j.activity.wizard.state.SupplementalsState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Content of the supplementals step: shows the supplemental columns in a grid
 * where the user can select them and edit their aliases.
 */
public class SupplementalsPanel extends DM4JStep
{
  /**
   * Shared step state; the nested handler and painter classes reach its table model through their
   * outer reference.
   */
  private SupplementalsState m_state;

  private GridBagLayout gridBagLayout = new GridBagLayout();
  private MultiLineLabel mlblStepDescription = new MultiLineLabel();
  /**
   * Resource key for the description text, read once in jbInit.
   */
  private String m_panelDescriptionResourceKey;
  private JLabel lblTargetAttribute = new JLabel();
  private JScrollPane scroller = new JScrollPane();
  private DefaultDm4jSpreadTable m_table = new DefaultDm4jSpreadTable(null);
  /**
   * Header names for the grid, rebuilt each time setSpread runs.
   */
  private ArrayOneDModel m_colModel = null;
  private JLabel lblGridName = new JLabel();
  private JScrollPane paneSpread = new JScrollPane();
  private JLabel lblFiller = new JLabel();
  
  public SupplementalsPanel(SupplementalsState state,
                            String panelDescriptionResourceKey) throws Exception
  {
    super(state);
    try {
      m_state = state;
      m_panelDescriptionResourceKey = panelDescriptionResourceKey;
      jbInit();
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * The description goes in row 0 and the grid's scroller in the row after it.
   */
  private void jbInit() throws Exception
  {
    int row = 0;

    mlblStepDescription.setText(DM4JResourceUtilities.getActivityUIString(
      m_panelDescriptionResourceKey));
    mlblStepDescription.setPreferredRows(3);
    mlblStepDescription.setMinimumRows(3);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row++, 0, 2, 1, 1);

    scroller.getViewport().add(m_table);
    addFilledComponent(scroller, new Insets(1, 1, 1, 1), row++, 0, 2, 100, 1);
  }
  
  /**
   * Left empty because alias and selection edits are already written to the model as each cell
   * commits, through AliasInputHandler and SelectColumnInputHandler.
   */
  protected void processUserInput()
  {
  }
  
  public void focusOnErrorField(Vector errorTokens)
  {
  }

  public void init() throws Exception
  {
    setSpread();
  }
  
  /**
   * refresh, reinit and init all end in setSpread, so each one reloads the model and rebuilds the
   * grid.
   */
  public void refresh() throws Exception
  {
    reinit();
  }
  
  public void reinit() throws Exception
  {
    init();
  }
  
  public void clear()
  {
  }  
  
  /*
   * initialize data grid
   */
  protected void setSpread() throws Exception {
    // A failed load is printed and passed on to the caller, so the grid is not set up on stale data.
    SupplementalsTableModel supplementalsTableModel = m_state.getSupplementalsTableModel();
    try {
      supplementalsTableModel.load();
    } catch(Exception e) {
      e.printStackTrace();
      throw e;
    }
    
    //set column names for ArrayOneDModel
    //These will be shown as the column names
    String[] colNames = new String[SupplementalsTableModel.COLUMN_COUNT];
    // Names are placed by the model's column constants, so the header order follows the model's
    // own column order.
    colNames[SupplementalsTableModel.NAME_COLUMN] = "Name";
    colNames[SupplementalsTableModel.ALIAS_COLUMN] = "Alias";
    colNames[SupplementalsTableModel.INPUT_COLUMN] = "Select";
    colNames[SupplementalsTableModel.DATA_TYPE_COLUMN] = "Data Type";
    try
    {
          // A count mismatch is only printed here; setup carries on with these names.
          if(colNames.length != supplementalsTableModel.getColumnCount())
        throw new Exception("Column count not in sync");
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    m_colModel = new ArrayOneDModel(colNames);
    m_table.setModels(supplementalsTableModel, m_colModel, null);

    //Set up the grid painters and input handlers
    Grid grid = m_table.getGrid();
    
    // Read before any painter is replaced, so h wraps the grid's original text painter; the data
    // type column is then drawn with that same plain painter.
    Painter textPainter = grid.getColumnPainter(0);
    HCellHandler h = new HCellHandler(textPainter);
    grid.setColumnPainter(SupplementalsTableModel.NAME_COLUMN, h);
    grid.setColumnPainter(SupplementalsTableModel.DATA_TYPE_COLUMN, textPainter);
    
    // The name and data type columns both take their edits through h.
    grid.setColumnCellInputHandler(SupplementalsTableModel.NAME_COLUMN, h);
    grid.setColumnCellInputHandler(SupplementalsTableModel.DATA_TYPE_COLUMN, h);
    
    // A single proxy painter and a single proxy input handler serve both the alias and select
    // columns and decide per cell.
    ProxyPainter comboPainter = new CustomProxyPainter(this);
    //set the delegate cell painter for the alias and select columns
    grid.setColumnPainter(SupplementalsTableModel.ALIAS_COLUMN, comboPainter);
    grid.setColumnPainter(SupplementalsTableModel.INPUT_COLUMN, comboPainter);

    ProxyInputHandler comboInputHandler = new CustomProxyInputHandler(this);
    
    grid.setColumnCellInputHandler(SupplementalsTableModel.ALIAS_COLUMN, comboInputHandler);
    grid.setColumnCellInputHandler(SupplementalsTableModel.INPUT_COLUMN, comboInputHandler);
    
    //Hide alias column unless the source is an activity
    ChooseBuildActivityState buildState = (ChooseBuildActivityState)
                  ((ApplyActivityWizardState)getparentWizardState())
             .getStep(ActivityStepType.ACTIVITY_STEP);
    // When the source is not an activity, the alias column is hidden here and also given width 0
    // below.
    boolean isBuildFromActivity =  buildState.getSourceIsActivity();
    if(!isBuildFromActivity) {
      grid.setColumnVisible(SupplementalsTableModel.ALIAS_COLUMN, false);
    }
    GeneralGridSelectionManager gridSelectionManager =
                   new GeneralGridSelectionManager(0, 1, 0);  
    grid.setGridSelectionManager(gridSelectionManager);
    // An empty model gets no initial selection; a failure to set the selection is printed and
    // ignored.
    if (supplementalsTableModel.getRowCount() != 0) {
        TwoDSelection dataGridSelection =
            new TwoDSelection(0, true);

        try {
          m_table.setSelection(dataGridSelection);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }
    
    // The widths add up to 100 either way. From an activity they are 35 + 25 + 15 + 25; otherwise
    // 60 + 0 + 15 + 25, so the name column takes over the hidden alias column's share.
    int[] m_colWidths = new int[SupplementalsTableModel.COLUMN_COUNT];
    m_colWidths[SupplementalsTableModel.NAME_COLUMN] = isBuildFromActivity ? 35 : 60;
    m_colWidths[SupplementalsTableModel.ALIAS_COLUMN] = isBuildFromActivity ? 25 : 0;
    m_colWidths[SupplementalsTableModel.INPUT_COLUMN] = 15;
    m_colWidths[SupplementalsTableModel.DATA_TYPE_COLUMN] = 25;
    
    try {
      m_table.setColumnWidths(m_colWidths, true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Accepts the text, then updates the Supp table model
   */
  private static class AliasInputHandler extends TextFieldInputHandler {
    private final SupplementalsPanel outer;

    private AliasInputHandler(SupplementalsPanel outer) {
      this.outer = outer;
    }

    /**
     * x and y are the cell's column and row. The row index picks the model entry, and whatever
     * setAliasAtIndex returns becomes the committed cell value.
     */
    public Object commitEdit(Grid grid, int x, int y)
    {
      JTextField tf = (JTextField)getEditControl(grid, x, y);

      String text = tf.getText();
      SupplementalsTableModel model = outer.m_state.getSupplementalsTableModel();
      return model.setAliasAtIndex(y, text);

    }
  }
  
  private static class SelectColumnInputHandler extends BooleanInputHandler {
    private final SupplementalsPanel outer;

    private SelectColumnInputHandler(SupplementalsPanel outer) {
      this.outer = outer;
    }

    /**
     * The superclass works out the toggled value, which is written into the model for row y before
     * being handed back to the grid.
     */
    protected Object getNewValue(Grid grid, int x, int y, Object value) {
      
      Object newValue = super.getNewValue(grid, x, y, value);
      SupplementalsTableModel model = outer.m_state.getSupplementalsTableModel();
      model.setInputAtIndex(y, (Boolean)newValue);

      return newValue;
        
    }
  }
  
  private static class CustomProxyInputHandler extends ProxyInputHandler
  {
    private CellInputHandler  _nullInputHandler;
    private CellInputHandler  _aliasInputHandler;
    private CellInputHandler  _booleanInputHandler;
    private CellInputHandler  _chooseInputHandler;
    private final SupplementalsPanel outer;

    public CustomProxyInputHandler(SupplementalsPanel outer)
    {
      this.outer = outer;
      _nullInputHandler = NullInputHandler.getCellInputHandler();
      _aliasInputHandler = new AliasInputHandler(outer);
      _chooseInputHandler = new SelectColumnInputHandler(outer);
      _booleanInputHandler = BooleanInputHandler.getCellInputHandler();
    }
    
    /**
     * The object in column 0 of the expanded row decides the handler. Table rows get the null
     * handler in every column. Column rows get the alias editor in the alias column, the select
     * toggle in the select column, and the null handler elsewhere. Any other type prints a stack
     * trace and falls back to the null handler.
     */
    public CellInputHandler getCellInputHandler(Grid grid, int x, int y)
    {
        SupplementalsTableModel model = outer.m_state.getSupplementalsTableModel();
        HDataObject d = (HDataObject)model.getExpandedData(0, y);
        Object data = d.getData();

        if(data instanceof Table) {
          return _nullInputHandler;
        } else if(x == SupplementalsTableModel.ALIAS_COLUMN) {
          return _aliasInputHandler;
        } else if(x == SupplementalsTableModel.INPUT_COLUMN) {
          return _chooseInputHandler;
        } else if(data instanceof Column) {
          return _nullInputHandler;
        } else {
          Exception ex = new Exception("Unexpected type encountered");
          ex.printStackTrace();
          return _nullInputHandler;
        }
    }
  }
  
  private static class CustomProxyPainter extends ProxyPainter {
    private Painter _textFieldPainter;
    private Painter _radioPainter;
    private Painter _checkPainter;
    private final SupplementalsPanel outer;

    public CustomProxyPainter(SupplementalsPanel outer)
    {
      this.outer = outer;
      _textFieldPainter = new WrappingTextPainter();
      _radioPainter = RadioPainter.getPainter();
      _checkPainter = CheckPainter.getPainter();
    }
    
    /**
     * Table rows always get the wrapping text painter. Other rows get a check box in the select
     * column and text in the alias and data type columns. As installed in setSpread, this painter
     * serves only the alias and select columns.
     */
    public Painter getPainter(Grid grid, int x, int y)
    {
        SupplementalsTableModel model = outer.m_state.getSupplementalsTableModel();
        HDataObject d = (HDataObject)model.getExpandedData(0, y);
        Object data = d.getData();
        
        if(data instanceof Table) {
          return _textFieldPainter;
        } else if(x == SupplementalsTableModel.INPUT_COLUMN) {
          return _checkPainter;
        } else if(x == SupplementalsTableModel.ALIAS_COLUMN
                  || x == SupplementalsTableModel.DATA_TYPE_COLUMN) {
          return _textFieldPainter;
        } else {
            Exception ex = new Exception("Unexpected type encountered");
            ex.printStackTrace();
            return _textFieldPainter;
        }
       
    }

  }
  
}
