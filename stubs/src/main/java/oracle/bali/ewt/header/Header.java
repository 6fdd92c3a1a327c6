// Stand-in for the UI toolkit's Header (oracle.bali.ewt.header), written on Swing: the column or row
// header of a Grid, one item per grid column or row, labelled from a OneDModel.
package oracle.bali.ewt.header;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.painter.FormatPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.util.ImmInsets;

/**
 * Items are numbered as the grid's model columns (column header) or model rows (row header), so
 * item n stays the label of column or row n wherever it is shown. A click goes to the item input
 * handler and selects through the header selection manager; the item's edge can be dragged to
 * resize it, and column header items can be dragged to another place.
 */
public class Header extends JComponent
{
  private static final int EDGE = 3;

  private final Grid _grid;
  private final boolean _columns;
  private OneDModel _model;
  private GeneralHeaderSelectionManager _selectionManager =
    new GeneralHeaderSelectionManager(GeneralHeaderSelectionManager.MULTIPLE);
  private boolean _canMoveItems = true;
  private boolean _canResizeItems = true;
  private StandardHeaderKeyHandler _keyHandler = new StandardHeaderKeyHandler();
  private HeaderItemInputHandler _itemInputHandler;
  private HeaderDataToolTipManager _toolTipManager;
  private final List<HeaderMoveAdapter> _moveListeners = new ArrayList<HeaderMoveAdapter>();
  private int _focusItem;
  private boolean _separatorsVisible = true;
  private final Painter _defaultPainter = new FormatPainter(null);
  private final Appearance _itemAppearance = new Appearance(new ImmInsets(2, 4, 2, 4));
  private final CellRendererPane _rendererPane = new CellRendererPane();
  private TableModel _listenedModel;

  /**
   * @param grid the grid whose columns (columns true) or rows (columns false) this header labels
   */
  public Header(Grid grid, boolean columns)
  {
    _grid = grid;
    _columns = columns;
    setOpaque(true);
    setFocusable(true);
    setFont(UIManager.getFont("TableHeader.font"));
    setBackground(UIManager.getColor("TableHeader.background"));
    setForeground(UIManager.getColor("TableHeader.foreground"));
    add(_rendererPane);
    Listener listener = new Listener();
    addMouseListener(listener);
    addMouseMotionListener(listener);
    addKeyListener(listener);
    addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        repaint();
      }

