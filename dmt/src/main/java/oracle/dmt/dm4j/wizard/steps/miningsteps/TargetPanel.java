/*
 * Builds the wizard page where the user picks the target attribute for a model build. The
 * constructor lays out the controls once. For a new build, init fills a sortable attribute table
 * from the state's data source; for any build it then copies the stored target name into the value
 * label. While the table is shown, a property change listener copies the name of the selected row
 * into that label, and processUserInput writes the label's text back to the state. After every
 * sort, by mouse click or space key, all rows are shown again, then ineligible rows and the case
 * id row are hidden.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.TwoIconPainter;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.StandardHeaderKeyHandler;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.viewer.activity.ActivityIconManager;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

/**
 * Handles the target attribute page of the model build wizards.
 * 
 */
public class TargetPanel extends DM4JStep {
  /**
   * The step's own state, typed as TargetState: it supplies the data source, the list of
   * ineligible rows and the stored target name, and it receives the chosen target.
   */
  TargetState m_state;
  GridBagLayout gridBagLayout = new GridBagLayout();
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JLabel lblTarget = new JLabel();
  JTextField txtTarget = new JTextField();
  JLabel lblTargetValue = new JLabel();
  JComboBox comboTarget = new JComboBox();
  DefaultComboBoxModel targetModel;
  JLabel lblAvailableAttributes = new JLabel();
  JScrollPane paneSpread = new JScrollPane();
  /**
   * Created with no models; setSpread binds it to the data source, so it holds no rows until init
   * runs for a new build.
   */
  ComponentSpreadTable spreadTable = new ComponentSpreadTable(null);
  /**
   * One shared instance, so reinit can remove exactly the listener that setSpread added before
   * init adds it again.
   */
  TargetSelection targetSelection = new TargetSelection();
  MultiLineLabel mlblTargetRestriction = new MultiLineLabel();
  JLabel lblFiller = new JLabel();
  /**
   * One entry per table column, 17 in all, matching the column indices 0 to 16 used in setSpread.
   */
  private int[] m_colWidths =
    new int[] { 0, 40, 20, 0, 0, 0, 0, 0, 0, 0, 20, 0, 0, 0, 0, 20, 0 };
  /**
   * While true, comboTarget_actionPerformed does nothing, so combo changes made by code do not
   * overwrite the state's target.
   */
  boolean m_ignoreComboEvent = false;

  //Construct the panel
  public TargetPanel(WizardState pStepPegParent,
                          TargetState pState) throws Exception{
    // Field initializers run after super returns, so every component exists when jbInit runs;
    // m_state is only assigned after super, so the superclass constructor cannot see it here.
    super(pStepPegParent, pState);
    try {
      m_state = pState;
      jbInit();
    }
    catch(Exception e) {

      // Rethrows unchanged, so a failed layout makes construction fail for the caller.
      throw e;
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {

    String lsParam;
    
    // Rows in the two-column grid: row 0 holds the description and row 1 the target label and
    // value. A new build then adds the heading at row 2, the table at row 3 and the restriction
    // note at row 4. An existing build adds only a filler at row 2.
    this.setLayout(gridBagLayout);
    
    // Advanced once for each row added below, so every component lands on its own grid row.
    int liRowIndex = 0;		
    int liColIndex = 0;
    
    Insets newInsets;
				
    int liInsetTop = 5;
    int liInsetLeft = 10;
    int liInsetBottom = 0;
    int liInsetRight = 10;
    int liXVal = 0;
    int liYVal = 0;
    int liPadTop = 24;
    int liPadLeft = 10;

    int liCol;
    int liLblWidth = 0;
    int liCtrlWidth = 60;
    
    liCol = 0;

    lsParam = ResourceUtilities.getUILabel("TARGET_STEP_DESCRIPTION");
    
    mlblStepDescription.setText(lsParam);
  
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
	// define number of rows to span
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);
    // Spans both grid columns and fills its cell, so the wrapped description uses the full width
    // of the page.
    this.add(
      mlblStepDescription,
      new GridBagConstraints(
        liColIndex,
        liRowIndex,
        2,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.BOTH,
        newInsets,
        liXVal,        
        liYVal));
    liRowIndex++;
     
    // Target Name
    liRowIndex = liRowIndex;
    liColIndex = 0;
    lsParam = ResourceUtilities.getUILabel("TARGET_NAME");
    lblTarget.setText(lsParam);
    // The mnemonic moves focus to the component set as the label's target below.
    lblTarget.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("TARGET_NAME"));

    // lblTargetValue is focusable  
    if (getparentWizardState().isNew() ) {
      lblTarget.setLabelFor(lblTargetValue);
    } else {
      lblTarget.setLabelFor(lblTargetValue);
    }      
    newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);
    this.add(
      lblTarget, 
      new GridBagConstraints(
        liColIndex,
        liRowIndex,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        newInsets,
        liXVal,
        liYVal));

