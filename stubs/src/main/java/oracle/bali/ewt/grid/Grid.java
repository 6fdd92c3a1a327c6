// Stand-in for the UI toolkit's Grid (oracle.bali.ewt.grid), written on Swing: a JTable over a
// TwoDModel whose cells are painted by Painters and edited by CellInputHandlers.
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.painter.FormatPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;

/**
 * All column and row numbers of this class's own methods are model indexes. Painters, input
 * handlers, hidden columns and rows and column widths belong to the model: setModel clears them.
 * Selection changes are announced as the property "selection" (old and new TwoDSelection), first
 * to the vetoable listeners of the grid and of its selection manager, then to the manager's
 * property listeners and the grid's own.
 */
public class Grid extends JTable
{
  public static final String SELECTION_PROPERTY = "selection";

  private static final OneDSelection NO_ITEMS = new OneDSelection(new int[0]);
  private static final TwoDSelection NO_SELECTION = new TwoDSelection(NO_ITEMS, NO_ITEMS);

  private Map<Integer, Painter> _painters;
  private Map<Integer, CellInputHandler> _inputHandlers;
  private Set<Integer> _hiddenColumns;
  private Map<Integer, TableColumn> _hiddenTableColumns;
  private Map<Integer, Integer> _widths;
  private Set<Integer> _hiddenRows;
  private Painter _defaultPainter;
  private GridSelectionManager _selectionManager;
  private ComplexAppearanceManager _appearanceManager;
  private TwoDSelection _selection = NO_SELECTION;
  private boolean _restoring;
  private List<TableEditListener> _editListeners;
  private CellInputHandler _editHandler;
  private int _editColumn = -1;
  private int _editRow = -1;
  private TableCellRenderer _renderer;
  private ControlEditor _editor;

