// Stand-in for the UI toolkit's SpreadTable (oracle.bali.ewt.table), written on Swing: a Grid with a
// column Header and an optional row Header. Placed in a JScrollPane, it puts its headers into the
// scroll pane's header areas so that they stay in view.
package oracle.bali.ewt.table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;

/**
 * Column and row numbers are model indexes. Selection changes of the grid are passed on as the
 * property "selection" of this table (old and new TwoDSelection), and cell edits to the
 * TableEditListeners.
 */
public class SpreadTable extends JComponent implements Scrollable
{
  private final Grid _grid = new Grid();
  private final Header _columnHeader = new Header(_grid, true);
  private Header _rowHeader;

  public SpreadTable()
  {
    setLayout(new BorderLayout());
    add(_grid, BorderLayout.CENTER);
    _grid.addPropertyChangeListener(Grid.SELECTION_PROPERTY, new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        firePropertyChange(Grid.SELECTION_PROPERTY, e.getOldValue(), e.getNewValue());
      }
    });
  }

  public Grid getGrid()
  {
    return _grid;
  }

  /**
   * Shows gridModel with the column labels of colModel and, when rowModel is not null, a row
   * header with its labels. Without a grid model the table is empty with colModel's columns.
   */
  public void setModels(TwoDModel gridModel, OneDModel colModel, OneDModel rowModel)
  {
    if (gridModel == null)
      gridModel = new ArrayTwoDModel((colModel == null) ? 0 : colModel.getItemCount(), 0);
    _grid.setModel(gridModel);
    _columnHeader.setModel(colModel);
    if (rowModel == null)
    {
      _rowHeader = null;
    }
    else
    {
      if (_rowHeader == null)
        _rowHeader = new Header(_grid, false);
      _rowHeader.setModel(rowModel);
    }
    installHeaders();
  }

  public Header getColumnHeader()
  {
    return _columnHeader;
  }

  /**
   * The row header, or null when the models have no row labels.
   */
  public Header getRowHeader()
  {
    return _rowHeader;
  }

  public void setRowHeaderWidth(int width)
  {
    if (_rowHeader == null)
      return;
    _rowHeader.setPreferredSize(new Dimension(width, _rowHeader.getPreferredSize().height));
    _rowHeader.revalidate();
  }

  public void addNotify()
  {
    super.addNotify();
    installHeaders();
  }

  public void removeNotify()
  {
    JScrollPane pane = getScrollPane();
    if (pane != null)
    {
      if (pane.getColumnHeader() != null && pane.getColumnHeader().getView() == _columnHeader)
        pane.setColumnHeaderView(null);
      if (pane.getRowHeader() != null && _rowHeader != null && pane.getRowHeader().getView() == _rowHeader)
        pane.setRowHeaderView(null);
    }
    super.removeNotify();
  }

  private JScrollPane getScrollPane()
  {
    Container parent = getParent();
    if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane
        && ((JScrollPane) parent.getParent()).getViewport() == parent)
      return (JScrollPane) parent.getParent();
    return null;
  }

  /**
   * Puts the headers in the enclosing scroll pane, or above and beside the grid without one.
   */
  private void installHeaders()
  {
    JScrollPane pane = getScrollPane();
    if (pane != null)
    {
      remove(_columnHeader);
      pane.setColumnHeaderView(_columnHeader);
      if (_rowHeader != null)
        pane.setRowHeaderView(_rowHeader);
      else if (pane.getRowHeader() != null && pane.getRowHeader().getView() instanceof Header)
        pane.setRowHeaderView(null);
    }
    else
    {
      add(_columnHeader, BorderLayout.NORTH);
      for (int i = getComponentCount() - 1; i >= 0; i--)
      {
        if (getComponent(i) instanceof Header && getComponent(i) != _columnHeader && getComponent(i) != _rowHeader)
          remove(i);
      }
      if (_rowHeader != null)
        add(_rowHeader, BorderLayout.WEST);
    }
    revalidate();
    repaint();
  }

  /**
   * The viewport this table is shown in, or null.
   */
  public JViewport getViewport()
  {
    return (getParent() instanceof JViewport) ? (JViewport) getParent() : null;
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    _grid.setEnabled(enabled);
    _columnHeader.setEnabled(enabled);
    if (_rowHeader != null)
      _rowHeader.setEnabled(enabled);
  }

  // ---------------------------------------------------------------------
  // Columns and rows
  // ---------------------------------------------------------------------

  public void setColumnWidth(int column, int width)
  {
    _grid.setColumnWidth(column, width);
    revalidate();
  }

  public void setColumnVisible(int column, boolean visible)
  {
    _grid.setColumnVisible(column, visible);
    revalidate();
  }

  public void setRowVisible(int row, boolean visible)
  {
    _grid.setRowVisible(row, visible);
    revalidate();
  }

  public void setVerticalSeparatorsVisible(boolean visible)
  {
    _grid.setShowVerticalLines(visible);
    _columnHeader.setSeparatorsVisible(visible);
  }

  /**
   * Scrolls the enclosing viewport so that the row is the first one in view.
   */
  public void setFirstRowOnScreen(int row)
  {
    JViewport viewport = getViewport();
    if (viewport == null || row < 0 || row >= _grid.getModel().getRowCount())
      return;
    int view = _grid.convertRowIndexToView(row);
    if (view < 0)
      return;
    Rectangle cell = _grid.getCellRect(view, 0, true);
    int maxY = Math.max(0, getPreferredSize().height - viewport.getExtentSize().height);
    viewport.setViewPosition(new Point(viewport.getViewPosition().x, Math.min(cell.y + _grid.getY(), maxY)));
  }

  // ---------------------------------------------------------------------
  // Selection and editing
  // ---------------------------------------------------------------------

  public TwoDSelection getSelection()
  {
    return _grid.getSelection();
  }

  /**
   * When a listener vetoes the change, the old selection stays and the veto is thrown.
   */
  public void setSelection(TwoDSelection selection) throws PropertyVetoException
  {
    _grid.setSelection(selection);
  }

  /**
   * Selects every row.
   */
  public void selectAll() throws PropertyVetoException
  {
    int[] rows = new int[_grid.getModel().getRowCount()];
    for (int i = 0; i < rows.length; i++)
      rows[i] = i;
    _grid.setSelection(new TwoDSelection(new OneDSelection(rows), new OneDSelection(new int[0])));
  }

  public void deselectAll() throws PropertyVetoException
  {
    OneDSelection none = new OneDSelection(new int[0]);
    _grid.setSelection(new TwoDSelection(none, none));
  }

  public void addEditListener(TableEditListener listener)
  {
    _grid.addEditListener(listener);
  }

  public void removeEditListener(TableEditListener listener)
  {
    _grid.removeEditListener(listener);
  }

  // ---------------------------------------------------------------------
  // Scrollable
  // ---------------------------------------------------------------------

  /**
   * No larger than the cells: a grid bag layout short of room in either direction falls back on
   * minimum sizes, which leave a viewport no room for rows at all.
   */
  public Dimension getPreferredScrollableViewportSize()
  {
    Dimension size = _grid.getPreferredScrollableViewportSize();
    Dimension cells = _grid.getPreferredSize();
    return new Dimension(Math.min(size.width, cells.width), Math.min(size.height, cells.height));
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
  {
    return _grid.getScrollableUnitIncrement(visible, orientation, direction);
  }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
  {
    return _grid.getScrollableBlockIncrement(visible, orientation, direction);
  }

  /**
   * The columns keep their widths, so the table is never stretched across the viewport.
   */
  public boolean getScrollableTracksViewportWidth()
  {
    return false;
  }

  /**
   * A table lower than the viewport is stretched down to fill it.
   */
  public boolean getScrollableTracksViewportHeight()
  {
    return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
  }
}
