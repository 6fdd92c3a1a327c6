// Stand-in for the UI toolkit's TwoIconPainter (oracle.bali.ewt.grid): paints the first icon for a
// true value and the second for any other.
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public class TwoIconPainter implements Painter
{
  private final Icon _trueIcon;
  private final Icon _falseIcon;
  private final JLabel _stamp = new JLabel();

  public TwoIconPainter(Icon trueIcon, Icon falseIcon)
  {
    _trueIcon = trueIcon;
    _falseIcon = falseIcon;
    _stamp.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return getPaintComponent(context).getPreferredSize();
  }

  public Component getPaintComponent(PaintContext context)
  {
    Object data = context.getData();
    boolean on = Boolean.TRUE.equals(data);
    context.configure(_stamp);
    _stamp.setIcon(on ? _trueIcon : _falseIcon);
    return _stamp;
  }
}