    liColIndex++;    
    lblTargetValue.setToolTipText(lblTarget.getText());    
    // A weightx of 1.0 gives this label all extra horizontal space in the target row.
    this.add(lblTargetValue, new GridBagConstraints(liColIndex, liRowIndex, 1, 1, 
      1.0, 0.0, 
      GridBagConstraints.WEST, 
      GridBagConstraints.HORIZONTAL,
      newInsets, 
      liXVal, 
      liYVal));

	// if new
	if (m_state.getparentWizardState().isNew())
      {
        // AVAILABLE ATTRIBUTES LABEL
        liRowIndex++;		
        liRowIndex = liRowIndex;
        liColIndex = 0;
            
        // Heading for the attribute table, shown only when a new model is being built.
        lblAvailableAttributes.setText(ResourceUtilities.getUILabel("TARGET_AVAILABLE_ATTRIBUTES"));
        
        // The top inset here is liInsetTop plus liPadLeft, 5 + 10 = 15 pixels, which sets the
        // heading apart from the target row above it.
        newInsets = new Insets(liInsetTop + liPadLeft, liInsetLeft, liInsetBottom, liInsetRight);
        
        this.add(
          lblAvailableAttributes,
          new GridBagConstraints(
            liColIndex,
            liRowIndex,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            newInsets,
            liXVal,
            liYVal));          
        
        // Spread Table Panel
        liRowIndex++;
        liRowIndex = liRowIndex;
        liColIndex = 0;
        // The table goes into the scroll pane's viewport, so long attribute lists scroll instead
        // of growing the page.
        paneSpread.getViewport().add(spreadTable, null);
        
        newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);

        // Weights of 1.0 in both directions make the table take all spare space, horizontally and
        // vertically.
        this.add(paneSpread,
          new GridBagConstraints(
            liColIndex,
            liRowIndex,
            2,
            1,
            1.0,
            1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            newInsets,
            liXVal,
            liYVal));
          
      //Under Spread Table
        liRowIndex++;
        liRowIndex = liRowIndex;
        liColIndex = 0;
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
        mlblStepDescription.setPreferredRows(2);
        mlblStepDescription.setMinimumRows(2);
        // Regression builds get their own restriction text; every other build type gets the
        // general one.
        if (m_state.getparentWizardState() instanceof RegressionModelBuildState)
           mlblTargetRestriction.setText(ResourceUtilities.getUILabel("TARGET_ATTRIBUTES_REGRESSION_RESTRICTION"));
            else 
              mlblTargetRestriction.setText(ResourceUtilities.getUILabel("TARGET_ATTRIBUTES_RESTRICTION"));
        
        newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);
        this.add(
          mlblTargetRestriction,
          new GridBagConstraints(
            liColIndex,
            liRowIndex,
            2,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            newInsets,
            liXVal,
            liYVal));

      }	// NEW

	// filler
    if (m_state.getparentWizardState().isOld())
    {	
		liRowIndex++;		
		liRowIndex = liRowIndex;
		liColIndex = 0;		  
        
        newInsets = new Insets(liInsetTop, liInsetLeft, liInsetBottom, liInsetRight);        
        
		// For existing builds there is no table, so this filler with weights of .5 absorbs the
		// spare space and keeps the upper rows at the top.
		this.add(
          lblFiller,
		new GridBagConstraints(
          liColIndex,
          liRowIndex,
          2,
          1,
          .5,
          .5,
          GridBagConstraints.WEST,
          GridBagConstraints.BOTH,
          newInsets,
          liXVal,
          liYVal));
	}		// UPDATE
  }	// jbInit

  /**
   * Reads the selected item as a String and stores it as the target attribute. Any failure, such
   * as a non-String item, aborts the wizard through doAbortCancel.
   */
  protected void comboTarget_actionPerformed(ActionEvent pEvent)
  {
  try {
    // The guard lets code refill the combo without the resulting events reaching the state.
    if (!m_ignoreComboEvent)
      {
        JComboBox lcboTarget = (JComboBox) pEvent.getSource();
        
        DefaultComboBoxModel lcomboModel = (DefaultComboBoxModel)lcboTarget.getModel();
        String lsSelectedItem = ((String) (lcomboModel.getSelectedItem()));
        
        lsSelectedItem = (String)(lcboTarget.getSelectedItem());
          
        m_state.setTargetAttribute(lsSelectedItem);
      }        
  }
  catch(Exception e) 
    {
    getparentWizardState().doAbortCancel(e);
    }
  }

  /**
   * @see DM4JStep#processUserInput
   */
  protected void processUserInput() 
    {
    // The value label holds the chosen name: for a new build, the last row picked in the table;
    // otherwise, the name loaded from the state.
    m_state.setTargetAttribute(lblTargetValue.getText());
  }

  public void focusOnErrorField(Vector pvListOfFieldsInError)
    {
    // need to add code to show error    
    }

  /**
   * The table is built only for new builds. Existing builds show only the stored target name.
   */
  public void init() throws Exception 
    {
	// load the panel with the defaults
    if (getparentWizardState().isNew())
	{
      setSpread();
	} 
    loadDetails();  
  }

  public void reinit() throws Exception 
    {
    // setSpread, run again through init, adds the listener back. Removing it first keeps a single
    // registration.
    if (getparentWizardState().isNew())
      spreadTable.removePropertyChangeListener(targetSelection);
    // load the panel with the new details
    init();
  }

  /**
   * Fills the attribute table from the data source and sets up its
   * painters, visible columns, sorting and row selection.
   */
  protected void setSpread() throws Exception
    {
    // Both the row model and the column model come from the same data source, so the column
    // indices used below refer to that source's columns.
    spreadTable.setModels(m_state.getLDSDataSource(), m_state.getLDSDataSource().getColumnDataSource(), null);        				

    // Column 15 is drawn with the completion icon through a TwoIconPainter whose second icon is
    // null.
    Icon icon = ActivityIconManager.getInstance().getIcon("COMPLETE");
    TwoIconPainter lpainter = new TwoIconPainter(icon,null);
    spreadTable.getGrid().setColumnPainter(15,lpainter);

    // format the numeric columns
    NumberFormat formatter = DM4JNumericFormat.getInstance(true, 3);
    // A single painter instance is shared by columns 10, 11 and 14, so all three use the same
    // number format.
    DM4JTruncatingNumberFormatPainter painter = 
      new DM4JTruncatingNumberFormatPainter(formatter);
    spreadTable.getGrid().setColumnPainter(10, painter);
    spreadTable.getGrid().setColumnPainter(11, painter);
    spreadTable.getGrid().setColumnPainter(14, painter);
    // column 15 is display only
    spreadTable.getGrid().setColumnCellInputHandler(15,
      NullInputHandler.getCellInputHandler());
    
    // choose the columns that are shown and hidden
    spreadTable.setColumnVisible(0, false);
    // Columns 2, 10, 11, 14 and 15 are set visible and columns 0, 3 to 9, 12, 13 and 16 are
    // hidden. Column 1 is not touched and keeps its default.
    spreadTable.setColumnVisible(4, false);
    spreadTable.setColumnVisible(2, true);
    spreadTable.setColumnVisible(3, false);
    spreadTable.setColumnVisible(5, false);
    spreadTable.setColumnVisible(7, false);
    spreadTable.setColumnVisible(6, false);
    spreadTable.setColumnVisible(8, false);
    spreadTable.setColumnVisible(9, false);
    spreadTable.setColumnVisible(10, true);
    spreadTable.setColumnVisible(11, true);
    spreadTable.setColumnVisible(12, false);
    spreadTable.setColumnVisible(13, false);
    spreadTable.setColumnVisible(14, true);
    spreadTable.setColumnVisible(15, true);
    spreadTable.setColumnVisible(16, false);        
    
    // make all ineligible attributes invisible
    this.setIneligibleTargetsInvisible();
    
    // allow sorting of selected column but no other methods of selection    
    Header lcolHeader = spreadTable.getColumnHeader();
    // The null selection manager stops header clicks from selecting columns, and the next call
    // stops columns from being dragged into a new order.
    lcolHeader.setHeaderSelectionManager(
      GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    lcolHeader.setCanMoveItems(false);

    // sort the table when a column header is clicked
    LDSDataSource lds = m_state.getLDSDataSource();
    // Every sort, by mouse or key, applies the ineligible list and hides the case id row again
    // afterward.
    lcolHeader.setItemInputHandler(new MySortInputHandler(lds));
    
    // setup the proper comparators
    lds.setColumnComparator(1, new StringComparator(Collator.getInstance()));
    // Columns 1 and 2 sort with a locale-aware collator and column 10 sorts numerically.
    lds.setColumnComparator(2, new StringComparator(Collator.getInstance()));
    lds.setColumnComparator(10, NumberComparator.getComparator());
    // The handler is given this panel so that a space-key sort can hide the same rows again, as a
    // mouse sort does.
    lcolHeader.setHeaderKeyHandler(new KeyHandler(this));
   
    // track the selected row as the target attribute
    if (m_state.getparentWizardState().isNew())
      spreadTable.addPropertyChangeListener(targetSelection); 

    // set the selection manager
    GeneralGridSelectionManager lgsm = new GeneralGridSelectionManager(0, 1, 0);
    // Installed on the grid, this manager governs how rows can be selected; TargetSelection reads
    // the single selected row.
    spreadTable.getGrid().setGridSelectionManager(lgsm);
    
    // Widths are set for the columns left visible: 1, 2, 10, 11, 14 and 15.
    spreadTable.setColumnWidth(1,100);
    spreadTable.setColumnWidth(2,80);
    spreadTable.setColumnWidth(10,60);
    spreadTable.setColumnWidth(11,80);
    spreadTable.setColumnWidth(14,60);
    spreadTable.setColumnWidth(15,60);
    // The case id row is hidden besides the ineligible ones.
    setCaseIdRowInvisible();
    }            

  /**
   * Makes every row visible first, so rows hidden by an earlier pass come back, then hides each
   * row whose index is in the state's ineligible list. For example, with 10 rows and the list "3",
   * "7", rows 3 and 7 are hidden and the other eight are shown. Because the case id row is shown
   * again too, callers must run setCaseIdRowInvisible after this.
   */
  protected void setIneligibleTargetsInvisible()
    {
    int liNumRows = spreadTable.getGrid().getRowCount();

    // Turn on every row
    for(int rectangleCount=0; rectangleCount < liNumRows; rectangleCount++) 
      {
      spreadTable.setRowVisible(rectangleCount ,true);
      }      

    Vector lvRows = m_state.getInEligibleTargetAttributes();    
                
    // The unchecked cast needs every element to be a String holding a row index: a non-String
    // element throws ClassCastException, and non-numeric text throws NumberFormatException.
    for(String lstringValue:(Vector<String>) lvRows)    
      {
      spreadTable.setRowVisible(Integer.parseInt(lstringValue), false);
      }
    }

/**
 * Copies the state's target name into the value label, for new and existing builds alike.
 */
protected void loadDetails()
  {
  if (getparentWizardState().isOld())
	  {    
          lblTargetValue.setText(m_state.getTargetAttribute());
	  } 
      else 
        {       
        lblTargetValue.setText(m_state.getTargetAttribute()); 
        }      
  }

  /**
   * Reloads the label from the state and leaves the table's rows as they are.
   */
  public void clear()
  {
  if (getparentWizardState().isNew())
    {
    }
  loadDetails();
  }  

/**
 * Sets every row of the grid visible, the same first pass that setIneligibleTargetsInvisible
 * makes.
 */
protected void setAllRowsInvisible()
  {
  int liNumRows = spreadTable.getGrid().getRowCount();

  // Turn on every row
  for(int rectangleCount=0; rectangleCount < liNumRows; rectangleCount++) 
    {
        spreadTable.setRowVisible(rectangleCount ,true);
    }
  }

/**
 * Hides the case id row only when a sequence attribute step exists and reports that the case id is
 * used. Otherwise every row keeps its visibility.
 */
protected void setCaseIdRowInvisible()
  {
  // The step state returned for the sequence id step type is cast to SequenceAttributeState.
  SequenceAttributeState lsequenceAttributeState = (SequenceAttributeState)
    m_state.getparentWizardState().getStep(StepType.SEQ_ID_STEP);
  
  // hide the case id attribute when it is in use
  if ((lsequenceAttributeState != null)    
      && (lsequenceAttributeState.isCaseIdUsed()) )  
      {
      // The attribute's index in the data source is used directly as the row index to hide.
      int liRowOfSequenceAttributeName = m_state.getLDSDataSource().getAttributeIndex(lsequenceAttributeState.getSequenceAttribute());
      spreadTable.setRowVisible(liRowOfSequenceAttributeName, false);
      }
   }   

/**
 * A static nested class, so it keeps its own reference to the panel whose rows it must hide again
 * after sorting.
 */
private static class KeyHandler extends StandardHeaderKeyHandler
  {      
  private final TargetPanel m_panel;

  private KeyHandler(TargetPanel pPanel)
    {
    m_panel = pPanel;
    }

  public void handleKeyEvent( Header pHeader, KeyEvent pEvent )
    {
    // sort the focused column when the space key is released
    if( pEvent.getID() == KeyEvent.KEY_RELEASED &&
        pEvent.getKeyCode() == KeyEvent.VK_SPACE )     
        {
        // This cast holds once setSpread has installed MySortInputHandler on the header.
        SortInputHandler sih = (SortInputHandler)
        pHeader.getItemInputHandler();
        // Sorts the column that holds header focus, then reapplies the hidden rows. The ineligible
        // pass shows every row again, so the case id row must be hidden after it.
        sih.sort( pHeader.getFocusItem());
        m_panel.setIneligibleTargetsInvisible();
        m_panel.setCaseIdRowInvisible();
        }
      // The standard header handler still gets every key event, the space key included.
      super.handleKeyEvent(pHeader, pEvent);
      }
    }

// ==============
// Inner classes
// ==============
private class MySortInputHandler extends SortInputHandler
  {
  /**
   * The sortable model is the panel's data source, passed in by setSpread.
   */
  public MySortInputHandler(SortableTwoDModel model)
    {
    super (model);
    }

  public void mouseReleased(MouseEvent ev,
                              Header header,
                              int column)
    {
    // Rows are hidden again from the ineligible list, and the case id row is hidden as well.
    super.mouseReleased(ev,header,column);
    // This order matters: the ineligible pass shows every row again, so hiding the case id row has
    // to come second.
    setIneligibleTargetsInvisible();
    setCaseIdRowInvisible();
    }
  }

/**
 * An inner class, so it can reach m_state and lblTargetValue of the enclosing panel.
 */
private class TargetSelection implements PropertyChangeListener
  {
  public void propertyChange(PropertyChangeEvent ev)
    {
    // Only changes to the "selection" property update the target label.
    if (ev.getPropertyName().equals("selection")) 
      {
      StringBuffer buf = new StringBuffer();
      buf.append("Selected ");
      buf.append(ev.getNewValue());
      buf.append("\n");
      buf.toString();

      // The name column of the selected row is read as the attribute name.
      int lncurrentRow = ((SpreadTable)ev.getSource()).getSelection().getSingleRow();
       
      // Takes the NAME column of the single selected row as the attribute name.
      String lsAttrbuteValue = (String) m_state.getLDSDataSource().getData(LDSDataSource.NAME, lncurrentRow);             
    
      // This label text is what processUserInput later writes to the state as the target.
      lblTargetValue.setText(lsAttrbuteValue);
      }
    }
  }

}	// end of TargetPanel
