// Stand-in for the UI toolkit's HCellHandler (oracle.bali.ewt.grid.hGrid), written on Swing: paints
// the tree column of an HArrayTwoDModel (indent, expand/collapse icon, then the wrapped painter's
// cell) and, as input handler, expands or collapses a row when its icon is clicked.
package oracle.bali.ewt.grid.hGrid;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public class HCellHandler implements Painter, CellInputHandler
{
  private static final int INDENT = 16;

  private final Painter _painter;
  private final JPanel _stamp = new JPanel(new BorderLayout());
  private final JLabel _expander = new JLabel();

  public HCellHandler(Painter painter)
  {
    _painter = painter;
    _expander.setHorizontalAlignment(JLabel.CENTER);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return getPaintComponent(context).getPreferredSize();
  }

  public Component getPaintComponent(PaintContext context)
  {
    Component inner = _painter.getPaintComponent(context);
    _stamp.removeAll();
    _stamp.setBackground(inner.getBackground());
    _expander.setIcon(null);
    int depth = 0;
    if (context.getComponent() instanceof Grid
        && ((Grid) context.getComponent()).getModel() instanceof HArrayTwoDModel)
    {
      HArrayTwoDModel model = (HArrayTwoDModel) ((Grid) context.getComponent()).getModel();
      int row = context.getRow();
      depth = ((HDataObject) model.getData(context.getColumn(), row)).getDepth();
      if (model.hasChildren(row))
        _expander.setIcon(UIManager.getIcon(model.isExpanded(row) ? "Tree.expandedIcon" : "Tree.collapsedIcon"));
    }
    _expander.setPreferredSize(new Dimension(INDENT, 1));
    _stamp.setBorder(BorderFactory.createEmptyBorder(0, depth * INDENT, 0, 0));
    _stamp.add(_expander, BorderLayout.WEST);
    _stamp.add(inner, BorderLayout.CENTER);
    return _stamp;
  }

  public boolean isCellEditable(Grid grid, int column, int row)
  {
    return grid.getModel() instanceof HArrayTwoDModel && grid.getColumnPainter(column) == this
      && ((HArrayTwoDModel) grid.getModel()).hasChildren(row);
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return null;
  }

  /**
   * A click on the row's icon flips whether its children are shown.
   */
  public void startEdit(Grid grid, int column, int row, Object data)
  {
    AWTEvent event = EventQueue.getCurrentEvent();
    if (!(event instanceof MouseEvent) || ((MouseEvent) event).getSource() != grid)
      return;
    HArrayTwoDModel model = (HArrayTwoDModel) grid.getModel();
    int depth = ((HDataObject) model.getData(column, row)).getDepth();
    Rectangle cell = grid.getCellRect(grid.convertRowIndexToView(row),
                                      grid.convertColumnIndexToView(column), false);
    int x = ((MouseEvent) event).getX() - cell.x - depth * INDENT;
    if (x >= 0 && x < INDENT)
      model.setExpanded(row, !model.isExpanded(row));
  }

  /**
   * The cell keeps its value.
   */
  public Object commitEdit(Grid grid, int column, int row)
  {
    return ((HDataObject) grid.getModel().getData(column, row)).getData();
  }
}
