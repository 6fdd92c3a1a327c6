/*
 * Shows a sortable two-column table of supplemental attribute names and data types, filled from a
 * map together with an apply output destination URI. The constructor sets the column names and
 * shows a loading row. load() builds the table model from both inputs and installs it. It then
 * makes header clicks sort by name or type and sets 80/20 percent widths. When either input is
 * missing, it shows a one-row message instead.
 */
package oracle.dmt.dm4j.browser.table;

import java.awt.event.MouseEvent;
import java.util.Map;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderItemInputHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

/**
 *   NAME
 *     SupplementalAttributeTable.java
 *   DESCRIPTION
 *     Table displays supplemental attribute information 
 *     -- attribute name, data type
 */
public final class SupplementalAttributeTable extends Dm4jSpreadTable
{
  String m_applyOutputDestinationURI;
  Map  m_data;
  SupplementalAttributeTableModel m_tableModel;
  private String[] m_columnNames = {
  DM4JResourceUtilities.getUIString("ATTRIB_TBL_ATTRIB_NAME"),
  DM4JResourceUtilities.getUIString("ATTRIB_TBL_DATA_TYPE") };
  /**
   * Percent widths for the name and data type columns; two entries to match the two column names
   * and summing to 100, so the width check passes.
   */
  int[] m_colWidths =  {80,20};

  // ---------------------------------------------------------------------
  // ---    SupplementalAttributeTable
  // ---------------------------------------------------------------------
  public SupplementalAttributeTable( String applyOutputDestinationURI, Map data )
  {
    super(data);
    m_applyOutputDestinationURI = applyOutputDestinationURI;
    m_data = data;
    setColumnNames( this.m_columnNames);
    // Replaces the selection manager that the base constructor installs.
    getGrid().setGridSelectionManager( new GeneralGridSelectionManager( 0, 0, 0));
    try
    {
      // Shows the loading row until load() replaces it; any failure is only printed.
      displayLoadingStatus();
    }
    catch ( Exception e)
    {
      e.printStackTrace();
    }
  }

  // ---------------------------------------------------------------------
  // ---    load
  // ---------------------------------------------------------------------
  public void load() throws Exception
  {  
    // get new column widths - percent
    setColumnWidths( m_colWidths, true);

    // create the table model
    this.m_tableModel = new SupplementalAttributeTableModel();

    // assign the model to the table 
    boolean validArgs = ((m_data != null) & (m_applyOutputDestinationURI != null));
    // Both the map and the URI must be non-null; otherwise a message model takes the table's
    // place.
    if (validArgs)
    {
      // The model reads its rows from the URI and map before it is attached to the table.
      this.m_tableModel.load( m_applyOutputDestinationURI, m_data);

      // add the dividers to the header
      setVerticalSeparatorsVisible( true);
      // The row model is passed as a typed null to pick the ArrayOneDModel overload.
      setModels( m_tableModel, getColModel(), (ArrayOneDModel)null );

      //remove the selection manager from the column header and allow 
      //sorting of table based on attribute name and data type
      Header columnHeader = getColumnHeader();      
      // A null selection manager keeps header clicks from selecting columns, leaving them to the
      // sort handler; fixed items keep column indexes matched to the comparators below.
      columnHeader.setHeaderSelectionManager( GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
      columnHeader.setCanMoveItems( false);
      SortInputHandler itemHandler = new SortInputHandler( m_tableModel);
      columnHeader.setItemInputHandler( itemHandler);

      // Both columns compare as strings using a collator for the default locale.
      m_tableModel.setColumnComparator( 0, new StringComparator( java.text.Collator.getInstance())); 
      m_tableModel.setColumnComparator( 1, new StringComparator( java.text.Collator.getInstance()));


      //set the column widths
      try
      {
        // Widths are requested again once the data model is in place; the request is queued for
        // the event thread, and a failed check is ignored.
        setColumnWidths( m_colWidths, true);
      }
      catch (Exception pe){}

      //set the selection
      if (m_tableModel.getRowCount() > 0) 
      {
        // Selects the first row when there is data, ignoring any failure.
        try{ setSelection( new TwoDSelection( 0, true)); } catch (Exception pe){}
      }
    }
    else
    {
      try 
      {
        // Shows a single row with the no-rows message across the existing column headers.
        setModels( new EmptyStatusGridModel( this), getColModel(), (ArrayOneDModel)null);
        setVerticalSeparatorsVisible(false);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  // ---------------------------------------------------------------------
  // ---    displayEmptyStatus
  // ---------------------------------------------------------------------
  protected void displayEmptyStatus( ) throws Exception
  {

  }
  // ---------------------------------------------------------------------
  // ---    EmptyStatusGridModel
  // ---------------------------------------------------------------------
  static class EmptyStatusGridModel extends SortableTwoDModel
  {
    private final SupplementalAttributeTable owner;

    public EmptyStatusGridModel( final SupplementalAttributeTable me)
    {
      super();
      this.owner = me;
      addRows( 0,  1);
      addColumns( 0, me.getColModel().getItemCount());
      setData( 0, 0, new String(DM4JResourceUtilities.getUIString("COMMON_FILTER_ATTRIBUTES_NO_ROW"))); 
    }
  }

  // ---------------------------------------------------------------------
  // --- Inner Class extensions
  // ---------------------------------------------------------------------
  private class SortHandler implements HeaderItemInputHandler
  {
    SortableTwoDModel model = null;
    boolean sortOrder = true;
    final boolean  ASCENDING = true;
    int sortColIndex = 0;

    public SortHandler( SortableTwoDModel model)
    {
      this.model = model;
    }
    public void mouseClicked( MouseEvent event, Header header, int column){}
    public void mouseDragged( MouseEvent event, Header header, int column){}
    public void mouseEntered( MouseEvent event, Header header, int column){}
    public void mouseExited( MouseEvent event, Header header, int column){}
    public void mouseMoved( MouseEvent event, Header header, int column){}
    /**
     * Each press flips the order flag before sorting, so the first press sorts with false, and
     * moving to another column keeps alternating rather than resetting the flag.
     */
    public void mousePressed( MouseEvent event, Header header, int column)
    {
      this.sortColIndex = column;
      this.sortOrder = !this.sortOrder;
      model.sort( this.sortColIndex, this.sortOrder);
    }
    public void mouseReleased( MouseEvent event, Header header, int column){}   
  }
}
