/*
 * Builds a wizard step that shows the column settings of the case table and its related tables in
 * an editable hierarchical grid. init queues the description text and then calls setSpread, which
 * builds a fresh DataUsageTableModel and stores it on the DataUsageState before loading it. The
 * nested painters and input handlers fetch the model from that state on every call, so they always
 * work on the latest one. They pick a renderer or editor per cell from the row's object (Table,
 * Mapping or Column) and the column, and they write edits straight into the model, copying target
 * changes to the state. The "Data Summary" link recomputes statistics only when the model is
 * dirty, then opens a modal statistics dialog.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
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
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Mapping;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.DataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.DataUsageState;
import oracle.dmt.dm4j.activity.wizard.state.ModelState;
import oracle.dmt.dm4j.activity.wizard.state.RelatedDataSourceState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.browser.table.DefaultDm4jSpreadTable;
import oracle.dmt.dm4j.datasources.CDSStatsDataSource;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * 
 * Screen for adjusting column settings of caseTable prior to creating new
 * activity.
 * 
 * @see Column
 */
public
class DataUsagePanel
 extends DM4JStep
{
   /**
    * Shared with the nested handler and painter classes, which reach the current table model
    * through it instead of keeping their own reference.
    */
   private DataUsageState               m_state;

   private GridBagLayout                gridBagLayout                  =
      new GridBagLayout();


   private MultiLineLabel               mlblStepDescription            = 
      new MultiLineLabel();
   
   private String                       m_panelDescriptionResourceKey;
   
   private JLabel                       lblTargetAttribute             = 
      new JLabel();
   private JScrollPane                  scroller                       = 
      new JScrollPane();
   
   /**
    * Placed in the scroller by jbInit, given its models in setSpread, and used as the parent of
    * the summary error message box.
    */
   private DefaultDm4jSpreadTable       m_table                        =
      new DefaultDm4jSpreadTable(null);
   /**
    * Header model, rebuilt from a fresh header array on each setSpread.
    */
   private ArrayOneDModel               m_colModel                     =
      null;
   private JLabel                       lblGridName                    = 
      new JLabel();
   private JScrollPane                  paneSpread                     = 
      new JScrollPane();
   private JLabel                       lblFiller                      = 
      new JLabel();
   
   /**
    * @param state
    * @param panelDescriptionResourceKey
    * @exception Exception
    */
   public 
   DataUsagePanel (
      final DataUsageState state,
      final String panelDescriptionResourceKey)
    throws Exception
   {
      super(state);
      try
      {
         // State and key are stored before jbInit runs; the listener that jbInit registers reads
         // m_state when it is clicked.
         m_state = state;
         m_panelDescriptionResourceKey = panelDescriptionResourceKey;
         // Lays out the components and wires the link only; the grid gets its data later, through
         // init and setSpread.
         jbInit();
      }
      catch (Exception e)
      {
         // Rethrown unchanged, so a layout failure makes construction fail with the original
         // exception.
         throw e;
      }
   }
   
   private boolean 
   requiresTarget ()
   {
      // The step registered under MODEL_STEP must be a ModelState, or the cast throws.
      ModelState modelState = 
         (ModelState) 
            getparentWizardState().getStep(ActivityStepType.MODEL_STEP);
      
      return modelState.requiresTarget();
   }

   /**
    * @exception Exception
    */
   private void
   jbInit()
    throws Exception
   {
      // Incremented after each add, so the description, the summary link and the table take rows
      // 0, 1 and 2 in that order.
      int startRow = 0;
      
      String summaryHeaderText;
      
      final String summaryTitle;
      
      ResourceBundle resource = BrowserUtils.getActivityBundleInstance();
      
      // Reserves two wrapped text rows for the description, which setPageDescription fills in
      // later on the event queue.
      mlblStepDescription.setPreferredRows(2);
      mlblStepDescription.setMinimumRows(2);
      mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
      
      addFilledComponent(mlblStepDescription,
         GriddedPanel.TOP_DESC,
         startRow++,
         0,
         2,
         1,
         1);

      // The link text is a fixed English string, while the dialog title comes from the activity
      // resource bundle.
      summaryHeaderText = "Data Summary";
      // Final so the anonymous listener below can capture it for the dialog title and the error
      // box.
      summaryTitle = resource.getString ("DATA_USAGE_STEP_SUMMARY");
      
      HyperlinkButton statsXfer =
         new HyperlinkButton (summaryHeaderText);
      
      // The link sits alone in row 1, in column 1, anchored to the east edge.
      addAnchoredComponent ( 
         statsXfer,
         new Insets(1, 1, 1, 1),
         startRow++,
         1,
         1,
         1,
         GridBagConstraints.EAST );
      
      // table scrolling
      scroller.getViewport().add (m_table);
      // The scrolled table fills row 2 across both columns.
      addFilledComponent(scroller,
         new Insets(1, 1, 1, 1),
         startRow++,
         0,
         2,
         100,
         1);
      
      // Each click first rebuilds the statistics source if the grid settings changed since the
      // last build, then shows the statistics dialog.
      statsXfer.addActionListener(new ActionListener()
      {
         public void 
         actionPerformed (ActionEvent e)
         {            
            DataUsageTableModel dataUsageTableModel = 
               m_state.getDataUsageTableModel();
            
            // Recompute the statistics only when the settings have changed
            if (dataUsageTableModel.isDirty())
            {
               DataSourceState dataSourceState = null;
               RelatedDataSourceState relatedDataSourceState = null;
               CDSStatsDataSource statsDataSource = null;
               
               try
               {
                  // Builds the same table list as setSpread, related tables first and the case
                  // table last, so the statistics cover the tables shown in the grid.
                  BuildActivityWizardState wizardState = 
                     (BuildActivityWizardState) getparentWizardState();

                  dataSourceState = (DataSourceState) 
                     wizardState.getStep (ActivityStepType.DATA_STEP);

                  relatedDataSourceState = (RelatedDataSourceState)
                     wizardState.getStep (ActivityStepType.RELATED_TABLES_STEP);
                  
                  // Copies the related step's list, so adding the case table below leaves that
                  // step's own list unchanged.
                  @SuppressWarnings ("unchecked")
                  Vector <Table> allRelatedTables = 
                     new Vector (relatedDataSourceState.getRelatedTables());
                  
                  // Add case table into the allRelatedTables
                  allRelatedTables.add (dataSourceState.getCaseTable());
                  
                  // The new source replaces the one on the state; setSpread passes the state's
                  // source into the next table model it builds.
                  statsDataSource = 
                     m_state.createHeuristicsDataSource(DataUsagePanel.this, allRelatedTables);
                  
                  m_state.setStatsDataSource (statsDataSource);
                  
                  // Cleared only after the new source is stored. If any step above throws, the
                  // flag stays set and the early return skips the dialog, so the next click tries
                  // again.
                  dataUsageTableModel.setDirty(false);
               }
               catch (Exception se)
               {
                  se.printStackTrace();
                  return;
               }
            }
            
            // Reached after a successful recompute, or straight away when nothing changed, in
            // which case the source already on the state is shown.
            try
            {
               CDSStatsViewerPanel panel = new CDSStatsViewerPanel(m_state);
               
               CDSStatsViewerDialog dialog = 
                  new CDSStatsViewerDialog (
                     panel, 
                     summaryTitle,
                     "");
               
               dialog.loadDefaultValues();
               // Made modal before it is shown, so setVisible blocks this handler until the dialog
               // closes.
               dialog.setModal (true);
               dialog.setVisible (true);
            }
            catch (Exception se)
            {
               System.out.println (se);
               // A failure to build or show the dialog is printed and reported in an error box
               // over the table, under the same title.
               JOptionPane.showMessageDialog(m_table, se.toString(), summaryTitle,
                  JOptionPane.ERROR_MESSAGE);
            }
         }
      });
   }
   
   /**
    * Empty: edits reach the model through the cell input handlers as each one is committed.
    */
   protected void 
   processUserInput ()
   {
   }
   
   public void 
   focusOnErrorField (Vector vErrors)
   {
      
   }
  
   /**
    * Override init
    * 
    * @exception Exception -
    *               passed on init error.
    */
   public void
   init ()
    throws Exception
   {
      // The description is only queued, while the grid is rebuilt at once on the calling thread.
      setPageDescription();
      setSpread();
   }
   
   private void
   setPageDescription()
   {
      // Runs later on the event dispatch thread, so requiresTarget is checked when the text is
      // set, not when init is called.
      EventQueue.invokeLater(new Runnable()
      {
         public void
         run()
         {
            String pageDescription = "";
            if ( requiresTarget() )
            {
               // With a target required the text starts with this sentence, and the general advice
               // follows; otherwise only the advice is shown.
               pageDescription = "Select the column for the target.  ";
            }
            pageDescription += "You can change the column settings to " +
               "better match your understanding of the data." + 
               "The default settings have been determined for each column " +
               "based on the activity type and the characteristics of the " +
               "data.  ";
             mlblStepDescription.setText( pageDescription );
         }
      });
   }   

   public void
   refresh()
    throws Exception
   {
      // refresh goes to reinit and then init, so every refresh queues the description again and
      // builds a new table model and grid setup.
      reinit();
   }
   
   /**
    * refresh screen.
    * 
    * @exception Exception
    */
   public void
   reinit()
    throws Exception
   {
      init();
   }
   
   /**
    * clears screen
    */
   public void
   clear()
   {
      // Can we clear the spread data?
   }
   
   
   /**
    * Builds the column settings table from the case table and its
    * related tables.
    */             
   protected void 
   setSpread() 
    throws Exception      
   {        
      DataSourceState dataSourceState = null;
      RelatedDataSourceState relatedDataSourceState = null;
      BuildActivityWizardState wizardState = null;
      CDSStatsDataSource statsDataSource = null;

      wizardState =
         (BuildActivityWizardState) m_state.getparentWizardState();
      // Whatever source the state holds now, including one stored by the Data Summary link, feeds
      // the new model.
      statsDataSource = m_state.getStatsDataSource();

      dataSourceState = (DataSourceState)
         wizardState.getStep (ActivityStepType.DATA_STEP);

      relatedDataSourceState = (RelatedDataSourceState)
         wizardState.getStep (ActivityStepType.RELATED_TABLES_STEP);
      
      // A copy, so the case table is added without changing the related step's list; the case
      // table ends up last.
      @SuppressWarnings ("unchecked")
      Vector <Table> allRelatedTables = 
         new Vector (relatedDataSourceState.getRelatedTables());
      
      // Add case table into the allRelatedTables
      allRelatedTables.add (dataSourceState.getCaseTable());
      
      // A new model is built on every init/refresh and is registered on the state before loading.
      // Load errors are logged and passed on to the caller, and the grid is not set up.
      DataUsageTableModel tableModel = 
         new DataUsageTableModel (
            0, 
            allRelatedTables, 
            statsDataSource, 
            wizardState.getActivityType(), 
            m_state);
      
      m_state.setDataUsageTableModel(tableModel);
      try
      {
         tableModel.load ();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw e;
      }
            
      // Headers are placed by the model's column constants, so they line up with the model however
      // those constants are ordered.
      String[] colHeaders =
         new String [DataUsageTableModel.COLUMN_COUNT];
 
      colHeaders[DataUsageTableModel.NAME_COLUMN]         = "Name";
      colHeaders[DataUsageTableModel.ALIAS_COLUMN]        = "Alias";
      colHeaders[DataUsageTableModel.TARGET_COLUMN]       = "Target";
      colHeaders[DataUsageTableModel.INPUT_COLUMN]        = "Input";
      colHeaders[DataUsageTableModel.DATA_TYPE_COLUMN]    = "Data Type";
      colHeaders[DataUsageTableModel.MINING_TYPE_COLUMN]  = "Mining Type";
      colHeaders[DataUsageTableModel.SPARSITY_COLUMN]     = "Sparsity";

      try
      {
         // A mismatch is only printed; the grid is still set up with these headers.
         if (colHeaders.length != tableModel.getColumnCount())
         {
            throw new Exception("Column count not in sync");
         }
      }
      catch (Exception e1)
      {
         e1.printStackTrace();
      }

      // Header model used by setModels below.
      m_colModel = new ArrayOneDModel(colHeaders);
      
      m_table.setModels (tableModel, m_colModel, null);
      Grid grid = m_table.getGrid();
      
      // The default painter of column 0 is read before any column painter is replaced; it is
      // wrapped in an HCellHandler for the name column and reused as is for the data type and
      // mining type columns.
      Painter p = grid.getColumnPainter(0);
      HCellHandler hCellHandler = new HCellHandler(p);
      grid.setColumnPainter (DataUsageTableModel.NAME_COLUMN, hCellHandler);
      grid.setColumnPainter(DataUsageTableModel.DATA_TYPE_COLUMN, p);
      grid.setColumnPainter(DataUsageTableModel.MINING_TYPE_COLUMN, p);

      // The same HCellHandler also handles input for the name and data type columns; mining type
      // input goes to the proxy handler below.
      grid.setColumnCellInputHandler(DataUsageTableModel.NAME_COLUMN, hCellHandler);
      grid.setColumnCellInputHandler(DataUsageTableModel.DATA_TYPE_COLUMN, hCellHandler);
      
      // Painters and input handlers chosen per cell
      CustomProxyPainter proxyPainter = new CustomProxyPainter(this);
      {
          // One proxy painter serves these four columns and picks a painter per cell in
          // getPainter.
          grid.setColumnPainter         
              (DataUsageTableModel.ALIAS_COLUMN, proxyPainter);
          grid.setColumnPainter         
              (DataUsageTableModel.TARGET_COLUMN, proxyPainter);
          grid.setColumnPainter         
              (DataUsageTableModel.INPUT_COLUMN, proxyPainter);
          grid.setColumnPainter         
              (DataUsageTableModel.SPARSITY_COLUMN, proxyPainter);
      }
      
      CustomProxyInputHandler proxyInputHandler = new CustomProxyInputHandler(this);
      {
          // One proxy handler serves these five columns and picks an editor per cell in
          // getCellInputHandler.
          grid.setColumnCellInputHandler(DataUsageTableModel.ALIAS_COLUMN, proxyInputHandler);
          grid.setColumnCellInputHandler(DataUsageTableModel.TARGET_COLUMN, proxyInputHandler);
          grid.setColumnCellInputHandler(DataUsageTableModel.INPUT_COLUMN, proxyInputHandler);
          grid.setColumnCellInputHandler(DataUsageTableModel.MINING_TYPE_COLUMN, proxyInputHandler);
          grid.setColumnCellInputHandler(DataUsageTableModel.SPARSITY_COLUMN, proxyInputHandler);
      }

      // Set all the selection properties
      grid.setGridSelectionManager (new GeneralGridSelectionManager (
         0, 
         1, 
         0));
     
      // When no target is needed, the target column is hidden and its width is handed to the name
      // and alias columns further down.
      boolean targetRequired = m_state.isTargetRequired (wizardState);
      if (!targetRequired)
      {
         grid.setColumnVisible (DataUsageTableModel.TARGET_COLUMN, false);
      }
        
      // Select first row by default
      if (tableModel.getRowCount() != 0)
      {
         // Row 0 is selected only when rows exist; a failed selection is printed and ignored.
         TwoDSelection selection = new TwoDSelection(0, true);
         try
         {
           m_table.setSelection (selection); 
         }
         catch (Exception e)
         {
           e.printStackTrace();
         }          
      }
      
      // Relative column widths
      int[] columnWidths = new int[DataUsageTableModel.COLUMN_COUNT];
      // Relative weights that sum to 95 with the target column shown.
      columnWidths[DataUsageTableModel.NAME_COLUMN] = 25;
      columnWidths[DataUsageTableModel.ALIAS_COLUMN] = 20;
      columnWidths[DataUsageTableModel.TARGET_COLUMN] = 8;
      columnWidths[DataUsageTableModel.INPUT_COLUMN] = 8;
      columnWidths[DataUsageTableModel.DATA_TYPE_COLUMN] = 15;
      columnWidths[DataUsageTableModel.MINING_TYPE_COLUMN] = 14;
      columnWidths[DataUsageTableModel.SPARSITY_COLUMN] = 5;
      
      // Hide target column if not needed
      if (!targetRequired)
      {
         // Example: without a target the weights become name 30, alias 25, target 0, input 8, data
         // type 15, mining type 14 and sparsity 5, which sum to 97.
         columnWidths[DataUsageTableModel.TARGET_COLUMN] = 0;
         columnWidths[DataUsageTableModel.NAME_COLUMN] += 5;
         columnWidths[DataUsageTableModel.ALIAS_COLUMN] += 5;
      }

      try
      {
         // A width failure is printed and the grid keeps its own widths.
         m_table.setColumnWidths (columnWidths, true);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Edits the sparsity check box of a column row; the base handler works out the toggled value.
    */
   private static class ChooseSparsityInputHandler extends BooleanInputHandler
   {
      private final DataUsagePanel
      panel;
      
      private ChooseSparsityInputHandler(DataUsagePanel panel)
      {
         this.panel = panel;
      }
      
      protected Object getNewValue( Grid grid,  int column,  int row,  Object newValue )
      {
         newValue = super.getNewValue(grid, column, row, newValue);
         
         DataUsageTableModel model = panel.m_state.getDataUsageTableModel();
         
         // The cell takes whatever setSparseAtIndex returns, not the toggled value, so the model
         // decides the stored result; the cast expects a Boolean from the base handler.
         return model.setSparseAtIndex(row, (Boolean)newValue);
      }
   }
   
   /**
    * Edits the Input check box of a column row.
    */
   private static class SelectColumnInputHandler extends BooleanInputHandler
   {
      private final DataUsagePanel
      panel;
      
      private SelectColumnInputHandler(DataUsagePanel panel)
      {
         this.panel = panel;
      }
      
      protected Object getNewValue(Grid grid, int column, int row, Object newValue) 
      {
         newValue = super.getNewValue(grid, column, row, newValue);
         
         DataUsageTableModel model = panel.m_state.getDataUsageTableModel();
         
         model.setInputAtIndex(row, (Boolean)newValue);
         
         // If the changed row is the current target, the target is cleared whether input was
         // turned on or off, and the state's target table and column are copied again from the
         // model.
         if ( model.getTargetIndex() == row )
         {
            model.clearTargetSelectionAtIndex(row);
            panel.m_state.setTargetTable( model.getTargetTable() );
            panel.m_state.setTargetColumn( model.getTargetColumn() );
         }
         
         return newValue;
      }
   }
   
   /**
    * Gives the target column radio behavior across all rows: only one row is the target at a time.
    */
   private static class TargetInputHandler extends BooleanInputHandler
   {
      private final DataUsagePanel
      panel;
      
      private TargetInputHandler(DataUsagePanel panel)
      {
         this.panel = panel;
      }
      
      protected Object getNewValue(Grid grid, int column, int row, Object newValue)
      {
         DataUsageTableModel model = panel.m_state.getDataUsageTableModel();
         // Clicking the row that is already the target keeps it selected, so the target can't be
         // unset here; only the Input handler clears it.
         if ( model.getTargetIndex() == row )
         {
            return new Boolean(true);
         }

         // As we are doing our own unique radio group, like logic...
         // Clear any previous target cells
         model.setTargetAtIndex(row);

         newValue = super.getNewValue(grid, column, row, newValue);
         
         panel.m_state.setTargetTable( model.getTargetTable() );
         panel.m_state.setTargetColumn( model.getTargetColumn() );
         
         return newValue;
      }
   }
   
   /**
    * Commits alias edits through the model.
    */
   private static class AliasInputHandler extends TextFieldInputHandler
   {
      private final DataUsagePanel
      panel;
      
      private AliasInputHandler(DataUsagePanel panel) 
      {
         this.panel = panel;
      }
      
      public Object commitEdit(Grid grid, int column, int row) 
      {
         JTextField jtf = (JTextField) getEditControl(grid, column, row);
         String alias = jtf.getText();

         DataUsageTableModel model = panel.m_state.getDataUsageTableModel();
         // The value returned by setAliasAtIndex, not the raw text, becomes the cell's value.
         return model.setAliasAtIndex(row, alias);
      }
   }
   
   /**
    * Combo box editor for mining type; the item list is set by whoever creates it.
    */
   private static class MiningTypeInputHandler extends ComboBoxInputHandler
   {
      private final DataUsagePanel
      panel;
      
      private MiningTypeInputHandler(DataUsagePanel panel)
      {
         this.panel = panel;
      }
      
      /**
       * Updates corresponding model
       */
       public Object commitEdit(Grid grid, int column, int row)
       {
      
          // The chosen string is written to the model and also returned as the cell value; the
          // model's own result is not used.
          JComboBox cb = (JComboBox) getEditControl(grid, column, row);
          String updateMiningType = (String) cb.getSelectedItem();
          
          DataUsageTableModel model = panel.m_state.getDataUsageTableModel();
          model.setMiningTypeAtIndex(row, updateMiningType);
          return updateMiningType;
       }
   }
   
   
   
   /**
    * Picks the editor for each cell. Shared handlers are built once in the constructor, while a
    * mining type editor is built on each call because its item list depends on the row.
    */
   private static class CustomProxyInputHandler extends ProxyInputHandler
   {
      private String[] numCatMiningTypeValues;
      private String[] catTxtMiningTypeValues;
      private CellInputHandler _nullInputHandler;
      private CellInputHandler _aliasInputHandler;
      private CellInputHandler _targetInputHandler;
      private CellInputHandler _booleanInputHandler;
      private CellInputHandler _chooseInputHandler;
      private CellInputHandler _sparsityInputHandler;
     
      private final DataUsagePanel panel;
     
      public
      CustomProxyInputHandler(DataUsagePanel panel)
      {
         this.panel = panel;
         // Two item lists, one for rows that may switch between categorical and numerical, and one
         // for rows that may switch between categorical and text.
         numCatMiningTypeValues = new String[]{"categorical","numerical"};
         catTxtMiningTypeValues = new String[]{"categorical","text"};
         _nullInputHandler = NullInputHandler.getCellInputHandler();    
         _aliasInputHandler = new AliasInputHandler(panel);       
         _targetInputHandler = new TargetInputHandler(panel);
         _chooseInputHandler = new SelectColumnInputHandler(panel);
         _booleanInputHandler = BooleanInputHandler.getCellInputHandler();
         _sparsityInputHandler = new ChooseSparsityInputHandler(panel);
      }

      public CellInputHandler
      getCellInputHandler(
         Grid grid,
         int column,
         int row)
      {

         DataUsageTableModel model = panel.m_state.getDataUsageTableModel();
         // Each row's object is read from the expanded data of column 0 and must be an
         // HDataObject.
         HDataObject hdo = (HDataObject) model.getExpandedData(0, row);
         Object obj = hdo.getData();
        
         // The order of tests matters. Table rows are read-only in every column, then alias, input
         // and sparsity editors apply to any other row, and only after that does the row type
         // matter. Example: a Mapping row gets the alias editor in the alias column but no editor
         // in the target column.
         if (obj instanceof Table)
         {
            // Table
            return _nullInputHandler;
         }
         else if ( column == DataUsageTableModel.ALIAS_COLUMN )
         {
            return _aliasInputHandler;
         }
         else if ( column == DataUsageTableModel.INPUT_COLUMN )
         {
            return _chooseInputHandler;
         }
         else if ( column == DataUsageTableModel.SPARSITY_COLUMN )
         {
            return _sparsityInputHandler;
         }
         else if (obj instanceof Mapping)
         {
            if (column == DataUsageTableModel.TARGET_COLUMN)
            {
               return _nullInputHandler;
            }
            else if (column == DataUsageTableModel.MINING_TYPE_COLUMN)
            {
               return _nullInputHandler;
            }
            else
            {
               return _nullInputHandler;
            }
         }
         else if (obj instanceof Column)
         {
            if (column == DataUsageTableModel.TARGET_COLUMN)
            {
               return _targetInputHandler;
            }
            else if (column == DataUsageTableModel.MINING_TYPE_COLUMN)
            {
              
               // Example: a row that may be categorical is offered categorical or numerical, a row
               // that may be text is offered categorical or text, and any other row can't be
               // edited.
               if ( model.isOptionalCategoricalAtIndex(row) )
               {
                  MiningTypeInputHandler mg = new MiningTypeInputHandler(panel);
                  mg.setItems(numCatMiningTypeValues);
                  return mg;
               }
               else if ( model.isOptionalTextDataTypeAtIndex(row) )
               {
                  MiningTypeInputHandler mg = new MiningTypeInputHandler(panel);
                  mg.setItems(catTxtMiningTypeValues);
                  return mg;
               }
               else
               {
                  return _nullInputHandler;
               }
            }
            else
            {
               return _nullInputHandler;
            }
         }
         else
         {
            // A row of any other type has its stack trace printed and is left read-only.
            new Exception("Unexpected type encountered").printStackTrace();

            return _nullInputHandler;
         }
      }
   }
   
   /**
    * Picks the painter per cell: check boxes for input and sparsity, wrapping text for alias, data
    * type and mining type, a radio button for a Column row's target cell, and text for Table rows
    * and everything else.
    */
   private static class CustomProxyPainter extends ProxyPainter
   {
      private Painter _textFieldPainter;
      private Painter _radioPainter;
      private Painter _checkPainter;
      private final DataUsagePanel panel;

      public
      CustomProxyPainter(DataUsagePanel panel)
      {
         this.panel = panel;
         _textFieldPainter =
            new WrappingTextPainter();
         _radioPainter = 
            RadioPainter.getPainter();
         _checkPainter = 
            CheckPainter.getPainter();
     }

      public Painter
      getPainter(
         Grid grid,
         int column,
         int row)
      {

         // Reads the row's object the same way the proxy input handler does, through column 0's
         // expanded data.
         DataUsageTableModel model = panel.m_state.getDataUsageTableModel();
         HDataObject hdo = 
            (HDataObject) model.getExpandedData(0, row);
         Object obj = hdo.getData();

         // Table rows are drawn as text in every column, before any column test.
         if (obj instanceof Table)
         {
            return _textFieldPainter;

         }
         else if (column == DataUsageTableModel.INPUT_COLUMN 
           || column == DataUsageTableModel.SPARSITY_COLUMN)
         {
            return _checkPainter;
         }
         else if ( column == DataUsageTableModel.ALIAS_COLUMN
            || column == DataUsageTableModel.DATA_TYPE_COLUMN
            || column == DataUsageTableModel.MINING_TYPE_COLUMN )
         {
            return _textFieldPainter;
         }
         else if (obj instanceof Mapping)
         {
            if ( column == DataUsageTableModel.TARGET_COLUMN )
            {
               return _textFieldPainter;
            }
            else
            {
               // The fallback branches print a stack trace and still return the text painter, so
               // drawing goes on.
               new Exception("Unexpected Mapping object type encountered").printStackTrace();
               return _textFieldPainter;
            }
         }
         else if (obj instanceof Column)
         {
            if ( column == DataUsageTableModel.TARGET_COLUMN )
            {
               return _radioPainter;
            }
            else
            {
               new Exception("Unexpected Column object type encountered").printStackTrace();
               return _textFieldPainter;
            }
         }
         else
         {
            new Exception("Unexpected type encountered").printStackTrace();

            return _textFieldPainter;
         }
      }
   }
}
