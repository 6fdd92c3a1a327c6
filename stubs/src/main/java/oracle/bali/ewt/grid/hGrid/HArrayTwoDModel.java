// Stand-in for the UI toolkit's HArrayTwoDModel (oracle.bali.ewt.grid.hGrid), written on Swing: an
// in-memory tree of rows shown as a TwoDModel.
package oracle.bali.ewt.grid.hGrid;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.model.TwoDModel;

/**
 * Rows form a tree kept in display order (each row followed by its descendants). A row is shown
 * when all its ancestors are expanded; every row index of this class counts shown rows only.
 * getData returns the cell as an HDataObject.
 */
public class HArrayTwoDModel extends TwoDModel
{
  private final int _columnCount;
  /** All rows in display order, shown or not. */
  private final List<Node> _all = new ArrayList<Node>();
  /** The shown rows. */
  private final List<Node> _shown = new ArrayList<Node>();

  public HArrayTwoDModel(int columnCount, int rowCount)
  {
    _columnCount = columnCount;
    addRootRows(0, rowCount);
  }

  public int getRowCount()
  {
    return _shown.size();
  }

  public int getColumnCount()
  {
    return _columnCount;
  }

  public Object getData(int column, int row)
  {
    return _shown.get(row).cells[column];
  }

  public Object getExpandedData(int column, int row)
  {
    return getData(column, row);
  }

  /**
   * Sets the value held by the cell.
   */
  public void setData(int column, int row, Object data)
  {
    _shown.get(row).cells[column].data = data;
    fireInvalidateCells(column, row);
  }

  public void setExpandedData(int column, int row, Object data)
  {
    setData(column, row, data);
  }

  /**
   * Inserts count top-level rows at row.
   */
  public void addRootRows(int row, int count)
  {
    insert(row, count, 0, null);
  }

  /**
   * Inserts count rows at the given depth under parentRow, at row.
   */
  public void addRowsAtDepth(int row, int count, int depth, int parentRow)
  {
    insert(row, count, depth, (parentRow < 0) ? null : _shown.get(parentRow));
  }

  /**
   * Inserts count rows as the first children of row, just below it.
   */
  public void addChildrenRows(int row, int count)
  {
    Node parent = _shown.get(row);
    insert(row + 1, count, parent.depth + 1, parent);
  }

  /**
   * Inserts count rows as siblings following row and its descendants; returns the index of the
   * first new row.
   */
  public int addSiblingRows(int row, int count)
  {
    Node node = _shown.get(row);
    int at = _all.indexOf(node) + 1;
    while (at < _all.size() && isDescendant(_all.get(at), node))
      at++;
    insertAt(at, count, node.depth, node.parent);
    return _shown.indexOf(_all.get(at));
  }

  /**
   * The row of the parent of row, or -1 for a top-level row.
   */
  public int getParentRow(int row)
  {
    Node parent = _shown.get(row).parent;
    return (parent == null) ? -1 : _shown.indexOf(parent);
  }

  /**
   * Shows the children of row.
   */
  public void expandExpandedRow(int row)
  {
    setExpanded(row, true);
  }

  boolean isExpanded(int row)
  {
    return _shown.get(row).expanded;
  }

  boolean hasChildren(int row)
  {
    Node node = _shown.get(row);
    int at = _all.indexOf(node) + 1;
    return at < _all.size() && _all.get(at).parent == node;
  }

  void setExpanded(int row, boolean expanded)
  {
    Node node = _shown.get(row);
    if (node.expanded == expanded)
      return;
    node.expanded = expanded;
    update();
  }

  private void insert(int row, int count, int depth, Node parent)
  {
    int at = (row < _shown.size()) ? _all.indexOf(_shown.get(row)) : _all.size();
    insertAt(at, count, depth, parent);
  }

  private void insertAt(int at, int count, int depth, Node parent)
  {
    for (int i = 0; i < count; i++)
      _all.add(at + i, new Node(depth, parent));
    update();
  }

  private static boolean isDescendant(Node node, Node ancestor)
  {
    for (Node p = node.parent; p != null; p = p.parent)
    {
      if (p == ancestor)
        return true;
    }
    return false;
  }

  private void update()
  {
    _shown.clear();
    for (Node node : _all)
    {
      boolean shown = true;
      for (Node p = node.parent; p != null && shown; p = p.parent)
        shown = p.expanded;
      if (shown)
        _shown.add(node);
    }
    fireTableDataChanged();
  }

  private class Node
  {
    final int depth;
    final Node parent;
    final Cell[] cells;
    boolean expanded;

    Node(int depth, Node parent)
    {
      this.depth = depth;
      this.parent = parent;
      cells = new Cell[_columnCount];
      for (int i = 0; i < _columnCount; i++)
        cells[i] = new Cell(this);
    }
  }

  private static class Cell implements HDataObject
  {
    private final Node _node;
    Object data;

    Cell(Node node)
    {
      _node = node;
    }

    public Object getData()
    {
      return data;
    }

    public int getDepth()
    {
      return _node.depth;
    }
  }
}
