// Stand-in for the UI toolkit's CellInputHandler (oracle.bali.ewt.grid), written on Swing.
package oracle.bali.ewt.grid;

import java.awt.Component;

/**
 * Edits the cells of a Grid. Columns and rows are model indexes. A handler either shows an edit
 * control in the cell (getEditControl not null) or acts at once on a click or the space key.
 */
public interface CellInputHandler
{
  boolean isCellEditable(Grid grid, int column, int row);

  /**
   * The component shown in the cell while it is edited, or null for a handler that acts at once.
   */
  Component getEditControl(Grid grid, int column, int row);

  /**
   * Starts an edit of the cell, which holds data.
   */
  void startEdit(Grid grid, int column, int row, Object data);

  /**
   * Ends the edit; the grid stores the returned value in the cell.
   */
  Object commitEdit(Grid grid, int column, int row);
}
