// Stand-in for the UI toolkit's RadioPainter (oracle.bali.ewt.grid): paints a Boolean as a radio
// button.
package oracle.bali.ewt.grid;

import javax.swing.JRadioButton;

import oracle.bali.ewt.painter.Painter;

public class RadioPainter extends CheckPainter
{
  private static final RadioPainter _sPainter = new RadioPainter();

  private RadioPainter()
  {
    super(new JRadioButton());
  }

  public static Painter getPainter()
  {
    return _sPainter;
  }
}
