// Stand-in for the UI toolkit's ComplexAppearanceManager (oracle.bali.ewt.grid): keeps an own
// Appearance for single cells of a Grid.
package oracle.bali.ewt.grid;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.ewt.graphics.Appearance;

public class ComplexAppearanceManager
{
  private final Map<Point, Appearance> _cells = new HashMap<Point, Appearance>();

  public ComplexAppearanceManager()
  {
  }

  /**
   * The cell's appearance, or a new default one when none was set.
   */
  public Appearance getCellAppearance(int column, int row)
  {
    Appearance appearance = _cells.get(new Point(column, row));
    return (appearance != null) ? appearance : new Appearance(null);
  }

  public void setCellAppearance(int column, int row, Appearance appearance)
  {
    _cells.put(new Point(column, row), appearance);
  }

  /**
   * The appearance set for the cell, or null.
   */
  Appearance getSetAppearance(int column, int row)
  {
    return _cells.get(new Point(column, row));
  }
}
