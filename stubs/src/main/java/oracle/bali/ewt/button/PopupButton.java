// Stand-in for the UI toolkit's PopupButton (oracle.bali.ewt.button), written on Swing: a button
// that opens its popup menu below itself when pressed.
package oracle.bali.ewt.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class PopupButton extends JButton
{
  private JPopupMenu _popup;

  public PopupButton(Icon icon)
  {
    super(icon);
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (_popup != null && isShowing())
          _popup.show(PopupButton.this, 0, getHeight());
      }
    });
  }

  public void setPopupMenu(JPopupMenu popup)
  {
    _popup = popup;
  }
}
