/*
 * Builds a wizard panel that shows a data source's attributes in a spreadsheet grid, with buttons
 * that mark the selected rows unique or non-unique, numerical or categorical, restore defaults or
 * open a histogram. init takes the column model from the state's LDS data source, then setSpread
 * binds the grid and sets which columns show and how they sort, and setCounts fills the count
 * labels. Each button handler reads the grid's row selection, passes its ranges to the shared
 * AttributeDataUsageState and clears the selection while the wizard dialog is marked busy. Column
 * widths are kept as percentages of the viewport width and recomputed by a Resizer whenever the
 * panel's grandparent container is resized.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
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
import oracle.dmt.dm4j.wizard.state.transforms.DiscretizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AttributeDataUsageState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramDialog;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.DataTypeInputHandler;
import oracle.dmt.dm4j.wizard.table.IncludeAttributeInputHandler;
import oracle.dmt.dm4j.wizard.table.MiningTypeInputHandler;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

/**
 * Holds no attribute data itself: every edit made through the buttons or grid cells goes into
 * m_state, and the grid reads what it displays from the state's LDS data source.
 */
public class DiscretizationDataUsagePanel extends DM4JStep
{

    ///////////////////////////////////////////////////////////////////////////
    //                  D A T A    D E C L A R A T I O N S                   //
    ///////////////////////////////////////////////////////////////////////////
   AttributeDataUsageState m_state;
   
   GridBagLayout gridBagLayout = new GridBagLayout();
   MultiLineLabel mlblStepDescription = new MultiLineLabel();
   JLabel lblAttributeCount = new JLabel();
   JLabel lblAttributeCountValue = new JLabel();
   JLabel lblCaseCount = new JLabel();
   JLabel lblCaseCountValue = new JLabel();
   JButton butRestore = new JButton();
   JScrollPane paneSpread = new JScrollPane();
   /**
    * Created with no model; setSpread attaches the data source and its column model once init
    * runs.
    */
   ComponentSpreadTable spreadTable =new ComponentSpreadTable(null);
   /**
    * Registered on the grid by setSpread and removed again by reinit before it re-registers it.
    */
   UniqueAction uniqueAction = new UniqueAction();
   JButton butNumerical = new JButton();
   JButton butCategorical = new JButton();
   JButton butUnique = new JButton();
   JButton butClear = new JButton();
   JButton butHistogram = new JButton();
   JLabel lblGridHint = new JLabel();
   JLabel lblFiller = new JLabel();

   private ComponentAdapter m_componentListener = null;
   /**
    * One entry per grid column, 17 in all. setSpread passes this array as percentages, so the
    * nonzero entries 43+18+22+17 add up to exactly 100 and give the four visible columns 1, 2, 3
    * and 15 their shares. The array is later overwritten with pixel widths.
    */
   private int[] m_columnWidths ={0,43,18,22,0,0,0,0,0,0,0,0,0,0,0,17,0};
   private ArrayOneDModel m_colModel = null;
   /**
    * Copy of the last percentage array that was applied; the Resizer reuses it to recompute pixel
    * widths after a size change.
    */
   private int[] m_columnWidthsPercent = null;
   /**
    * Set only once a percentage layout has been computed against a real viewport. If there was no
    * viewport, it stays false and resizes fall back to equal column sizing.
    */
   private boolean m_isWidthsPercent = false;


   ///////////////////////////////////////////////////////////////////////////
   //                       C O N S T R U C T O R S                         //
   ///////////////////////////////////////////////////////////////////////////   
    public DiscretizationDataUsagePanel(AttributeDataUsageState state) throws Exception       
    {
    	super(state);
        try
        {
           // The state is stored before the components are built; the grid itself is bound to the
           // data source later, in init, not here.
           this.m_state = state;
           jbInit();
        }
        catch(Exception e)
        {
            // Rethrown unchanged, so a layout failure stops construction of the step.
            throw e;
        }
    }
	