  public Grid()
  {
    super(new ArrayTwoDModel());
    _painters = new HashMap<Integer, Painter>();
    _inputHandlers = new HashMap<Integer, CellInputHandler>();
    _hiddenColumns = new TreeSet<Integer>();
    _hiddenTableColumns = new HashMap<Integer, TableColumn>();
    _widths = new HashMap<Integer, Integer>();
    _hiddenRows = new HashSet<Integer>();
    _defaultPainter = new FormatPainter(null);
    _editListeners = new ArrayList<TableEditListener>();
    _renderer = new PainterRenderer();
    _editor = new ControlEditor();
    setAutoResizeMode(AUTO_RESIZE_OFF);
    setSurrendersFocusOnKeystroke(true);
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    ListSelectionListener listener = new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        selectionChanged();
      }
    };
    getSelectionModel().addListSelectionListener(listener);
    getColumnModel().getSelectionModel().addListSelectionListener(listener);
    setGridSelectionManager(new GeneralGridSelectionManager(2, 2, 2));
  }

  public TwoDModel getModel()
  {
    return (TwoDModel) super.getModel();
  }

  /**
   * Shows another model; the settings made for the old model's columns and rows are dropped.
   */
  public void setModel(TableModel model)
  {
    if (_painters != null)
    {
      if (isEditing())
        getCellEditor().cancelCellEditing();
      _painters.clear();
      _inputHandlers.clear();
      _hiddenColumns.clear();
      _hiddenTableColumns.clear();
      _widths.clear();
      _hiddenRows.clear();
      setRowSorter(null);
    }
    super.setModel(model);
  }

  public void createDefaultColumnsFromModel()
  {
    super.createDefaultColumnsFromModel();
    if (_hiddenColumns == null)
      return;
    TableColumnModel columns = getColumnModel();
    _hiddenTableColumns.clear();
    for (int i = columns.getColumnCount() - 1; i >= 0; i--)
    {
      TableColumn column = columns.getColumn(i);
      column.setMinWidth(0);
      Integer width = _widths.get(column.getModelIndex());
      if (width != null)
        applyWidth(column, width);
      if (_hiddenColumns.contains(column.getModelIndex()))
      {
        _hiddenTableColumns.put(column.getModelIndex(), column);
        columns.removeColumn(column);
      }
    }
  }

  // ---------------------------------------------------------------------
  // Columns and rows
  // ---------------------------------------------------------------------

  public void setColumnVisible(int column, boolean visible)
  {
    TableColumnModel columns = getColumnModel();
    if (!visible)
    {
      if (!_hiddenColumns.add(column))
        return;
      int view = convertColumnIndexToView(column);
      if (view >= 0)
      {
        TableColumn tc = columns.getColumn(view);
        _hiddenTableColumns.put(column, tc);
        columns.removeColumn(tc);
      }
      return;
    }
    if (!_hiddenColumns.remove(column))
      return;
    TableColumn tc = _hiddenTableColumns.remove(column);
    if (tc == null)
      return;
    columns.addColumn(tc);
    // back to its place among the visible columns, in model order
    int target = 0;
    for (int i = 0; i < columns.getColumnCount() - 1; i++)
    {
      if (columns.getColumn(i).getModelIndex() < column)
        target = i + 1;
    }
    columns.moveColumn(columns.getColumnCount() - 1, target);
  }

  /**
   * The position at which the column is shown, or -1 when it is hidden.
   */
  public int getColumnVisibleIndex(int column)
  {
    return convertColumnIndexToView(column);
  }

  public void setColumnWidth(int column, int width)
  {
    _widths.put(column, width);
    int view = convertColumnIndexToView(column);
    TableColumn tc = (view >= 0) ? getColumnModel().getColumn(view) : _hiddenTableColumns.get(column);
    if (tc != null)
      applyWidth(tc, width);
  }

  private static void applyWidth(TableColumn column, int width)
  {
    column.setMinWidth(0);
    column.setPreferredWidth(width);
    column.setWidth(width);
  }

  public void setRowVisible(int row, boolean visible)
  {
    boolean changed = visible ? _hiddenRows.remove(row) : _hiddenRows.add(row);
    if (!changed)
      return;
    if (_hiddenRows.isEmpty())
    {
      setRowSorter(null);
      return;
    }
    TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) getRowSorter();
    if (sorter == null)
    {
      sorter = new TableRowSorter<TableModel>(getModel());
      setRowSorter(sorter);
    }
    sorter.setRowFilter(new RowFilter<TableModel, Integer>()
    {
      public boolean include(Entry<? extends TableModel, ? extends Integer> entry)
      {
        return !_hiddenRows.contains(entry.getIdentifier());
      }
    });
  }

  // ---------------------------------------------------------------------
  // Painting
  // ---------------------------------------------------------------------

  public void setColumnPainter(int column, Painter painter)
  {
    if (painter == null)
      _painters.remove(column);
    else
      _painters.put(column, painter);
    repaint();
  }

  /**
   * The column's painter; columns without one are painted as text.
   */
  public Painter getColumnPainter(int column)
  {
    Painter painter = _painters.get(column);
    return (painter != null) ? painter : _defaultPainter;
  }

  public void setAppearanceManager(ComplexAppearanceManager manager)
  {
    _appearanceManager = manager;
    repaint();
  }

  public TableCellRenderer getCellRenderer(int row, int column)
  {
    return _renderer;
  }

  private static Object unwrap(Object data)
  {
    return (data instanceof HDataObject) ? ((HDataObject) data).getData() : data;
  }

  private class PainterRenderer implements TableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                   boolean focused, int viewRow, int viewColumn)
    {
      int column = convertColumnIndexToModel(viewColumn);
      int row = convertRowIndexToModel(viewRow);
      Appearance appearance =
        (_appearanceManager == null) ? null : _appearanceManager.getSetAppearance(column, row);
      PaintContext context = new PaintContext(Grid.this, unwrap(value), column, row, selected,
                                              focused, appearance);
      return getColumnPainter(column).getPaintComponent(context);
    }
  }

  // ---------------------------------------------------------------------
  // Selection
  // ---------------------------------------------------------------------

  public void setGridSelectionManager(GridSelectionManager manager)
  {
    _selectionManager = manager;
    manager.install(this);
    selectionChanged();
  }

  public GridSelectionManager getGridSelectionManager()
  {
    return _selectionManager;
  }

  public TwoDSelection getSelection()
  {
    return _selection;
  }

  /**
   * Selects the rows and columns of the selection; no columns stand for whole rows and no rows
   * for whole columns. When a listener vetoes, the old selection stays and the veto is thrown.
   */
  public void setSelection(TwoDSelection selection) throws PropertyVetoException
  {
    _restoring = true;
    try
    {
      applySelection(selection);
    }
    finally
    {
      _restoring = false;
    }
    PropertyVetoException veto = announceSelection();
    if (veto != null)
      throw veto;
  }

  private void applySelection(TwoDSelection selection)
  {
    clearSelection();
    int[] rows = toView(selection.getRowSelection(), true);
    int[] columns = toView(selection.getColumnSelection(), false);
    if (rows.length == 0 && columns.length > 0 && getRowCount() > 0)
      addRowSelectionInterval(0, getRowCount() - 1);
    for (int row : rows)
      addRowSelectionInterval(row, row);
    if (columns.length == 0 && rows.length > 0 && getColumnCount() > 0)
      addColumnSelectionInterval(0, getColumnCount() - 1);
    for (int column : columns)
      addColumnSelectionInterval(column, column);
    if (rows.length > 0)
      scrollRectToVisible(getCellRect(rows[0], 0, true));
  }

  private int[] toView(OneDSelection selection, boolean rows)
  {
    List<Integer> list = new ArrayList<Integer>();
    oracle.bali.share.collection.Range[] ranges = selection.getRanges();
    if (ranges != null)
    {
      for (oracle.bali.share.collection.Range range : ranges)
      {
        for (int i = range.getLowerLimit(); i <= range.getUpperLimit(); i++)
        {
          int view = -1;
          if (rows && i < getModel().getRowCount())
            view = convertRowIndexToView(i);
          else if (!rows)
            view = convertColumnIndexToView(i);
          if (view >= 0)
            list.add(view);
        }
      }
    }
    int[] result = new int[list.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = list.get(i);
    return result;
  }

  private TwoDSelection readSelection()
  {
    if (_selectionManager == null || !_selectionManager.isSelectionAllowed())
      return NO_SELECTION;
    OneDSelection rows = NO_ITEMS;
    OneDSelection columns = NO_ITEMS;
    if (getRowSelectionAllowed())
    {
      int[] view = getSelectedRows();
      int[] model = new int[view.length];
      for (int i = 0; i < view.length; i++)
        model[i] = convertRowIndexToModel(view[i]);
      java.util.Arrays.sort(model);
      rows = new OneDSelection(model);
    }
    if (getColumnSelectionAllowed())
    {
      int[] view = getSelectedColumns();
      int[] model = new int[view.length];
      for (int i = 0; i < view.length; i++)
        model[i] = convertColumnIndexToModel(view[i]);
      java.util.Arrays.sort(model);
      columns = new OneDSelection(model);
    }
    return new TwoDSelection(rows, columns);
  }

  private void selectionChanged()
  {
    if (!_restoring)
      announceSelection();
  }

  /**
   * Tells the listeners about a change of the selection; a veto puts the old selection back and
   * is returned.
   */
  private PropertyVetoException announceSelection()
  {
    TwoDSelection newSelection = readSelection();
    TwoDSelection oldSelection = _selection;
    if (newSelection.equals(oldSelection))
      return null;
    try
    {
      fireVetoableChange(SELECTION_PROPERTY, oldSelection, newSelection);
      if (_selectionManager != null)
        _selectionManager.fireVetoableSelectionChange(oldSelection, newSelection);
    }
    catch (PropertyVetoException e)
    {
      _restoring = true;
      try
      {
        applySelection(oldSelection);
      }
      finally
      {
        _restoring = false;
      }
      return e;
    }
    _selection = newSelection;
    if (_selectionManager != null)
      _selectionManager.fireSelectionChange(oldSelection, newSelection);
    firePropertyChange(SELECTION_PROPERTY, oldSelection, newSelection);
    return null;
  }

  // ---------------------------------------------------------------------
  // Editing
  // ---------------------------------------------------------------------

  public void setColumnCellInputHandler(int column, CellInputHandler handler)
  {
    if (handler == null)
      _inputHandlers.remove(column);
    else
      _inputHandlers.put(column, handler);
  }

  public void addEditListener(TableEditListener listener)
  {
    _editListeners.add(listener);
  }

  public void removeEditListener(TableEditListener listener)
  {
    _editListeners.remove(listener);
  }

  private void fireEditEvent(int id, int column, int row)
  {
    TableEvent event = new TableEvent(this, id, column, row);
    for (TableEditListener listener : new ArrayList<TableEditListener>(_editListeners))
    {
      if (id == TableEvent.CELL_EDITING)
        listener.cellEditing(event);
      else
        listener.cellEdited(event);
    }
  }

  /**
   * The handler that edits the cell, with proxies resolved; null when there is none.
   */
  private CellInputHandler getInputHandler(int column, int row)
  {
    CellInputHandler handler = _inputHandlers.get(column);
    while (handler instanceof ProxyInputHandler)
      handler = ((ProxyInputHandler) handler).getCellInputHandler(this, column, row);
    return (handler != null && handler.isCellEditable(this, column, row)) ? handler : null;
  }

  public boolean isCellEditable(int viewRow, int viewColumn)
  {
    return isEnabled()
      && getInputHandler(convertColumnIndexToModel(viewColumn), convertRowIndexToModel(viewRow)) != null;
  }

  /**
   * A handler without an edit control acts at once on a mouse press; one with a control starts
   * on a double click, a typed key or a call without an event.
   */
  public boolean editCellAt(int viewRow, int viewColumn, EventObject e)
  {
    if (isEditing() && !getCellEditor().stopCellEditing())
      return false;
    if (!isEnabled() || viewRow < 0 || viewRow >= getRowCount() || viewColumn < 0
        || viewColumn >= getColumnCount())
      return false;
    int column = convertColumnIndexToModel(viewColumn);
    int row = convertRowIndexToModel(viewRow);
    CellInputHandler handler = getInputHandler(column, row);
    if (handler == null)
      return false;
    Component control = handler.getEditControl(this, column, row);
    Object data = unwrap(getModel().getData(column, row));
    if (control == null)
    {
      if (e instanceof KeyEvent)
        return false;
      handler.startEdit(this, column, row, data);
      fireEditEvent(TableEvent.CELL_EDITING, column, row);
      Object value = handler.commitEdit(this, column, row);
      getModel().setData(column, row, value);
      fireEditEvent(TableEvent.CELL_EDITED, column, row);
      return false;
    }
    if (e instanceof MouseEvent && ((MouseEvent) e).getClickCount() < 2)
      return false;
    handler.startEdit(this, column, row, data);
    _editHandler = handler;
    _editColumn = column;
    _editRow = row;
    fireEditEvent(TableEvent.CELL_EDITING, column, row);
    return super.editCellAt(viewRow, viewColumn, e);
  }

  public TableCellEditor getCellEditor(int row, int column)
  {
    return _editor;
  }

  public void editingStopped(ChangeEvent e)
  {
    TableCellEditor editor = getCellEditor();
    if (editor == null)
      return;
    Object value = editor.getCellEditorValue();
    int column = _editColumn;
    int row = _editRow;
    removeEditor();
    getModel().setData(column, row, value);
    fireEditEvent(TableEvent.CELL_EDITED, column, row);
  }

  private class ControlEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
  {
    private Object _value;

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected,
                                                 int row, int column)
    {
      Component control = _editHandler.getEditControl(Grid.this, _editColumn, _editRow);
      if (control instanceof JComponent
          && ((JComponent) control).getClientProperty(ControlEditor.class) == null)
      {
        // Enter in a text field and a choice in a combo box end the edit.
        ((JComponent) control).putClientProperty(ControlEditor.class, Boolean.TRUE);
        if (control instanceof JTextField)
          ((JTextField) control).addActionListener(this);
        else if (control instanceof JComboBox)
        {
          ((JComboBox) control).putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
          ((JComboBox) control).addActionListener(this);
        }
      }
      if (control instanceof JTextField)
        ((JTextField) control).selectAll(); // typing replaces the old value
      return control;
    }

    public void actionPerformed(ActionEvent e)
    {
      if (isEditing() && getCellEditor() == this)
        stopCellEditing();
    }

    public boolean stopCellEditing()
    {
      _value = _editHandler.commitEdit(Grid.this, _editColumn, _editRow);
      fireEditingStopped();
      return true;
    }

    public Object getCellEditorValue()
    {
      return _value;
    }
  }
}
