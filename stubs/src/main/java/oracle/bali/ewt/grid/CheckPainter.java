// Stand-in for the UI toolkit's CheckPainter (oracle.bali.ewt.grid): paints a Boolean as a check box.
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public class CheckPainter implements Painter
{
  private static final CheckPainter _sPainter = new CheckPainter(new JCheckBox());

  private final AbstractButton _stamp;
  private final JLabel _blank = new JLabel();

  CheckPainter(AbstractButton stamp)
  {
    _stamp = stamp;
    _stamp.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public static Painter getPainter()
  {
    return _sPainter;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return getPaintComponent(context).getPreferredSize();
  }

  /**
   * A Boolean shows as a selected or clear button; any other value leaves the cell blank.
   */
  public Component getPaintComponent(PaintContext context)
  {
    Object data = context.getData();
    if (!(data instanceof Boolean))
    {
      context.configure(_blank);
      _blank.setText("");
      return _blank;
    }
    context.configure(_stamp);
    _stamp.setSelected(((Boolean) data).booleanValue());
    return _stamp;
  }
}
