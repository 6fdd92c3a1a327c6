// Stand-in for the UI toolkit's FormatPainter (oracle.bali.ewt.painter), written on Swing: paints a
// value as one line of text, through a java.text.Format when one is given. Text that does not fit
// the cell is cut short with "...". Numbers are right aligned.
package oracle.bali.ewt.painter;

import java.awt.Component;
import java.awt.Dimension;
import java.text.Format;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FormatPainter implements Painter
{
  private final Format _format;
  private final JLabel _stamp = new JLabel();

  public FormatPainter(Format format)
  {
    _format = format;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return getPaintComponent(context).getPreferredSize();
  }

  public Component getPaintComponent(PaintContext context)
  {
    Object data = context.getData();
    context.configure(_stamp);
    _stamp.setText(formatData(data));
    _stamp.setHorizontalAlignment((data instanceof Number) ? SwingConstants.RIGHT : SwingConstants.LEADING);
    return _stamp;
  }

  /**
   * The text shown for data; values the format cannot handle show as their own text.
   */
  protected String formatData(Object data)
  {
    if (data == null)
      return "";
    if (_format != null)
    {
      try
      {
        return _format.format(data);
      }
      catch (IllegalArgumentException e)
      {
        return data.toString();
      }
    }
    return data.toString();
  }
}
