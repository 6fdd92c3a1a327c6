// Stand-in for the UI toolkit's paint context (oracle.bali.ewt.painter): what a Painter needs to
// paint one grid cell or header item.
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.util.ImmInsets;

public class PaintContext
{
  private final Component _component;
  private final Object _data;
  private final int _column;
  private final int _row;
  private final boolean _selected;
  private final boolean _focused;
  private final Appearance _appearance;

  /**
   * @param component the grid or header being painted
   * @param data the value to paint
   * @param column the model column of the cell, or the item index of a column header item
   * @param row the model row of the cell, or the item index of a row header item
   */
  public PaintContext(Component component, Object data, int column, int row,
                      boolean selected, boolean focused, Appearance appearance)
  {
    _component = component;
    _data = data;
    _column = column;
    _row = row;
    _selected = selected;
    _focused = focused;
    _appearance = appearance;
  }

  public Component getComponent()
  {
    return _component;
  }

  public Object getData()
  {
    return _data;
  }

  public int getColumn()
  {
    return _column;
  }

  public int getRow()
  {
    return _row;
  }

  /**
   * Gives a painter's rubber stamp the font, colours and insets of this cell.
   */
  public void configure(JComponent stamp)
  {
    Color fg = _component.getForeground();
    Color bg = _component.getBackground();
    if (_selected && _component instanceof JTable)
    {
      fg = ((JTable) _component).getSelectionForeground();
      bg = ((JTable) _component).getSelectionBackground();
    }
    else if (_appearance != null)
    {
      if (_appearance.getForeground() != null)
        fg = _appearance.getForeground();
      if (_appearance.getBackground() != null)
        bg = _appearance.getBackground();
    }
    stamp.setFont(_component.getFont());
    stamp.setForeground(fg);
    stamp.setBackground(bg);
    stamp.setOpaque(true);
    stamp.setEnabled(_component.isEnabled());
    ImmInsets in = (_appearance != null) ? _appearance.getInsets() : null;
    if (in == null)
      in = new ImmInsets(1, 2, 1, 2);
    if (_focused && _component instanceof JTable)
      stamp.setBorder(BorderFactory.createCompoundBorder(UIManager.getBorder("Table.focusCellHighlightBorder"),
                        BorderFactory.createEmptyBorder(in.top, in.left, in.bottom, in.right)));
    else
      stamp.setBorder(BorderFactory.createEmptyBorder(in.top + 1, in.left + 1, in.bottom + 1, in.right + 1));
  }
}
