/*
 * Extends the spread table with a stored data item, a column header model, and column widths that
 * follow the viewport size, either as fixed widths or as percentages of the visible width. Callers
 * set column names or models first, because width setting, the loading placeholder and the resize
 * listener all read the column model's item count. The public width setter checks percentages on
 * the calling thread. It then applies the widths on the Swing event thread and attaches a Resizer
 * to the table's grandparent container. The Resizer reapplies percent or even widths whenever that
 * container is resized while the resize flag is on.
 */
package oracle.dmt.dm4j.browser.table;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.NumericOneDModel;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.collection.Range;
import oracle.dmt.dm4j.DM4JResourceUtilities;

// ---------------------------------------------------------------------
// ---    CLASS: Dm4jSpreadTable
// ---------------------------------------------------------------------
/**
 *   Spread table with column-resizing support, absolute or by percent.
 */
public abstract class Dm4jSpreadTable  extends SpreadTable
{
  /**
   * Column header model; every width computation and the loading placeholder take their column
   * count from it, so it must be set before they run.
   */
  private ArrayOneDModel       m_colModel = null;
  private Object               m_data = null;
  private String[]             m_columnNames = null;
  /**
   * Widths last applied; null means the columns are split evenly across the visible width.
   */
  private int[]              m_columnWidths = null;
  /**
   * Percentages kept so the Resizer can recompute pixel widths from them on each resize.
   */
  private int[]              m_columnWidthsPercent = null;
  private boolean              m_isWidthsPercent = false;
  /**
   * Listener currently attached to the grandparent container, kept so a later width call can
   * remove it before adding a new one.
   */
  private ComponentAdapter     m_componentListener  = null;
  /**
   * When false, resize events leave column widths as they are.
   */
  private boolean               m_resize = true;
  // ---------------------------------------------------------------------
  // ---    isSizeByPercent
  // ---------------------------------------------------------------------
  private boolean isSizeByPercent()
  {
    return this.m_isWidthsPercent;
  }

  // ---------------------------------------------------------------------
  // ---    setColumnWidthsPercent
  // ---------------------------------------------------------------------
  private void setColumnWidthsPercent( int[] percent)
  {
    int length = this.m_colModel.getItemCount(); 
    // The parent is cast to a viewport, so the table must sit inside one; with no parent yet the
    // call returns and keeps the previous percentages.
    JViewport columnHeaderInner  = (JViewport)this.getParent();
    if ( columnHeaderInner == null)
      return;
    int parentWidth = columnHeaderInner.getExtentSize().width;

    this.m_columnWidthsPercent = new int[ percent.length];
    System.arraycopy( percent, 0, this.m_columnWidthsPercent, 0, percent.length);

    this.m_columnWidths = new int[ percent.length];

    int runningTotal=0;
    for( int i=0; i < percent.length; i++) 
    {
      // Each width is that share of the visible width, truncated; a visible width of 500 with
      // {80,20} gives 400 for the first column.
      int columnWidth = (int)((parentWidth / 100.0f) * percent[i]);
      // The last column takes what is left minus the column count, unless the running total
      // already overflows, in which case it keeps its own share; continuing the example it gets
      // (500 - 400) - 2 = 98.
      if ( i == (length - 1) )
      {
        if ( parentWidth < (runningTotal + columnWidth))
          columnWidth = columnWidth;
        else
          columnWidth = (parentWidth - runningTotal) - getColModel().getItemCount();
      }
      runningTotal += columnWidth;

      this.m_columnWidths[i] = columnWidth;
    }
    // Marks percent mode so the Resizer recomputes from the stored percentages instead of
    // splitting evenly.
    this.m_isWidthsPercent = true;
    setColumnWidths( this.m_columnWidths);
  }

