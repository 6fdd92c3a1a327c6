// Stand-in for the UI toolkit's BooleanInputHandler (oracle.bali.ewt.grid): a click or the space
// key flips the cell's Boolean.
package oracle.bali.ewt.grid;

import java.awt.Component;

public class BooleanInputHandler implements CellInputHandler
{
  private static final BooleanInputHandler _sHandler = new BooleanInputHandler();

  private Object _toggled;

  public static CellInputHandler getCellInputHandler()
  {
    return _sHandler;
  }

  public boolean isCellEditable(Grid grid, int column, int row)
  {
    return true;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return null;
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    _toggled = Boolean.valueOf(!Boolean.TRUE.equals(data));
  }

  public Object commitEdit(Grid grid, int column, int row)
  {
    return getNewValue(grid, column, row, _toggled);
  }

  /**
   * The value stored for the toggled cell; newValue is the flipped Boolean.
   */
  protected Object getNewValue(Grid grid, int column, int row, Object newValue)
  {
    return newValue;
  }
}