    ///////////////////////////////////////////////////////////////////////////
    //             I N I T I A L I Z A T I O N   M E T H O D S               //
    ///////////////////////////////////////////////////////////////////////////	
   private void jbInit() throws Exception             
   {
	  // Walks a GridBagLayout cursor (x, y) down the panel. The rows used are: description at 0,
	  // attribute count at 1, case count at 3, Restore at 4, the grid at 5 to 9 with the action
	  // buttons beside it at x=3, and the hint at 11.
	  int y = 0;
	  int x = 0;
      int defaultGridRx = 0;
	  int defaultGridRy = 0;
	  int defaultGridSpanRows = 1;
	  int defaultGridSpanColumns = 1;
	  int spreadSpanRows = 5;
      int topInset = 5;
      int leftInset = 10;
      int bottomInset = 0;
      int rightInset = 10;
      int internalHorizontalPadding = 0;
      int internalVerticalPadding = 0;
      int westAnchor = GridBagConstraints.WEST;
      int eastAnchor = GridBagConstraints.EAST;
      int noFill = GridBagConstraints.NONE;
      int horizontalFill = GridBagConstraints.HORIZONTAL;
      int labelValuePadTop = 24;
      int aboveAttributeCountPadAdd = 10;
      int aboveRestoreAttributePadAdd = 10;
      int stepDescriptionWidth = 60;
      int stepDescriptionHeight = 3;
	  
      this.setLayout(gridBagLayout);

	  mlblStepDescription.setText(ResourceUtilities.getUILabel("DISCRETIZE_DATA_USAGE_STEP_DESCRIPTION"));
	 
	  mlblStepDescription.setPreferredRows(stepDescriptionHeight);
	  mlblStepDescription.setMinimumRows(stepDescriptionHeight);
	  mlblStepDescription.setPreferredColumns(stepDescriptionWidth);
	  mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());

