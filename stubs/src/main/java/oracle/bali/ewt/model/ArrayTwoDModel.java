// Stand-in for the UI toolkit's ArrayTwoDModel (oracle.bali.ewt.model), written on Swing.
package oracle.bali.ewt.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A TwoDModel that keeps its cells in memory and grows or shrinks by rows and columns.
 */
public class ArrayTwoDModel extends TwoDModel
{
  /** One array per row, each as long as the column count. */
  protected List<Object[]> _rows = new ArrayList<Object[]>();
  private int _columnCount;

  public ArrayTwoDModel()
  {
    this(0, 0);
  }

  public ArrayTwoDModel(int columnCount, int rowCount)
  {
    _columnCount = columnCount;
    for (int i = 0; i < rowCount; i++)
      _rows.add(new Object[columnCount]);
  }

  public int getRowCount()
  {
    return _rows.size();
  }

  public int getColumnCount()
  {
    return _columnCount;
  }

  public Object getData(int column, int row)
  {
    return _rows.get(row)[column];
  }

  public void setData(int column, int row, Object data)
  {
    _rows.get(row)[column] = data;
    fireInvalidateCells(column, row);
  }

  /**
   * Inserts count empty rows before row index.
   */
  public void addRows(int index, int count)
  {
    for (int i = 0; i < count; i++)
      _rows.add(index, new Object[_columnCount]);
    if (count > 0)
      fireTableRowsInserted(index, index + count - 1);
  }

  /**
   * Removes count rows starting at row index.
   */
  public void removeRows(int index, int count)
  {
    if (count <= 0)
      return;
    _rows.subList(index, index + count).clear();
    fireTableRowsDeleted(index, index + count - 1);
  }

  /**
   * Inserts count empty columns before column index.
   */
  public void addColumns(int index, int count)
  {
    if (count <= 0)
      return;
    for (int r = 0; r < _rows.size(); r++)
    {
      Object[] old = _rows.get(r);
      Object[] row = new Object[_columnCount + count];
      System.arraycopy(old, 0, row, 0, index);
      System.arraycopy(old, index, row, index + count, _columnCount - index);
      _rows.set(r, row);
    }
    _columnCount += count;
    fireTableStructureChanged();
  }
}
