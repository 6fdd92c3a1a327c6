// Stand-in for the UI toolkit's Appearance (oracle.bali.ewt.graphics): the colours and insets with
// which a cell or header item is painted. Unset colours fall back to the component's own.
package oracle.bali.ewt.graphics;

import java.awt.Color;

import oracle.bali.ewt.util.ImmInsets;

public class Appearance
{
  private ImmInsets _insets;
  private Color _background;
  private Color _foreground;

  public Appearance(ImmInsets insets)
  {
    _insets = insets;
  }

  public ImmInsets getInsets()
  {
    return _insets;
  }

  public void setBackground(Color background)
  {
    _background = background;
  }

  public Color getBackground()
  {
    return _background;
  }

  public void setForeground(Color foreground)
  {
    _foreground = foreground;
  }

  public Color getForeground()
  {
    return _foreground;
  }
}
