// Stand-in for the UI toolkit's GeneralGridSelectionManager (oracle.bali.ewt.grid), written on Swing.
package oracle.bali.ewt.grid;

import javax.swing.ListSelectionModel;

/**
 * Selection by cells, whole rows or whole columns. Each mode is NONE (0), SINGLE (1) or
 * MULTIPLE (2). With a cell mode a click selects a cell (spreadsheet style); otherwise with a row
 * mode a click selects the whole row; otherwise with a column mode the whole column. All three
 * NONE means nothing is selected.
 */
public class GeneralGridSelectionManager extends GridSelectionManager
{
  public static final int NONE = 0;
  public static final int SINGLE = 1;
  public static final int MULTIPLE = 2;

  private final int _cellMode;
  private final int _rowMode;
  private final int _columnMode;

  public GeneralGridSelectionManager(int cellMode, int rowMode, int columnMode)
  {
    _cellMode = cellMode;
    _rowMode = rowMode;
    _columnMode = columnMode;
  }

  void install(Grid grid)
  {
    int mode = (_cellMode != NONE) ? _cellMode : (_rowMode != NONE) ? _rowMode : _columnMode;
    grid.clearSelection();
    grid.setRowSelectionAllowed(_cellMode != NONE || _rowMode != NONE);
    grid.setColumnSelectionAllowed(_cellMode != NONE || (_rowMode == NONE && _columnMode != NONE));
    int listMode = (mode == SINGLE) ? ListSelectionModel.SINGLE_SELECTION
                                    : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    grid.getSelectionModel().setSelectionMode(listMode);
    grid.getColumnModel().getSelectionModel().setSelectionMode(listMode);
  }

  boolean isSelectionAllowed()
  {
    return _cellMode != NONE || _rowMode != NONE || _columnMode != NONE;
  }
}
