// Stand-in for the UI toolkit's ProxyPainter (oracle.bali.ewt.grid): paints each cell with the
// painter that getPainter picks for it.
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.Dimension;

import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public abstract class ProxyPainter implements Painter
{
  public abstract Painter getPainter(Grid grid, int column, int row);

  public Dimension getPreferredSize(PaintContext context)
  {
    return pick(context).getPreferredSize(context);
  }

  public Component getPaintComponent(PaintContext context)
  {
    return pick(context).getPaintComponent(context);
  }

  private Painter pick(PaintContext context)
  {
    return getPainter((Grid) context.getComponent(), context.getColumn(), context.getRow());
  }
}
