// Stand-in for the UI toolkit's ProxyInputHandler (oracle.bali.ewt.grid): hands each cell to the
// input handler that getCellInputHandler picks for it.
package oracle.bali.ewt.grid;

import java.awt.Component;

public abstract class ProxyInputHandler implements CellInputHandler
{
  public abstract CellInputHandler getCellInputHandler(Grid grid, int column, int row);

  public boolean isCellEditable(Grid grid, int column, int row)
  {
    CellInputHandler handler = getCellInputHandler(grid, column, row);
    return handler != null && handler.isCellEditable(grid, column, row);
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return getCellInputHandler(grid, column, row).getEditControl(grid, column, row);
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    getCellInputHandler(grid, column, row).startEdit(grid, column, row, data);
  }

  public Object commitEdit(Grid grid, int column, int row)
  {
    return getCellInputHandler(grid, column, row).commitEdit(grid, column, row);
  }
}
