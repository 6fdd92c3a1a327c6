// Stand-in for the UI toolkit's WrappingTextPainter (oracle.bali.ewt.painter), written on Swing:
// paints a value's text wrapped at word boundaries over as many lines as it needs.
package oracle.bali.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextArea;

public class WrappingTextPainter implements Painter
{
  private final JTextArea _stamp = new JTextArea();

  public WrappingTextPainter()
  {
    _stamp.setLineWrap(true);
    _stamp.setWrapStyleWord(true);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return getPaintComponent(context).getPreferredSize();
  }

  public Component getPaintComponent(PaintContext context)
  {
    context.configure(_stamp);
    Object data = context.getData();
    _stamp.setText((data == null) ? "" : data.toString());
    return _stamp;
  }
}
