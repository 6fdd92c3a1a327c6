// Stand-in for the UI toolkit's TwoDModel (oracle.bali.ewt.model), written on Swing: a table model
// addressed column first, usable directly as a javax.swing.table.TableModel.
package oracle.bali.ewt.model;

import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

/**
 * Two-dimensional data addressed as (column, row). The Swing TableModel view (row, column) is
 * derived from it, so a Grid shows the model directly.
 */
public abstract class TwoDModel extends AbstractTableModel
{
  private final EventListenerList _modelListeners = new EventListenerList();

  public abstract Object getData(int column, int row);

  public abstract void setData(int column, int row, Object data);

  public Object getValueAt(int row, int column)
  {
    return getData(column, row);
  }

  public void setValueAt(Object value, int row, int column)
  {
    setData(column, row, value);
  }

  public void addModelListener(TwoDModelListener listener)
  {
    _modelListeners.add(TwoDModelListener.class, listener);
  }

  public void removeModelListener(TwoDModelListener listener)
  {
    _modelListeners.remove(TwoDModelListener.class, listener);
  }

  /**
   * Tells the model listeners and the table views that cells changed. A negative column or row
   * means all of them.
   */
  protected void fireInvalidateCells(int column, int row)
  {
    if (column < 0 || row < 0)
      fireTableDataChanged();
    else
      fireTableCellUpdated(row, column);
    TwoDModelEvent event = null;
    for (TwoDModelListener listener : _modelListeners.getListeners(TwoDModelListener.class))
    {
      if (event == null)
        event = new TwoDModelEvent(this);
      listener.invalidateCells(event);
    }
  }
}
