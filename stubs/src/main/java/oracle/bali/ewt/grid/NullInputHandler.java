// Stand-in for the UI toolkit's NullInputHandler (oracle.bali.ewt.grid): makes cells read-only.
package oracle.bali.ewt.grid;

import java.awt.Component;

public class NullInputHandler implements CellInputHandler
{
  private static final NullInputHandler _sHandler = new NullInputHandler();

  public static CellInputHandler getCellInputHandler()
  {
    return _sHandler;
  }

  public boolean isCellEditable(Grid grid, int column, int row)
  {
    return false;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return null;
  }

  /**
   * A read-only cell has nothing to prepare.
   */
  public void startEdit(Grid grid, int column, int row, Object data)
  {
  }

  /**
   * A read-only cell keeps what it holds.
   */
  public Object commitEdit(Grid grid, int column, int row)
  {
    return grid.getModel().getData(column, row);
  }
}