  // ---------------------------------------------------------------------
  // ---    Dm4JSpreadTable
  // ---------------------------------------------------------------------
  public Dm4jSpreadTable( Object data)
  {
    super();
    this.m_data = data;
    getGrid().setGridSelectionManager(new GeneralGridSelectionManager(2, 2, 2));
  }
  // ---------------------------------------------------------------------
  // ---    setColumnWidths
  // ---------------------------------------------------------------------
  public void setColumnWidths( final int[]  percent, final boolean bPercent) throws Exception
  {  
    // Checks run on the caller's thread so bad input throws at once: one entry per column and a
    // sum of at most 100. A null array skips them and later falls to even widths.
    if (bPercent && null != percent)
    {
      int len = this.m_colModel.getItemCount();
      if ( percent.length != len)
        throw new Exception("Number of columns does not match the number of percentage items");
      int total = 0;
      for ( int i=0; i < percent.length; i++)
      {
        total += percent[i];
      }
      if (total > 100)
        throw new Exception("Total percentage exceeds 100 percent - check percentages");
    }

    // Width application and listener setup are queued for the event thread, where the viewport's
    // extent size is read.
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        if (bPercent && null != percent)
        {
          setColumnWidthsPercent( percent);
        }
        else
        {
          Dm4jSpreadTable.this.m_isWidthsPercent = false;
          setColumnWidths( percent);
        }
        // Removes the earlier listener so repeated calls leave one Resizer on the container rather
        // than stacking them.
        if ( Dm4jSpreadTable.this.m_componentListener != null )
        {
          getParent().getParent().removeComponentListener( Dm4jSpreadTable.this.m_componentListener);
          Dm4jSpreadTable.this.m_componentListener =null;
        }
        // Both arguments are this table, so the Resizer reads the stored percentages from it and
        // calls back into it.
        Dm4jSpreadTable.this.m_componentListener = new Dm4jSpreadTable.Resizer( Dm4jSpreadTable.this, Dm4jSpreadTable.this);
        getParent().getParent().addComponentListener( Dm4jSpreadTable.this.m_componentListener);
      }
    });
  }
  // ---------------------------------------------------------------------
  // ---    setColumnWidths
  // ---------------------------------------------------------------------
  private void setColumnWidths( int[] widths)
  {  
    this.m_columnWidths = widths;
    if (null == widths)
    {
      // With no widths, the visible width is split evenly and the last column gets the remainder
      // less the column count; 500 across 3 columns gives 166, 166, 165. A zero width leaves the
      // columns untouched.
      int len = this.m_colModel.getItemCount();
      int w = ((JViewport)this.getParent()).getExtentSize().width;
      if ( 0 == w)
        return;
      int sz = w/len;
      int remainder = w%len;
      for ( int i=0; i<len; i++)
      {
        int width = sz;
        if (i == len-1)
          width = sz + remainder - getColModel().getItemCount();
        setColumnWidth( i, width);
      }  
      return;
    }
    // Applies each given width in column order, so the array must not have more entries than the
    // table has columns.
    for( int i=0; i < widths.length; i++) 
    {
      setColumnWidth( i, this.m_columnWidths[i]);
    }
  }

  // ---------------------------------------------------------------------
  // ---    setModels
  // ---------------------------------------------------------------------
  public void setModels( TwoDModel gridModel, ArrayOneDModel colModel, ArrayOneDModel rowModel)
  {
    // Keeps the column model so width code and placeholders can read its item count.
    super.setModels( gridModel, colModel, rowModel);
    this.m_colModel = colModel;
  }

  // ---------------------------------------------------------------------
  // ---    setModels2
  // ---------------------------------------------------------------------
  public void setModels2( TwoDModel gridModel, ArrayOneDModel colModel, NumericOneDModel rowModel)
  {
    // Same as setModels but for a numeric row model.
    super.setModels( gridModel, colModel, rowModel);
    this.m_colModel = colModel;
  }
  
  

  // ---------------------------------------------------------------------
  // ---    setColumnNames
  // Sets the column names and adjusts model to display 
  // ---------------------------------------------------------------------
  public void setColumnNames( String[] colNames)
  {
    this.m_columnNames = colNames;
    // Passes a null grid model, so only headers show until a data or status model is set.
    m_colModel = new ArrayOneDModel(colNames);
    setModels(null,m_colModel,null);
  }
  
  // ---------------------------------------------------------------------
  // ---    getSelectedIndexes
  // ---------------------------------------------------------------------
  public  Vector getSelectedIndexes(TwoDSelection selection) 
  {
    Vector indexes = new Vector();
    Range[] ranges = selection.getRowSelection().getRanges();
    if (null == ranges) 
      return indexes;

    for (int n=0; n<ranges.length; n++) 
    {
      Range range = ranges[n];
      // Ranges are inclusive at both ends; ranges 2..4 and 7..7 give 2, 3, 4, 7.
      for (int i=range.getLowerLimit(); i<=range.getUpperLimit(); i++) 
        indexes.add( new Integer(i));

    }
    return  indexes;
  }
  // ---------------------------------------------------------------------
  // ---    isMultpleSelection
  // ---------------------------------------------------------------------
  public  boolean isMultpleSelection(TwoDSelection selection) 
  {
    boolean multiple = false;
    Range[] ranges = selection.getRowSelection().getRanges();
    if (null == ranges) 
      return multiple;

    // More than one range, or one range covering more than one row, counts as multiple.
    if (ranges.length > 1)
       multiple = true;
    else if (ranges.length == 1)
    {
      Range range = ranges[0];
      if (range.getLowerLimit() != range.getUpperLimit()) multiple = true;
    }
    return multiple;
  }
  // ---------------------------------------------------------------------
  // ---    isEmptySelection
  // ---------------------------------------------------------------------
  public  boolean isEmptySelection(TwoDSelection selection) 
  {
    boolean isEmpty = false;
    int count =0;
    Range[] ranges = selection.getRowSelection().getRanges();
    // Only a missing range array counts as empty; any array, even an empty one, returns false.
    if (null == ranges) 
      return true;

    return isEmpty;
  }
  // ---------------------------------------------------------------------
  // ---    getColModel
  // ---------------------------------------------------------------------
  public ArrayOneDModel getColModel()
  {
    return this.m_colModel;
  }
  // ---------------------------------------------------------------------
  // ---    displayLoadingStatus
  // ---------------------------------------------------------------------
  protected void displayLoadingStatus( ) throws Exception
  {
    if (null == m_colModel)
      throw new Exception("call setColumnNames prior to calling displayLoadingStatus");
    // Swaps in a one-row grid holding the loading message in its first cell, with separators
    // hidden so the message reads across the row.
    setModels( new StatusGridModel(this), m_colModel, null);
    setVerticalSeparatorsVisible( false);
  }
 

  // ---------------------------------------------------------------------
  // ---    setDataItem
  // ---------------------------------------------------------------------
  protected void setDataItem( Object data)
  {
    this.m_data = data;
  }
  
  
  // ---------------------------------------------------------------------
  // ---    getDataItem
  // ---------------------------------------------------------------------
  public  Object getDataItem( )
  {
    return this.m_data;
  }
  
  // ---------------------------------------------------------------------
  // ---    getResize
  // ---------------------------------------------------------------------
	/**
	 * @return Returns the resize.
	 */
	public boolean getResize() {
		return m_resize;
	}
	/**
	 * @param resize The resize to set.
	 */
	public void setResize(boolean resize) {
		this.m_resize = resize;
	}
  // ---------------------------------------------------------------------
  // ---    CLASS: StatusGridModel
  // ---------------------------------------------------------------------
  static class StatusGridModel extends SortableTwoDModel  
  {
    private final Dm4jSpreadTable owner;
    public StatusGridModel( final Dm4jSpreadTable me)
    {
      super();
      this.owner = me;
      addRows( 0,  1);
      // Reads the owner's column model, so column names must be set before the loading display.
      addColumns( 0, me.m_colModel.getItemCount());
      setData( 0, 0, new String(DM4JResourceUtilities.getUIString("COMMON_LOADING"))); 
    }
    
  }
  
  // ---------------------------------------------------------------------
  // ---    CLASS: Resizer
  // ---------------------------------------------------------------------
  static class Resizer extends ComponentAdapter
  {
    private Dm4jSpreadTable _spreadTable ;
    private final Dm4jSpreadTable owner;
    
    public Resizer( final Dm4jSpreadTable me, final Dm4jSpreadTable spreadTable)
    {
      this.owner = me;
      this._spreadTable = spreadTable ;
    }
    public void componentResized( ComponentEvent ce)
    {
      _spreadTable.invalidate();
      // Percent mode reapplies the stored percentages against the new size; otherwise columns are
      // split evenly again, even if fixed widths had been set.
      if ( _spreadTable.isSizeByPercent() && _spreadTable.getResize())
        _spreadTable.setColumnWidthsPercent( owner.m_columnWidthsPercent);
      else if (_spreadTable.getResize())
        _spreadTable.setColumnWidths( null);
    }
  }
}
