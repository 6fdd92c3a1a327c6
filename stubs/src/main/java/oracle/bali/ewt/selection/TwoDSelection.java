// Stand-in for the UI toolkit's TwoDSelection (oracle.bali.ewt.selection).
package oracle.bali.ewt.selection;

/**
 * The cells selected in a grid, held as the selected rows and the selected columns.
 */
public class TwoDSelection
{
  private static final OneDSelection NONE = new OneDSelection(new int[0]);

  private final OneDSelection _rows;
  private final OneDSelection _columns;

  /**
   * Selects a whole row (isRow true) or a whole column (isRow false).
   */
  public TwoDSelection(int index, boolean isRow)
  {
    OneDSelection one = new OneDSelection(new int[] { index });
    _rows = isRow ? one : NONE;
    _columns = isRow ? NONE : one;
  }

  /**
   * Selects the given rows and columns; empty columns stand for whole rows.
   */
  public TwoDSelection(OneDSelection rows, OneDSelection columns)
  {
    _rows = rows;
    _columns = columns;
  }

  public OneDSelection getRowSelection()
  {
    return _rows;
  }

  public OneDSelection getColumnSelection()
  {
    return _columns;
  }

  /**
   * The lowest selected row, or -1 when no row is selected.
   */
  public int getSingleRow()
  {
    return _rows.getSingleItem();
  }

  public boolean equals(Object o)
  {
    return (o instanceof TwoDSelection) && _rows.equals(((TwoDSelection) o)._rows)
      && _columns.equals(((TwoDSelection) o)._columns);
  }

  public int hashCode()
  {
    return _rows.hashCode() * 31 + _columns.hashCode();
  }

  public String toString()
  {
    return "rows " + _rows + " columns " + _columns;
  }
}