      public void focusLost(FocusEvent e)
      {
        repaint();
      }
    });
    grid.getColumnModel().addColumnModelListener(listener);
    grid.addPropertyChangeListener("model", listener);
    listenTo(grid.getModel());
  }

  private void listenTo(TableModel model)
  {
    if (_listenedModel != null)
      _listenedModel.removeTableModelListener(_changeListener);
    _listenedModel = model;
    model.addTableModelListener(_changeListener);
  }

  private final TableModelListener _changeListener = new TableModelListener()
  {
    public void tableChanged(TableModelEvent e)
    {
      revalidate();
      repaint();
    }
  };

  public OneDModel getModel()
  {
    return _model;
  }

  public void setModel(OneDModel model)
  {
    _model = model;
    revalidate();
    repaint();
  }

  public int getItemCount()
  {
    return (_model == null) ? 0 : _model.getItemCount();
  }

  // ---------------------------------------------------------------------
  // Settings
  // ---------------------------------------------------------------------

  public void setHeaderSelectionManager(GeneralHeaderSelectionManager manager)
  {
    _selectionManager = manager;
  }

  public void setCanMoveItems(boolean canMove)
  {
    _canMoveItems = canMove;
  }

  public void setCanResizeItems(boolean canResize)
  {
    _canResizeItems = canResize;
  }

  public void setHeaderKeyHandler(StandardHeaderKeyHandler handler)
  {
    _keyHandler = handler;
  }

  public HeaderItemInputHandler getItemInputHandler()
  {
    return _itemInputHandler;
  }

  public void setItemInputHandler(HeaderItemInputHandler handler)
  {
    _itemInputHandler = handler;
  }

  public void setToolTipManager(HeaderDataToolTipManager manager)
  {
    _toolTipManager = manager;
    if (manager != null)
      ToolTipManager.sharedInstance().registerComponent(this);
    else
      ToolTipManager.sharedInstance().unregisterComponent(this);
  }

  public void addMoveListener(HeaderMoveAdapter listener)
  {
    _moveListeners.add(listener);
  }

  public void setSeparatorsVisible(boolean visible)
  {
    _separatorsVisible = visible;
    repaint();
  }

  /**
   * The item that has the keyboard focus.
   */
  public int getFocusItem()
  {
    return _focusItem;
  }

  // ---------------------------------------------------------------------
  // Painting
  // ---------------------------------------------------------------------

  public Painter getDefaultPainter()
  {
    return _defaultPainter;
  }

  public Appearance getItemAppearance(int item)
  {
    return _itemAppearance;
  }

  public PaintContext getItemPaintContext(int item)
  {
    Object data = (item >= 0 && item < getItemCount()) ? _model.getData(item) : null;
    return new PaintContext(this, data, _columns ? item : -1, _columns ? -1 : item, false,
                            hasFocus() && item == _focusItem, getItemAppearance(item));
  }

  public Dimension getPreferredSize()
  {
    Dimension grid = _grid.getPreferredSize();
    int across = 0;
    for (int i = 0; i < getItemCount(); i++)
    {
      Dimension d = _defaultPainter.getPreferredSize(getItemPaintContext(i));
      across = Math.max(across, _columns ? d.height : d.width);
    }
    Dimension size = _columns ? new Dimension(grid.width, Math.max(across, 18))
                              : new Dimension(Math.max(across, 20), grid.height);
    if (isPreferredSizeSet())
    {
      // a width or height set by the owner is kept across the header
      Dimension set = super.getPreferredSize();
      if (_columns)
        size.height = set.height;
      else
        size.width = set.width;
    }
    return size;
  }

  /**
   * The bounds of the item, or null when it is not shown.
   */
  private Rectangle getItemBounds(int item)
  {
    if (_columns)
    {
      int view = _grid.convertColumnIndexToView(item);
      if (view < 0)
        return null;
      Rectangle cell = _grid.getCellRect(0, view, true);
      return new Rectangle(cell.x, 0, cell.width, getHeight());
    }
    if (item < 0 || item >= _grid.getModel().getRowCount())
      return null;
    int view = _grid.convertRowIndexToView(item);
    if (view < 0)
      return null;
    Rectangle cell = _grid.getCellRect(view, 0, true);
    return new Rectangle(0, cell.y, getWidth(), cell.height);
  }

  /**
   * The item at the point, or -1.
   */
  private int getItemAt(Point p)
  {
    if (_columns)
    {
      int view = _grid.columnAtPoint(new Point(p.x, 0));
      return (view < 0) ? -1 : _grid.convertColumnIndexToModel(view);
    }
    int view = _grid.rowAtPoint(new Point(0, p.y));
    return (view < 0) ? -1 : _grid.convertRowIndexToModel(view);
  }

  protected void paintComponent(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    Border border = _separatorsVisible ? UIManager.getBorder("TableHeader.cellBorder") : null;
    int count = _columns ? _grid.getColumnCount() : _grid.getRowCount();
    Rectangle clip = g.getClipBounds();
    for (int view = 0; view < count; view++)
    {
      int item = _columns ? _grid.convertColumnIndexToModel(view) : _grid.convertRowIndexToModel(view);
      Rectangle r = getItemBounds(item);
      if (r == null || (clip != null && !clip.intersects(r)))
        continue;
      _rendererPane.paintComponent(g, _defaultPainter.getPaintComponent(getItemPaintContext(item)),
                                   this, r.x, r.y, r.width, r.height, true);
      if (border != null)
        border.paintBorder(this, g, r.x, r.y, r.width, r.height);
    }
  }

  public String getToolTipText(MouseEvent event)
  {
    if (_toolTipManager == null)
      return null;
    int item = getItemAt(event.getPoint());
    return (item < 0) ? null : _toolTipManager.getItemToolTipValue(this, item);
  }

  // ---------------------------------------------------------------------
  // Focus and selection
  // ---------------------------------------------------------------------

  /**
   * Moves the focus item by step shown items (clamped to the first and last).
   */
  void moveFocus(int step)
  {
    int count = _columns ? _grid.getColumnCount() : _grid.getRowCount();
    if (count == 0)
      return;
    int view = _columns ? _grid.convertColumnIndexToView(_focusItem) : viewRow(_focusItem);
    long target = Math.max(0, Math.min(count - 1, (long) Math.max(view, 0) + step));
    _focusItem = _columns ? _grid.convertColumnIndexToModel((int) target)
                          : _grid.convertRowIndexToModel((int) target);
    Rectangle r = getItemBounds(_focusItem);
    if (r != null)
      scrollRectToVisible(r);
    repaint();
  }

  private int viewRow(int item)
  {
    return (item >= 0 && item < _grid.getModel().getRowCount()) ? _grid.convertRowIndexToView(item) : -1;
  }

  /**
   * Selects the item's column or row in the grid as the selection manager allows.
   */
  void selectItem(int item, boolean toggle, boolean extend)
  {
    int mode = _selectionManager.getMode();
    if (mode == GeneralHeaderSelectionManager.NONE || item < 0)
      return;
    boolean multiple = mode == GeneralHeaderSelectionManager.MULTIPLE;
    if (_columns)
    {
      int view = _grid.convertColumnIndexToView(item);
      if (view < 0 || !_grid.getColumnSelectionAllowed())
        return;
      select(_grid.getColumnModel().getSelectionModel(), view, multiple && toggle, multiple && extend);
      if (_grid.getRowSelectionAllowed() && _grid.getRowCount() > 0)
        _grid.setRowSelectionInterval(0, _grid.getRowCount() - 1);
    }
    else
    {
      int view = viewRow(item);
      if (view < 0 || !_grid.getRowSelectionAllowed())
        return;
      select(_grid.getSelectionModel(), view, multiple && toggle, multiple && extend);
      if (_grid.getColumnSelectionAllowed() && _grid.getColumnCount() > 0)
        _grid.setColumnSelectionInterval(0, _grid.getColumnCount() - 1);
    }
  }

  private static void select(ListSelectionModel model, int index, boolean toggle, boolean extend)
  {
    int anchor = model.getAnchorSelectionIndex();
    if (toggle && model.isSelectedIndex(index))
      model.removeSelectionInterval(index, index);
    else if (toggle)
      model.addSelectionInterval(index, index);
    else if (extend && anchor >= 0)
      model.setSelectionInterval(anchor, index);
    else
      model.setSelectionInterval(index, index);
  }

  private void fireMoved(boolean done)
  {
    HeaderEvent event = new HeaderEvent(this);
    for (HeaderMoveAdapter listener : new ArrayList<HeaderMoveAdapter>(_moveListeners))
    {
      if (done)
        listener.itemMoved(event);
      else
        listener.itemMoving(event);
    }
  }

  // ---------------------------------------------------------------------
  // Input
  // ---------------------------------------------------------------------

  private class Listener implements MouseListener, MouseMotionListener, KeyListener,
                                    TableColumnModelListener, PropertyChangeListener
  {
    private int _pressedItem = -1;
    private int _resizeItem = -1;
    private int _resizeStart;
    private int _resizeSize;
    private boolean _moved;

    /**
     * The item whose far edge is at the point, or -1.
     */
    private int edgeItem(Point p)
    {
      if (!_canResizeItems)
        return -1;
      int item = getItemAt(p);
      Rectangle r = (item < 0) ? null : getItemBounds(item);
      if (r == null)
        return -1;
      int pos = _columns ? p.x : p.y;
      int start = _columns ? r.x : r.y;
      int end = _columns ? r.x + r.width : r.y + r.height;
      if (end - pos <= EDGE)
        return item;
      if (pos - start <= EDGE)
      {
        // the near edge belongs to the item before
        Point before = _columns ? new Point(start - 1, p.y) : new Point(p.x, start - 1);
        return (start > 0) ? getItemAt(before) : -1;
      }
      return -1;
    }

    public void mouseMoved(MouseEvent e)
    {
      int cursor = (edgeItem(e.getPoint()) < 0) ? Cursor.DEFAULT_CURSOR
                 : (_columns ? Cursor.E_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR);
      setCursor(Cursor.getPredefinedCursor(cursor));
      if (_itemInputHandler != null)
        _itemInputHandler.mouseMoved(e, Header.this, getItemAt(e.getPoint()));
    }

    public void mousePressed(MouseEvent e)
    {
      if (!isEnabled())
        return;
      requestFocusInWindow();
      _moved = false;
      _resizeItem = edgeItem(e.getPoint());
      if (_resizeItem >= 0)
      {
        Rectangle r = getItemBounds(_resizeItem);
        _resizeStart = _columns ? e.getX() : e.getY();
        _resizeSize = _columns ? r.width : r.height;
        return;
      }
      _pressedItem = getItemAt(e.getPoint());
      if (_pressedItem >= 0)
        _focusItem = _pressedItem;
      selectItem(_pressedItem, (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0,
                 (e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0);
      repaint();
      if (_itemInputHandler != null)
        _itemInputHandler.mousePressed(e, Header.this, _pressedItem);
    }

    public void mouseDragged(MouseEvent e)
    {
      if (!isEnabled())
        return;
      if (_resizeItem >= 0)
      {
        int size = Math.max(1, _resizeSize + (_columns ? e.getX() : e.getY()) - _resizeStart);
        if (_columns)
          _grid.setColumnWidth(_resizeItem, size);
        else
          _grid.setRowHeight(_grid.convertRowIndexToView(_resizeItem), size);
        revalidate();
        repaint();
        return;
      }
      if (_columns && _canMoveItems && _pressedItem >= 0)
      {
        int from = _grid.convertColumnIndexToView(_pressedItem);
        int to = _grid.columnAtPoint(new Point(e.getX(), 0));
        if (from >= 0 && to >= 0 && from != to)
        {
          _grid.getColumnModel().moveColumn(from, to);
          _moved = true;
          fireMoved(false);
        }
      }
      if (_itemInputHandler != null)
        _itemInputHandler.mouseDragged(e, Header.this, getItemAt(e.getPoint()));
    }

    public void mouseReleased(MouseEvent e)
    {
      if (_resizeItem >= 0)
      {
        _resizeItem = -1;
        return;
      }
      if (_moved)
      {
        _moved = false;
        fireMoved(true);
      }
      if (_itemInputHandler != null && isEnabled())
        _itemInputHandler.mouseReleased(e, Header.this, getItemAt(e.getPoint()));
      _pressedItem = -1;
    }

    public void mouseClicked(MouseEvent e)
    {
      if (_itemInputHandler != null && isEnabled())
        _itemInputHandler.mouseClicked(e, Header.this, getItemAt(e.getPoint()));
    }

    public void mouseEntered(MouseEvent e)
    {
      if (_itemInputHandler != null)
        _itemInputHandler.mouseEntered(e, Header.this, getItemAt(e.getPoint()));
    }

    public void mouseExited(MouseEvent e)
    {
      if (_itemInputHandler != null)
        _itemInputHandler.mouseExited(e, Header.this, -1);
    }

    public void keyPressed(KeyEvent e)
    {
      _keyHandler.handleKeyEvent(Header.this, e);
    }

    public void keyReleased(KeyEvent e)
    {
      _keyHandler.handleKeyEvent(Header.this, e);
    }

    public void keyTyped(KeyEvent e)
    {
      _keyHandler.handleKeyEvent(Header.this, e);
    }

    public void columnAdded(TableColumnModelEvent e)
    {
      changed();
    }

    public void columnRemoved(TableColumnModelEvent e)
    {
      changed();
    }

    public void columnMoved(TableColumnModelEvent e)
    {
      changed();
    }

    public void columnMarginChanged(ChangeEvent e)
    {
      changed();
    }

    public void columnSelectionChanged(ListSelectionEvent e)
    {
      repaint();
    }

    public void propertyChange(PropertyChangeEvent e)
    {
      listenTo(_grid.getModel());
      changed();
    }

    private void changed()
    {
      revalidate();
      repaint();
    }
  }
}
