// Stand-in for the UI toolkit's TableEvent (oracle.bali.ewt.table).
package oracle.bali.ewt.table;

import java.util.EventObject;

/**
 * An edit of one cell; column and row are model indexes.
 */
public class TableEvent extends EventObject
{
  /** An edit of the cell has started. */
  public static final int CELL_EDITING = 2005;
  /** The cell's new value has been stored. */
  public static final int CELL_EDITED = 2006;

  private final int _id;
  private final int _column;
  private final int _row;

  public TableEvent(Object source, int id, int column, int row)
  {
    super(source);
    _id = id;
    _column = column;
    _row = row;
  }

  public int getID()
  {
    return _id;
  }

  public int getColumn()
  {
    return _column;
  }

  public int getRow()
  {
    return _row;
  }
}
