// Stand-in for the UI toolkit's DialogButtonBar (oracle.bali.ewt.button), written on Swing: the row
// of buttons at the foot of a dialog, the help button at the left and the others at the right.
package oracle.bali.ewt.button;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class DialogButtonBar extends JPanel
{
  public static final String CONSTRAINT_YES = "yes";
  public static final String CONSTRAINT_HELP = "help";

  private final JPanel _left = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
  private final JPanel _right = new JPanel(new FlowLayout(FlowLayout.TRAILING, 5, 0));

  public DialogButtonBar()
  {
    super(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    super.addImpl(_left, BorderLayout.WEST, -1);
    super.addImpl(_right, BorderLayout.EAST, -1);
  }

  /**
   * Places a button by its constraint: CONSTRAINT_HELP at the left, any other at the right.
   */
  protected void addImpl(Component component, Object constraints, int index)
  {
    if (CONSTRAINT_HELP.equals(constraints))
      _left.add(component);
    else
      _right.add(component);
  }
}