	  // The description spans four columns and is the only component with horizontal weight apart
	  // from the grid, so it takes up spare width. Its larger bottom inset separates it from the
	  // counts.
	  this.add(mlblStepDescription, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns+3, defaultGridSpanRows, 1, defaultGridRy, 
		  westAnchor, GridBagConstraints.BOTH, new Insets(topInset, leftInset, bottomInset+aboveAttributeCountPadAdd, rightInset), internalHorizontalPadding, internalVerticalPadding));  
	  y++;
	  
	  //Number of attributes is shown here  
	  x = 0;
      lblAttributeCount.setText(ResourceUtilities.getUILabel("ATTRIBUTE_COUNT"));
	  lblAttributeCount.setLabelFor(lblAttributeCountValue);
	  this.add(lblAttributeCount, new GridBagConstraints(x, y, 
	      defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, horizontalFill, new Insets(topInset, leftInset, bottomInset, rightInset), internalHorizontalPadding, internalVerticalPadding));  
	  x++;
	  this.add(lblAttributeCountValue, new GridBagConstraints(x, y, 
	      defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, horizontalFill, new Insets(topInset, leftInset, bottomInset, rightInset), internalHorizontalPadding, internalVerticalPadding));  
      y++;
      x=0;
	  // The second increment leaves grid row 2 empty, so the case count lands on row 3.
	  y++;
	  
	  //Number of cases is shown here  
      x = 0;
      lblCaseCount.setText(ResourceUtilities.getUILabel("CASE_COUNT"));
	  lblCaseCount.setLabelFor(lblCaseCountValue);
	  this.add(lblCaseCount, new GridBagConstraints(x, y, 
	      defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, horizontalFill, new Insets(topInset, leftInset, bottomInset, rightInset), internalHorizontalPadding, internalVerticalPadding));  
	  x++;
	  this.add(lblCaseCountValue, new GridBagConstraints(x, y, 
	      defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, horizontalFill, new Insets(topInset, leftInset, bottomInset, rightInset), internalHorizontalPadding, internalVerticalPadding));  
      y++;
      // Restore sits at x=2, the grid's last column, and is anchored east so it lines up with the
      // right edge of the grid below it.
      x=2;
      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
	  butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
	  butRestore.addActionListener(new java.awt.event.ActionListener() {
	     public void actionPerformed(ActionEvent e) {
			   butRestore_actionPerformed(e);
		 }
      });	  
	  this.add(butRestore, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  eastAnchor, noFill, new Insets(topInset+aboveRestoreAttributePadAdd, leftInset, bottomInset, rightInset), internalHorizontalPadding, internalVerticalPadding)); 
      y++;
	  
	  //Spread showing the attributes
      x=0;
	  paneSpread.getViewport().add(spreadTable,null);

      // Spans columns 0 to 2 and rows 5 to 9 with both weights set to 1, so the grid absorbs all
      // extra space while the button column at x=3 keeps its size.
      this.add(paneSpread, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns+2, spreadSpanRows, 1, 1, 
		  westAnchor, GridBagConstraints.BOTH, new Insets(topInset, 0, bottomInset, rightInset), internalHorizontalPadding, internalVerticalPadding)); 

	  //Unique is performed from here
      x = 3;
      butUnique.setText(ResourceUtilities.getUILabel("DISCRETIZATION_UNIQUE_BUTTON"));
	  butUnique.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_UNIQUE_BUTTON"));
	  butUnique.addActionListener(new java.awt.event.ActionListener() {
	     public void actionPerformed(ActionEvent e) {
			   butUnique_actionPerformed(e);
		 }
      });	  
	  this.add(butUnique, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, noFill, new Insets(topInset, 0, bottomInset, 0), internalHorizontalPadding, internalVerticalPadding)); 
      y++;
		
	  //Clear is performed from here
      x = 3;
	  butClear.setText(ResourceUtilities.getUILabel("DISCRETIZATION_CLEAR_BUTTON"));
	  butClear.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_CLEAR_BUTTON"));
      butClear.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
               butClear_actionPerformed(e);
         }
      });   
	  this.add(butClear, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, noFill, new Insets(topInset, 0, bottomInset, 0), internalHorizontalPadding, internalVerticalPadding)); 
      y++;

	  //Set attribute as numerical  is performed from here
      x = 3;
      butNumerical.setText(ResourceUtilities.getUILabel("NUMERICAL_BUTTON"));
	  butNumerical.setMnemonic(ResourceUtilities.getUIMnemonic("NUMERICAL_BUTTON"));
      butNumerical.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
         	     butNumerical_actionPerformed(e);
         }
	  });   	  
      this.add(butNumerical, new GridBagConstraints(x, y, 
          defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
          westAnchor, noFill, new Insets(topInset, 0, bottomInset, 0), internalHorizontalPadding, internalVerticalPadding)); 
      y++;
		 
	  //Set attribute as categorical  is performed from here
      x = 3;
      butCategorical.setText(ResourceUtilities.getUILabel("CATEGORICAL_BUTTON"));
	  butCategorical.setMnemonic(ResourceUtilities.getUIMnemonic("CATEGORICAL_BUTTON"));
      butCategorical.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
               butCategorical_actionPerformed(e);
         }
      });   	  
	  this.add(butCategorical, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, noFill, new Insets(topInset, 0, bottomInset, 0), internalHorizontalPadding, internalVerticalPadding)); 
      y++;
	  
	  //Histogram is performed from here
      x = 3;
      butHistogram.setText(ResourceUtilities.getUILabel("DISCRETIZATION_HISTOGRAM"));
      // Starts disabled; the SelectionListener attached in setSpread is handed this button along
      // with the grid.
      butHistogram.setEnabled(false);
	  butHistogram.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_HISTOGRAM"));
	  butHistogram.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			 butHistogram_actionPerformed(e);
		}		  
	  });
      this.add(butHistogram, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  GridBagConstraints.NORTHWEST, noFill, new Insets(topInset, 0, bottomInset, 0), internalHorizontalPadding, internalVerticalPadding)); 
      // Skipping two rows leaves row 10 empty below the histogram button before the hint row.
      y+=2;
	  
	  x = 0;
	  lblGridHint.setText(ResourceUtilities.getUILabel("DATA_USAGE_GRID_HINT"));
	  this.add(lblGridHint, new GridBagConstraints(x, y, 
		  defaultGridSpanColumns+2, defaultGridSpanRows, defaultGridRx, defaultGridRy, 
		  westAnchor, horizontalFill, new Insets(topInset, leftInset, bottomInset, rightInset), internalHorizontalPadding, internalVerticalPadding)); 	  
	 
	  // Gives all six buttons the same 100 by 25 preferred size so the button column is uniform.
	  ResourceUtilities.setPreferredSize(new JButton[] {butRestore, butNumerical,
		  butCategorical, butUnique, butClear, butHistogram}, 100, 25);  

   }
	

   ///////////////////////////////////////////////////////////////////////////
   //                  S T A N D A R D   M E T H O D S                      //
   ///////////////////////////////////////////////////////////////////////////	
   //Selected attributes are set to non unique
   protected void butClear_actionPerformed(ActionEvent e)
   {	  
	   
	   // The busy flag is raised before the try, and the finally block always lowers it, including
	   // on the early returns below.
	   m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( true );
	   
	   try
	   {      
		  TwoDSelection twoDSelection = spreadTable.getSelection();
		  if (null==twoDSelection) return;
		  	 
		  // The grid's row selection holds the attributes the user picked; its ranges are handed
		  // to the state unchanged.
		  OneDSelection colSelection = twoDSelection.getRowSelection(); 
		  if (null==colSelection)return;  
		  Range[] selArray = colSelection.getRanges();
		  // Only a null range array triggers the error dialog. A missing selection object simply
		  // returns without any message.
		  if (null==selArray)
		  {
			  DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(),"ATTRIBUTE_SELECTION_REQUIRED");
			  return;
		  }
				  	
		  m_state.setAttributeToNonUnique(selArray);
          try
          {
            // The selection is cleared after the state changes so the next action starts from
            // nothing. A vetoed deselection is ignored and leaves the state change in place.
            spreadTable.deselectAll();
          }
          catch (PropertyVetoException ex)
          {	
          }	
	   }//try
	   finally
	   {      			       
          m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( false );
	   }		  
   }
  
  
   //Selected attributes are set to unique
   protected void butUnique_actionPerformed(ActionEvent e)
   {		
	   // Follows the same steps as butClear_actionPerformed but calls setAttributeToUnique on the
	   // selected row ranges.
	   m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( true );
	   try
	   {     	   
		  TwoDSelection twoDSelection = spreadTable.getSelection();
		  if (null==twoDSelection) return;
		  	 
		  OneDSelection colSelection = twoDSelection.getRowSelection(); 
		  if (null==colSelection)return;  
		  Range[] selArray = colSelection.getRanges();
		  if (null==selArray)
		  {
			  DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(),"ATTRIBUTE_SELECTION_REQUIRED");
			  return;
		  }
		  m_state.setAttributeToUnique(selArray);

          try
          {
            spreadTable.deselectAll();
          }
          catch (PropertyVetoException ex)
          {	
          }	
	   }//try
	   finally
	   {
          m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( false );
	   }
   }
  		
   //Selected attributes are set to numerical
   protected void butNumerical_actionPerformed(ActionEvent e)
   {	
      try
	  {  
		 // The busy flag is raised inside the try here, but the finally block still lowers it on
		 // every exit path.
		 m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( true );
	     TwoDSelection twoDSelection = spreadTable.getSelection();
	     if (null==twoDSelection) return;
		  	 
	     OneDSelection colSelection = twoDSelection.getRowSelection(); 
	     if (null==colSelection)return;  
	     Range[] selArray = colSelection.getRanges();
	     if (null==selArray)
	     {
           DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(),"ATTRIBUTE_SELECTION_REQUIRED");
		   return;
	     }
		     
		 // Marks the selected row ranges as numerical. Together with the categorical button, this
		 // control is hidden by disableButtons in multiple-record case format.
		 m_state.setAttributeToNumerical(selArray);
         try
         {
           spreadTable.deselectAll();
         }
         catch (PropertyVetoException ex)
         {	
         }	
	  }//try
	  finally
	  {  
		 m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( false );
	  }
   }
  
   //Selected attributes are set to categorical
   protected void butCategorical_actionPerformed(ActionEvent e)
   {
	   m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( true );
	   try
	   {  
   	      TwoDSelection twoDSelection = spreadTable.getSelection();
		  if (null==twoDSelection) return;
		  	 
		  OneDSelection colSelection = twoDSelection.getRowSelection(); 
		  if (null==colSelection)return;  
		  Range[] selArray = colSelection.getRanges();
		  if (null==selArray)
		  {
			  DialogUtilities.createUIErrorDialog(this.getparentWizardState().getDialog(),"ATTRIBUTE_SELECTION_REQUIRED");
			  return;
		  }
		  // Marks the selected row ranges as categorical. This is the counterpart of
		  // butNumerical_actionPerformed.
		  m_state.setAttributeToCategorical(selArray);
          try
          {
            spreadTable.deselectAll();
          }
          catch (PropertyVetoException ex)
          {	
          }	
		  
	   }//try
	   finally
	   {
   	      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( false );
	   }	  
   }

   //Restore attributes to their defaults
   protected void butRestore_actionPerformed(ActionEvent e) 
   {

	   m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( true );
	   // Runs before the try, so if the restore throws, the finally block does not run and the
	   // dialog is left marked busy.
	   m_state.restoreAttributeToDefault();
	   try
	   {
	      spreadTable.deselectAll();
	   }
	   catch (PropertyVetoException ex1)
	   {	
	   }	   
	   finally
	   {
   	      m_state.getparentWizardState().getDM4JWizardDialog().setDialogBusy( false );
	   }	  
   }

   
   ///////////////////////////////////////////////////////////////////////////
   //                  A B S T R A C T   M E T H O D S                      //
   ///////////////////////////////////////////////////////////////////////////	   
   protected void processUserInput() {
   }
   
   /**
    * Does nothing: this step has no fields of its own, because edits reach the state directly
    * through the buttons and UniqueAction.
    */
   public void focusOnErrorField(Vector errorMessages) {
   }

   
   ///////////////////////////////////////////////////////////////////////////
   //                A P P L I C A T I O N    M E T H O D S                 //
   ///////////////////////////////////////////////////////////////////////////	   
   //Loads the column model, the spread and the counts
   public void init() throws Exception
   {
       // The column model must be set first, because setSpread's width code divides by and
       // validates against its item count.
       m_colModel = m_state.getLDSDataSource().getColumnDataSource();
       this.setSpread();
       this.setCounts();
   }

  
   //When a case record format is changed to single record the user is not allowed
   //to select categorical and numerical flags
   protected void disableButtons()
   {
     // The check is on the multiple-record format: in that case the numerical and categorical
     // buttons are hidden, and in any other case both are shown again.
     if (m_state.isMulitpleRecordCaseFormat())
     {
        butCategorical.setVisible(false);
        butNumerical.setVisible(false);
     }
     else
     {
        butCategorical.setVisible(true);
        butNumerical.setVisible(true);
     }
   }

   //Sets number of cases and attributes
   protected void setCounts()
   {
      // The state supplies both counts as ready-made strings, so the labels show them as given.
      lblAttributeCountValue.setText(m_state.getAttributeCount());
      lblCaseCountValue.setText(m_state.getCaseCount());
   }

   //Clear of refresh of attribute count  -either set grid ot default or new data source
   protected void setSpread() throws Exception
   {	  
	  
	  // Both branches bind the grid to the same data source and column model.
	  if (m_state.isMulitpleRecordCaseFormat())
      {
		  spreadTable.setModels2(
		                     m_state.getLDSDataSource(), 
		                     m_state.getLDSDataSource().getColumnDataSource(),
			                 null);
	  }
	  else
	  {
		  spreadTable.setModels2(
		                     m_state.getLDSDataSource(), 
		                     m_state.getLDSDataSource().getColumnDataSource(),
			                 null);
	  }
	  
	  // Column 15 is drawn as a check box and edited through IncludeAttributeInputHandler, while
	  // columns 3 and 2 get the mining-type and data-type editors. UniqueAction then marks the
	  // state dirty when column 15 or 3 changes.
	  spreadTable.getGrid().setColumnPainter(15, CheckPainter.getPainter());
   	  spreadTable.getGrid().setColumnCellInputHandler(15, new IncludeAttributeInputHandler());
   	  spreadTable.addEditListener(uniqueAction);
   	  
   	  spreadTable.getGrid().setColumnCellInputHandler(3, new MiningTypeInputHandler());
   	  spreadTable.getGrid().setColumnCellInputHandler(2, new DataTypeInputHandler());
      // Hides columns 0, 4 to 14 and 16, which leaves only columns 1, 2, 3 and 15 visible,
      // matching the nonzero entries of m_columnWidths.
      spreadTable.setColumnVisible(0,false);  	  
      spreadTable.setColumnVisible(5,false);
      spreadTable.setColumnVisible(4,false);
      spreadTable.setColumnVisible(7,false);  
      spreadTable.setColumnVisible(6,false);
      spreadTable.setColumnVisible(8,false);  
      spreadTable.setColumnVisible(9,false);  
      spreadTable.setColumnVisible(10,false);   
      spreadTable.setColumnVisible(11,false); 
      spreadTable.setColumnVisible(12,false);
	  spreadTable.setColumnVisible(13,false);
	  spreadTable.setColumnVisible(14,false);
	  spreadTable.setColumnVisible(16,false);
	  
  	  Header columnHeader = spreadTable.getColumnHeader();
  	  // The null selection manager stops header clicks from selecting columns, and
  	  // setCanMoveItems(false) keeps the column order fixed.
  	  columnHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
  	  columnHeader.setCanMoveItems(false);
  	  LDSDataSource lds =  m_state.getLDSDataSource();
  	  // Clicking a header sorts through SortInputHandler; KeyHandler casts the header's input
  	  // handler back to this type, so the two must stay paired.
  	  columnHeader.setItemInputHandler(new SortInputHandler(lds));
	  // The four sortable visible columns compare their values as strings with the default
	  // locale's Collator.
	  lds.setColumnComparator(15, new StringComparator(java.text.Collator.getInstance())); 
	  lds.setColumnComparator(3, new StringComparator(java.text.Collator.getInstance())); 
	  lds.setColumnComparator(1, new StringComparator(java.text.Collator.getInstance()));   
	  lds.setColumnComparator(2, new StringComparator(java.text.Collator.getInstance()));   

  	  columnHeader.setHeaderKeyHandler(new KeyHandler(this));

	  // A fresh selection manager is created on each call, and the SelectionListener is attached
	  // to this new one.
	  GridSelectionManager gridSelectionManager  = new GeneralGridSelectionManager(0,2,0);
	  spreadTable.getGrid().setGridSelectionManager(gridSelectionManager);
      gridSelectionManager.addPropertyChangeListener(new SelectionListener(spreadTable, butHistogram));

      Header rowHeader =  spreadTable.getRowHeader();
      if (rowHeader != null)
      {
	     rowHeader.setCanMoveItems(false);
     	 rowHeader.setCanResizeItems(false);
		 rowHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(2));
         // The row header is fixed at 50 pixels and can be neither moved nor resized.
         spreadTable.setRowHeaderWidth(50);
      }

      // Packing first lays out the dialog, so the viewport extent read by the width code below
      // reflects the laid-out size.
      m_state.getparentWizardState().getDialog().pack();

      if(m_isWidthsPercent)
      {
         // After the first successful percentage layout, later calls reuse the stored percentages.
         setColumnWidthsPercent(m_columnWidthsPercent);
         return;
      }

     // On the first call m_columnWidths still holds the built-in percentage table, which is
     // validated and then applied.
     setColumnWidths(m_columnWidths, true);    
   }
   
   public void reinit() throws Exception 
   {
	  // setSpread adds uniqueAction again, so removing it first keeps repeated init calls from
	  // stacking the same listener.
	  spreadTable.removeEditListener(uniqueAction);
 	  init();
   }

   

   	private void butHistogram_actionPerformed(ActionEvent e) {
		try  
		{
		   // The cast requires the parent wizard state to be a DiscretizeState. Any failure here,
		   // including that cast, lands in the catch block.
		   DiscretizeState dstate =  (DiscretizeState)this.m_state.getparentWizardState(); 
   	       new HistogramDialog(this.getparentWizardState().getDialog(), this.m_state.getparentWizardState(), this.m_state.getLDSDataSource(), spreadTable, dstate.getGraph());
		}	
 	    catch (Exception ex)  
		{	        	     	    			      
		   // The wizard aborts through the parent state, then the data source is asked to clean
		   // up. A failure during that cleanup is swallowed so it cannot hide the original abort.
		   m_state.getparentWizardState().doAbortCancel(ex);
		   try {m_state.getLDSDataSource().abortCleanUp();}
		   catch (Exception ex1){;}
  		}
	}
    
    /**
     * Does nothing; this step keeps no field values of its own to reset.
     */
    public void clear()
    {
    }
    
   ///////////////////////////////////////////////////////////////////////////
   //                   C O L U M N    W I D T H   M E T H O D S            //
   ///////////////////////////////////////////////////////////////////////////				 			  
   /**
    * Validate the percentage allocation
    * 
    * @param percentageArray
    * @throws Exception if the item count or the total percentage is wrong
    */
   private void validatePercentageAllocation(int[] percentageArray) throws Exception
   {
      // The array must hold exactly one entry per column in the model and add up to no more than
      // 100. A total below 100 is accepted, and setColumnWidthsPercent then gives the leftover
      // pixels to the last column.
      int itemCount = m_colModel.getItemCount();

      // Check that number of percentage items match number of columns
      if (percentageArray.length != itemCount)
      {
         throw new Exception("Number of columns does not match the number of percentage items");
      }

      int iTotal = 0;
      for (int i = 0; i < percentageArray.length; i++)
      {
         iTotal += percentageArray[i];
      }
      
      if (iTotal > 100)
      {
         throw new Exception ("Total percentage exceeds 100 percent - check percentages");
      }
   }
   
   
   
  /**
   * Does the sizing of the spread table columns
   * using specified column size values
   * 
   * @param columnWidths Either column width as int values OR percentages, Can be null to auto size
   * @param isPercent true if first param is a collection of percentages.
   * @throws Exception 
   */
   public void setColumnWidths(int[] columnWidths, boolean isPercent) throws Exception
   {
      // Raw pixel widths, or a null array, go straight to resizeColumns (null means equal sizing).
      // Only a non-null percentage array is validated and converted.
      if(!isPercent || null == columnWidths)
      {
         this.resizeColumns(columnWidths);
      }
      else
      {
         validatePercentageAllocation(columnWidths);
         this.setColumnWidthsPercent(columnWidths);
      }

      //detect viewport change for parent
      if(null != m_componentListener) { this.getParent().getParent().removeComponentListener(m_componentListener); m_componentListener = null;}
      m_componentListener = new Resizer(this, spreadTable);
      this.getParent().getParent().addComponentListener(m_componentListener);
   }

   /**
    * Translates the percent of parent viewport width allocation into
    * discreet values and initiates the resizing.
    * 
    * Should there be no viewport nothing happens.
    */
   private void setColumnWidthsPercent(int[] percentageArray)
   {
      int itemCount = m_colModel.getItemCount();
      JViewport view = spreadTable.getViewport();
      // With no viewport, nothing is stored and m_isWidthsPercent is left unchanged.
      if(null == view) {return;}

      int viewportWidth = view.getExtentSize().width;

      //store percentages in case of view change
      m_columnWidthsPercent = new int[percentageArray.length];
      // The percentages are copied, not just referenced, and the pixel array is rebuilt at the
      // same length.
      System.arraycopy(percentageArray, 0, m_columnWidthsPercent, 0, percentageArray.length);
      m_columnWidths = new int[percentageArray.length];
      
      int actualTotalWidth = 0;
      for (int i = 0; i < percentageArray.length; i++)
      {
         // Each share is rounded down. With a 650 pixel viewport and the default table, this gives
         // 279, 117, 143 and 110 pixels for the 43, 18, 22 and 17 percent columns, a running total
         // of 649.
         int width = (int) (((float) viewportWidth/100) * (float) percentageArray[i]);
         // Check for last item
         if (i == itemCount - 1)
         {
            // The last column normally receives the remaining width less one pixel per column. In
            // the 650 pixel example, it receives 650 - 649 - 17 = -16, which brings the total to
            // 633.
            width = viewportWidth < actualTotalWidth + width ? width : viewportWidth - actualTotalWidth
               - m_colModel.getItemCount();
         }
         actualTotalWidth += width;
         m_columnWidths[i] = width;
      }
      
      // Compensate if any of the viewport width is remaining
      if (actualTotalWidth < viewportWidth)
      {
         // Any shortfall is added to the last column. In the example, 650 - 633 = 17 is added,
         // leaving that 0 percent column at 1 pixel.
         m_columnWidths[percentageArray.length -1] += viewportWidth - actualTotalWidth;
      }
      m_isWidthsPercent = true;
      this.resizeColumns(m_columnWidths);
   }

   /**
    * Actually does the sizing of the columns
    * @param columnWidths specific values, can be null - which then uses the equal proportion sizing
    */
   private void resizeColumns(int[] columnWidths)
   {
      // The given array, null included, replaces the stored widths, so equal sizing clears any
      // earlier pixel table.
      this.m_columnWidths = columnWidths;
      
      if(null == columnWidths)
      {
         //Just sizing the columns to fit the view
         int columnCount = m_colModel.getItemCount();
         int viewportWidth = spreadTable.getViewport().getExtentSize().width;

         // A zero-width viewport means nothing is laid out yet, so the call returns before
         // dividing up the width.
         if(0 == viewportWidth) {return;}
         
         int quotient = viewportWidth / columnCount;
         int remainder = viewportWidth % columnCount;
         
         for (int idx = 0; idx < columnCount; idx++)
         {
            // For example, 500 pixels over 17 columns gives 29 each, and the last column gets 29 +
            // 7 - 17 = 19 pixels.
            int columnWidth = idx == columnCount-1 ? quotient+remainder-m_colModel.getItemCount() : quotient;
            spreadTable.setColumnWidth(idx,columnWidth);
         }
         return;
      }

      //user specified sizes      
      for(int i=0; i<columnWidths.length; i++)
      {
         // Widths are applied by position, so entry i sizes grid column i, hidden columns
         // included.
         spreadTable.setColumnWidth(i,this.m_columnWidths[i]);
      }
   }
   
   /**
    * Re-applies the column widths when the watched component is resized
    */
   static class Resizer extends ComponentAdapter
   {
      private SpreadTable _spreadTable;
	private final DiscretizationDataUsagePanel panel;
   	public Resizer(DiscretizationDataUsagePanel panel, SpreadTable spreadTable) {
		this.panel = panel;
   	     _spreadTable = spreadTable;
       }

       public void componentResized(ComponentEvent e)
       {
          // Invalidating first marks the grid for a fresh layout before its column widths change.
          _spreadTable.invalidate();
          
          //for proportions allocate user supplied values, for equal sizing use null.
          if(panel.m_isWidthsPercent)
         {
            // The percentages are reapplied against the new viewport width, so the columns keep
            // their proportions as the window grows or shrinks.
            panel.setColumnWidthsPercent(panel.m_columnWidthsPercent);
            return;
         }
         // When no percentage layout is active, the columns are shared out equally across the
         // current viewport.
         panel.resizeColumns(null);    
       }
   }

   private class UniqueAction implements TableEditListener
   {       
      public void cellEditing(TableEvent e)
      {}      

      public void cellEdited(TableEvent e)
      {
         // Only edit events with this ID are handled, and only for the include column 15 and the
         // mining-type column 3. Edits to other columns, or events with other IDs, do not mark the
         // step dirty.
         if (e.getID() == 2006)
         {
            if (e.getColumn() == 15)
            {
               // The value just edited is read back and written through setData again, then the
               // step is marked dirty so the wizard knows its state changed.
               Boolean b = (Boolean)m_state.getLDSDataSource().getData(15,e.getRow()); 	 			   	 
               m_state.getLDSDataSource().setData(15, e.getRow() , (new Boolean(b.booleanValue())));
               m_state.setState(StepStateType.DIRTY);
            }
            else if (e.getColumn() == 3)
            {
               String m     = (String)m_state.getLDSDataSource().getData(3,e.getRow());
               m_state.getLDSDataSource().setData(3,e.getRow(),m);
               m_state.setState(StepStateType.DIRTY);
            }
         }
      }
   }

   private static class KeyHandler extends StandardHeaderKeyHandler
   {
	private final DiscretizationDataUsagePanel panel;
      private KeyHandler(DiscretizationDataUsagePanel panel) {
		this.panel = panel;
	}
 	
      //sorts by the focused column when space is released
      //does not interfere with the default spreadTable header key presses
      public void handleKeyEvent(Header header, KeyEvent evt)
      {
         // Sorting happens on key release rather than key press, which leaves the standard
         // handler's press behaviour untouched.
         if (evt.getID() == KeyEvent.KEY_RELEASED) 
       	 {
               if (evt.getKeyCode() == KeyEvent.VK_SPACE)
               {                            	            		            	 	
                  ((SortInputHandler)header.getItemInputHandler()).sort(header.getFocusItem());
               }	 
         }
         // Every key event, including the space release used for sorting, still reaches the
         // standard header handling.
         super.handleKeyEvent(header, evt);
      }
   }
}
