// Stand-in for the UI toolkit's PushButton (oracle.bali.ewt.button), written on Swing: a button that
// can be the first or last of a row of joined buttons.
package oracle.bali.ewt.button;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The place in the row is given to the look and feel as the client property
 * "JButton.segmentPosition" (first, middle, last or only).
 */
public class PushButton extends JButton
{
  private boolean _leftmost;
  private boolean _rightmost;

  public PushButton(Icon icon)
  {
    super(icon);
  }

  public void setLeftmost(boolean leftmost)
  {
    _leftmost = leftmost;
    updateSegment();
  }

  public void setRightmost(boolean rightmost)
  {
    _rightmost = rightmost;
    updateSegment();
  }

  private void updateSegment()
  {
    String position = _leftmost ? (_rightmost ? "only" : "first") : (_rightmost ? "last" : "middle");
    putClientProperty("JButton.segmentPosition", position);
  }
}
